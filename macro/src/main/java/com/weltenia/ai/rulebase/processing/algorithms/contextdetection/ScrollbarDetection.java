/*
 * Declares ScrollbarDetection as an empty class with no fields or methods.
 */
package com.weltenia.ai.rulebase.processing.algorithms.contextdetection;

public class ScrollbarDetection {
}
