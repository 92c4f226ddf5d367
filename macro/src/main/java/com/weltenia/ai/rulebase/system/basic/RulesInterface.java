/*
 * Declares an empty public interface with no methods for implementers to supply.
 */
package com.weltenia.ai.rulebase.system.basic;

public interface RulesInterface {
}
