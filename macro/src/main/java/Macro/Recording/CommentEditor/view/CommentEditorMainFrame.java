/*
 * The comment editor window: its menu bar (built first, since the panel's start shows the first
 * step on it) and the MainPanel with toolbar, step details, TOC and step image. Closing asks to
 * save an unsaved step, stops the TOC and loader threads and, when the editor was opened on an
 * existing tutorial, shows the main window again.
 */
package Macro.Recording.CommentEditor.view;

import Macro.File.MacroFile;
import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.view.ImageViewer.view.Txt.ImageViewerTxtCrUsr;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Frames.WelteNiaFrame;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

public class CommentEditorMainFrame extends WelteNiaFrame {

	private boolean bSaved = true;
	private boolean bClosed = false;
	private boolean bChangeHappened = false;
	/**
	 * true when opened on an existing tutorial (overview, tutorial dialog), false during a recording
	 */
	private boolean bOpenTutorialsDlg;
	/**
	 * true when opened after recording additional or inserted steps
	 */
	private boolean bAdditionalSteps;

	public CommentEditorMainFrame(String sFileName, MacroFile mf, boolean bOpenTutorialsDlg, boolean bAdditionalSteps) {
		this.bOpenTutorialsDlg = bOpenTutorialsDlg;
		this.bAdditionalSteps = bAdditionalSteps;
		setTitle(mf.getCurrentLocaleShortDescription().string);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setJMenuBar(new MenuBar(mf));
		getContentPane().add(new MainPanel(sFileName, mf, bOpenTutorialsDlg, bAdditionalSteps), BorderLayout.CENTER);
		setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (askToSave()) {
					closeEditor();
					if (CommentEditorMainFrame.this.bOpenTutorialsDlg && !CommentEditorMainFrame.this.bAdditionalSteps) {
						WelteNiaMainApp.getMainGUI(true).setVisible(true);
					}
				}
			}
		});
	}

	/**
	 * Asks whether to save an unsaved step and saves it on yes.
	 * 
	 * @return false when the user cancelled
	 */
	private boolean askToSave() {
		if (!bSaved) {
			int iRetVal = JOptionPane.showConfirmDialog(this, ImageViewerTxtCrUsr.getSaveMsgTxt());
			if (iRetVal == JOptionPane.YES_OPTION) {
				ActionHandler.getHandler().saveStep(false);
			} else if (iRetVal != JOptionPane.NO_OPTION) {
				return false;
			}
		}
		return true;
	}

	private void closeEditor() {
		ActionHandler.getHandler().stopTOCThread();
		ActionHandler.getHandler().stopLoaderThread();
		bClosed = true;
		dispose();
	}

	/**
	 * Called before additional steps are recorded: saves on request and closes the editor; it
	 * opens again after the recording.
	 * 
	 * @return false when the user cancelled; the editor then stays open
	 */
	public boolean checkSavedOnCloseToRercordAdditionalSteps() {
		if (askToSave()) {
			closeEditor();
			return true;
		}
		return false;
	}

	public void setSaved(boolean bSaved) {
		this.bSaved = bSaved;
		if (!bSaved) {
			bChangeHappened = true;
		}
	}

	public boolean isbClosed() {
		return bClosed;
	}

	public boolean isbChangeHappened() {
		return bChangeHappened;
	}
}
