/*
 * Builds the scroll pane that shows the zoomable image panel and links its scroll bars to it. The
 * constructor wraps an ImagePanelZoom in a BorderLayout container and makes that container the
 * viewport's view. It then registers one ScrollAdjustmentListener, built around the same panel, on
 * both bars. To show or hide the image, setVisibilityState forwards the request to the panel and
 * does not hide the scroll pane.
 */
package Macro.Recording.CommentEditor.view.ImageViewer.view;

import Macro.Recording.CommentEditor.view.ImageViewer.control.ScrollAdjustmentListener;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class MainScrollPane extends JScrollPane {

    /**mPanel is the panel that allows zooming*/
    ImagePanelZoom mPanel ;

    /**Creates mPanel and uses ScrollAdjustmentListener to move mPanel*/
    public MainScrollPane() {
        super();
        JPanel containerPanel = new JPanel( new BorderLayout() );
        this.getViewport().add( containerPanel );
        this.mPanel = new ImagePanelZoom();
        this.mPanel.setOpaque( true );
        // Added without a constraint, so BorderLayout places mPanel in the center and stretches it
        // over the whole container.
        containerPanel.add( mPanel );

        //there is no problem when two scrollbars move together and redirect the coordinates
        //to the same mPanel
        this.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
        this.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );

        // A single listener instance serves both bars, so horizontal and vertical movement report
        // to the same mPanel.
        ScrollAdjustmentListener sal = new ScrollAdjustmentListener( mPanel );
        this.getHorizontalScrollBar().addAdjustmentListener( sal );
        this.getVerticalScrollBar().addAdjustmentListener( sal );
    }

    /**this method must not be used from the outside !
     * @deprecated
     */
    @Deprecated
    @Override
    public void setVisible(boolean visibilityState) {
        super.setVisible( visibilityState );
    }
    /**
     * setVisibilityState changes the visibility state of mPanel
     * @param visibilityState a new boolean to set the visibility
     */
    public void setVisibilityState ( boolean visibilityState ) {
        this.mPanel.setVisibilityState( visibilityState );
    }
}
