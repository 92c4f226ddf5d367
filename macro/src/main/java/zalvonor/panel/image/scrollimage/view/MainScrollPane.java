/*
 * Puts an ImagePanel in a scroll pane whose bars appear as needed. One ScrollAdjustmentListener on
 * both bars keeps the panel's toolbar in place while scrolling. setImage forwards to the panel.
 */
package zalvonor.panel.image.scrollimage.view;

import zalvonor.panel.image.scrollimage.control.ScrollAdjustmentListener;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class MainScrollPane extends JScrollPane {

    ImagePanel mPanel;

    public MainScrollPane(boolean bInsideFrame, BufferedImage dispImage, Rectangle clickRegion) {

        mPanel = new ImagePanel(bInsideFrame, dispImage, clickRegion);

        // Makes the panel opaque, overriding the setOpaque(false) in its constructor.
        mPanel.setOpaque(true);

        // Inside a frame the panel is nested in a BorderLayout JPanel. That adds the extra parent
        // level that ImagePanel and ImgPanelHandler step over in this mode.
        if (bInsideFrame) {
            JPanel panData = new JPanel(new BorderLayout());
            getViewport().add(panData);
            panData.add(mPanel);
        } else {
            getViewport().add(mPanel);
        }

        setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        ScrollAdjustmentListener listener = new ScrollAdjustmentListener(mPanel);

        getHorizontalScrollBar().addAdjustmentListener(listener);
        getVerticalScrollBar().addAdjustmentListener(listener);

    }

    public void setImage(BufferedImage img) {
        mPanel.setImage(img);
    }
}
