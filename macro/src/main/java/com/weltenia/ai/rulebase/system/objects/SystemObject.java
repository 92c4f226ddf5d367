/*
 * Declares an empty class with no state or behaviour of its own.
 */
package com.weltenia.ai.rulebase.system.objects;

public class SystemObject {}
