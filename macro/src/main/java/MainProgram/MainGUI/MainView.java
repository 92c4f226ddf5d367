/*
 * Builds and runs the program's main window, from which tutorials and courses are searched for,
 * loaded, played, simulated, created and exported. Every user action is passed straight on to the
 * MainController, and the controller calls back into the public setState, progress-bar and enable
 * methods to update labels and buttons. The constructor first calls initComponents to build and
 * pack the Swing layout. It then adjusts the visible items, places the window using position data
 * shared through WelteNiaMainApp.getTaCod(), and wires the listeners. A separate recommender dialog
 * is kept docked, centred on the right edge of this frame, whenever the controller's
 * bRecommendations flag is true; the toggle button, recommenderViewClosing and
 * activateRecommenations keep that flag, the toggle and the recommender controller in step.
 */
package MainProgram.MainGUI;

import Macro.RecommenderSystem.RecommenderSystemController;
import Macro.RecommenderSystem.event.RecommenderSystemClosingRSViewListener;
import Macro.Search.JDialogProgramTitles;
import Macro.managementsystem.checking.TutorialManagementService;

import MainProgram.Config.Debug.MainConfigDebug;
import MainProgram.Config.License.LicenseController;
import MainProgram.Config.WelteNiaGUIConfiguration;
import MainProgram.MainGUI.Txt.MainViewTxtCrUsr;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.AutoCompleteComponentInterface;
import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.GUITools.JTable.AutoCompleteSearchTable;
import PelteDor.utils.Version.Version;

import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.almanach.main.dialogs.MainPresenterV2;
import com.weltenia.almanach.main.services.MainPresenterServices;
import com.weltenia.macro.export.services.WorkflowExport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.jdesktop.application.Action;

/**
 * Diese Klasse ist die Hauptansicht des MainProgram-Packages. Von hier aus
 * k\u00F6nnen Tutorials gesucht, geladen, abgespielt und erstellt werden.
 *
 */
public final class MainView extends InformerFrame 
		implements RecommenderSystemClosingRSViewListener, AutoCompleteComponentInterface {

	/** Controller vom MainView */
    private MainController controller = null;
    
    /** String f\u00FCr Progressbar Text  */
    private final String defaultStrLblProgBar = ResourceBundle.
    		getBundle("MainProgram/resources/BundleMainProgram")
            .getString("ViewProgressStateManagerTxtCrUsr.getTextProgressDefault");
    
    /** Wenn true wird die Autocomplete Funktion aktiviert*/
    public static boolean bEnableAutoComplete = true;
    
    /** Das Popupmen\u00FC*/
    private JPopupMenu popup = null;
    
    /** Erstellung der Tabelle, welche das Autocomplete anzeigt*/
    private AutoCompleteSearchTable searchTable = null;
    
    /**
     * Recommender-system controller whose view is docked beside this frame by
     * repaintDockedDialogs. It is assigned in the constructor before the component listener that
     * calls repaintDockedDialogs is registered, so the listener never sees it unset.
     */
    private RecommenderSystemController rsController = null;
    
    /*DEBUG Management System*/
    boolean managSys = true;
    /**
     * Stretchable toolbar spacer with zero minimum and preferred width, so it takes up spare
     * toolbar width and pushes the buttons added after it (options, feedback, help) to the right
     * end.
     */
    private Box.Filler filler1;
    
    /**
     * Erstelle ein Objekt der Klasse MainView.
     * @param controller MainView Controller
     * @param rsController RecommenderSystem Controller
     */
    public MainView(MainController controller, RecommenderSystemController rsController) {
    	/* Der MainView Controller*/
        this.controller = controller;
        /* Titel des Programmes wird initiiert*/
        this.setTitle(WelteNiaGUIConfiguration.getComputerHelperTitle());
        
        // Every component field is created here, and pack() is called at the end. All statements
        // below depend on that: they read jTextFieldSearch's height and change components that
        // would still be null before this call.
        initComponents();
        
        // The recommendation toggle and its separator start hidden, so recommendations can't be
        // switched on from the toolbar until other code makes them visible again.
        jToggleButtonRecommendation.setVisible(false);
        jSeparator4.setVisible(false);
        // Management-button visibility follows managSys. In preview mode the same value is applied
        // again further down.
        jButtonManagementSystem.setVisible(managSys);

        /*Icons vom Programm*/
        List<Image> icons = new ArrayList<>(4);
        // Four icon sizes are registered so the platform can choose the one that best fits each
        // place it shows the window icon.
        icons.add(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-16px.png"))
                .getImage());
        icons.add(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-24px.png"))
                .getImage());
        icons.add(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-32px.png"))
                .getImage());
        icons.add(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-64px.png"))
                .getImage());
        this.setIconImages(icons);
        
        // Only the default screen's bounds are checked. A saved rectangle lying on any other
        // monitor therefore fails the contains test and is moved back onto the default screen.
        Rectangle screenRect = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                .getDefaultConfiguration().getBounds();

        /*Aktuelle Position vom MainView*/
        Rectangle rectMainFrame = WelteNiaMainApp.WelteNiaConfiguration.rectMainFrame;
        // Both values are fields of the object shared through getTaCod(), so changes made below
        // are seen by any later reader of that object.
        Point pLocationOfMainWindow = WelteNiaMainApp.WelteNiaConfiguration.pLocationOfMainWindow;

        // A saved rectangle that does not lie fully on the default screen is moved to its
        // top-right corner. Example: screen (0,0,1920,1080) and saved width 800 give x = 0 + 1920
        // − 800 = 1120 and y = 0. When there is no saved rectangle, or it fits, the packed frame
        // is centred instead; a rectangle that fits is not applied here.
        if (rectMainFrame != null && screenRect.contains(rectMainFrame) == false) {
            WelteNiaMainApp.WelteNiaConfiguration.rectMainFrame.x = screenRect.x + screenRect.width
                    - rectMainFrame.width;
            WelteNiaMainApp.WelteNiaConfiguration.rectMainFrame.y = 0;

            rectMainFrame = WelteNiaMainApp.WelteNiaConfiguration.rectMainFrame;
            // The shared location point is kept equal to the corrected rectangle's origin before
            // it is applied, so the stored position and the real frame position agree.
            WelteNiaMainApp.WelteNiaConfiguration.pLocationOfMainWindow.x = WelteNiaMainApp.WelteNiaConfiguration.rectMainFrame.x;
            WelteNiaMainApp.WelteNiaConfiguration.pLocationOfMainWindow.y = WelteNiaMainApp.WelteNiaConfiguration.rectMainFrame.y;
            this.setLocation(WelteNiaMainApp.WelteNiaConfiguration.pLocationOfMainWindow);
        } else {
            // Centring runs after pack() in initComponents, so the frame already has its final
            // packed size here.
            FramePositioningServices.centerFrame(this);
        }
        
        /**
         * Der Button zum Erstellen eines neuen Tutorials.
         */
        this.jButtonCreateNewTutorial.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // functionality is implemented in method.
                createNewTutorial();
            }
        });

        /**
         * Der Start Search Button
         */
        this.jButtonStartSearch.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // functionality is implemented in method.
                startSearch();
            }
        });
        
        /**
         * Der Option Button
         */
        this.jButtonOpenOption.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // functionality is implemented in method.
                openOptionsDialog();
            }
        });

        /**
         * Button zum Starten des geladenen Tutorials
         */
        this.jButtonStartTutorial.addActionListener(new java.awt.event.ActionListener() {

            // Passing false selects ordinary playback. The Start Automation menu item goes through
            // the same method with true.
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // functionality is implemented in method.
                startPlaying(false);
            }
        });

        /**
         * Start Button wenn User Simulation auswählt
         */
        this.jButtonStartSimulation.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // functionality is implemented in method.
                startSimulation();
            }
        });

        /**
         * Menuitem um Automation zu starten
         */
        this.jMenuItemStartAutomation.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // functionality is implemented in method.
                startPlaying(true);
            }
        });

        /**
         * Button um Suche zu öffnen
         */
        this.jButtonOpenSearch.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The controller opens the search dialog here. This listener is added on top of
                // the one initComponents attached to the same button.
                controller.openSearchDlg();
            }
        });
        // In preview mode a Tools-menu entry for the management system is added. It always opens
        // in CREATOR state, whereas the toolbar button chooses between VIEWER and CREATOR.
        if (MainConfigDebug.isPreviewMode()) {
            /* Management System*/
            if (managSys) {
                //Create a menu item
                JMenuItem m = new JMenuItem(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                        .getString("MainView.OpenManagementSystem"));
                m.setToolTipText(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                        .getString("MainView.OpenManagementSystemTooltip"));
                m.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        controller.openManagementSystem(evt, ManagementState.CREATOR);
                    }
                });
                // The entry is appended to the end of the Tools menu, after the items
                // initComponents already added.
                jMenuOpenEditor.add(m);
            }
            // Applies the management-button visibility again for preview mode. The result is the
            // same value set just after initComponents.
            jButtonManagementSystem.setVisible(managSys);
        }
        /**
         * Enter im Suchfeld startet die Suche
         */
        this.jTextFieldSearch.addActionListener(new java.awt.event.ActionListener() {

            // Pressing Enter in the search field runs the same search as the button and then
            // closes the autocomplete popup. The popup is hidden only after startSearch, because
            // startSearch reads the popup's current selection.
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // functionality is implemented in method.
                startSearch();
                
                // searchTable is null when there is no internet connection or autocomplete is
                // turned off, so this guard keeps Enter working in those cases.
                if (searchTable != null) {
                    searchTable.hidePopup();
                }
            }
        });

        /**
         * Versteckt den Men\u00FCpunkt "Tutorial im Editor \u00F6ffnen"
         */
        jMenuItemOpenEditor.setVisible(false);
        // These texts from MainViewTxtCrUsr replace the fixed English captions that initComponents
        // gave these menu items.
        jMenuItemOpenEditor.setText(MainViewTxtCrUsr.getOpenTutorialEditorTxt());
        jMenuItemReanalyzeTut.setText(MainViewTxtCrUsr.getReanalyzeTutTxt());
        jMenuItemReanalyzeOnlineTut.setText(MainViewTxtCrUsr.getReanalyzeOnlineTutTxt());
        jMenuItemStartAutomation.setText(MainViewTxtCrUsr.getStartAutomationTxt());

        if (WelteNiaMainApp.getTaCod().codUseMacroDataCentralFileStorage) {
            this.jMenuItemReanalyzeTut.setVisible(true);
        } else {
            this.jMenuItemReanalyzeTut.setVisible(false);
        }
        
        this.jMenuItemReanalyzeTut.setEnabled(WelteNiaMainApp.getTaCod().codUseMacroDataCentralFileStorage);
        // The online re-analysis entry stays hidden whatever the storage setting.
        jMenuItemReanalyzeOnlineTut.setVisible(false);

        // Help stays disabled, matching the disabled help toolbar button whose tooltip says help
        // is not available.
        jMenuItemOpenHelp.setEnabled(false);

        this.jMenuExport.setText(MainViewTxtCrUsr.getExportTutorialTxt());
        this.jMenuExport.setToolTipText(MainViewTxtCrUsr.getExportTutorialToolitipTxt());
        this.jMenuItemExportPDF.setText(MainViewTxtCrUsr.getExportTutorialPDFTxt());
        this.jMenuItemExportDoc.setText(MainViewTxtCrUsr.getExportTutorialDocTxt());
        
        // Export starts disabled. Only enableExportBtn switches it on.
        this.jMenuExport.setEnabled(false);
        
        /*Erstelle die Popup Liste bei der Autocomplete Suche
        und f\u00FCge den Namen hinzu*/
        if (!WelteNiaMainApp.getTaCod().codHasNoInternetConnection && bEnableAutoComplete) {
            // The popup table is created after pack(), so jTextFieldSearch.getHeight() already
            // returns the laid-out height, and the value passed is that height minus 4.
            searchTable = new AutoCompleteSearchTable(this, 20, 4, jTextFieldSearch.getHeight() - 4);

            // The table lives inside a JPopupMenu with no top border, so it seems to hang directly
            // from the search field. popup and searchTable are either both created or both left
            // null.
            popup = new JPopupMenu();
            popup.add(searchTable);
            popup.setVisible(false);
            popup.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, Color.GRAY));
        }
        
        this.rsController = rsController;
        
        /*Listener f\u00FCr Fenster\u00E4nderungen*/
        addComponentListener(new ComponentListener() {
       
			// Left empty because the frame is not resizable (setResizable(false) in
			// initComponents).
			@Override
			public void componentResized(ComponentEvent e) {
			}

			@Override
			public void componentMoved(ComponentEvent e) {
				// The docked recommender dialog follows the frame only while recommendations are
				// on. When they are off, moving the window leaves the dialog where it is.
				if(controller.bRecommendations)
					repaintDockedDialogs();
				
			}

			@Override
			public void componentShown(ComponentEvent e) {
					
			}

			@Override
			public void componentHidden(ComponentEvent e) {
			}
        	
        });
        
        // Screen OCR is offered only in preview mode. The ODT export item is hidden, so only PDF
        // export can be reached from the menu.
        jMenuItemScreenOcr.setVisible(MainConfigDebug.isPreviewMode());
        jMenuItemExportDoc.setVisible(false);
    }

    /**
     * F\u00FChrt die Suchfunktion aus.
     */
    @Action
    public final void startSearch() {
    	
        // When the autocomplete popup is open and a row is selected, the field's text is first
        // replaced with that entry, so the length check and the search below use the chosen
        // suggestion rather than the partly typed text.
        if (searchTable != null && popup != null && popup.isVisible()
                && searchTable.getSelectionModel().getMinSelectionIndex() != -1) {
            /*Wenn das Popupmen\u00FC sichtbar und eine Selektion existiert, so \u00FCbernimm den Eintrag ins Suchfeld*/
            searchTable.updateSearchFieldFromAutoComplete();
        }

        // Fewer than three characters shows the red hint and stops before the controller is
        // called. Example: "ab" has length 2, so the hint appears and nothing is searched; an
        // empty field behaves the same way. At length 3 or more the hint is hidden again.
        if (this.jTextFieldSearch.getText().length() < 3) {
            // make label visible to show information that you have to enter at least 3 characters
            jLabelMinChars.setVisible(true);
            return;
        } else {
            // hide label because number of characters to search with is now correct
            jLabelMinChars.setVisible(false);
        }

        //Starte \u00FCber den Controller die Suche
        getController().startSearch(jTextFieldSearch.getText());
    }

    /**
     * Setze die Anzeige des Textfeldes, wenn das Tutorial hochgeladen wurde.
     * @param sCourseName Name vom Kurs
     */
    public final void setStateMacroUploaded(String sCourseName) {
    	/*String f\u00FCr das Uploadtextfeld*/
        String sTxt = MainViewTxtCrUsr.getMacroUploadedTxt(sCourseName);
        // Overwrites any earlier status text, for example a "loaded" message, with the upload
        // message for the given course name.
        jLabelState.setText(sTxt);
    }

    /**
     * Anzeige im TextFeld, wenn ein Tutorial geladen wurde.
     * @param macroStringID Name vom Macro
     * @param bEnableStartAutomation Enable "Start Automation option"
     */
    public final void setStateMacroLoaded(String macroStringID, boolean bEnableStartAutomation) {
    	//Enable "Start Tutorial" button
        jButtonStartTutorial.setEnabled(true);
        
        //Enable "Start Without Program" button
        jButtonStartSimulation.setEnabled(true);
        
        //Enable "Start Automation" button
        jMenuItemStartAutomation.setEnabled(bEnableStartAutomation);

        // set text in jLabelState
        String sLabelText = MessageFormat
                .format(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MACRO LOADED: {0}"), macroStringID);
        // The bundle entry is a MessageFormat pattern with a {0} placeholder, and macroStringID is
        // put in its place. Both start buttons are enabled unconditionally, while Start Automation
        // depends on the caller's flag.
        jLabelState.setText(sLabelText);
    }

    /**
     * Anzeige im TextFeld, wenn ein Tutorial nicht geladen wurde.
     */
    public final void setStateMacroUnloaded() {
    	//Disable "Start Tutorial" button
        jButtonStartTutorial.setEnabled(false);
        
        //Disable "Start Without Program" button 
        jButtonStartSimulation.setEnabled(false);
        
        //Disable "Start Automation" button
        jMenuItemStartAutomation.setEnabled(false);

        // change text in jLabelState
        jLabelState.setText("");
    }

    /**
     * \u00D6ffnet den Optionen Dialog
     */
    @Action
    public final void openOptionsDialog() {
        // Only forwards to the controller. The options button's listener and any @Action binding
        // both end up here.
        getController().openOptions();
    }
    
    /**
     * Neue KK wird angelegt
     */
    @Action
    public final void createNewTutorial() {
        // Both arguments are passed as null. Recommendations are then switched off, so the docked
        // recommender dialog does not stay active while a tutorial is being created.
        getController().infoCreateNewTutorial(null, null);
        activateRecommenations(false);
    }
    
    /**
     * Startet das Abspielen
     * @param bAutomationMode mit oder ohne Automation
     */
    @Action
    public final void startPlaying(final boolean bAutomationMode) {
        // bAutomationMode chooses between ordinary playback and automation. As with the other
        // start actions, recommendations are switched off afterwards.
        getController().startPlaying(bAutomationMode);
        activateRecommenations(false);
    }

    /**
     * Simulation wird gestartet
     */
    @Action
    public final void startSimulation() {
        // Same pattern as startPlaying: the controller starts the simulator, then recommendations
        // are turned off.
        getController().startSimulator();
        activateRecommenations(false);
    }

    /**
     * Setzt die ProgressBar Values
     * @param sStateForJLabel Der Text im Label
     * @param iValueOfProgressBar Der Wert in der ProgressBar
     */
    public final void setProgressBarValues(String sStateForJLabel, int iValueOfProgressBar) {
        // The label text and the bar value are set independently. The value is interpreted by the
        // bar's model range, which is 0 to 100 unless it has been changed elsewhere.
        jLabelProgressBar.setText(sStateForJLabel);
        jProgressBarCurrentAction.setValue(iValueOfProgressBar);
    }

    /**
     * Aktiviert die Empfehlung als Layer.
     * 
     * @param b Value (true/false)
     */
    public final void activateRecommenations(final boolean b) {
       // setSelected changes only the toggle's state and fires no ActionEvent, so the toggle's own
       // action listener does not run again. That avoids a loop when this method is reached from
       // recommenderViewClosing.
       this.jToggleButtonRecommendation.setSelected(b);
       // The recommender controller is fetched through MainController here, not through the
       // rsController field that repaintDockedDialogs uses.
       controller.getRecommenderSystemController().setRecommendations(b);
    }
    
    /**
     * ProgressBar wird resetet
     */
    public final void resetProgressBar() {
        // set default text for jLabelProgressBar
        this.jLabelProgressBar.setText(defaultStrLblProgBar);
        // set 0 as value for progress bar.
        this.jProgressBarCurrentAction.setValue(0);
    }

    /** Wird aufgerufen, wenn eine neue Version verf\u00FCgbar ist (keine Aktion).
     * @param newVersion die neueste Version
     */
    public final void updateAvailable(Version newVersion) {}

    /**
     * Liefert das Popupselection Men\u00FC
     * @return popup
     */
    
    @Override
    public final JPopupMenu getPopupMenu() {
    	// Part of the autocomplete interface. Returns null when the constructor skipped creating
    	// the popup (no internet connection or autocomplete turned off).
    	return popup;
    }

    /**
     * Liefert das Suchfeld
     * @return jTextFieldSearch
     */
    @Override
    public final JTextField getSearchTextField() {
    	// The field that the autocomplete table reads and writes.
    	return jTextFieldSearch;
    }

    /**
     * Liefere die Suchtabelle.
     * @return searchTable
     */

    @Override
    public final AutoCompleteSearchTable getSearchTable() {
    	// Like getPopupMenu, returns null when autocomplete was not set up.
    	return searchTable;
    }

    /**
     * Getter f\u00FCr den MainView-Controller
     * @return controller
     */
    public final MainController getController() {
    	// Returns the controller given to the constructor. All UI actions go through it.
    	return controller;
    }


    //-----------Hilfsfunktionen--------
    /**
     * Repaint aller angedockten Dialoge
     */
    public final void repaintDockedDialogs() {
	
	    // Bounds in screen coordinates, so the computed dialog rectangle can be passed straight to
	    // the dialog's setBounds.
	    Rectangle mainVbounds = getBounds();
	    
	    /* Rectangle of rs view in middle on the right edge of main view*/
	    Rectangle newMiddleRightLocRs = getRectangleInMiddleRightOfFirstRect(mainVbounds, rsController.getRsView().getBounds());
	    
	    /*Set the new bounds of rs dialog */
	    rsController.getRsView().setBounds(newMiddleRightLocRs);
	
}

	/**
	 * Liefert die neue Rectangle (mit Gr\u00F6\u00DFe von rectSecond) die genau rechts an rectFirst anliegt.
	 * Rectangle ist zentriert zu rectFirst gelagert.
	 * 
	 * @param rectFirst Parent Rectangle
	 * @param rectSecond Child Rectangle
	 * @return Resultat Middle Rect
	 */
	public static Rectangle getRectangleInMiddleRightOfFirstRect(Rectangle rectFirst, Rectangle rectSecond) {
	    // Returns null when either rectangle is null. Otherwise the result keeps rectSecond's
	    // size, touches rectFirst's right edge and shares its vertical centre. Example: first
	    // (100,50,800,600) and second size 300×200 give x = 100 + 800 = 900 and y = 50 + 600/2 −
	    // 200/2 = 250. Integer division rounds odd heights down, so a height of 601 counts as 300.
	    if(rectFirst != null && rectSecond != null) {
	    	/*X-Wert neue Position*/
	        int iMainWindowBorderRight = rectFirst.x + rectFirst.width;
	        
	        /*Y-Wert vom aktuellen*/
	        int iMainWindowBorderRightMiddle = rectFirst.y + (rectFirst.height / 2);
	        
	        /*Y-Wert Anpassung*/
	        iMainWindowBorderRightMiddle -= rectSecond.height / 2;

	        /*Resultat*/
	        Rectangle rectMiddleRight = new Rectangle(iMainWindowBorderRight,
	            iMainWindowBorderRightMiddle, rectSecond.width, rectSecond.height);
	        // The new rectangle is freshly built, so neither argument is changed.
	        return rectMiddleRight;
	    }
	    return null;
	    
	}

	/**
	 * Recommender Controller updates recommendation status.
	 * 
	 * @param bRecommenderViewisVisible - true / false
	 */
	@Override
	public final void recommenderViewClosing(boolean bRecommenderViewisVisible) {
		// Called by the recommender view as it closes. The toggle, the recommender controller and
		// the controller's bRecommendations flag all take the reported visibility, and
		// bRecommendations in turn decides whether moving the window repositions the dialog.
		activateRecommenations(bRecommenderViewisVisible);
		controller.bRecommendations = bRecommenderViewisVisible;
	}

    /**
     * Anzeige im TextFeld, wenn ein Kurs geladen wurde.
     * @param courseName Name vom Kurs
     * @param bEnableStartAutomation Enable "Start Automation option"
     */
    public final void setStateCourseLoaded(String courseName, boolean bEnableStartAutomation) {
        //Enable "Start Tutorial" button
        jButtonStartTutorial.setEnabled(true);

        //Enable "Start Without Program" button
        jButtonStartSimulation.setEnabled(true);

        //Enable "Start Automation" button
        jMenuItemStartAutomation.setEnabled(bEnableStartAutomation);

        // set text in jLabelState
        String sLabelText = MessageFormat
                .format(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("COURSE LOADED: {0}"), courseName);
        // Same enabling rules as setStateMacroLoaded, using the course-loaded pattern whose {0} is
        // filled with courseName.
        jLabelState.setText(sLabelText);
    }

    /**
     * Setze die Anzeige des Textfeldes, wenn der Kurs hochgeladen wurde.
     * @param sCourseName Name vom Kurs
     */
    public final void setStateCourseUploaded(String sCourseName) {
        // Text comes from MainViewTxtCrUsr and replaces whatever status text was shown before.
        String sTxt = MainViewTxtCrUsr.getCourseUploadedTxt(sCourseName);
        jLabelState.setText(sTxt);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">           
    private void initComponents() {

        // Creates every component before any property is set, so the focus-order calls below can
        // refer to components that are added later.
        jProgressBar1 = new JProgressBar();
        jSeparator2 = new JSeparator();
        jToolBar1 = new JToolBar();
        jButtonShowLast = new JButton();
        jSeparator1 = new JToolBar.Separator();
        jButtonOpenSearch = new JButton();
        jSeparator3 = new JToolBar.Separator();
        jToggleButtonRecommendation = new JToggleButton();
        jSeparator4 = new JToolBar.Separator();
        jButtonManagementSystem = new JButton();
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        jButtonOpenOption = new JButton();
        jSeparator6 = new JToolBar.Separator();
        jButtonOpenFeedback = new JButton();
        jSeparator7 = new JToolBar.Separator();
        jButtonOpenHelp = new JButton();
        jPanel1 = new JPanel();
        jLabelSearchDesc = new JLabel();
        jTextFieldSearch = new JTextField();
        jButtonStartSearch = new JButton();
        jLabelTutorialDesc = new JLabel();
        jButtonStartTutorial = new JButton();
        jButtonCreateNewTutorial = new JButton();
        jButtonStartSimulation = new JButton();
        jLabelState = new JLabel();
        jLabelProgressBar = new JLabel();
        jProgressBarCurrentAction = new JProgressBar();
        jLabelMinChars = new JLabel();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItemLogin = new JMenuItem();
        jMenuItemLogout = new JMenuItem();
        jMenuItemQuit = new JMenuItem();
        jMenuOpenEditor = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItemOpenEditor = new JMenuItem();
        jMenuItemReanalyzeTut = new JMenuItem();
        jMenuItemReanalyzeOnlineTut = new JMenuItem();
        jMenuItemUserWebpage = new JMenuItem();
        jMenuItemStartAutomation = new JMenuItem();
        jMenuItemScreenOcr = new JMenuItem();
        jMenuExport = new JMenu();
        jMenuItemExportPDF = new JMenuItem();
        jMenuItemExportDoc = new JMenuItem();
        jMenuItemOpenNewView = new JMenuItem();
        jMenuOpenEditorHelp = new JMenu();
        jMenuItemOpenHelp = new JMenuItem();
        jMenuItemDocumentation = new JMenuItem();
        jMenuItemOpenAbout = new JMenuItem();
        jMenuItemCondition = new JMenuItem();

        jProgressBar1.setName("jProgressBar1"); // NOI18N

        // windowClosing listeners run before the EXIT_ON_CLOSE default is handled, so
        // controller.closeView() runs first when the user closes the window.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setName("Form"); // NOI18N
        // The frame keeps its packed size. The layout sizes below therefore fix the window's
        // dimensions.
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jSeparator2.setName("jSeparator2"); // NOI18N

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setName("jToolBar1"); // NOI18N

        jButtonShowLast.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/Documents.gif"))); // NOI18N
        
        // Two bundles are used: bundle from the Macro package and b2 from the MainProgram package.
        // Each key has to be read from the bundle that holds it.
        ResourceBundle bundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");
        
        jButtonShowLast.setToolTipText(bundle.getString("LIST LAST LOADED TUTORIALS")); // NOI18N
        jButtonShowLast.setFocusable(false);
        jButtonShowLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonShowLast.setName("jButtonShowLast"); // NOI18N
        // setNextFocusableComponent builds an explicit focus chain: show-last → open-search →
        // recommendation → options → feedback → help → search field → start search → start
        // tutorial → simulation → create → show-last. The management button also points to
        // open-search.
        jButtonShowLast.setNextFocusableComponent(jButtonOpenSearch);
        jButtonShowLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonShowLast.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonShowLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonShowLast);

        jSeparator1.setName("jSeparator1"); // NOI18N
        jToolBar1.add(jSeparator1);

        jButtonOpenSearch.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/zoom_icon&24.png"))); // NOI18N
        ResourceBundle b2 = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram");
        jButtonOpenSearch.setToolTipText(b2.getString("OPEN SEARCH DIALOG")); // NOI18N
        jButtonOpenSearch.setFocusable(false);
        jButtonOpenSearch.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonOpenSearch.setName("jButtonOpenSearch"); // NOI18N
        jButtonOpenSearch.setNextFocusableComponent(jToggleButtonRecommendation);
        jButtonOpenSearch.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonOpenSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOpenSearchActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonOpenSearch);

        jSeparator3.setName("jSeparator3"); // NOI18N
        jToolBar1.add(jSeparator3);

        jToggleButtonRecommendation.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/Comments.png"))); // NOI18N
        jToggleButtonRecommendation.setToolTipText(bundle.getString("RECOMMENDATION LIST")); // NOI18N
        jToggleButtonRecommendation.setFocusable(false);
        jToggleButtonRecommendation.setHorizontalTextPosition(SwingConstants.CENTER);
        jToggleButtonRecommendation.setName("jToggleButtonRecommendation"); // NOI18N
        jToggleButtonRecommendation.setNextFocusableComponent(jButtonOpenOption);
        jToggleButtonRecommendation.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToggleButtonRecommendation.addActionListener(new ActionListener() {
        	//ToggleButton
            public void actionPerformed(ActionEvent evt) {
                // The toggle's new state is pushed to the recommender controller and to the
                // controller's flag, which turns docking on window moves on or off. This view is
                // then registered as a closing listener of the recommender view, so closing that
                // view can reset the toggle through recommenderViewClosing.
                activateRecommenations(jToggleButtonRecommendation.isSelected());
                controller.bRecommendations = jToggleButtonRecommendation.isSelected();
                rsController.getRsView().addClosingListener(MainView.this);
            }
        });
        jToolBar1.add(jToggleButtonRecommendation);

        jSeparator4.setName("jSeparator4"); // NOI18N
        jToolBar1.add(jSeparator4);

        jButtonManagementSystem.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/Hierarchy.png"))); // NOI18N
        jButtonManagementSystem.setToolTipText(b2.getString("MainView.OpenManagementSystemTooltip")); // NOI18N
        jButtonManagementSystem.setFocusable(false);
        jButtonManagementSystem.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonManagementSystem.setName("jButtonManagementSystem"); // NOI18N
        jButtonManagementSystem.setNextFocusableComponent(jButtonOpenSearch);
        jButtonManagementSystem.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Opens the management system as VIEWER only when its dialog exists, its course list is
        // non-empty and the first course is uploaded; in every other case it opens as CREATOR. The
        // && order matters: the emptiness test comes before get(0), so an empty list never reaches
        // get(0).
        jButtonManagementSystem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Viewer, wenn der erste Kurs bereits hochgeladen wurde, sonst Creator
            	if(TutorialManagementService.getInstance(controller.getMainView()).getManagementDialog() != null 
            			&& !TutorialManagementService.getInstance(controller.getMainView()).getManagementDialog()
            			.getController().getTreeHandler().getCourseList().isEmpty() 
            			&& TutorialManagementService.getInstance(controller.getMainView())
            			.getManagementDialog().getController().getTreeHandler().getCourseList()
            			.get(0).isbUploaded())
            		controller.openManagementSystem(evt, ManagementState.VIEWER);
            	else controller.openManagementSystem(evt, ManagementState.CREATOR);
            }
        });
        jToolBar1.add(jButtonManagementSystem);
        
        // Sets the accessible description, which assistive tools read for this icon-only button.
        jButtonManagementSystem.getAccessibleContext().setAccessibleDescription("Management System");

        filler1.setName("filler1"); // NOI18N
        jToolBar1.add(filler1);

        jButtonOpenOption.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/Gear.gif"))); // NOI18N
        jButtonOpenOption.setToolTipText(b2.getString("OPEN OPTIONS")); // NOI18N
        jButtonOpenOption.setFocusable(false);
        jButtonOpenOption.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonOpenOption.setName("jButtonOpenOption"); // NOI18N
        jButtonOpenOption.setNextFocusableComponent(jButtonOpenFeedback);
        jButtonOpenOption.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonOpenOption);

        jSeparator6.setName("jSeparator6"); // NOI18N
        jToolBar1.add(jSeparator6);

        jButtonOpenFeedback.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/Letter.png"))); // NOI18N
        jButtonOpenFeedback.setToolTipText(MainViewTxtCrUsr.getOpenFeedackDlgTxt()); // NOI18N
        jButtonOpenFeedback.setFocusable(false);
        jButtonOpenFeedback.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonOpenFeedback.setName("jButtonOpenFeedback"); // NOI18N
        jButtonOpenFeedback.setNextFocusableComponent(jButtonOpenHelp);
        jButtonOpenFeedback.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonOpenFeedback.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOpenFeedbackActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonOpenFeedback);

        jSeparator7.setName("jSeparator7"); // NOI18N
        jToolBar1.add(jSeparator7);

        jButtonOpenHelp.setIcon(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/Help.gif"))); // NOI18N
        jButtonOpenHelp.setToolTipText(bundle.getString("HELP IS NOT AVAILABLE")); // NOI18N
        // The help button is disabled from the start, and its tooltip reads from the "not
        // available" key.
        jButtonOpenHelp.setEnabled(false);
        jButtonOpenHelp.setFocusable(false);
        jButtonOpenHelp.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonOpenHelp.setName("jButtonOpenHelp"); // NOI18N
        jButtonOpenHelp.setNextFocusableComponent(jTextFieldSearch);
        jButtonOpenHelp.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonOpenHelp);

        jPanel1.setName("jPanel1"); // NOI18N

        jLabelSearchDesc.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabelSearchDesc.setText(b2.getString("TYPE HERE TO SEARCH")); // NOI18N
        jLabelSearchDesc.setName("jLabelSearchDesc"); // NOI18N

        jTextFieldSearch.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jTextFieldSearch.setToolTipText(bundle.getString("SEARCH WORD")); // NOI18N
        jTextFieldSearch.setFocusCycleRoot(true);
        jTextFieldSearch.setName("jTextFieldSearch"); // NOI18N
        jTextFieldSearch.setNextFocusableComponent(jButtonStartSearch);

        jButtonStartSearch.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jButtonStartSearch.setText(b2.getString("SEARCH")); // NOI18N
        jButtonStartSearch.setToolTipText(b2.getString("START SEARCH")); // NOI18N
        jButtonStartSearch.setName("jButtonStartSearch"); // NOI18N
        jButtonStartSearch.setNextFocusableComponent(jButtonStartTutorial);
        jButtonStartSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStartSearchActionPerformed(evt);
            }
        });

        jLabelTutorialDesc.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabelTutorialDesc.setText(b2.getString("SELECT AN ACTION (TUTORIAL CAN ONLY STARTED WHEN LOADED, RECORDING CAN ONLY BE STARTED WHEN TUTORIAL UNLOADED"));
        jLabelTutorialDesc.setName("jLabelTutorialDesc"); // NOI18N

        jButtonStartTutorial.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jButtonStartTutorial.setText(b2.getString("START TUTORIAL")); // NOI18N
        jButtonStartTutorial.setToolTipText(MainViewTxtCrUsr.getStartTutorialTxt()); // NOI18N
        // Start Tutorial and, below, Start Without Program stay disabled until setStateMacroLoaded
        // or setStateCourseLoaded enables them. setStateMacroUnloaded disables them again.
        jButtonStartTutorial.setEnabled(false);
        jButtonStartTutorial.setName("jButtonStartTutorial"); // NOI18N
        jButtonStartTutorial.setNextFocusableComponent(jButtonStartSimulation);

        jButtonCreateNewTutorial.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jButtonCreateNewTutorial.setText(b2.getString("CREATE A NEW TUTORIAL")); // NOI18N
        jButtonCreateNewTutorial.setToolTipText(MainViewTxtCrUsr.getCreateNewTutorialTxt()); // NOI18N
        jButtonCreateNewTutorial.setName("jButtonCreateNewTutorial"); // NOI18N
        jButtonCreateNewTutorial.setNextFocusableComponent(jButtonShowLast);

        jButtonStartSimulation.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jButtonStartSimulation.setText(b2.getString("START WITHOUT PROGRAM")); // NOI18N
        jButtonStartSimulation.setToolTipText(MainViewTxtCrUsr.getStartWithoutProgramTxt()); // NOI18N
        jButtonStartSimulation.setEnabled(false);
        jButtonStartSimulation.setName("jButtonStartSimulation"); // NOI18N
        jButtonStartSimulation.setNextFocusableComponent(jButtonCreateNewTutorial);

        jLabelState.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabelState.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelState.setToolTipText(b2.getString("HERE YOU CAN SEE STATUS TEXTS")); // NOI18N
        jLabelState.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        jLabelState.setName("jLabelState"); // NOI18N

        jLabelProgressBar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabelProgressBar.setText(b2.getString("ViewProgressStateManagerTxtCrUsr.getTextProgressDefault")); // NOI18N
        jLabelProgressBar.setName("jLabelProgressBar"); // NOI18N

        jProgressBarCurrentAction.setName("jProgressBarCurrentAction"); // NOI18N

        jLabelMinChars.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // The minimum-length hint is shown in red. startSearch controls whether it is visible.
        jLabelMinChars.setForeground(new Color(250, 0, 0));
        jLabelMinChars.setText(bundle.getString("PLEASE ENTER AT LEAST 3 CHARACTERS TO SEARCH")); // NOI18N
        jLabelMinChars.setName("jLabelMinChars"); // NOI18N

        // Horizontally, the search field is fixed at 600 px and the search button takes the rest
        // of the row. Simulation and Create are fixed at 234 px each, and Start Tutorial stretches
        // to fill what remains. The status label spans the full panel width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabelState, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jProgressBarCurrentAction, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelProgressBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelTutorialDesc, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(jButtonStartTutorial, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonStartSimulation, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCreateNewTutorial, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jTextFieldSearch, GroupLayout.PREFERRED_SIZE, 600, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonStartSearch, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabelSearchDesc, GroupLayout.PREFERRED_SIZE, 313, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabelMinChars, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the panel stacks the search labels, the search row, the action description,
        // the three action buttons, the progress label and bar, and finally the status label,
        // using fixed preferred heights.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSearchDesc, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelMinChars))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldSearch, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                    .addComponent(jButtonStartSearch, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addComponent(jLabelTutorialDesc)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonStartTutorial, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonCreateNewTutorial, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonStartSimulation, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jLabelProgressBar, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBarCurrentAction, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addGap(17, 17, 17)
                .addComponent(jLabelState, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );

        // Replaces the text set from the bundle earlier with the MainViewTxtCrUsr text, then hides
        // the hint until a search with too few characters shows it.
        jLabelMinChars.setText(MainViewTxtCrUsr.getMinimumCharactersTxt());
        jLabelMinChars.setVisible(false);

        jMenuBar1.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        jMenuBar1.setName("jMenuBar1"); // NOI18N

        jMenu1.setText(b2.getString("FILE")); // NOI18N
        jMenu1.setName("jMenu1"); // NOI18N
        
        /*Menu Listener*/
        jMenu1.addMenuListener(new MenuListener() {

			@Override
			public void menuCanceled(MenuEvent e) {
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuSelected(MenuEvent e) {
				// Checked every time the File menu opens, so exactly one of Login and Logout is
				// enabled and always matches the current login state.
				if(WelteNiaMainApp.getClientManager().isLoggedIn())
				{
					jMenuItemLogin.setEnabled(false);
					jMenuItemLogout.setEnabled(true);
				} else
				{
					jMenuItemLogout.setEnabled(false);
					jMenuItemLogin.setEnabled(true);
				}

			} 
        }); 
        
        /*Men\u00FCpunkt zum einlogged*/
        jMenuItemLogin.setText(bundle.getString("MainView.LOGIN")); // NOI18N
        jMenuItemLogin.setName("jMenuItemLogin"); // NOI18N
        jMenuItemLogin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemLoginActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItemLogin);
        
        /*Men\u00FCpunkt zum auslogged*/
        jMenuItemLogout.setText(bundle.getString("MainView.LOGOUT")); // NOI18N
        jMenuItemLogout.setName("jMenuItemLogout"); // NOI18N
        jMenuItemLogout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemLogoutActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItemLogout);

        // Binds Quit to Alt+F4. It ends in the same controller.closeView() call as closing the
        // window.
        jMenuItemQuit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK));
        jMenuItemQuit.setText(b2.getString("MainView.Quit")); // NOI18N
        jMenuItemQuit.setName("jMenuItemQuit"); // NOI18N
        jMenuItemQuit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemQuitActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItemQuit);

        jMenuBar1.add(jMenu1);
        
        /*Men\u00FC Tools*/
        jMenuOpenEditor.setText(b2.getString("TOOLS")); // NOI18N
        jMenuOpenEditor.setName("jMenuOpenEditor"); // NOI18N

        jMenuItem1.setText(b2.getString("PROGRAM KNOWLEDGE")); // NOI18N
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenuOpenEditor.add(jMenuItem1);

        // This English caption and those of the next few items are replaced in the constructor
        // with texts from MainViewTxtCrUsr.
        jMenuItemOpenEditor.setText("Open tutorial in editor"); // NOI18N
        jMenuItemOpenEditor.setName("jMenuItemOpenEditor"); // NOI18N
        jMenuItemOpenEditor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemOpenEditorActionPerformed(evt);
            }
        });
        jMenuOpenEditor.add(jMenuItemOpenEditor);

        jMenuItemReanalyzeTut.setText("Reanalyze selected tutorials"); // NOI18N
        jMenuItemReanalyzeTut.setName("jMenuItemReanalyzeTut"); // NOI18N
        jMenuItemReanalyzeTut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemReanalyzeTutActionPerformed(evt);
            }
        });
        jMenuOpenEditor.add(jMenuItemReanalyzeTut);
        // Hidden here. The constructor runs after initComponents and sets the final visibility of
        // this item.
        jMenuItemReanalyzeTut.setVisible(false);

        jMenuItemReanalyzeOnlineTut.setText("Reanalyze online tutorials"); // NOI18N
        jMenuItemReanalyzeOnlineTut.setName("jMenuItemReanalyzeOnlineTut"); // NOI18N
        jMenuItemReanalyzeOnlineTut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemReanalyzeOnlineTutActionPerformed(evt);
            }
        });
        jMenuOpenEditor.add(jMenuItemReanalyzeOnlineTut);

        jMenuItemUserWebpage.setText(bundle.getString("USER-SERVER-WEBPAGE")); //Server Webpage
        jMenuItemUserWebpage.setToolTipText(bundle.getString("MAINVIEW_TOOLTIP_SERVER-WEBPAGE"));
        jMenuItemUserWebpage.setName("jMenuItemUserWebpage"); // NOI18N
        jMenuItemUserWebpage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The action event is passed on to MainPresenterServices, which opens the server
                // web page.
                MainPresenterServices.openServerWebsite(evt);
            }
        });
        jMenuOpenEditor.add(jMenuItemUserWebpage);

        jMenuItemStartAutomation.setText("Start Automation"); // NOI18N
        // Starts disabled and visible only in preview mode. setStateMacroLoaded and
        // setStateCourseLoaded enable it according to their flag.
        jMenuItemStartAutomation.setEnabled(false);
        jMenuItemStartAutomation.setName("jMenuItemStartAutomation"); // NOI18N
        jMenuOpenEditor.add(jMenuItemStartAutomation);
        jMenuItemStartAutomation.setVisible(MainConfigDebug.isPreviewMode());

        jMenuItemScreenOcr.setText("Screen OCR"); // NOI18N
        jMenuItemScreenOcr.setName("jMenuItemScreenOcr"); // NOI18N
        jMenuItemScreenOcr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemScreenOcrActionPerformed(evt);
            }
        });
        jMenuOpenEditor.add(jMenuItemScreenOcr);

        // Placeholder captions. The constructor replaces the texts of the export menu and both of
        // its items.
        jMenuExport.setText("jMenuExport"); // NOI18N
        jMenuExport.setName("jMenuExport"); // NOI18N

        jMenuItemExportPDF.setText("jMenuItemExportPDF"); // NOI18N
        jMenuItemExportPDF.setName("jMenuItemExportPDF"); // NOI18N
        jMenuItemExportPDF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemExportPDFActionPerformed(evt);
            }
        });
        jMenuExport.add(jMenuItemExportPDF);

        jMenuItemExportDoc.setText("jMenuItemExportDoc"); // NOI18N
        jMenuItemExportDoc.setName("jMenuItemExportDoc"); // NOI18N
        jMenuItemExportDoc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemExportDocActionPerformed(evt);
            }
        });
        jMenuExport.add(jMenuItemExportDoc);

        jMenuOpenEditor.add(jMenuExport);

        jMenuItemOpenNewView.setText("Open new View"); // NOI18N
        jMenuItemOpenNewView.setName("jMenuItemOpenNewView"); // NOI18N
        jMenuItemOpenNewView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemOpenNewViewActionPerformed(evt);
            }
        });
        jMenuOpenEditor.add(jMenuItemOpenNewView);
        
        jMenuBar1.add(jMenuOpenEditor);

        /*Men\u00FC Help*/
        jMenuOpenEditorHelp.setText(b2.getString("HELP")); // NOI18N
        jMenuOpenEditorHelp.setName("jMenuOpenEditorHelp"); // NOI18N

        jMenuItemOpenHelp.setText(b2.getString("HELP")); // NOI18N
        jMenuItemOpenHelp.setToolTipText(bundle.getString("HELP IS NOT AVAILABLE")); // NOI18N
        jMenuItemOpenHelp.setName("jMenuItemOpenHelp"); // NOI18N
        jMenuItemOpenHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemOpenHelpActionPerformed(evt);
            }
        });
        jMenuOpenEditorHelp.add(jMenuItemOpenHelp);

        //Documentation Men\u00FC Punkt
        jMenuItemDocumentation.setText(bundle.getString("MAINVIEW-DOCUMENTATION")); //Documentation Webserver
        jMenuItemDocumentation.setToolTipText(bundle.getString("MAINVIEW-DOCUMENTATION-TOOLTIP"));
        jMenuItemDocumentation.setName("jMenuItemDocumentation");
        jMenuItemDocumentation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Opens the documentation through MainPresenterServices. No view state is
                // involved.
                MainPresenterServices.openDocumentationFromWebserver();
            }
        });
        jMenuOpenEditorHelp.add(jMenuItemDocumentation);
        
        /*about-Dialog*/
        jMenuItemOpenAbout.setText(bundle.getString("ABOUT SOFTWARE")); // NOI18N
        jMenuItemOpenAbout.setName("jMenuItemOpenAbout"); // NOI18N
        jMenuItemOpenAbout.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItemOpenAboutActionPerformed(evt);
            }
        });
        
        jMenuOpenEditorHelp.add(jMenuItemOpenAbout);
        
        //Menu Punkt Condition of Use
        jMenuItemCondition.setText(bundle.getString("CONDITION_OF_USE"));
        jMenuItemCondition.setToolTipText(bundle.getString("CONDITION-OF-USE-TOOLTIP"));
        jMenuItemCondition.setName("jMenuItemCondition");
        jMenuItemCondition.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // A new LicenseController is created on every click, with null passed as the
                // argument to openLicenseView.
                LicenseController condition = new LicenseController();
                condition.openLicenseView(null);
            }
        });
        
        jMenuOpenEditorHelp.add(jMenuItemCondition);
        
        jMenuBar1.add(jMenuOpenEditorHelp);

        setJMenuBar(jMenuBar1);

        // The content pane holds the toolbar, fixed at 33 px high, then the separator, then the
        // main panel at its preferred height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 746, Short.MAX_VALUE))
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to its components' preferred sizes. The constructor's positioning and
        // the autocomplete table's height calculation rely on this size.
        pack();
    }// </editor-fold>     

    private void jButtonShowLastActionPerformed(ActionEvent evt) {
        // The show-last toolbar button asks the controller to open its dialog (openPropDlg).
        getController().openPropDlg();
    }

    /**
     * The item is hidden in the constructor, so this handler can run only if the item is made
     * visible again. It passes null to openEditor.
     */
    private void jMenuItemOpenEditorActionPerformed(final ActionEvent evt) {
        // functionality is implemented in method.
        getController().openEditor(null);
    }

    private void jMenuItem1ActionPerformed(final ActionEvent evt) {
        // The dialog is modal, given true together with this frame as owner, so setVisible blocks
        // until the user closes it.
        JDialogProgramTitles p = new JDialogProgramTitles(this, true);
        p.setVisible(true);
    }

    private void jButtonOpenFeedbackActionPerformed(ActionEvent evt) {
        getController().openFeedbackDlg();
    }

    private void jButtonStartSearchActionPerformed(ActionEvent evt) {
        // functionality is implemented in method.
    }

    private void jMenuItemQuitActionPerformed(ActionEvent evt) {
        // Quitting from the menu goes through the same controller.closeView() as closing the
        // window.
        getController().closeView();
    }

    private void formWindowClosing(final WindowEvent evt) {
        // Runs before the EXIT_ON_CLOSE default is handled, giving the controller the chance to
        // shut things down first.
        getController().closeView();
    }

    private void jButtonOpenSearchActionPerformed(ActionEvent evt) {
        // functionality is implemented in method.
    }

    private void jMenuItemOpenHelpActionPerformed(ActionEvent evt) {
        // functionality is implemented in method.
    }

    /**
     * Enable / disable export menu.
     * 
     * @param bValue - true/false
     */
    public final void enableExportBtn(boolean bValue) {
        // The only place the export menu is enabled or disabled after construction.
        jMenuExport.setEnabled(bValue);
    }

    private void jMenuItemExportDocActionPerformed(final ActionEvent evt) {
        // Exports the controller's current macro file in "ODT" format. The file is read at click
        // time, so the export always uses whatever is loaded at that moment.
        WorkflowExport.export(this, true, "ODT", controller.getCurrMacroFile(), null);
    }

    private void jMenuItemExportPDFActionPerformed(final ActionEvent evt) {
        // Same call as the ODT export, with "PDF" as the format.
        WorkflowExport.export(this, true, "PDF", controller.getCurrMacroFile(), null);
    }

    private void jMenuItemScreenOcrActionPerformed(ActionEvent evt) {
        // Reachable only in preview mode, because the menu item is hidden otherwise.
        controller.startScreenOcr();
    }

    private void jMenuItemReanalyzeTutActionPerformed(final ActionEvent evt) {    	
        // The controller opens the re-analysis dialog for the selected tutorials.
        controller.openReanalyzeTutDlg();
    }

    private void jMenuItemReanalyzeOnlineTutActionPerformed(final ActionEvent evt) {
        // The item is hidden in the constructor, so this runs only if it is made visible
        // elsewhere.
        controller.openReanalyzeOnlineTutDlg();
    }

    /**
     * Show about dialog from controller.
     * 
     * @param evt the event object.
     */
    private void jMenuItemOpenAboutActionPerformed(final java.awt.event.ActionEvent evt) {
        // The about dialog is shown by the controller.
        getController().showAboutDialog();
    }

    /**
     * Open new View.
     * 
     * @param evt the event object.
     */
    private void jMenuItemOpenNewViewActionPerformed(final java.awt.event.ActionEvent evt) {
        // Passes this frame to MainPresenterV2.temporaryShow.
        MainPresenterV2.temporaryShow(this);
    }

    private void jMenuItemLoginActionPerformed(java.awt.event.ActionEvent evt) {
        // Only reachable while logged out, because the File-menu listener enables Login only in
        // that state.
        getController().startLogin();
    }
    
    private void jMenuItemLogoutActionPerformed(java.awt.event.ActionEvent evt) {
        // Only reachable while logged in, for the same reason.
        getController().userLogout();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonCreateNewTutorial;
    /**
     * Its visibility follows managSys, and its listener decides between VIEWER and CREATOR state.
     */
    private JButton jButtonManagementSystem;
    private JButton jButtonOpenFeedback;
    private JButton jButtonOpenHelp;
    private JButton jButtonOpenOption;
    private JButton jButtonOpenSearch;
    private JButton jButtonShowLast;
    private JButton jButtonStartSearch;
    private JButton jButtonStartSimulation;
    private JButton jButtonStartTutorial;
    private JLabel jLabelMinChars;
    private JLabel jLabelProgressBar;
    private JLabel jLabelSearchDesc;
    /**
     * Status label. The setState methods overwrite its text; setStateMacroUnloaded clears it to an
     * empty string.
     */
    private JLabel jLabelState;
    private JLabel jLabelTutorialDesc;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    private JMenu jMenuExport;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItemCondition;
    private JMenuItem jMenuItemDocumentation;
    private JMenuItem jMenuItemExportDoc;
    private JMenuItem jMenuItemExportPDF;
    private JMenuItem jMenuItemLogin;
    private JMenuItem jMenuItemLogout;
    private JMenuItem jMenuItemOpenAbout;
    private JMenuItem jMenuItemOpenEditor;
    private JMenuItem jMenuItemOpenHelp;
    private JMenuItem jMenuItemOpenNewView;
    private JMenuItem jMenuItemQuit;
    private JMenuItem jMenuItemReanalyzeOnlineTut;
    private JMenuItem jMenuItemReanalyzeTut;
    private JMenuItem jMenuItemScreenOcr;
    /**
     * Enabled only by the loaded-state methods with the automation flag set. Visible only in
     * preview mode.
     */
    private JMenuItem jMenuItemStartAutomation;
    private JMenuItem jMenuItemUserWebpage;
    private JMenu jMenuOpenEditor;
    private JMenu jMenuOpenEditorHelp;
    private JPanel jPanel1;
    private JProgressBar jProgressBar1;
    /**
     * The progress bar driven by setProgressBarValues and reset to 0 by resetProgressBar.
     */
    private JProgressBar jProgressBarCurrentAction;
    private JToolBar.Separator jSeparator1;
    private JSeparator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JToolBar.Separator jSeparator6;
    private JToolBar.Separator jSeparator7;
    /**
     * Search input. startSearch reads it, and the autocomplete table fills it in when a suggestion
     * is chosen.
     */
    private JTextField jTextFieldSearch;
    /**
     * Toggle that mirrors whether recommendations are active. activateRecommenations sets its
     * state without firing its action listener.
     */
    private JToggleButton jToggleButtonRecommendation;
    private JToolBar jToolBar1;
    
    // End of variables declaration//GEN-END:variables
}
