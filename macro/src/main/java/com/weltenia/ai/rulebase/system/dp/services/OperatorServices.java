/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.weltenia.ai.rulebase.system.dp.services;

public class OperatorServices {
}
