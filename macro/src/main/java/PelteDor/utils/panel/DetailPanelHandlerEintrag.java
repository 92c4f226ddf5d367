/*
 * Registry entry that pairs a key, handed to PanelHandlerEintrag, with a detail panel handler and
 * the divider location last recorded for it by PanelHandlerVerwaltungDetailView.
 */
package PelteDor.utils.panel;

import com.weltenia.framework.panel.handler.SimpleDetailPanelReceiverInterface;

public class DetailPanelHandlerEintrag extends PanelHandlerEintrag {

    private SimpleDetailPanelReceiverInterface panelHandler;

    /**
     * Stays 0 until a location is recorded, and the registry restores it only when it is above 0.
     */
    private int lastDividerLocation = 0;

    public int getLastDividerLocation() {
        return lastDividerLocation;
    }

    public void setLastDividerLocation(int lastDividerLocation) {
        this.lastDividerLocation = lastDividerLocation;
    }

    public SimpleDetailPanelReceiverInterface getPanelHandler() {
        return panelHandler;
    }

    public void setPanelHandler(SimpleDetailPanelReceiverInterface panelHandler) {
        this.panelHandler = panelHandler;
    }

    public DetailPanelHandlerEintrag(String pString, SimpleDetailPanelReceiverInterface pPanelHandler) {
        super(pString);
        panelHandler = pPanelHandler;
    }

}
