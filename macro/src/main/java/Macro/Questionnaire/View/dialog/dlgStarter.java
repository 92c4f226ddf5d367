/*
 * Starts a standalone application that prepares the program configuration and the macro file
 * manager, starts background file updating on its own thread, and then opens the questionnaire
 * dialog. main hands control to the application framework, which calls startup. openDialog can
 * also be called on its own with a parent frame.
 */
package Macro.Questionnaire.View.dialog;

import Macro.File.MacroFileManager;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.FileNumberingService;

import com.jgoodies.application.Application;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.core.style.StyleManager;
import com.jgoodies.looks.windows.WindowsLookAndFeel;
import com.weltenia.framework.service.MainService;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class dlgStarter extends Application
{

  /**
   * Launches the application's main frame.
   */
  public static void main(final String[] args)
  {

    launch( dlgStarter.class,
            args );
  }

  public static void openDialog(JFrame parent_I)
  {

    StyleManager.getStyle();
    JGComponentFactory.setCurrent( JGComponentFactory.getCurrent() );
    MainService.configureApp( "",
                              true );

    // The dialog is shown with the given parent; startup passes null, so there it has no owner
    // frame.
    TutorialQuestionnaireDialog QuestionnaireDialog = new TutorialQuestionnaireDialog( parent_I );
    QuestionnaireDialog.setVisible( true );
  }

  @Override
  protected void startup(String[] args_I)
  {

    WelteNiaMainApp.WelteNiaConfiguration = WelteNiaConfigurationFactory.createWelteNiaConfiguration( null );
    WelteNiaMainApp.setMacroFileManager( new MacroFileManager() );
    FileNumberingService.getInstanceForQuestionnaire();

    Runnable scan = new Runnable()
    {
      @Override
      public void run()
      {
        WelteNiaMainApp.getMacroFileManager().FileUpdaterThread();
      }
    };
    // The updater runs on its own named thread, started before the dialog opens, so the two run
    // side by side.
    Thread thread = new Thread( scan,
                                "FileUpdaterThread" );
    thread.start();

    try
    {
      // Set before openDialog so that the dialog's components are created with this look and feel;
      // on failure the error is logged and the current look and feel stays.
      UIManager.setLookAndFeel( "com.jgoodies.looks.windows.WindowsLookAndFeel" );
    }
    catch (Exception | LinkageError ex)
    {
      Logger.getLogger( dlgStarter.class.getName() ).log( Level.SEVERE,
                                                          null,
                                                          ex );
    }
    openDialog( null );
  }
}
