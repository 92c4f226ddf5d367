/*
 * Abstract view controller that shows a tree on the left of a split pane and, on the right, the
 * detail panel for the selected tree object, loaded through a shared
 * PanelHandlerVerwaltungDetailView. showView builds the view once, attaches the tree, loads the
 * current selection, restores the divider and refreshes. closeView records the tree selection and
 * divider state that the next showView uses. The static berechneFixgroesse switches all views
 * between a fixed pixel divider (splitSize) and a proportional one (lastDividerProportion).
 * Subclasses must assign treeHandler before showView, which uses it without a null check.
 */
package PelteDor.utils.panel;

import MainProgram.Config.view.TopLevelViewType;

import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.object.BussinesObjectDesignerInterface;
import com.weltenia.framework.panel.PanelOwner;
import com.weltenia.framework.panel.SpecialAbstractPanelOwner;
import com.weltenia.framework.panel.tree.CommonTreePanelHandler;
import com.weltenia.framework.panel.tree.TreePanelOwnerInterface;

import java.util.EventObject;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * View Controller class of the view for others to access views.
 *
 */
public abstract class PanelViewControl extends SpecialAbstractPanelOwner implements
        BussinesObjectDesignerInterface, TreePanelOwnerInterface {

    /**
     * View identifiers passed as pViewId; within this class only GELBE_RUNDE is compared against
     * viewId.
     */
    public final static int AFO_SICHT = 4;

    /**
     * number of the yellow light.
     */
    public static final int GELBE_RUNDE = 1;

    public static final int ORANGE_RUNDE = 2;

    public static final int ROTE_RUNDE = 3;

    public static final int KANAL_SICHT = 5;

    public static final int BEAUFTR_SICHT = 6;

    public static final int PROJEKT_GRP_SICHT = 7;

    public static final int PROJEKT_SICHT = 8;

    public static final int SK_SICHT = 9;

    public static final int TODO_SICHT = 10;

    public static final int MODUL_SICHT = 11;

    public static final int AEND_ANTRAG_SICHT = 12;

    public static final int SGGRUPPE_SICHT = 13;


    /**********************************************************************************************
     * INSTANCE ATTRIBUTES
     **********************************************************************************************/

    /**
     * reference to the global panel handler verwaltung.
     */
    protected PanelHandlerVerwaltungDetailView verwaltung;

    /**
     * Divider position as a fraction of the usable split pane length, saved by closeView in
     * proportional mode; 0 means none was saved and selects the 0.3 default.
     */
    protected double lastDividerProportion;

    protected int viewId;

    /**
     * Prefix joined with the selected object's class simple name to find the detail handler in
     * verwaltung and to build the panel name.
     */
    protected TopLevelViewType kuerzel;

    protected CommonTreePanelHandler treeHandler;

    /**
     * Tree selection at the last close; showView uses it to choose between re-issuing a tree
     * selection change and loading the detail panel directly.
     */
    protected BusinessObjectInterface lastSelectionAtClose;

    /**********************************************************************************************
     * INSTANCE METHODS
     **********************************************************************************************/

    /**
     * Setter for lastDividerProportion.
     * 
     * @param lastDividerProportion New value for lastDividerProportion.
     */
    public void setLastDividerProportion(double lastDividerProportion) {
        this.lastDividerProportion = lastDividerProportion;
    }

    /**
     * Getter for lastDividerProportion.
     * 
     * @return lastDividerProportion.
     */
    public double getLastDividerProportion() {
        return lastDividerProportion;
    }

    public PanelHandlerVerwaltungDetailView getVerwaltung() {
        return verwaltung;
    }

    public void stopEdit(EventObject pEvent) {
        System.out
                .println("stopEditing ignorieren? darf ich das ï¿½berhaupt bekommen als PanelViewControl?");
    }

    public TopLevelViewType getKuerzel() {
        return kuerzel;
    }

    public void setKuerzel(TopLevelViewType kuerzel) {
        this.kuerzel = kuerzel;
    }

    // ACTION METHODS
    // **********************************************************************************************
    // **********************************************************************************************

    @Override
    public void requestEditStop(EventObject pEvent) {
        // The incoming event is not passed on; the owner always receives null.
        owner.requestEditStop(null);
    }

    public void setVerwaltung(PanelHandlerVerwaltungDetailView pVerwaltung) {
        verwaltung = pVerwaltung;
    }

    public PanelViewControl(PanelHandlerVerwaltungDetailView pVerwaltung,
            PanelOwner pOwner, TopLevelViewType prefixView, int pViewId) {
        super(pOwner);
        verwaltung = pVerwaltung;
        viewId = pViewId;
        kuerzel = prefixView;
    }

    /**
     * reloads the tree without changing the whole view state, such as selected
     * items etc. this method should be called by the individual implementations of
     * ansichtAktualisieren methods of the views
     * 
     * @param pFlgKeepAll indicates that all entries that were initially displayed
     *                    will be readded. Otherwise the tree is loaded with only its
     *                    first child level as observeravailable.
     */
    public void reloadTree(boolean pFlgKeepAll) {
        // safety check
        if (treeHandler == null)
            return;

        // refresh the tree contents
        treeHandler.refreshDataContents(pFlgKeepAll);
    }

    /**
     * @param pSplitPane with which the proportion should be retrieved.
     * @return relative proportion between the splitpanes elements (separability).
     */
    public static final double berechneProportion(JSplitPane pSplitPane) {
        // Divides the divider location by the pane length minus the divider width: a horizontal
        // split 1010 pixels wide with a 10-pixel divider at 300 gives 300 / 1000 = 0.3. When the
        // length equals the divider size, the double division yields infinity or NaN instead of
        // throwing.
        if (pSplitPane.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
            return (double) pSplitPane.getDividerLocation()
                    / (double) (pSplitPane.getHeight() - pSplitPane.getDividerSize());
        } else {
            return (double) pSplitPane.getDividerLocation()
                    / (double) (pSplitPane.getWidth() - pSplitPane.getDividerSize());
        }
    }

    /**
     * Divider location in pixels for fixed-size mode; it is 305 until closeView stores the
     * location found at the last close.
     */
    private int splitSize = 305;;

    public int getSplitSize() {
        return splitSize;
    }

    public void setSplitSize(int splitSize) {
        this.splitSize = splitSize;
    }

    /**
     * Static and shared by all views and by PanelHandlerVerwaltungDetailView: true keeps fixed
     * pixel dividers, false stores and restores proportions and per-entry divider locations.
     */
    public static boolean berechneFixgroesse = true;

    /**
     * called when the selected view is closed by the user.
     */
    public void closeView() {
        if (treeHandler != null) {
            // The selection is saved only when a tree exists; otherwise the value from an earlier
            // close stays.
            lastSelectionAtClose = treeHandler.getSelectedObject();
        }

        // Saves exactly what setDividerProportions reads back in the same mode.
        if (berechneFixgroesse) {
            splitSize = splitPane.getDividerLocation();
        } else {
            setLastDividerProportion(berechneProportion(splitPane));
        }
    }

    /**
     * the string name to build for the temp-name of this view
     * 
     * @return name
     */
    protected String buildPanelName() {
        // Requires a tree selection; with no selected object this throws NullPointerException.
        return kuerzel.name()
                + treeHandler.getSelectedObject().getClass().getSimpleName();
    }

    protected void setDividerProportions() {
        if (berechneFixgroesse) {
            // Fixed mode ignores lastDividerProportion and places the divider splitSize pixels
            // from the start.
            splitPane.setDividerLocation(splitSize);
        } else {
            if (lastDividerProportion == 0) {
                if (viewId == GELBE_RUNDE) {
                    if (lastDividerProportion == 0) {
                        splitPane.setDividerLocation(0.3);
                    }
                } else {
                    if (lastDividerProportion == 0) {
                        splitPane.setDividerLocation(0.3);
                    }
                }
            } else
                splitPane.setDividerLocation(lastDividerProportion);
            // After a proportion is applied, a divider closer than 100 pixels to the start is
            // reset to 0.3; for example, 0.05 of a 1000-pixel length lands at 50 and is replaced.
            if (splitPane.getDividerLocation() < 100) {
                System.out.println(splitPane.getDividerLocation());
                splitPane.setDividerLocation(0.3);
            }
        }

    }

    /**
     * called when the view is to be shown.
     * 
     * @return !existed
     */

    public boolean showView(int pFocusLocation) {
        // bPerfromBuild is read before build, so existed is false only on the first show, which
        // then returns true.
        boolean existed = bPerfromBuild;

        // calls buildPanel if needed for displaying correctly this panel
        if (!bPerfromBuild) {
            build();
            // if fixed_width
            if (viewId > 0 && !berechneFixgroesse) {
            }
        }

        // setting the the left component in the split panel and making
        // some brief evaluations if a tree is available.
        splitPane.setLeftComponent(treeHandler.getPanel());

        // If a remembered selection still matches the tree's selection, a full tree selection
        // change is issued; if it differs, the right side is left as it is.
        if (lastSelectionAtClose != null) {
            if (lastSelectionAtClose.equals(treeHandler.getSelectedObject())) {
                // issue a full change selection event to the tree!
                changeTreeSelection(null, treeHandler.getFocusIndex());
            }
        } else if (treeHandler.getSelectedObject() != null) {
            // Without a remembered selection, the detail side is loaded for the tree selection by
            // class simple name; when selectAndLoad returns false, a new blank panel takes its
            // place.
            if (!(verwaltung.selectAndLoad(treeHandler.getSelectedObject(), kuerzel,
                    treeHandler.getSelectedObject().getClass().getSimpleName(), splitPane))) {
                splitPane.setRightComponent(new JPanel());
            }
        } else {
            splitPane.setRightComponent(new JPanel());
        }

        // The divider is set once both sides are in place. ansichtAktualisieren then gets !existed
        // as pClearExpanded: on the first show the tree is not reloaded, and on later shows it is
        // reloaded without pKomplett.
        setDividerProportions();

        // where an update is available, issue update requests on demand
        ansichtAktualisieren(!existed, false);

        return !existed;
    }

    /**
     * Toplevelview specific reactions to an acutal updaterequest. Issues the
     * updaterequest to all panelhandlers that are activated at the moment.
     * 
     * @param pKomplett new select of view start! if alle Punkte mit angezeigt werden
     * @param pClearExpanded if the former parent was cleared and this one should
     *                       revert to the first level children
     */
    public void ansichtAktualisieren(boolean pClearExpanded, boolean pKomplett) {
        // refresh the tree contents
        if (!pClearExpanded) {
            // nothing happened before -> keep selection and expanded nodes!
            reloadTree(pKomplett);
        }

        // update the detailview, i.e. refreshing the current selected panel
        if (verwaltung != null) {

            // get selected object
            // grab current selection if available, to get a good update
            if (verwaltung.getSelectedDetailPanelHandler() != null) {
                // Only the handler currently selected in verwaltung is refreshed; with none
                // selected, only the tree step applies.
                verwaltung.getSelectedDetailPanelHandler().refreshLoadedContents();
            }
        }
    }

    /**
     * Identify and select a child in the currently selected tree panel.
     * 
     * @param pObject
     */
    public void selectByIdentity(BusinessObjectInterface pObject) {
        // When the object is not found, the tree filter is reset and the search is repeated once
        // after a 100 ms pause; the result of the second search is not checked.
        if (treeHandler.selectBySimilarity(pObject) == null) {
            treeHandler.resetFilter();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            treeHandler.selectBySimilarity(pObject);
        }
    }

    /**********************************************************************************************
     * CONTROL VIEW ACTIONS
     **********************************************************************************************/

    public void createAdditionalMenu(JMenuBar pMenuBar) {
        // solve to absolute connection of more extended menu calls!
    }

    /**********************************************************************************************
     * GETTER / SETTER METHODS
     **********************************************************************************************/

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int pViewId) {
        viewId = pViewId;
    }

}
