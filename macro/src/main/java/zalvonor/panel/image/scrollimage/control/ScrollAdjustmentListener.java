/*
 * Keeps the panel's floating toolbar pinned to the visible area. MainScrollPane adds one instance
 * to both scroll bars, and any change to either bar makes the panel recompute where the toolbar
 * sits.
 */
package zalvonor.panel.image.scrollimage.control;

import zalvonor.panel.image.scrollimage.view.ImagePanel;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * ScrollAdjustmentListener is responsible for listening to scroll adjustment
 * events and executing replaceToolBar method in ImagePanel
 */
public class ScrollAdjustmentListener implements AdjustmentListener {

    private ImagePanel imagePanel;

    /**
     * ScrollAdjustmentListener's constructor
     *
     * @param imagePanel ImagePanel to be passed to ScrollAdjustmentListener
     */
    public ScrollAdjustmentListener(ImagePanel imagePanel) {
        this.imagePanel = imagePanel;
    }

    /**
     * Executes replaceToolBar method.
     */
    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        imagePanel.replaceToolBar();
    }
}
