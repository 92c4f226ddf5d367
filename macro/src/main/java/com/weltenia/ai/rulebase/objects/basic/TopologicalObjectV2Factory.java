/*
 * Builds an OcrLineV2 along one side of a rectangle, horizontal sides with direction 90 and
 * vertical sides with direction 0. The end points lie on the rectangle's outer edge, at x + width
 * and y + height.
 */
package com.weltenia.ai.rulebase.objects.basic;

import ImageProcessing.Tools.Detection.Line.ImageLine;

import com.weltenia.ai.rulebase.objects.basic.enums.Direction;

import java.awt.Rectangle;

public class TopologicalObjectV2Factory {

    /**
     * This method creates the border line of a rectangle on the side given by
     * the Direction constant.
     *
     * @return the border line, or null for any other direction
     */
    public static OcrLineV2 createBorderOcrLine(Rectangle rect, Direction bor) {
        // equals is called on bor, so a null Direction throws NullPointerException instead of
        // reaching the null return.
        if (bor.equals(Direction.B)) {
            // For the rectangle (10,20,30,40) the line runs (10,60)-(40,60), giving the OcrLineV2
            // rectangle (10,60,30,1).
            return new OcrLineV2(new ImageLine(rect.x, rect.y + rect.height, rect.x + rect.width, rect.y + rect.height, 90));
        } else if (bor.equals(Direction.T)) {

            return new OcrLineV2(new ImageLine(rect.x, rect.y, rect.x + rect.width, rect.y, 90));
        } else if (bor.equals(Direction.L)) {
            // For the same rectangle the line runs (10,20)-(10,60), giving the OcrLineV2 rectangle
            // (10,20,1,40).
            return new OcrLineV2(new ImageLine(rect.x, rect.y, rect.x, rect.y + rect.height, 0));
        } else if (bor.equals(Direction.R)) {
            return new OcrLineV2(new ImageLine(rect.x + rect.width, rect.y, rect.x + rect.width, rect.y + rect.height, 0));
        } else {
            return null;
        }
    }
}
