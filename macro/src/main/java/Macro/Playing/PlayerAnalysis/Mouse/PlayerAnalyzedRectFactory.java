/*
 * Builds a PlayerAnalyzedRect with only its rectangle and feature-detection state set; every other
 * field keeps its default, such as confidence -1 and scaling 1.
 */
package Macro.Playing.PlayerAnalysis.Mouse;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;

import java.awt.Rectangle;

public class PlayerAnalyzedRectFactory {

    public static PlayerAnalyzedRect createPlayerAnalyzedRect(Rectangle rectangle, FeatureDetectionState featureDetctnState) {
        PlayerAnalyzedRect playerAnalyzedRect = new PlayerAnalyzedRect();
        playerAnalyzedRect.featureDetctnState = featureDetctnState;
        playerAnalyzedRect.rectangle = rectangle;

        return playerAnalyzedRect;
    }
}
