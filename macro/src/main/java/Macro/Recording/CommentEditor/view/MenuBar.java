/*
 * Builds the editor's menu bar with File, Edit, View, Tools, Export and Help menus, and wires
 * every actionable item to the one shared ActionHandler, which is also given a reference to this
 * bar. Each item carries its own action-command string, so a single listener can tell the items
 * apart. Labels come from the BundleMacro resource bundle or from the MenuBarTxtCrUsr and
 * MainPanelTxtCrUsr text classes. Many items start disabled. The public enable methods let other
 * code switch one stored item on or off at a time as the editor's state changes.
 */
package Macro.Recording.CommentEditor.view;

import Macro.File.MacroFile;
import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.view.Txt.MainPanelTxtCrUsr;
import Macro.Recording.CommentEditor.view.Txt.MenuBarTxtCrUsr;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 *Menubar at the top.
 */

public class MenuBar extends JMenuBar
  {
    
    /** previous step item */
    JMenuItem prevStep;
    
    /** next step item */
    JMenuItem nextStep;
    
    /** new text item */
    JMenuItem newText;
    
    /** delete text item */
    JMenuItem delText;
    
    /** get text from previous step item*/
    JMenuItem getPrevText;
    
    /** unhide area item */
    JMenuItem unhideAreaItem;
    
    /** zoom in image item */
    JMenuItem zoomInItem;
    
    /** zoom out image item */
    JMenuItem zoomOutItem;
    
    /** get original size image item */
    JMenuItem origSizeImgItem;
    
    /** delete step item */
    JMenuItem deleteStepItem;
    
    /** record audio item */
    JMenuItem recordItem;
    
    /** play audio item */
    JMenuItem playItem;
    
    /** stop audio item */
    JMenuItem stopItem;
    
    /** audio delete item */
    JMenuItem audioDelItem;
    
    /** add info concering macro item */
    JMenuItem addInfoItem;
    
    /**
     * Edit-text item; it is built disabled and switched only through enableEditTextItem.
     */
    JMenuItem editTextInput;
    
    /**
     * Insert-steps item in Tools. It is created only while replaceAndAdditionalActive is true and
     * otherwise stays null, which is why enableReplaceStepsItem checks the same flag before
     * touching it.
     */
    JMenuItem insertSteps;
    
    /**
     * Record-additional-steps item in Tools; it starts disabled and is toggled through
     * enableRecordAdditionalStepsItem.
     */
    JMenuItem recordAdditionalSteps;
    
    
    /** original size mode item */
    JRadioButtonMenuItem origSizeModeItem;
    
    /** fit screen mode item */
    JRadioButtonMenuItem fitScreenModeItem;
    
    
    
    /** constructor assembling menu bar
     * @param macro macro file
     */
    
    public MenuBar(MacroFile macro)
      {
        // get handler
        ActionHandler actionHandler=ActionHandler.getHandler();
        // Passes this bar to the shared handler before any item exists; that same handler instance
        // is then attached as the listener of every item below.
        actionHandler.setMenuBar(this);

        // *************** Menu 1 File
        JMenu menuFile= new JMenu (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FILE"));
          // Every label lookup goes through ResourceBundle.getBundle, which caches loaded bundles;
          // a missing key throws MissingResourceException and aborts building the whole bar.
          JMenuItem itemSaveMacro= new JMenuItem (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SAVE"));
          // Save carries the command "Save" and Close below carries "Close"; these strings are the
          // only way the shared handler can tell the two apart.
          bindActionCommand(itemSaveMacro, "Save", actionHandler);
          menuFile.add(itemSaveMacro);

        menuFile.addSeparator();

          JMenuItem itemCloseMacro= new JMenuItem(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("CLOSE"));
          bindActionCommand(itemCloseMacro, "Close", actionHandler);
          menuFile.add(itemCloseMacro);

        // finish 1. menu
        add(menuFile);

        // *************** Menu 2 Edit

        JMenu menuEdit= new JMenu(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("EDIT"));

        // *** step operations category
          prevStep= new JMenuItem(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PREVIOUS STEP"));
          bindActionCommand(prevStep, "Previous", actionHandler);
          // Previous step starts disabled while Next starts enabled; enablePrevItem and
          // enableNextItem change them afterwards.
          prevStep.setEnabled(false);
          menuEdit.add(prevStep);
            
          nextStep= new JMenuItem(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NEXT STEP"));
          bindActionCommand(nextStep, "Next", actionHandler);
          menuEdit.add(nextStep);

          // Unlike its neighbours, this label comes from MainPanelTxtCrUsr, not from the bundle;
          // the item is added first and then disabled.
          deleteStepItem= new JMenuItem(MainPanelTxtCrUsr.getDeleteStepTxt());
          bindActionCommand(deleteStepItem, "deleteStep", actionHandler); 
          menuEdit.add(deleteStepItem);
          deleteStepItem.setEnabled(false);
          
          

        menuEdit.addSeparator();

        // *** text operations category
          newText= new JMenuItem(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ADD TEXT"));
          bindActionCommand(newText, "AddText", actionHandler);
          menuEdit.add(newText);

          delText= new JMenuItem(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DELETE TEXT"));
          bindActionCommand(delText, "DeleteText", actionHandler);
          menuEdit.add(delText);

          
          getPrevText=new JMenuItem(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("GET TEXT FROM PREVIOUS STEP"));
          bindActionCommand(getPrevText, "GetPrevText", actionHandler);
          // Starts disabled and is turned on only through enablePrevTxtItem.
          getPrevText.setEnabled(false);
          menuEdit.add(getPrevText);
          
          menuEdit.addSeparator();
          // The label comes from MenuBarTxtCrUsr; the item sits between its own separators and
          // starts disabled.
          editTextInput = new JMenuItem(MenuBarTxtCrUsr.getEditTextInputTxt());
          bindActionCommand(editTextInput, "editText", actionHandler);
          editTextInput.setEnabled(false);
          menuEdit.add(editTextInput);
        menuEdit.addSeparator();

        // *** image area operations category
          JMenuItem hideAreaItem= new JMenuItem (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("HIDE AREA"));
          // Hide area has no field, so no method can ever disable it, while unhide area starts
          // disabled and is controlled through enableUnhideAreaItem.
          bindActionCommand(hideAreaItem, "HideArea", actionHandler);
          menuEdit.add(hideAreaItem);

          unhideAreaItem= new JMenuItem (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UNHIDE AREA"));
          bindActionCommand(unhideAreaItem, "UnhideArea", actionHandler);
          unhideAreaItem.setEnabled(false);
          menuEdit.add(unhideAreaItem);
        menuEdit.addSeparator();

         
        // *** info operations category
        
          
          addInfoItem= new JMenuItem(MenuBarTxtCrUsr.getAddInfoTxt());
          // Add info starts disabled and is switched through enableAddInfoItem.
          bindActionCommand(addInfoItem, "AddInfo", actionHandler);
          addInfoItem.setEnabled(false);
          menuEdit.add(addInfoItem);
          
        menuEdit.addSeparator();
          
        
          // *** audio operations category
          playItem=new JMenuItem(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PlayAudio"));
          // All four audio items (play, record, stop, delete) start disabled here and are disabled
          // again at the end of the constructor.
          bindActionCommand(playItem, "play", actionHandler);
          playItem.setEnabled(false);
          menuEdit.add(playItem);
          
          recordItem=new JMenuItem(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("RecordAudio"));
          bindActionCommand(recordItem, "record", actionHandler);
          recordItem.setEnabled(false);
          menuEdit.add(recordItem);
          
          
          
          stopItem=new JMenuItem(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("StopAudio"));
          bindActionCommand(stopItem, "stop", actionHandler);
          stopItem.setEnabled(false);
          menuEdit.add(stopItem);
          
          
          audioDelItem=new JMenuItem(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DeleteAudio"));
          bindActionCommand(audioDelItem, "deleteAudio", actionHandler);
          audioDelItem.setEnabled(false);
          menuEdit.add(audioDelItem);
          menuEdit.addSeparator();     

        // *** transform image operations category
          zoomInItem= new JMenuItem (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ZOOM IN"));
          // Zoom in and zoom out start enabled, but the original-size item below starts disabled.
          bindActionCommand(zoomInItem, "ZoomIn", actionHandler);
          menuEdit.add(zoomInItem);

          zoomOutItem= new JMenuItem (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ZOOM OUT"));
          bindActionCommand(zoomOutItem, "ZoomOut", actionHandler);
          menuEdit.add(zoomOutItem);

          origSizeImgItem= new JMenuItem (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("GET ORIGINAL SIZE IMAGE"));
          bindActionCommand(origSizeImgItem, "origImg", actionHandler);
          origSizeImgItem.setEnabled(false);
          menuEdit.add(origSizeImgItem);

        // finish 2. menu
        add(menuEdit);

        // *************** Menu 3 View
        JMenu menuView= new JMenu(MenuBarTxtCrUsr.getViewTxt());

        // image presentation mode
        ButtonGroup group=new ButtonGroup();
        // The ButtonGroup keeps at most one of the two modes selected, and original size mode
        // starts selected. Choosing a mode fires "zoomMode" or "fitMode" to the same handler.
        origSizeModeItem= new JRadioButtonMenuItem (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ORIGINAL SIZE MODE"));
        origSizeModeItem.setSelected(true);
        origSizeModeItem.setActionCommand("zoomMode");
        origSizeModeItem.addActionListener(actionHandler);
        group.add(origSizeModeItem);
        menuView.add(origSizeModeItem);
        
        fitScreenModeItem= new JRadioButtonMenuItem (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FIT SCREEN MODE"));
        fitScreenModeItem.setActionCommand("fitMode");
        fitScreenModeItem.addActionListener(actionHandler);
        group.add(fitScreenModeItem);
        menuView.add(fitScreenModeItem);
        
        // finish 3. menu
        add(menuView);

        
        // *************** Menu 4 Tools
        JMenu menuTools= new JMenu(MenuBarTxtCrUsr.getToolsTxt());
        
        // change language item
        JMenuItem changeLanguageItem= new JMenuItem(MenuBarTxtCrUsr.getChangeLanguageTxt());
        // From here on each item sets its command and listener inline rather than through
        // bindActionCommand, with the same effect.
        changeLanguageItem.setActionCommand("changeLanguage");
        changeLanguageItem.addActionListener(actionHandler);
        menuTools.add(changeLanguageItem);
        menuTools.addSeparator();
        // image viewer item
        JMenuItem imageViewerItem= new JMenuItem(MenuBarTxtCrUsr.getImageViewerTxt());
        imageViewerItem.setActionCommand("imageViewer");
        imageViewerItem.addActionListener(actionHandler);
        menuTools.add(imageViewerItem);
        menuTools.addSeparator();
        recordAdditionalSteps = new JMenuItem (MenuBarTxtCrUsr.getRecordAdditionalStepsInputTxt());
        recordAdditionalSteps.setActionCommand("recordAdditional");
        recordAdditionalSteps.addActionListener(actionHandler);
        // Record additional steps starts disabled and is changed only through
        // enableRecordAdditionalStepsItem.
        recordAdditionalSteps.setEnabled(false);
        menuTools.add(recordAdditionalSteps);
        
        // The flag is a final field initialised to true in its declaration, and field initialisers
        // run before the constructor body, so it already holds true here.
        if(replaceAndAdditionalActive){
        insertSteps = new JMenuItem(MenuBarTxtCrUsr.getTxtInsertSteps());
        insertSteps.setActionCommand("insertSteps");
        insertSteps.addActionListener(actionHandler);
        insertSteps.setEnabled(false);
        menuTools.add(insertSteps);
        }
        // This separator is added whether or not the insert-steps item was created.
        menuTools.addSeparator();
        // options item
        JMenuItem optionsItem= new JMenuItem(MenuBarTxtCrUsr.getOptionsTxt());
        optionsItem.setActionCommand("options");
        optionsItem.addActionListener(actionHandler);
        menuTools.add(optionsItem);
        // finish Tools menu
        add(menuTools);

        // *************** Menu 5 Export
        JMenu menuExport= new JMenu(MenuBarTxtCrUsr.getExportTxt());
        
        // text export
        JMenuItem pdfExportItem= new JMenuItem(MenuBarTxtCrUsr.getExportToTxt() + " PDF");
        // The label is the localised export text followed by the format name, for example that
        // text plus " PDF"; the DOCX item below is built the same way.
        pdfExportItem.setActionCommand("pdfExport");
        pdfExportItem.addActionListener(actionHandler);
        menuExport.add(pdfExportItem);
        
        // Image/Video export
        JMenuItem imgExportItem= new JMenuItem("Export images");
        // The image and video export labels are fixed English strings, not looked up in the
        // bundle.
        imgExportItem.setActionCommand("imgExport");
        imgExportItem.addActionListener(actionHandler);
        menuExport.add(imgExportItem);
        JMenuItem videoExportItem= new JMenuItem("Export video");
        videoExportItem.setActionCommand("videoExport");
        videoExportItem.addActionListener(actionHandler);
        menuExport.add(videoExportItem);
        
        // Export to Office
        JMenuItem docxExportItem= new JMenuItem(MenuBarTxtCrUsr.getExportToTxt() + " DOCX");
        docxExportItem.setActionCommand("docxExport");
        docxExportItem.addActionListener(actionHandler);
        menuExport.add(docxExportItem);

        // finish Export menu
        add(menuExport);
        
        // *************** Menu 6 Help
        JMenu menuHelp= new JMenu(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("HELP"));
        // The help item gets a tooltip but no listener, and it is disabled, so it never fires an
        // action.
        JMenuItem helpItem=new JMenuItem(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("HELP"));
        helpItem.setToolTipText(MenuBarTxtCrUsr.getHelpTootltipTxt());
        menuHelp.add(helpItem);
        helpItem.setEnabled(false);
        // finish Help menu
        add(menuHelp);
        
        // Leaves the four audio items disabled when construction ends; only enablePlayItem,
        // enableRecordItem, enableStopItem and enableDeleteAudioItem turn them on.
        playItem.setEnabled(false);
        recordItem.setEnabled(false);
        audioDelItem.setEnabled(false);
        stopItem.setEnabled(false);
      } // end contstructor 

    /** bindActionCommand
     * 
     * assign menu item to action handler
     * @param item menu item to whitch listener is assigned
     * @param command declared action command
     * @param listener listener to handling menu item
     */
    private static void bindActionCommand(JMenuItem item, String command, ActionHandler listener)
      {
        // All items share one listener instance, so the command string, read back through
        // ActionEvent.getActionCommand, is what tells the handler which item fired.
        item.setActionCommand(command);
        item.addActionListener(listener);
      }

    /** enableNewTxtItem
     * 
     * enable or disable the new text menu item
     * @param enable true -enable menu item.
     *               false-disable menu item.
     */
    public void enableNewTxtItem(boolean enable)
      {
        // Swing's setEnabled greys the item out and stops it from firing action events while
        // false; the enable methods below work the same way on their own fields.
        newText.setEnabled(enable);
      }
    
    /** enableDelTxtItem
     * 
     * enable or disable the delete text menu item
     * @param enable true -enable menu item.
     *               false-disable menu item.
     */
    public void enableDelTxtItem(boolean enable)
      {
        delText.setEnabled(enable);
      }
    
    
    /**
     * Toggles the delete-step item, which starts disabled.
     */
    public void enableDelStepItem(boolean enable)
      {
        deleteStepItem.setEnabled(enable);
      }

    /** enablePrevTxtItem
     * 
     * enable or disable get text from previous step menu item
     * @param enable true -enable menu item.
     *               false-disable menu item.
     */
    public void enablePrevTxtItem(boolean enable)
      {
        getPrevText.setEnabled(enable);
      }

    /** enableNextItem
     * 
     * enable or disable next step menu item
     * @param enable true -enable menu item.
     *               false-disable menu item.
     */
    public void enableNextItem(boolean enable)
      {
        nextStep.setEnabled(enable);
      }

    /** enablePrevItem
     * 
     * enable or disable previous step menu item
     * @param enable true -enable menu item.
     *               false-disable menu item.
     */
    public void enablePrevItem(boolean enable)
      {
        prevStep.setEnabled(enable);
      }

    /** enableUnhideAreaItem
     * 
     * enable or disable unhide area menu item
     * @param enable true -enable menu item.
     *               false-disable menu item.
     */
    public void enableUnhideAreaItem(boolean enable)
      {
        unhideAreaItem.setEnabled(enable);
      }

    /** enableZoomInItem
     * 
     * enable or disable zoom in menu item
     * @param enable true -enable menu item.
     *               false-disable menu item.
     */
    public void enableZoomInItem(boolean enable)
      {
        zoomInItem.setEnabled(enable);
      }

    /** enableZoomOutItem
     * 
     * enable or disable zoom out menu item
     * @param enable true -enable menu item.
     *               false-disable menu item.
     */
    public void enableZoomOutItem(boolean enable)
      {
        zoomOutItem.setEnabled(enable);
      }

    /** enableOrigSizeImgItem
     * 
     * enable or disable get original size image menu item
     * @param enable true -enable menu item.
     *               false-disable menu item.
     */
    public void enableOrigSizeImgItem(boolean enable)
      {
        origSizeImgItem.setEnabled(enable);
      }

  /**
   * Toggles record audio, which stays disabled until this is called with true.
   */
  public void enableRecordItem(boolean enable)
  {
    recordItem.setEnabled(enable);
  }

  /**
   * Toggles play audio, disabled at construction.
   */
  public void enablePlayItem(boolean enable)
  {
    playItem.setEnabled(enable);
  }
  
  /**
   * Toggles stop audio, disabled at construction.
   */
  public void enableStopItem(boolean enable)
  {
    stopItem.setEnabled(enable);
  }
  
  /**
   * Toggles delete audio, disabled at construction.
   */
  public void enableDeleteAudioItem(boolean enable)
  {
    audioDelItem.setEnabled(enable);
  }
  
  /**
   * Toggles the add-info item.
   */
  public void enableAddInfoItem(boolean enable)
  {
    addInfoItem.setEnabled(enable);
  }
  
  /**
   * Toggles the edit-text item.
   */
  public void enableEditTextItem(boolean enable)
  {
    editTextInput.setEnabled(enable);
  }
  
  /**
   * Decides both whether the insert-steps item is built and whether enableReplaceStepsItem may
   * touch it.
   */
  private final boolean replaceAndAdditionalActive = true;
  
  public void enableRecordAdditionalStepsItem(boolean enable){
    recordAdditionalSteps.setEnabled(enable);
  }

  public void enableReplaceStepsItem(boolean enable){
    // This guard keeps the call away from insertSteps whenever the constructor did not create it.
    if(replaceAndAdditionalActive)
      insertSteps.setEnabled(enable);
  }
  }    // end class MenuBar
