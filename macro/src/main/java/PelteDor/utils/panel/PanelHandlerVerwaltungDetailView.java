/*
 * Registry that maps string keys, built from a view prefix joined to a class name, to detail panel
 * handlers, and shows the matching handler's panel on the right side of a split pane. Handlers are
 * registered through einfuegenPanelHandlerDetail. selectAndLoad looks up the key for the given
 * view, falling back to the TopLevelViewType.COMMON key, loads the object into the handler and
 * wraps its panel in a scroll pane. The entry currently shown is kept, so its edit can be stopped
 * and its change flag read before the next selection replaces it.
 */
package PelteDor.utils.panel;

import Macro.managementsystem.dialog.TutorialManagementController;

import MainProgram.Config.view.TopLevelViewType;

import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.handler.SimpleDetailPanelReceiverInterface;
import com.weltenia.framework.panel.tree.CommonTreePanelHandler;
import com.weltenia.framework.tools.Log;

import java.awt.Cursor;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class PanelHandlerVerwaltungDetailView {

    /**
     * Keys are plain string concatenations of prefix and class name, so a lookup matches only when
     * it is built the same way; a later registration under the same key replaces the earlier
     * entry.
     */
    private HashMap<String, PanelHandlerEintrag> entries = new HashMap<String, PanelHandlerEintrag>();

    /**
     * Entry most recently loaded by selectAndLoad; null before the first load and after
     * resetSelection.
     */
    protected DetailPanelHandlerEintrag selectedDetailPanelHandlerEintrag;
    /**
     * Unsaved-change flag taken from the previously shown handler at the start of each
     * selectAndLoad.
     */
    private boolean changeDetected;

    public SimpleDetailPanelReceiverInterface getSelectedDetailPanelHandler() {
        if (selectedDetailPanelHandlerEintrag == null)
            return null;
        return selectedDetailPanelHandlerEintrag.getPanelHandler();
    }

    private JFrame frame;

    /**
     * Looks up the entry for a prefix plus a class, falling back to the COMMON prefix for the same
     * class; returns null when neither key is registered.
     */
    public PanelHandlerEintrag exists(String pObjectName, String pSelectedClass) {
        PanelHandlerEintrag returnEintrag = null;
        returnEintrag = entries.get(pObjectName + pSelectedClass);
        if (returnEintrag == null) {
            returnEintrag = entries.get(TopLevelViewType.COMMON + pSelectedClass);
        }
        return returnEintrag;
    }

    /**
     * selects the panelHandler registered for the given view prefix and class
     * (falling back to the common view) and loads it with the given object.
     * 
     * @param pLoadObject
     *                       the object with which the panelHandler is to be loaded
     * @return returns if the loadAction was successfull
     */
    public boolean selectAndLoad(BusinessObjectInterface pLoadObject, TopLevelViewType prefixView, String pSelectedClass,
            JSplitPane pSplitPane, CommonTreePanelHandler pParentTree, TutorialManagementController controller) {
        if (pLoadObject == null) {
            return false;
        }

        try {
            PanelHandlerEintrag selEintrag;
            // check old editing state
            if (getSelectedDetailPanelHandler() != null) {
                getSelectedDetailPanelHandler().stopCellEditing();
                changeDetected = ((EditAttributeHandlerWelteNia) getSelectedDetailPanelHandler())
                        .isAttributeDataChanged();
                if (controller != null) {
                    controller.setCourseUnsavedChanges(changeDetected);
                }

            }
            selEintrag = entries.get(prefixView + pSelectedClass);
            if (selEintrag == null) {
                selEintrag = entries.get(TopLevelViewType.COMMON + pSelectedClass);
            }
            // In proportional mode a missing entry clears the right side, keeps the divider where
            // it was and returns false; in fixed-size mode it falls through to the else branch
            // below, which shows emptyPanel and still returns true.
            if (selEintrag == null && !PanelViewControl.berechneFixgroesse) {
                System.out.println("unknown panelHandler\t" + prefixView + pSelectedClass);
                // panelhandler is not found, also there is no panel to show...
                int oldDividerLocation = pSplitPane.getDividerLocation();
                pSplitPane.setRightComponent(emptyPanel);
                pSplitPane.setDividerLocation(oldDividerLocation);
                return false;
            }

            if (selEintrag instanceof DetailPanelHandlerEintrag) {
                DetailPanelHandlerEintrag eintrag = (DetailPanelHandlerEintrag) selEintrag;
                // The wait cursor set here is reset in the finally block on every exit, including
                // exceptions thrown by the handler.
                if (frame != null)
                    frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // load detail panel handler with object.
                eintrag.getPanelHandler().loadParentData(pLoadObject);
                // The entry counts as selected only after loadParentData returns, so a handler
                // that throws while loading is not treated as selected on the next call.
                selectedDetailPanelHandlerEintrag = eintrag;
                // The current divider position is saved on the entry here and, in proportional
                // mode, put back after the right component is replaced below, so swapping the
                // detail panel keeps the divider in place.
                if (!PanelViewControl.berechneFixgroesse)
                    selectedDetailPanelHandlerEintrag.setLastDividerLocation(pSplitPane.getDividerLocation()); // setting
                                                                                                               // dividerlocation
                                                                                                               // for
                                                                                                               // proprtion
                                                                                                               // calculation
                                                                                                               // later...

                // check whether in the pSplitPane the right panel is already
                // set:
                if (!eintrag.getPanelHandler().equals(pSplitPane.getRightComponent())) {
                    // Each replacement wraps the handler's panel in a new scroll pane that shows
                    // scroll bars only when they are needed.
                    JScrollPane detailPanel = new JScrollPane(
                            selectedDetailPanelHandlerEintrag.getPanelHandler().getPanel());
                    detailPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                    detailPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                    pSplitPane.setRightComponent(detailPanel);
                    if (!PanelViewControl.berechneFixgroesse && eintrag.getLastDividerLocation() > 0) {
                        pSplitPane.setDividerLocation(eintrag.getLastDividerLocation());
                    }
                }

                // issue reference of parent treehandler to panelhandler
                // (search functionality)
                if (pParentTree != null) {
                    eintrag.getPanelHandler().setParentData(pParentTree, pParentTree.getLeadSelection());
                }
            } else {
                // Entries of any other PanelHandlerEintrag subtype show the shared empty panel.
                pSplitPane.setRightComponent(emptyPanel);
            }
        } finally {
            if (frame != null)
                frame.setCursor(Cursor.getDefaultCursor());
        }
        // Any non-null object that gets this far yields true, whether a detail panel or the empty
        // panel was shown.
        return true;

    }

    /**
     * A single null-layout placeholder shared by every case that has no detail panel to show.
     */
    private JPanel emptyPanel = new JPanel(null);

    /**
     * inserting a new panelhandler with the given label.
     * 
     * @param localFormName
     *                      Class of the object that is linked to this panelHandler
     * @param pPanel        the panelHandler to use in this view.
     * 
     * @param prefixView the prefix that is used for this handler
     */
    public void einfuegenPanelHandlerDetail(String localFormName, SimpleDetailPanelReceiverInterface pPanel,
            TopLevelViewType prefixView) {
        // Registers under prefix plus class name, the same form that selectAndLoad and exists look
        // up.
        einfuegenPanelHandlerDetail(prefixView + localFormName, pPanel);
    }

    /**
     * inserting a new panelhandler with the given label.
     * 
     * @param localFormName
     *                      Class of the object that is linked to this panelHandler
     * @param pPanel        the panelHandler to use in this view.
     */
    public void einfuegenPanelHandlerDetail(String localFormName, SimpleDetailPanelReceiverInterface pPanel) {
        DetailPanelHandlerEintrag pEintrag = new DetailPanelHandlerEintrag(localFormName, pPanel);
        // Each handler is switched to separate edit actions before it is stored; a duplicate key
        // is logged and then overwrites the earlier entry.
        pPanel.makeSeparateEditActions(true);
        if (entries.containsKey(localFormName)) {
            Log.getLogger().severe("verwaltung: doppelte Belegung f\u00c3\u00bcr " + localFormName);
        }
        entries.put(localFormName, pEintrag);
    }

    /**
     * constructor.
     */
    public PanelHandlerVerwaltungDetailView(JFrame pMain) {
        frame = pMain;
    }

    /**
     * Initiates the clear action for the selected DetailPanelHandler.
     */
    public void clean() {
        // Only the selected handler is cleaned; with no selection this does nothing.
        if (selectedDetailPanelHandlerEintrag != null) {
            selectedDetailPanelHandlerEintrag.getPanelHandler().clean();
        }

    }

    /**
     * With no selection, the next selectAndLoad skips stopping an edit and leaves changeDetected
     * unchanged.
     */
    public void resetSelection() {
        selectedDetailPanelHandlerEintrag = null;
    }

    public boolean selectAndLoad(BusinessObjectInterface pLoadObject, TopLevelViewType prefixView, String pSelectedClass,
            JSplitPane pSplitPane) {
        // Shorthand without a parent tree or controller, so no tree data is handed over and no
        // unsaved-change state is reported.
        return selectAndLoad(pLoadObject, prefixView, pSelectedClass, pSplitPane, null, null);
    }

    /**
     * Reflects the handler shown before the latest selectAndLoad, not the one shown now.
     */
    public boolean isChangeDetected() {
        return changeDetected;
    }

}
