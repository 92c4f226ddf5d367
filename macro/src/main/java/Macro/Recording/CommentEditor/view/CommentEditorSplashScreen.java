/*
 * Shown while the comment editor loads. Closing it holds the opening (cancelOpened) and asks
 * whether to give up: during a recording all data would be lost, otherwise only the editor is not
 * opened. Yes cancels (cancelTut), No lets the opening go on.
 */
package Macro.Recording.CommentEditor.view;

import Macro.Recording.CommentEditor.control.CommentEditorManager;
import Macro.Recording.CommentEditor.view.Txt.CommentEditorSplashScreenTxtCrUsr;

import PelteDor.GUITools.Frames.FramePositioningServices;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class CommentEditorSplashScreen extends JFrame {

	private CommentEditorManager manager;

	public CommentEditorSplashScreen(CommentEditorManager manager) {
		this.manager = manager;
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		URL urlIcon = CommentEditorSplashScreen.class.getResource("/MainProgram/MainGUI/resources/icon-64px.png");
		JLabel iconLbl = urlIcon == null ? new JLabel() : new JLabel(new ImageIcon(urlIcon));
		iconLbl.setBorder(BorderFactory.createEmptyBorder(20, 60, 10, 60));
		JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		getContentPane().add(iconLbl, BorderLayout.CENTER);
		getContentPane().add(progressBar, BorderLayout.PAGE_END);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				askForCancel();
			}
		});
	}

	public void splash() {
		pack();
		FramePositioningServices.centerFrame(this);
		setVisible(true);
	}

	private void askForCancel() {
		manager.setbCancelOpened(true);
		// a manager with an informer was started by a recording
		String sMsg = manager.getMacroDataInformer() != null ? CommentEditorSplashScreenTxtCrUsr.getDoYouReallyWantToCancelTxt()
				: CommentEditorSplashScreenTxtCrUsr.getDoYouReallyWantToCloseEditorTxt();
		if (JOptionPane.showConfirmDialog(this, sMsg, null, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			manager.setbCancelTut(true);
			dispose();
		} else {
			manager.setbCancelOpened(false);
		}
	}
}
