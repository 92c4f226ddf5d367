/*
 * Names one typed input slot of a rule. The RuleVariable attached here receives the input object
 * once RuleElementConfiguration accepts the input tuple.
 */
package com.weltenia.ai.rulebase.system.objects;

public class SourceObject {

	RuleVariable ruleVariable = null;

    Class clazz;
    private String name;
	
	public SourceObject(String name, @SuppressWarnings("rawtypes") Class clazz) {
        this.name = name;
        
        this.clazz = clazz;
	}

	public RuleVariable getRuleVariable() {
		return ruleVariable;
	}

	public void setRuleVariable(RuleVariable ruleVariable) {
		this.ruleVariable = ruleVariable;
	}

	public Class getClazz() {
		return clazz;
	}

	public String getName() {
		return name;
	}
}
