/*
 * Declares the check that decides whether the objects within a rectangular area count as fluent
 * text.
 */
package com.weltenia.ai.rulebase.processing.text;

import com.weltenia.ai.rulebase.objects.basic.GoV2;

import java.awt.Rectangle;
import java.util.List;

public interface FluentTextDtctnSrvcInterface {

    public boolean isFluentText(Rectangle area, List<GoV2> objList);
}
