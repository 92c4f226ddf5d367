/*
 * An enum of four plain constants, T, B, L and R, with no fields or methods.
 */
package com.weltenia.ai.rulebase.objects.basic.enums;

public enum Direction {
    T,B,L,R;
}
