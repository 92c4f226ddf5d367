/*
 * Expression that also reports its outcome as a boxed Boolean via getResult.
 */
package com.weltenia.ai.rulebase.system.objects.interfaces;

public interface RuleCondition extends Expression{

	public Boolean getResult();
}
