/*
 * Starts the tutorial management dialog as a standalone application. main hands control to the
 * application framework, then switches the management service to CREATOR mode, installs the
 * object-state verifier and creates the file numbering service. startup builds the global
 * configuration (which also puts the macro file list inside the working directory) and the macro
 * and course file managers, starts a background thread that runs the macro file manager's update
 * loop, applies the Windows look and feel and opens the dialog. openDialog can also be called from elsewhere with a parent frame.
 */
package Macro.managementsystem.dialog;

import Macro.File.MacroFileManager;
import Macro.managementsystem.checking.TutorialManagementService;
import Macro.managementsystem.checking.VerifyCurrentObjectStates;
import Macro.managementsystem.file.CourseFileManager;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.FileNumberingService;

import com.jgoodies.application.Application;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.core.style.StyleManager;
import com.jgoodies.looks.windows.WindowsLookAndFeel;
import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.framework.object.VerifyObjectStatesSupplier;
import com.weltenia.framework.service.MainService;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class dlgStarter extends Application
{
    /**
     * launches the tutorial management dialog as a standalone application
     * @param args
     * the command line arguments
     */
    public static void main(String[] args)
    {
        launch(dlgStarter.class, args);
        
        // CREATOR state is what makes the tree popup menus available in
        // TutorialManagementTreeHandler.changePopupMenu.
        ConfigManagementServiceTutMngmt.getInstance().setState(ManagementState.CREATOR);
        VerifyObjectStatesSupplier.setObjectStatesService(new VerifyCurrentObjectStates());
        FileNumberingService.getInstance();
    }

    public static void openDialog(JFrame jf)
    {
        StyleManager.getStyle();
        JGComponentFactory.setCurrent(JGComponentFactory.getCurrent());
        // Style, component factory and service configuration are prepared before the dialog is
        // built.
        MainService.configureApp("", true);
        // through the service, whose course downloads and close handling use its dialog
        TutorialManagementService.getInstance(jf).openRecorderManagementDialog();
    }
    
    
    @Override
    protected void startup(String[] args)
    {
        WelteNiaMainApp.WelteNiaConfiguration = WelteNiaConfigurationFactory.createWelteNiaConfiguration(null);

        WelteNiaMainApp.setMacroFileManager(new MacroFileManager());
        WelteNiaMainApp.setCourseFileManager(new CourseFileManager());

        // Runs the file manager's update loop on its own named thread so that it does not block
        // the dialog.
        Thread thread = new Thread(new Runnable()
        {

            public void run()
            {
                WelteNiaMainApp.getMacroFileManager().FileUpdaterThread();
            }
        }, "FileUpdaterThread");
        thread.start();
        
        try
        {
            // If the Windows look and feel cannot be installed, the error is logged and the dialog
            // opens with the current look and feel.
            UIManager.setLookAndFeel("com.jgoodies.looks.windows.WindowsLookAndFeel");
        } catch (Exception | LinkageError ex)
        {
            Logger.getLogger(dlgStarter.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // No parent frame is given when running standalone.
        openDialog(null);
    }
}
