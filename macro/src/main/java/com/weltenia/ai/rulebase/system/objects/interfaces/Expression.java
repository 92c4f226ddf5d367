/*
 * Contract with two no-argument operations, eval and reset, for evaluable objects.
 */
package com.weltenia.ai.rulebase.system.objects.interfaces;

public interface Expression {

	public void eval();

	public void reset();
}
