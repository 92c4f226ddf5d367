/*
 * Opens a macro file in the comment editor. The path is either given by the caller or chosen in a
 * file chooser that starts in the last loader directory. The file is then read; a read failure
 * shows a red OK dialog, and otherwise a CommentEditorMainFrame is built and shown. Swing objects
 * are only created on the AWT event thread, and calls from other threads are posted with
 * EventQueue.invokeLater. In that case the method returns true before the frame exists. The static
 * editorFrame holds the most recently created frame.
 */
package Macro.Recording.CommentEditor;

import Macro.File.MacroFile;
import Macro.File.MacroFileWriterReaderService;
import Macro.Recording.CommentEditor.Txt.CommentEditorLoaderTxtCrUsr;
import Macro.Recording.CommentEditor.control.CommentEditorManager;
import Macro.Recording.CommentEditor.view.CommentEditorMainFrame;

import MainProgram.WelteNiaMainApp;

import SystemExt.ThreadInfo;

import PelteDor.GUITools.Dialogs.OKDialog;
import PelteDor.utils.File.FileOperations;

import java.awt.Color;
import java.awt.EventQueue;

import javax.swing.JFrame;

import org.apache.commons.io.FilenameUtils;

/**
 * Stellt die Services zum Laden des TxtEditors bereit
 * 
 */
public class CommentEditorLoader
{
	/**
	 * Nur globaler pointer für meine queue, damit ich weiß, ob ich so doppeln kann
	 */
	static CommentEditorMainFrame editorFrame = null;
	
	/**
	 * Lädt den Editor. Wenn die bookmark-file wo anders denn Macroaidfiles default/directory gefunden werden sollen, sollte dieser Parameter gesetzt sein
	 * @param parent = Parent, wird zB fpr OK-message-Window gebraucht, optional, wenn null bedeutet das in den aufgerufenen Methoden Standard Frame
	 * @param a_filePathToLoad
	 * @param bProtectFromEditing
	 */
	public static boolean loadEditor(JFrame parent, String a_filePathToLoad, boolean bProtectFromEditing)
		{
			String filesPAth = null;
				
			// A null path means the user has to pick the file.
			if (a_filePathToLoad == null)
			{
				// Wichtig: Der Eintrag in den jcombobox ist meistens auch vorher in seiner Location absolut, daher alls klar
				String sProgramDirectoryTutorialCompression = null;

				if (WelteNiaMainApp.WelteNiaConfiguration.getsProgramDirectoryTutorialLoader() != null)
				{
					sProgramDirectoryTutorialCompression = WelteNiaMainApp.WelteNiaConfiguration.getsProgramDirectoryTutorialLoader();
				}

			// File-chooser aufrufen:
			// Variablen, damit sie zusammenhängen, fileanmeFilte muss nix mit File-extension überscheindnes bedeuten
			String sValidFileExtensions[] = { "mf" };
			// Semikolon, ist hier ja kein extension-filter
			String sFileNameFilterList[] = { CommentEditorLoaderTxtCrUsr.getTxtEditorFile() };
			
			// The chooser is limited to the "mf" extension. It starts in the stored directory,
			// which may be null.
			filesPAth = FileOperations.selectFileFromFileChooser(sProgramDirectoryTutorialCompression, sValidFileExtensions, sFileNameFilterList, parent);

			// Cancelling returns false. A chosen path equal to the stored directory string also
			// returns false. Any other choice stores that file's directory for the next call; for
			// example "/macros/a.mf" stores "/macros/".
			if (filesPAth == null)
			{
				// Abgebrochen
				return false;
			}
			else if (filesPAth.equals(WelteNiaMainApp.WelteNiaConfiguration.getsProgramDirectoryTutorialLoader()))
			{
				// Nichts geändert, war wohl das gleiche, daher auch nicht gemacht etc
				return false;
			}
			else
			{
				// Auf letzten gemachten setzen
				// wichtig: load-directory aschreiben und setzen, damit
				WelteNiaMainApp.WelteNiaConfiguration.setsProgramDirectoryTutorialLoader(FilenameUtils.getFullPath(filesPAth));	// über file selber geht pfad vor mir an der weiterführung, bleibt unschlüssig für mich
			}
			
			}
			else
			{
				filesPAth = a_filePathToLoad;
			}


		
		// Einfaches Laden:
			
			MacroFileWriterReaderService macroFileReaderWriterService = new MacroFileWriterReaderService();
			
			// A null result is the only failure signal checked here.
			MacroFile macFile = macroFileReaderWriterService.readMacroFromFile(filesPAth, true);
			
			if (macFile == null)
			{
				// The dialog is shown directly when already on the event thread and posted to it
				// otherwise.
				if (ThreadInfo.isThreadAwtEvtQueue())
				{
					OKDialog okdial = new OKDialog(WelteNiaMainApp.getMainGUI(true), true, CommentEditorLoaderTxtCrUsr.getTxtLoadingEditorFileFailedTxt(), Color.red);
					okdial.setVisible(true);
				}
				else
				{
					EventQueue.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								OKDialog okdial = new OKDialog(WelteNiaMainApp.getMainGUI(true), true, CommentEditorLoaderTxtCrUsr.getTxtLoadingEditorFileFailedTxt(), Color.red);
								okdial.setVisible(true);		
							}	
						});
				}
				// Returns false at once, even when the dialog is only queued.
				return false;
			}
			
			// Wenn geöffnet, dann auch gleich ausführen
			final MacroFile macFileI = macFile;
			// These are final so the anonymous Runnable below can capture them.
			final String sMacroName = macFile.getsFileNameOfMacroStart();
			CommentEditorManager.startPreAnalysis(sMacroName, macFileI);
			
		
		// The frame is created directly on the event thread or posted to it, just like the error
		// dialog.
		if (ThreadInfo.isThreadAwtEvtQueue())
			{
				editorFrame = new CommentEditorMainFrame(sMacroName, macFileI, bProtectFromEditing, false);
				editorFrame.setVisible(true);
			}
			else
			{
			EventQueue.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						editorFrame = new CommentEditorMainFrame(sMacroName, macFileI, bProtectFromEditing, false);
				editorFrame.setVisible(true);
					}	
				});
			}
		
		// True means the file was read and the editor was created or queued, not that it is
		// already visible.
		return true;
	}
}
