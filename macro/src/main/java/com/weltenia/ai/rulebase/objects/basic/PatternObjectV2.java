/*
 * Holds one pattern-matching hit: a rectangle, a float value, a number N and the recorded matching
 * data, with an optional original object set later. Equality needs an equal rectangle and a value
 * within 0.001. hashCode uses the rectangle alone, so objects that are equal always hash alike.
 */
package com.weltenia.ai.rulebase.objects.basic;

import com.weltenia.macro.rulebase.player.objects.PatternMatchingDataV2;

import java.awt.Rectangle;
import java.io.Serializable;

public class PatternObjectV2 extends GoV2 implements Serializable {

    private static final long serialVersionUID = -1L;

    protected int number;
    protected float value;

    GoV2 originalObject = null;

    PatternMatchingDataV2 patternObjectRecorded = null;

    public PatternObjectV2(Rectangle rect, float value, int N, PatternMatchingDataV2 patternObjectRecorded) {
        super(rect);
        this.number = N;
        this.value = value;
        this.patternObjectRecorded = patternObjectRecorded;
    }

    public int getNumber() {
        return number;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "PatternObject{" + "number=" + number + ", value=" + value + ", rectangle=" + rect + '}';
    }

    @Override
    public int hashCode() {

        int hash;
        // The value is left out because values within the tolerance must still produce the same
        // hash.
        hash = 87 + (this.rect != null ? this.rect.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PatternObjectV2 other = (PatternObjectV2) obj;
        boolean sameObject = true;

        // The same reference, including both null, counts as the same rectangle.
        if (this.rect != other.rect && (this.rect == null || !this.rect.equals(other.rect))) {
            sameObject = false;
        }

        if (sameObject) {
            if (this.value == other.value) {
                return true;
            } else if (this.value - 0.001 <= other.value && this.value + 0.001 >= other.value) {
                return true;
            }

        }

        return false;
    }

    public GoV2 getOriginalObject() {
        return originalObject;
    }

    public void setOriginalObject(GoV2 originalObject) {
        this.originalObject = originalObject;
    }

    public PatternMatchingDataV2 getPatternObjectRecorded() {
        return patternObjectRecorded;
    }

}
