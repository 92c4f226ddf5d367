/*
 * Connects a macro properties model with a view that edits the short description, long description
 * and tags for each language, plus a skill level and a list of languages. The view calls the
 * public handler methods, and the controller reads the view's fields and updates the model. It
 * then sends named MacroPropertiesViewEvent objects back through the registered listeners, so a
 * listener must be added before createDefaultConfig or createConfigWithData runs. Text typed for
 * the active language stays only in the view until saveLocaleData copies it into the model, which
 * happens on a language switch and when closing with OK. Closing records a RET_ status and a
 * closed flag that the caller reads afterwards.
 */
package Macro.Properties;

import Macro.File.MacroLocalFileSearch;
import Macro.Properties.User.SkillLevelTutUser;
import Macro.managementsystem.checking.TutorialManagementService;

import MainProgram.GUIComponents.JDialogYesNo;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.DlgSelectLanguage;
import PelteDor.utils.CombinedClasses.StringListAndInt;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The properties controller for Macros
 */
public class MacroPropertiesController implements MacroPropertiesChangedCaller {

	  /** return status set if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;

    /**  return status set if OK button has been pressed  */
    public static final int RET_OK = 1;
    
    
    /**  return status set if OK & Open Editor button has been pressed  */
    public static final int RET_OK_OPN_EDITOR = 2;
    
    
    /** the return status of this dialog - one of the RET_ constants */
    private int returnStatus = RET_CANCEL;

	/** the name of the macro */
	private String macroName = "";
	
	/**
	 * counts the searches for a proper short description, used to name the
	 * search threads
	 */
	private volatile int searchCounter = 0;
    
    /** was the view closed by one of the closing buttons? */
	private boolean windowClosed = false;
	
	/**
	 * helps to search for existing files with the same name as the one which is 
	 * given in this Controller Object as default value
	 */
	private MacroLocalFileSearch localFileSearch = null;
	
	
	/**
	 * The model is set once by the constructor. The view is stored by whichever create-config
	 * method runs and is later read directly for the current texts, so handlers that read it
	 * depend on one of those calls having run first.
	 */
	private MacroPropertiesModel model = null;
	private MacroPropertiesView  view = null;
	
	
	/** the listener for coupling view and controller */
	private ArrayList<MacroPropertiesChangeListener> listeners;

	
	
	/**
	 * Only stores the model and creates the listener list and file search; nothing reaches a view
	 * until a create-config method runs.
	 */
	public MacroPropertiesController(MacroPropertiesModel model) {
		
		this.listeners = new ArrayList<MacroPropertiesChangeListener>(2);
		
		this.localFileSearch = new MacroLocalFileSearch();
		
		this.windowClosed = false;
		
		this.model = model;
	}

	

	
	/**
	 * Set up the view with default values
	 * 
	 */
	public void createDefaultConfig(MacroPropertiesView view) {
		
		// Stored before any event is sent, because the search thread, saveLocaleData and the
		// language dialogs read this field.
		this.view = view;

		// initialize the available Languages
		Locale dfLocale = this.model.getDefaultLanguage();
		
		// add the initially selected language
		model.addLanguage(dfLocale);
		
		// The list holds just the default locale's display name at index 0, so the view starts
		// with one language that is also the selected one.
		ArrayList<String> sLanguages = new ArrayList<String>(2);
		sLanguages.add(dfLocale.getDisplayName());
		StringListAndInt slai = new StringListAndInt(sLanguages, 0);		

		// Every view update is an event named by a string; this one carries the language list and
		// the selected index in slaiLanguages.
		MacroPropertiesViewEvent mpve = 
			new MacroPropertiesViewEvent("SetLanguage");
		mpve.slaiLanguages = slai;
		notifyListeners(mpve);
		
		// Skill level and button states are sent after the model already holds the default
		// language, so the add, remove and inherit checks count it.
		fireSkillLevel();
		
		updateButtonStates();
		
	}

	
	
	/**
	 * Set up the view with the data stored in the model.
	 */
	public void createConfigWithData(MacroPropertiesView view) {
		
		this.view = view;
				
		fireSkillLevel();

		Locale dfLocale = this.model.getDefaultLanguage();

		// The text fields are filled from the model's stored data for the default locale, or
		// cleared if it has none.
		sendLanguageDescriptions(dfLocale);

		// collect the viewed languages and find the position of the default one
		ArrayList<String> sLanguages = new ArrayList<String>(2);
		
		// index walks the viewed languages in order and inActiveOnlyIndx keeps the position of the
		// default locale, staying 0 if it isn't among them; e.g. viewed English, German, French
		// with default German gives 1.
		int index = 0;
		int inActiveOnlyIndx = 0;
		for(Locale locale : this.model.getArViewedLanguages()) {

			Locale curLanguage;
			sLanguages.add((curLanguage = locale).getDisplayName());
			if(curLanguage.equals(dfLocale)) {
				
				inActiveOnlyIndx = index;
			}
			index++;
		}
		
		// The names go out plain here; marking languages that hold data in bold is done only by
		// sendLanguageList.
		StringListAndInt slai = new StringListAndInt(sLanguages, inActiveOnlyIndx);
		MacroPropertiesViewEvent mpve = 
			new MacroPropertiesViewEvent("SetLanguage");
		mpve.slaiLanguages = slai;
		notifyListeners(mpve);
		
		updateButtonStates();
	}

	
	
	/**
	 * Sends the skill level of the model to the view
	 */
	private void fireSkillLevel () {
		
		// Maps the model's skill level to slider positions 1 to 4, from NOVICE to EXPERT, the
		// reverse of stateSliderSkillChanged; a level matching none of the four leaves skillAsInt
		// unset by this method.
		MacroPropertiesViewEvent mpve = 
			new MacroPropertiesViewEvent("SkillLvl");
		
		if(SkillLevelTutUser.NOVICE == this.model.getSkillLevel()) {
			
			mpve.skillAsInt = 1;
		} else if (SkillLevelTutUser.BASIC == this.model.getSkillLevel()) {
			
			mpve.skillAsInt = 2;
		} else if (SkillLevelTutUser.ADVANCED == this.model.getSkillLevel()) {
			
			mpve.skillAsInt = 3;
		} else if(SkillLevelTutUser.EXPERT == this.model.getSkillLevel()) {

			mpve.skillAsInt = 4;
		}
		notifyListeners(mpve);		
	}
	
	
	
	
	/** 
	 * Depending on the input given by the user in field for the
	 * short description the duplicates of selected Short Description names 
	 * is searched for in a separate thread.
	 */
    public void keyTypedInShortDescription() {       
    	
    	// The view enters loading mode before the thread starts, and the newest thread sends
    	// DisableLoadingAnimation after deciding.
    	MacroPropertiesViewEvent mpvEvent = 
    		new MacroPropertiesViewEvent("EnableLoadingAnimation");
    	notifyListeners(mpvEvent);
    	final MacroPropertiesController controller = this;
    	
    	// The lookup runs on its own thread so typing isn't held up; threads are named
    	// SearchMacroName plus a running count, e.g. SearchMacroName0 then SearchMacroName1, and
    	// only the newest one reports its result.
    	final int searchId = this.searchCounter++;
    	Thread searchMacroName = new Thread(new Runnable() {
			@Override
			public void run() {
				
				// search for the name
				String sLastPartOfName = controller.view.getShortDescriptionText();
				// A non-null result from searchForMacroName counts as an existing name and shows
				// the red warning; null clears the warning with an empty text.
				String sShortName = 
					controller.localFileSearch.searchForMacroName(sLastPartOfName);

				if(searchId != controller.searchCounter - 1)
					return;

				if(sShortName != null) {
					MacroPropertiesViewEvent mpvEvent = 
						new MacroPropertiesViewEvent("SetMacroNameWarning");
					mpvEvent.sText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML>SHORT DESCRIPTION ALREADY IN USE, "+
																									"YOU PROBABLY MIGHT TAKE ANOTHER TO AVOID INTERFERENCE.");
					mpvEvent.colText = Color.red;
					controller.notifyListeners(mpvEvent);
				} else {
					// set an empty warning text to the user
					MacroPropertiesViewEvent mpvEvent = 
						new MacroPropertiesViewEvent("SetMacroNameWarning");
					mpvEvent.sText = "";
					controller.notifyListeners(mpvEvent);
				}
				
				// disable the "wait" mode for GUI
				MacroPropertiesViewEvent mpvEvent = 
					new MacroPropertiesViewEvent("DisableLoadingAnimation");
				controller.notifyListeners(mpvEvent);
			}
		}, "SearchMacroName" + 	searchId);
    	
    	searchMacroName.start();
	}
    
    
    
    /**
     * A click on the combobox language list was performed - it is has to be
     * checked what to update in the view (descriptions and tags)
     */
    public void selectionLanguageChanged(String language, String[] sLanguageDescs) {

    	// don't perform the action when the language is null
    	if(null == language)
    		return;
    	
    	// A combo entry may carry bold markup from sendLanguageList, so it is stripped before its
    	// display name is matched to a locale.
    	Locale locale = 
    		this.model.getLocaleByDisplayName(MacroPropsTextModifier.deModifyText(language));
    	
    	// The old active locale is read before the switch so that its texts, still in the view
    	// fields, are saved under it; saving after setActiveLocale would file them under the new
    	// language.
    	Locale inActiveLanguage = this.model.getActiveLocale();
    	
    	// don't update when the language wasn't changed
    	if(locale.equals(inActiveLanguage)) {
    		return;
    	}

		// update the locale changes to the model    		
    	saveLocaleData(inActiveLanguage); 

    	// shift inActiveLanguage to activeLanguage	
    	this.model.setActiveLocale(locale);
    	
    	// The view's entries are copied into a new list so the in-place rewrites in
    	// sendLanguageList don't write through to the caller's array; the selected index comes
    	// from the newly active locale.
    	ArrayList<String> sLanguages = 
    		new ArrayList<String>(Arrays.asList(sLanguageDescs));
    				
    	sendLanguageList(sLanguages, this.model.getIndexOfActiveLocaleInViewnLocales());

    	// The fields are then refilled from the model for the new language, replacing what the
    	// user saw.
    	sendLanguageDescriptions(locale);
    }
    
    
    
    /**
     * Sets the descriptions of the selected language to the view
     */
    private void sendLanguageDescriptions(Locale locale) {
    	
    	// set content of the displayed languages on the view
		// and the content saved in the model for a changed language
		MacroPropertyContainer mpc = this.model.getDataByLocale(locale);
				
		// A locale without stored data yields null, and all three fields are then cleared rather
		// than left showing the previous language.
		String sShortDescription;
		String sLongDescription;
		String sTags;
		
		// provide empty string when no values present
		if(null == mpc) {
			sShortDescription = ""; 
			sLongDescription = ""; 
			sTags = "";
		} else {
			sShortDescription = mpc.sDescriptionShort; 
			sLongDescription = mpc.sDescriptionLong; 
			sTags = mpc.getTagsAsString();
		}

				// One event object is reused, with its action and text changed between the three
				// sends, so a listener has to read it during the call and not keep it.
				MacroPropertiesViewEvent mpvEvent = 
					new MacroPropertiesViewEvent("SetShortDescription");
			mpvEvent.sText = sShortDescription;
			this.notifyListeners(mpvEvent);

			mpvEvent.setAction("SetLongDescription");
			mpvEvent.sText = sLongDescription;
			this.notifyListeners(mpvEvent);

			mpvEvent.setAction("SetTagsText");
			mpvEvent.sText = sTags;
			this.notifyListeners(mpvEvent);
    }
   
    
    /**
     * Get the data from the Forms of the view and save it to the Model data class
     * @param locale
     */
    private void saveLocaleData(Locale locale) {
    	
    	// update the locale changes to the model
		String sShortDescription = this.view.getShortDescriptionText();
		// Builds a new container for the given locale from the three view fields exactly as they
		// are, including empty ones, and passes it to model.update.
		String sLongDescription = this.view.getLongDescriptionText();
		String sTagsText = this.view.getTagsText();
		MacroPropertyContainer mpc = 
			new MacroPropertyContainer(locale, sShortDescription, 
							sLongDescription, sTagsText);	
		this.model.update(mpc);   	
    }
    

    
    
    /** 
     * The user selected another skill level on the slider
     */
    public void stateSliderSkillChanged(int value) {
    	
    	// Slider positions 1 to 4 map to NOVICE, BASIC, ADVANCED and EXPERT; any other value
    	// leaves the model's level as it was.
    	if(value == 1) {
			
			this.model.setSkillLevel(SkillLevelTutUser.NOVICE);
		} else if(value == 2) {
			
			this.model.setSkillLevel(SkillLevelTutUser.BASIC);
		} else if(value == 3) {
			
			this.model.setSkillLevel(SkillLevelTutUser.ADVANCED);
		} else if(value == 4) {
			
			this.model.setSkillLevel(SkillLevelTutUser.EXPERT);
		}
    }

    
    
    
    /**
     * Add another langauge to the list of languages
     *
     */
	public void addLanguagePressed() {

		// open dialog to select additional languages		
		DlgSelectLanguage ruleDlgSelLanguage = null;
		// The dialog's owner is the Swing view itself when there is one, otherwise the management
		// dialog from TutorialManagementService; only locales not yet viewed are offered.
		if(this.view instanceof MacroPropertiesViewSwing) {
		
			ruleDlgSelLanguage = 
				new DlgSelectLanguage(((MacroPropertiesViewSwing)this.view), 
								true, this.model.getRemainingLocales(), false);
		} else {
			ruleDlgSelLanguage = 
				new DlgSelectLanguage(TutorialManagementService.getInstance(null).getManagementDialog(), 
								true, this.model.getRemainingLocales(), false);
		}        
		// The return status is read right after setVisible, and only RET_OK is taken as OK.
		ruleDlgSelLanguage.setVisible(true);
        
        // start only if the user pressed OK button
		if(ruleDlgSelLanguage.getReturnStatus() == DlgSelectLanguage.RET_OK) {
	        
			if(ruleDlgSelLanguage.getArSelLocales() != null ) {

				for(Locale locale : ruleDlgSelLanguage.getArSelLocales()) {

					// Each chosen locale is added to the viewed locales; the list is then rebuilt
					// from the model with the active locale still selected.
					this.model.updateViewnLocales(locale, false);
				}
				
				int indexOfActiveLocaleInViewnLocales = 
					this.model.getIndexOfActiveLocaleInViewnLocales();
        	
				sendLanguageList(this.model.getViewnLocalesAsDisplName(), indexOfActiveLocaleInViewnLocales);
			}            
		}
        
        // The dialog is disposed whether or not OK was pressed, and the buttons are refreshed
        // because the number of viewed languages may have grown.
        ruleDlgSelLanguage.dispose();
        
        updateButtonStates();
	}
	
	
    
    /**
     * Delete the active language from the list of languages
     *
     */
	public void deleteLanguagePressed() {

		// Deletion goes ahead without asking when the active language has no valid data; otherwise
		// only a yes answer (status 1) allows it.
		boolean bDeleteActiveLanguage = true;

		// if the active language contains data - ask the user
		if (this.model.hasValidData(this.model.getActiveLocale())) {

			JDialogYesNo jDialogYesNo = 
				new JDialogYesNo(WelteNiaMainApp.getMainGUI(true), true);
			jDialogYesNo.setLabelText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(
				"<HTML><P>YOU SELECTED A LANGUAGE CONTAINING DATA. ") 
				+ ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DO YOU REALLY WANT TO DELETE IT"));
			jDialogYesNo.centerToScreen();
			jDialogYesNo.setVisible(true);

			bDeleteActiveLanguage = 
				jDialogYesNo.getReturnStatus() == JDialogYesNo.RET_YES ? true : false; 
		}

		if (bDeleteActiveLanguage) {

			// The model entry and the view's selected item are removed together so both lists keep
			// the same languages.
			this.model.removeElement(this.model.getActiveLocale());
			
			// tell the view to put the selected item out
			notifyListeners(new MacroPropertiesViewEvent("DeleteSelectedLanguage"));
		}
		
		// Runs even when deletion was declined; after deleting down to one language, remove and
		// inherit are turned off.
		this.updateButtonStates();
	}

	

	
	
    
    /**
     * Show dialog to select another language whose tags are taken over
     */
    public void inheritTagsPressed() {
    	
    	// ask the user before overwriting tags which are already entered
        if(!this.view.getTagsText().trim().equals("")) {
        	
        	// The question only comes up when the tags field holds more than whitespace; RET_NO
        	// ends the whole action before the language dialog opens.
        	JDialogYesNo jDialogYesNo = 
        		new JDialogYesNo(WelteNiaMainApp.getMainGUI(true), true);
        	jDialogYesNo.setLabelText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML><P>THE FIELD WITH THE TAGS IS NOT EMPTY!</P> ") +
        			ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<P>DO YOU REALLY WANT TO INHERIT FROM ANOTHER LANGUAGE?</P>"));
			jDialogYesNo.centerToScreen();
			jDialogYesNo.setVisible(true);

			if (jDialogYesNo.getReturnStatus() == JDialogYesNo.RET_NO)
				return;
        }
        
		// open dialog to select the language to inherit the tags from		
		DlgSelectLanguage ruleDlgSelLanguage = null;
		// Only viewed languages other than the active one are offered, and the last argument is
		// true here where addLanguagePressed passes false.
		if(this.view instanceof MacroPropertiesViewSwing) {
			
			ruleDlgSelLanguage =
					new DlgSelectLanguage(((MacroPropertiesViewSwing)this.view),
											true, this.model.getViewnLocalesExceptTheActive(), true);
		} else {
			
			ruleDlgSelLanguage =
					new DlgSelectLanguage(TutorialManagementService.getInstance(null).getManagementDialog(),
											true, this.model.getViewnLocalesExceptTheActive(), true);
		}
        ruleDlgSelLanguage.setVisible(true);
        
        // only start when user pressed OK button
		if (ruleDlgSelLanguage.getReturnStatus() == DlgSelectLanguage.RET_OK) {

			if (ruleDlgSelLanguage.getArSelLocales() != null) {
				
				// get the selected locale and fetch the corresponding data to the selected
				// language
				Locale locale = ruleDlgSelLanguage.getArSelLocales().get(0);
				// Only the first chosen locale is used; its tags replace the view's tags field but
				// reach the model only when the active language is next saved.
				MacroPropertyContainer mpc = this.model.getDataByLocale(locale);
				
				
				MacroPropertiesViewEvent mpvEvent = 
					new MacroPropertiesViewEvent("SetTagsText");
				mpvEvent.sText = (null == mpc) ? "" : mpc.getTagsAsString();						
				notifyListeners(mpvEvent);
			}
		}

    	// Disposed on every path that reaches the language dialog, whether OK was pressed or not.
    	ruleDlgSelLanguage.dispose();
    }	
    

    
    /**
     * Marks the languages containing data in bold and sends the list to the view
     * 
     * @param sLanguages
     * @param indexOfActiveLan
     */
    private void sendLanguageList(ArrayList<String>sLanguages, int indexOfActiveLan) {
    	// get the available languages to be shown on list
		for(Locale viewedLocale : this.model.getArViewedLanguages()) {
			
			// For every viewed locale, list entries whose stripped text equals its display name
			// are rewritten: bold when the model has valid data for it, plain otherwise. Stripping
			// first means a bold entry is matched and not wrapped twice; e.g. German turns bold
			// once it gains data and back to plain German when it loses it.
			if(this.model.hasValidData(viewedLocale)) {

				for(int i=0; i<sLanguages.size(); i++) {
			
					if(MacroPropsTextModifier.deModifyText(sLanguages.get(i)).
							equals(viewedLocale.getDisplayName())) {
				
						sLanguages.set(i, 
								MacroPropsTextModifier.getFatHtmlText(viewedLocale.getDisplayName()));
					}
				}
			} else {
			
				for(int i=0; i<sLanguages.size(); i++) {
			
					if(MacroPropsTextModifier.deModifyText(sLanguages.get(i)).
							equals(viewedLocale.getDisplayName())) {

						sLanguages.set(i, viewedLocale.getDisplayName());
					}
				}
			}
		}
    	
    	
    	// send the language list to the view
		StringListAndInt slai = new StringListAndInt(sLanguages, indexOfActiveLan);
		// The rewritten list and the given index go to the view as one SetLanguage event.
		MacroPropertiesViewEvent mpve = 
			new MacroPropertiesViewEvent("SetLanguage");
		mpve.slaiLanguages = slai;
		notifyListeners(mpve);		
    }
    
    
    
    
    ///////////////////////////////////////////////////
    // closing the View methods
    
    
	/**
	 * Just close the window, the input of the user is saved from the view and used
	 */
	public void okCloseBtnPressed() {
		// OK takes the saving path in closeView, storing the active language's fields in the model
		// before the view closes.
		closeView(RET_OK);
	}
    
	
	/**
	 * Close the window and open the Macro editor
	 */
	public void okOpnEdtrBtnPressed() {
		// Same saving path as OK; only the recorded status differs, which lets the caller tell the
		// two buttons apart.
		closeView(RET_OK_OPN_EDITOR);
	}
	
	
    
    /**
     * Show dialog for quitting the editor. Nothing of input from data is saved
     */
    public void viewCancelBtnPressed() {

		// Cancel only closes after a yes answer; a no leaves the view open and the status
		// unchanged.
		JDialogYesNo jDialogYesNo = 
			new JDialogYesNo(WelteNiaMainApp.getMainGUI(true), true);
		jDialogYesNo.setLabelText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML><P>DO YOU REALLY WANT TO FINISH AND LOOSE ALL DATA?</P>"));
		jDialogYesNo.centerToScreen();
		jDialogYesNo.setVisible(true);

		if (jDialogYesNo.getReturnStatus() == JDialogYesNo.RET_YES) {

			closeView(RET_CANCEL);			
		}    
    }
    
    
    
    /**
     * Close the view
     */
    private void closeView(int status) {
    	
    	// Status and flag are set before CloseView is sent, so anything reacting to that event can
    	// already read getReturnStatus and isWindowClosedNormally.
    	this.returnStatus = status;
    	this.windowClosed = true;

    	// RET_CANCEL discards the model's data through putDataToTrash; any other status saves the
    	// active language's fields first, which needs the stored view.
    	if (status == RET_CANCEL) {

    		// put the data to the trash
			this.model.putDataToTrash(); 
    	} else {

    		// else only save the information shown on the form as the active language
    		saveLocaleData(this.model.getActiveLocale());
    	}
    	
		// close the view
		notifyListeners(new MacroPropertiesViewEvent("CloseView"));
	}

	
    
    
	
	////////////////////////////////////////
	// methods concerning the buttons
	
    
    
    
	/***
	 * Sets the "enabled"-state of the buttons of this View according to:
	 * 
	 * <b> button Inherit Tags is enabled iff 
	 * 		 1) there are at least two languages in this chooser
	 * 	
	 * <b> button Add Language is enabled iff
	 * 		 1) the user selected not all possible languages which could be shown
	 * 
	 * <b> button Remove Language is enabled iff
	 * 		 1) there are at least two languages in this chooser	
	 */
	private void updateButtonStates() {

		// Inherit needs a second viewed language to copy from, so a single viewed language turns
		// it off.
		if (this.model.getSizeOfViewnLocales() > 1) {

			notifyListeners(new MacroPropertiesViewEvent("ActivateButtonInheritTags"));
		} else {

			notifyListeners(new MacroPropertiesViewEvent("DeactivateButtonInheritTags"));
		}

		// Add is turned off once the viewed count reaches the number of available locales, e.g. 5
		// of 5.
		if (this.model.getSizeOfAllAvlblLocales() <= this.model.getSizeOfViewnLocales()) {

			notifyListeners(new MacroPropertiesViewEvent("DeactivateButtonAddLanguage"));
		} else {

			notifyListeners(new MacroPropertiesViewEvent("ActivateButtonAddLanguage"));
		}

		// Remove is off at one viewed language or fewer, so the last language can never be
		// deleted.
		if (this.model.getSizeOfViewnLocales() <= 1) {
			
			notifyListeners(new MacroPropertiesViewEvent("DeactivateButtonRemoveLanguage"));
		} else {
			
			notifyListeners(new MacroPropertiesViewEvent("ActivateButtonRemoveLanguage"));
		}
	}

    
    

	/***
	 * getter to fetch the macro name from this Object
	 * 
	 * @return the name of the macro
	 */
	public String getsMacroName() {

		return this.macroName;
	}

	
	
	/**
	 * @return whether the window was closed by one of the closing buttons
	 */
	public boolean isWindowClosedNormally() {

		// True only after closeView ran, through OK, OK with editor, or a confirmed cancel.
		return this.windowClosed;
	}
    

	
    /** @return the return status of this dialog - one of the RET_ constants */
    public int getReturnStatus() {

        // Stays RET_CANCEL until closeView sets it, so closing the window any other way reports
        // cancel.
        return this.returnStatus;
    }
        
    
	  
    
	   ////////////////////////////////////////////////////////
		// event handling

	    
		/**
		 * Adds the Listener
		 * 
		 * @param listener
		 * @return succeeded in adding
		 */
		@Override
		public boolean addMacroPropChangeListener(MacroPropertiesChangeListener listener) {
			// The list accepts duplicates, so a listener added twice receives every event twice.
			return this.listeners.add(listener);
		}
		
		
		/**
		 * Removes the Listener
		 * 
		 * @param listener
		 * @return succeeded in removing
		 */
		@Override
		public boolean removeMacroProgressListener(MacroPropertiesChangeListener listener) {
			// Each call removes a single occurrence of the listener, if present.
			return this.listeners.remove(listener);
		}	
		
		
		/**
		 * Sends the event to all registered listeners
		 * 
		 * @param mpve the event to send
		 */
		private void notifyListeners(MacroPropertiesViewEvent mpve) {
			// Listeners are called in the order they were added, on the calling thread, which for
			// the short-description search is that search's own thread.
			for (MacroPropertiesChangeListener curMacroProgressListener : this.listeners) {
				
				curMacroProgressListener.macroPropertiesChanged(mpve);
			}		
		}
		
}
