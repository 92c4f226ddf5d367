/*
 * Property panel edit handler that, when the wrapped forms panel uses apply buttons, builds its
 * own panel with EditingStateBuilder around the forms panel instead of using the inherited layout.
 * It keeps the inherited change flag in step with the forms panel each time cell editing stops.
 * PanelHandlerVerwaltungDetailView reads that flag through isAttributeDataChanged before it
 * switches to another object.
 */
package PelteDor.utils.panel;

import com.weltenia.framework.jgoodies.EditingStateBuilder;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.object.BussinesObjectDesignerInterface;
import com.weltenia.framework.panel.handler.EditPropertyPanelHandler;
import com.weltenia.framework.panel.handler.FormsPropertyPanelHandler;
import com.weltenia.framework.service.MainService;
import com.weltenia.framework.tools.Log;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;

public class EditAttributeHandlerWelteNia extends EditPropertyPanelHandler {

    public EditAttributeHandlerWelteNia(FormsPropertyPanelHandler pPropPanelHandler,
            BussinesObjectDesignerInterface pObjectDesigner) {
        super(pPropPanelHandler, pObjectDesigner);
    }

    /**
     * The forms panel commits its pending edit first, so its change detection, read last, covers
     * that edit; the flag is overwritten rather than combined with its earlier value.
     */
    @Override
    public void stopCellEditing() {
        propPanelHandler.stopCellEditing();
        super.stopCellEditing();
        bPropDataChanged = propPanelHandler.isChangeDetected();
    }

    public boolean isAttributeDataChanged() {
        return bPropDataChanged;
    }

    public void setAttributeDataChanged(boolean pChange) {
        bPropDataChanged = pChange;
    }

    @Override
    public BusinessObjectInterface addAction(ActionEvent pEvent) {
        return super.addAction(pEvent);
    }

    @Override
    public boolean buildPanel() {
        // for building the FormsPanel.
        if (propPanelHandler.isApplyButtons()) {
            try {
                // Returning false on a null owner or handler leaves panel as it was from any
                // earlier build, since panel is assigned only at the end.
                if (owner == null) {
                    Log.getLogger().severe("Error building panel : Owner is null");
                    return false;
                }
                editmode = false; // we start with stop edit mode.
                focusIndex = owner.getNextFocus();
                // build basic widget:
                if (propPanelHandler == null) {
                    MainService.getLogger().severe("Error building panel : attributePanelHandler is null");
                    return false;
                }
                EditingStateBuilder panBuild = new EditingStateBuilder();
                panBuild.setTitle(title);
                panBuild.createQualityLabel(lableQuali);
                if (title == null || title.isEmpty()) {
                    panBuild.setTitleLabel(null);
                }
                panBuild.setBorder(border);
                propPanelHandler.buildPanel();
                panBuild.setListView(propPanelHandler.getPanel());

                List<AbstractButton> btnList = createBtnList();
                if (btnList.size() > 0) {
                    // create buttonbar
                    panBuild.setListBar(btnList);
                }
                List<JButton> formsBtnList = propPanelHandler.getButtonList();
                if (formsBtnList != null) {
                    if (specialBtnList == null)
                        specialBtnList = new ArrayList<AbstractButton>();
                    // Buttons from the forms panel are appended to specialBtnList, which is
                    // created on first need, and the combined list goes to the extras bar.
                    specialBtnList.addAll(formsBtnList);
                }
                if (specialBtnList != null) {
                    panBuild.setListExtras(specialBtnList);
                }

                panel = panBuild.getPanel();
                return true;
            } catch (Exception e) {
                MainService.getLogger().severe("Error building panel " + e.getMessage());
                return false;
            }
        } else
            return super.buildPanel();

    }

}
