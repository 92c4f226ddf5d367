/*
 * Lists the operators a rule condition can use, each with its symbol, a regex-escaped form for
 * matching rule text, and whether its operands are Booleans. byName maps either textual form back
 * to a constant. getBooleanOperationResult applies the operator to two evaluated values.
 */
package com.weltenia.ai.rulebase.system.objects.enums;

import java.util.ArrayList;

public enum JavaOperator {
	OR("||", "\\|\\|",true),
	AND("&&", "\\&\\&",true),
	SMALLER("<", "<",false),
	BIGGER(">", ">",false),
	EQUALS("==", "==",false),
	EQUALS_NOT("!=", "!=",false);
	
	final Boolean takesBooleanValue;

	public static JavaOperator byName(String name){
		// Either form matches, so both "||" and its escaped form return OR; unknown text returns
		// null.
		for (JavaOperator javaOperator : JavaOperator.values())
			if (javaOperator.getRegExpName().equals(name))
				return javaOperator;
			else if (javaOperator.getName().equals(name))
				return javaOperator;
		
		return null;
	}
	
	public final Boolean getBooleanOperationResult(Object obj1,Object obj2) {
	
		if (this.equals(OR))
		{
			return (Boolean)obj1 || (Boolean)obj2;
		}		
		else if (this.equals(AND))
		{
			return (Boolean)obj1 && (Boolean)obj2;
		}
		else if (this.equals(SMALLER))
		{
			// Ordering needs both operands to have the same boxed type among Integer, Long, Float
			// and Double. A mix such as Integer and Long falls through to the exception below.
			if (obj1 instanceof Integer && obj2 instanceof Integer)
				return (Integer)obj1 < (Integer)obj2;
			else if (obj1 instanceof Long && obj2 instanceof Long)
				return (Long)obj1 < (Long)obj2;
			else if (obj1 instanceof Float && obj2 instanceof Float)
				return (Float)obj1 < (Float)obj2;
			else if (obj1 instanceof Double && obj2 instanceof Double)
				return (Double)obj1 < (Double)obj2;
		}
		else if (this.equals(BIGGER))
		{
			if (obj1 instanceof Integer && obj2 instanceof Integer)
				return (Integer)obj1 > (Integer)obj2;
			else if (obj1 instanceof Long && obj2 instanceof Long)
				return (Long)obj1 > (Long)obj2;
			else if (obj1 instanceof Float && obj2 instanceof Float)
				return (Float)obj1 > (Float)obj2;
			else if (obj1 instanceof Double && obj2 instanceof Double)
				return (Double)obj1 > (Double)obj2;
		}
		else if (this.equals(EQUALS)){
			
			// Nulls compare equal only to each other; otherwise equals decides, so Integer 1 and
			// Long 1 are not equal.
			if (obj1 == null && obj2 == null)
				return true;
			
			if (obj1 == null && obj2 != null)
				return false;
			
			if (obj1 != null && obj2 == null)
				return false;
			
			return obj1.equals(obj2);
		}
		else if (this.equals(EQUALS_NOT)){
			if (obj1 == null && obj2 == null)
				return false;
			
			if (obj1 == null && obj2 != null)
				return true;
			
			if (obj1 != null && obj2 == null)
				return true;
			
			return !obj1.equals(obj2);
		}
		
		// Reached by comparisons whose operands fall outside the supported types; the message
		// shows the operator symbol.
		throw new UnsupportedOperationException("Operation for " + this.name + " not defined");
	}
	
	public static ArrayList<String> getValuesAsRegularExpression(){
		ArrayList<String> values = new ArrayList<String>(JavaOperator.values().length);
		
		for (JavaOperator js : JavaOperator.values())
			values.add(js.getRegExpName());
		
		return values;
	}
	
	/**
	 * Joins the escaped forms with | in declaration order, forming one alternation that matches
	 * any operator.
	 */
	public static String getValuesAsRegularExpressionString(){
		StringBuilder builder = new StringBuilder();
		
		boolean firstValue = true;
		
		for (JavaOperator js : JavaOperator.values()){
			if (firstValue == false)
				builder.append("|");
			
			builder.append(js.getRegExpName());
			
			firstValue = false;
		}
		
		return builder.toString();
	}
	
	private final String name;

	private final String regExpName;

	private JavaOperator(String name, String regExpName,Boolean takesBooleanValue) {
		this.name = name;
		this.regExpName = regExpName;
		this.takesBooleanValue = takesBooleanValue;
	}

	public final String getName() {
		return name;
	}

	public final String getRegExpName() {
		return regExpName;
	}

	/**
	 * True only for OR and AND. RuleConditionVariable uses it to choose between gating on the
	 * successor and a direct comparison.
	 */
	public final Boolean getTakesBooleanValue() {
		return takesBooleanValue;
	}
}
