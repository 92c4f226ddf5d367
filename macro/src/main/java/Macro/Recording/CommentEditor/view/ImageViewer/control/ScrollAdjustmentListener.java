/*
 * Forwards every scrollbar value change to the image panel given at construction by calling its
 * replaceToolBar method, which re-places the panel's toolbar each time.
 */
package Macro.Recording.CommentEditor.view.ImageViewer.control;

import Macro.Recording.CommentEditor.view.ImageViewer.view.ImagePanelZoom;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class ScrollAdjustmentListener implements AdjustmentListener {
    private ImagePanelZoom imagePanel;

    public ScrollAdjustmentListener(ImagePanelZoom imgPanel) {
        this.imagePanel = imgPanel;
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        this.imagePanel.replaceToolBar();
    }

}
