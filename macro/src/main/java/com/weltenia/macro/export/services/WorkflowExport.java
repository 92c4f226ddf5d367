/*
 * Starts two export flows. One is a dialog-based export whose dialog class is picked by a license
 * check. The other is a movie export that shows a beta notice, resolves a temporary folder and
 * runs a configuration wizard. Only when that wizard finishes is a MovieExport configured from the
 * wizard's values and started, and the chosen output and temporary paths stored in the user
 * settings for the next run.
 */
package com.weltenia.macro.export.services;

import Macro.File.MacroFile;
import Macro.Recording.CommentEditor.view.MainPanel;

import MainProgram.Config.ConfigManagementServices;
import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.UserSettings;

import PelteDor.GUITools.Dialogs.ExportDialog;
import PelteDor.GUITools.Dialogs.ExportDialogExtended;

import com.jgoodies.jsdl.basics.MessagePaneBuilder;
import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.PreferredWidth;
import com.weltenia.almanach.main.config.license.ConfigmanagementServiceLicenses;
import com.weltenia.macro.export.video.MovieExport;
import com.weltenia.macro.export.video.WizardMovieProperties;

import java.awt.Frame;
import java.io.File;
import java.util.EventObject;

/**
 * This class provides methods for starting an export wizard.
 */
public class WorkflowExport {

	/**
	 * This Method calls the dialog for the macro export
	 * Depending on the license, the extended dialog is shown.
	 *
	 * @param parent
	 * @param nameStored
	 * @param emptyTitle
	 * @param macroFile
	 * @param mainPanel
	 */
	public static void export(Frame parent,boolean nameStored,String emptyTitle,MacroFile macroFile,MainPanel mainPanel){

		// Both dialog variants get the same arguments; the "LICENSE_EXPORT_WITH_LOGO" check only
		// decides which class is shown.
		if (ConfigmanagementServiceLicenses.getInstance().isLicenseValid(
				"LICENSE_EXPORT_WITH_LOGO")) {
			ExportDialogExtended exportDialog = new ExportDialogExtended(
					parent, nameStored, emptyTitle, macroFile, mainPanel);
			exportDialog.setVisible(true);
		} else {

			ExportDialog exportDialog = new ExportDialog(parent,
					nameStored, emptyTitle, macroFile, mainPanel);
			exportDialog.setVisible(true);
		}

	}

	/**
	 * This method calls the export wizard for the Movie-Export
	 * The Method is creates a wizard, which can configure the export and starts the {@link MovieExport} after
	 * configuration
	 *
	 * @param parent
	 * @param mainPanel
	 * @param tempFolderMacroElementFiles
	 * @param macroFile
	 */
	public static void exportMovie(EventObject parent,MainPanel mainPanel,String tempFolderMacroElementFiles,MacroFile macroFile){
		//Information-Dialog
		MessagePaneBuilder.create().parent(parent).title("Beta-Notice").mainInstructionText("This export is a beta version").supplementalInstructionText(
				"The following functionalities are not supported\r\n" +
				"\r\n" +
				"- Videos with less than 3 frames per second\r\n" +
				"- extended settings for the video generation\r\n" +
				"- The temporary file will only be deleted before the next export (see temporary folder)\r\n" +
				"- Depending on the frame rate and length of the tutorial, temporary files can exceed several 100 MB").preferredWidth(PreferredWidth.LARGE).showAwarenessWarning();

		// The step estimate uses the folder part of the path, for example "tmp/macro/00001.xml"
		// gives "tmp/macro". The path must contain "/": otherwise lastIndexOf returns -1 and
		// substring throws StringIndexOutOfBoundsException.
		int steps = ExportDialog.getEstimateOfSteps(tempFolderMacroElementFiles.substring(0, tempFolderMacroElementFiles.lastIndexOf("/")));

		//if no start file name is set yet, the given file name is used
		if (macroFile.getsFileNameOfMacroStart() == null) {
			// An existing start file name is never overwritten, only filled in when missing.
			macroFile.setsFileNameOfMacroStart(tempFolderMacroElementFiles);
		}
		String temporaryPath = UserSettings.getProperty("TemporaryVideoPath");

		// Without a stored setting, a "video" folder under the temp data path is created and used.
		// That default is not saved to the settings here.
		if (temporaryPath == null) {
			temporaryPath = WelteNiaConfiguration.getsPathTempData() + "video"+File.separator;
			ConfigManagementServices.makeDir(temporaryPath);
		}
		WizardMovieProperties wizard = new WizardMovieProperties(temporaryPath);
		//when the wizard has finished - the mediaExporter will be created!
		CommandValue cv = wizard.showDialog(parent);

		// Any result other than FINISH leaves everything unchanged: no export is started and no
		// settings are written.
		if (CommandValue.FINISH.equals(cv)) {
			// A temporary path chosen in the wizard takes precedence over the stored or default
			// one.
			if (wizard.getTemporaryPath() != null) {
				temporaryPath = wizard.getTemporaryPath();
			}
			//set all relevant setting of the Wizard for the mediaExporter
			MovieExport mediaExporter = new MovieExport(
					mainPanel, steps, macroFile, temporaryPath);
			mediaExporter.fps = wizard.getFps();
			mediaExporter.setFileOutName(wizard.getOutputPath());
			// A non-positive read time is ignored, so the field keeps whatever value the
			// MovieExport constructor gave it.
			if (wizard.getReadTimePerCharacter() > 0) {
				mediaExporter.millisecondsPerLetter = wizard
						.getReadTimePerCharacter();
			}
			mediaExporter.exportFormat = wizard.getExportFormat();
			mediaExporter.quality = wizard.getQuality();
			//and we start the export
			mediaExporter.start();

			//updateUserSettings
			UserSettings.setProperty("VideoOutputPath",wizard.getOutputPath());

			// The temporary path is only saved when the wizard supplied one, so a default folder
			// is recomputed on the next export.
			if (wizard.getTemporaryPath() != null) {
				UserSettings.setProperty("TemporaryVideoPath",wizard.getTemporaryPath());
			}
		}
	}
}
