/*
 * Repeats Direction's four constants and adds TL, BL, TR and BR, as a separate enum type.
 */
package com.weltenia.ai.rulebase.objects.basic.enums;

public enum DirectionExtended {
    T,B,L,R,TL,BL,TR,BR;
}
