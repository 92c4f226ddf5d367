/*
 * Drives the properties pane for one macro file in tutorial management. It builds a
 * MacroPropertiesViewPanel backed by a new macro properties model and controller, loads a selected
 * MacroFile into it, and provides record, play and simulate buttons. buildPanel must run first,
 * because setAttributeValues uses the model and panel it creates. loadParentData chooses the edit
 * mode from the management state, then allocateObject copies the current-locale texts onto the
 * object, refreshes the panel and its language list, and enables buttons according to whether a
 * recorded macro exists. Button clicks and allocateChangedData report back through the listener
 * bus as DataRequests that carry the allocated object.
 */
package Macro.managementsystem.dialog.panes;

import Macro.File.MacroFile;
import Macro.Properties.DefaultMacroPropertiesModel;
import Macro.Properties.MacroPropertiesController;
import Macro.Properties.MacroPropertiesModel;
import Macro.managementsystem.dialog.TutorialManagementController;
import Macro.managementsystem.dialog.Txt.TutorialManagementDialogTxt;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.CombinedClasses.StringListAndInt;

import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.uif2.component.CardPanel;
import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.framework.events.DataRequest;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.PanelOwner;
import com.weltenia.framework.panel.handler.FormsPropertyPanelHandler;
import com.weltenia.framework.tools.enums.DataType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.io.FilenameUtils;

public class MacroFileAttributeHandler extends FormsPropertyPanelHandler {

    protected MacroFile assignedObj = null;
    /**
     * getButtonList fills this with the three action buttons in the order record, play, simulate.
     */
    private ArrayList<JButton> buttons = new ArrayList();
    /**
     * Button captions are read from the bundle when the handler is constructed, so a later locale
     * change does not relabel them.
     */
    private JButton startRecordingButton = JGComponentFactory.getCurrent().createButton(TutorialManagementDialogTxt.getBtnStartRecording());
    private JButton playButton = JGComponentFactory.getCurrent().createButton(TutorialManagementDialogTxt.getBtnPlay());
    private JButton startSimulatorButton = JGComponentFactory.getCurrent().createButton(TutorialManagementDialogTxt.getBtnStartSimulator());
    protected CardPanel cardPanel;
    protected JPanel panelR;
    protected JPanel panelWR;
    protected JTextField attrName;
    protected JTextField attrNameWRT;
    protected JLabel lblName;
    protected JLabel lblNameWRT;
    protected JTextArea attrBeschreibung;
    protected JTextArea attrBeschreibungWRT;
    protected JLabel lblBeschreibung;
    protected JLabel lblBeschreibungWRT;
    /**
     * Set only by the two-argument constructor. The record button's handler uses it to save the
     * macro before announcing creation.
     */
    private TutorialManagementController managementController;

    private MacroPropertiesModel model;
    private MacroPropertiesController propertiesController;
    /**
     * Holds the current-locale short description of the assigned macro, which is also written into
     * the object's name. It is empty until an object is allocated and again after clean.
     */
    private String macroName = "";

    public MacroFileAttributeHandler(PanelOwner owner) {
        super(owner);
    }

    public MacroFileAttributeHandler(String name, PanelOwner owner) {
        super(name, owner);
        // The owner must be a TutorialManagementController, or this cast throws
        // ClassCastException.
        managementController = (TutorialManagementController) owner;
    }

    @Override
    public boolean allocateAndSaveChanges(EventObject evt) {
        return (super.allocateAndSaveChanges(evt));
    }

    @Override
    public MacroFile getAllocatedObject() {
        if (assignedObj == null) {
            return null;
        }
        return assignedObj;
    }

    @Override
    public void allocateChangedData() {

        // Needs an assigned object. A negative database id marks a macro that is not yet stored,
        // so its object id becomes 0. Otherwise the id is narrowed with intValue, so database id
        // 42 gives object id 42.
        if (assignedObj.getlDbId() < 0) {
            assignedObj.setObjectId(0);
        } else {
            assignedObj.setObjectId(assignedObj.getlDbId().intValue());
        }
        // The name is reset from the current-locale short description, not from any panel field.
        macroName = assignedObj.getCurrentLocaleShortDescription().string;

        assignedObj.setName(macroName);
        setAttributeValues();
        // Other views hear about the change only when a listener bus is attached.
        if (listenerBus != null) {
            listenerBus.sendDataRequest(new DataRequest(DataType.REFRESH_OBJECT, assignedObj));
        }
    }

    public void loadParentData(BusinessObjectInterface boi) {
        changeDetected = false;
        // Only the CREATOR management state opens the pane for editing. Every other state shows it
        // read-only.
        if (ConfigManagementServiceTutMngmt.getInstance().getState() == ManagementState.CREATOR) {
            editmode = true;
        } else {
            editmode = false;
        }

        // Edit actions are applied before the object is loaded, so allocateObject's own call for
        // stored macros decides what the panel finally shows.
        makeSeparateEditActions(editmode);
        allocateObject(boi);
    }

    public void allocateObject(BusinessObjectInterface boi) {

        // The cast throws ClassCastException for anything other than a MacroFile.
        assignedObj = (MacroFile) boi;
        if (assignedObj.getlDbId() < 0) {
            assignedObj.setObjectId(0);
        } else {
            // For a macro whose database id is zero or more, the panel's edit actions are switched
            // off whatever edit mode loadParentData chose.
            assignedObj.setObjectId(assignedObj.getlDbId().intValue());
            ((MacroPropertiesViewPanel) panel).doIndividualEditModeActions(false);
        }


        macroName = assignedObj.getCurrentLocaleShortDescription().string;

        assignedObj.setName(macroName);
        // The name and description are taken from the current-locale descriptions, so the plain
        // fields match what the panel shows.
        assignedObj.setDescription(assignedObj.getCurrentLocaleLongDescription().string);
        assignedObj.setAlTags(assignedObj.getAlTags());
        setAttributeValues();
    }

    protected void setAttributeValues() {
        // Requires buildPanel to have created the model. Languages left over from the previously
        // shown macro are removed before the new macro file is handed to the model.
        if (model.getArViewedLanguages().size() > 0) {
            cleanModel();
        }
        model.setMacroFile(assignedObj);
        //show current locale values at panel

        ((MacroPropertiesViewPanel) panel).setMacroName(assignedObj.getCurrentLocaleShortDescription().string);
        ((MacroPropertiesViewPanel) panel).setLongDescriptionText(assignedObj.getCurrentLocaleLongDescription().string);
        ((MacroPropertiesViewPanel) panel).setTagsText(assignedObj.getCurrentLocaleTag().string);


        // The display names of the model's viewed languages, in model order, are passed to the
        // panel's language list together with their count.
        ArrayList listAL = new ArrayList(2);
        for (Locale obj : model.getArViewedLanguages()) {
            listAL.add(obj.getDisplayName());
        }

        StringListAndInt slai = new StringListAndInt(listAL, listAL.size());


        ((MacroPropertiesViewPanel) panel).fillListWithLanguages(slai);
        // The model's active locale is reset to the JVM default each time a macro is shown.
        model.setActiveLocale(Locale.getDefault());


        // getFullPath returns null for a null file name, so this value is non-null only when the
        // macro has a start file name set.
        String tempMacroStartPath = FilenameUtils.getFullPath(assignedObj.getsFileNameOfMacroStart());
        String tempMacroPath = WelteNiaMainApp.getMacroFileManager().getMacroByDbId(assignedObj.getlDbId());


        // a recorded macro can be played or simulated, otherwise only a user's own macro can be recorded
        if (tempMacroStartPath != null || tempMacroPath != null) {
            startRecordingButton.setEnabled(false);
            playButton.setEnabled(true);
            startSimulatorButton.setEnabled(true);
        } else if (!assignedObj.getbCreatedByUser() && assignedObj.getlDbId() > 0L) {
            startRecordingButton.setEnabled(false);
            playButton.setEnabled(false);
            startSimulatorButton.setEnabled(false);
        } else {
            startRecordingButton.setEnabled(true);
            playButton.setEnabled(false);
            startSimulatorButton.setEnabled(false);
        }
        ((MacroPropertiesViewPanel) panel).repaint();


    }

    /**
     * Stores the flag in the inherited handler state and forwards it to the panel once buildPanel
     * has created the panel. Before that, only the flag changes.
     */
    public void makeSeparateEditActions(boolean editmode) {
        this.editmode = editmode;

        if (panel != null) {
            ((MacroPropertiesViewPanel) panel).doIndividualEditModeActions(this.editmode);
        }
    }


    @Override
    public boolean buildPanel() {
        try {
            // The model starts with a null argument, and the panel is built with whatever
            // macroName holds at build time.
            model = new DefaultMacroPropertiesModel(null);
            propertiesController = new MacroPropertiesController(model);
            // After construction the panel is registered with the controller so it receives its
            // property change notices, and createDefaultConfig then sets up the model's defaults
            // through the panel.
            panel = new MacroPropertiesViewPanel(null, false, macroName, propertiesController, false, this);

            //add panel as listener to controller
            propertiesController.addMacroPropChangeListener(((MacroPropertiesViewPanel) panel));

            //create default configuration for macroPropertiesModel
            propertiesController.createDefaultConfig(((MacroPropertiesViewPanel) panel));
        } catch (Exception e) {
            // A failure during construction is only printed. The return value then depends on
            // whether panel was assigned before the failure.
            e.printStackTrace();
        }
        if (panel != null) {
            return true;
        }
        return false;
    }

    protected void checkSoundness() {
        if (soundnessListener == null) {
            return;
        }
        // Always reports the assigned macro as sound, with no message, whenever a soundness
        // listener exists.
        soundnessListener.processBusinessObjectSoundness(assignedObj, true, null);
    }

    @Override
    public void stopCellEditing() {
        // nothing to take over here
    }

    public void clean() {
        // Drops only the object and the name. The model, the panel and the button states keep what
        // was last shown.
        assignedObj = null;
        macroName = "";
    }

    @Override
    public ArrayList<JButton> getButtonList() {
        // The listeners read assignedObj and getAllocatedObject at click time, so they act on
        // whichever macro is loaded when the button is pressed.
        startRecordingButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Saves through the management controller first, then asks listeners to create the
                // object.
                managementController.saveMacroFileData(assignedObj);
                if (listenerBus != null) {
                    listenerBus.sendDataRequest(new DataRequest(DataType.CREATE_OBJECT, getAllocatedObject()));
                }
            }
        });

        playButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                if (listenerBus != null) {
                    // Play is announced to listeners as a NAVIGATE_OBJECT request for the loaded
                    // macro.
                    listenerBus.sendDataRequest(new DataRequest(DataType.NAVIGATE_OBJECT, getAllocatedObject()));
                }
            }
        });

        startSimulatorButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                if (listenerBus != null) {
                    // The simulator is announced to listeners as a SELECT_OBJECT request for the
                    // loaded macro.
                    listenerBus.sendDataRequest(new DataRequest(DataType.SELECT_OBJECT, getAllocatedObject()));
                }
            }
        });

        buttons.add(startRecordingButton);
        buttons.add(playButton);
        buttons.add(startSimulatorButton);

        return buttons;
    }

    public void refreshData() {
    }

    public MacroPropertiesModel getModel() {
        return model;
    }

    @Override
    public MacroPropertiesViewPanel getPanel() {
        return (MacroPropertiesViewPanel) panel;
    }

    public void cleanModel() {
        // Walks the viewed-language list by index from the end and passes each entry it reaches to
        // removeElement. The list is read again on every pass.
        for (int i = model.getArViewedLanguages().size() - 1; i >= 0; i--) {
            model.removeElement(model.getArViewedLanguages().get(i));

        }
    }
}
