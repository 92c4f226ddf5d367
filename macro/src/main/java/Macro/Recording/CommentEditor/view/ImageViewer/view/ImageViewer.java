/*
 * Modal dialog that steps through a recording's screenshots so the user can hide areas on each
 * one. The constructor binds the statically obtained ImageViewerActionHandler to this dialog and
 * its scroll pane. It builds a toolbar whose buttons all send action commands to that handler and
 * sizes the window to the screen. The saved flag, changed through setSaved, decides whether Escape
 * or the close button first asks the user to save.
 */
package Macro.Recording.CommentEditor.view.ImageViewer.view;

import Macro.File.MacroFile;
import Macro.Recording.CommentEditor.view.CommentEditorMainFrame;
import Macro.Recording.CommentEditor.view.ImageViewer.control.ImageViewerActionHandler;
import Macro.Recording.CommentEditor.view.ImageViewer.view.Txt.ImageViewerTxtCrUsr;
import Macro.Recording.CommentEditor.view.MainPanel;

import PelteDor.GUITools.Frames.FramePositioningServices;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class ImageViewer extends JDialog {

	private JButton saveBtn,prevBtn,nextBtn,hideAreaBtn,unhideAreaBtn;
	private ImageViewerActionHandler actionHandler;
	private MainScrollPane mainScrollPane;
	/**
	 * Starts true; while it is false, closing asks whether to save first.
	 */
	private boolean saved;

	/*Constructor*/
	public ImageViewer(CommentEditorMainFrame ce,String firstPath,MacroFile mf) {
		// Modal to ce, so the owner frame takes no input until this dialog is disposed.
		super(ce, true);

		/* Super Settings */
		setMinimumSize(new Dimension(500,500));
		this.saved = true;
		this.setTitle(ImageViewerTxtCrUsr.getImageViewerTxt());
		mainScrollPane = new MainScrollPane();
		//****************************************
		this.actionHandler = ImageViewerActionHandler.getHandler();
		// Binds the shared handler to the macro file, the first path and the scroll pane's panel
		// before the buttons are wired to it.
		this.actionHandler.init(mf ,firstPath,mainScrollPane.mPanel);
		this.actionHandler.setImageViewer(this);
		//****************************************
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		JToolBar tb = new JToolBar();
		saveBtn = new JButton();
		prevBtn = new JButton();
		nextBtn = new JButton();
		hideAreaBtn = new JButton();
		unhideAreaBtn = new JButton();

		// Every label and tooltip is looked up by key in the Macro/resources/BundleMacro bundle; a
		// missing key makes getString throw.
		setupButton(saveBtn, "Save.png", "Save", actionHandler, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SAVE STEP."),
				ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SAVE"));
		setupButton(prevBtn, "Back.png", "Previous", actionHandler, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("GO TO THE PREVIOUS STEP."),
				ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PREVIOUS"));
		setupButton(nextBtn, "Forward.png", "Next", actionHandler, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("GO TO THE NEXT STEP."),
				ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NEXT"));
		// An empty image name makes setupButton fall back to the text label.
		setupButton(hideAreaBtn, "", "HideArea", actionHandler, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("HIDE AREA."),
				ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("HIDE AREA"));
		setupButton(unhideAreaBtn, "", "UnhideArea", actionHandler, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UNHIDE AREA"),
				ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UNHIDE AREA"));

		// Previous and Unhide start disabled; enablePrevBtn and enableUnhideAreaBtn switch them
		// later.
		prevBtn.setEnabled(false);
		unhideAreaBtn.setEnabled(false);

		tb.add(saveBtn);
		tb.addSeparator();
		tb.add(prevBtn);
		tb.add(nextBtn);
		tb.addSeparator();
		tb.add(hideAreaBtn);
		tb.add(unhideAreaBtn);

		this.add(tb,BorderLayout.PAGE_START);
		this.add(mainScrollPane,BorderLayout.CENTER);
		this.pack();


		// Fills the screen less 100 pixels in each direction, for example 1820x980 on a 1920x1080
		// screen, then centers the dialog.
		Dimension ownerDimension = Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize(new Dimension(
				ownerDimension.width-100,
				ownerDimension.height-100));
		FramePositioningServices.centerDialog(this, false);

		// Escape anywhere in the window runs the same close check as the close button.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");

		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Yes saves through manageXMLFileDetails and closes, No closes, and Cancel or
				// dismissing the prompt keeps the dialog open.
				boolean closeWithoutDecision = false;
				if(!isSaved()){
					int retVal = JOptionPane.showConfirmDialog(null, ImageViewerTxtCrUsr.getSaveMsgTxt());
					if(retVal == JOptionPane.YES_OPTION){
						ImageViewerActionHandler.getHandler().manageXMLFileDetails();
						closeWithoutDecision = true;
					} else if(retVal == JOptionPane.NO_OPTION){
						closeWithoutDecision = true;
					}
				} else {
					closeWithoutDecision = true;
				}

				if(closeWithoutDecision)
					dispose();

			}
		});

		// The default close operation does nothing, so this listener alone decides, using the same
		// save check as Escape.
		addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosing( WindowEvent e ) {

				boolean closeWithoutDecision = false;
				if(!isSaved()){
					int retVal = JOptionPane.showConfirmDialog(null, ImageViewerTxtCrUsr.getSaveMsgTxt());
					if(retVal == JOptionPane.YES_OPTION){
						ImageViewerActionHandler.getHandler().manageXMLFileDetails();
						closeWithoutDecision = true;
					} else if(retVal == JOptionPane.NO_OPTION){
						closeWithoutDecision = true;
					}
				} else {
					closeWithoutDecision = true;
				}

				if(closeWithoutDecision)
					dispose();
			}
		});
	} // end of Constructor

	private static void setupButton(JButton button, String imageName,String actionCommand, ImageViewerActionHandler actionHandler, String toolTipText, String altText) {
		String imgLocation = "images/" + imageName;
		// Icons are resolved against MainPanel's package rather than this class's.
		URL imageURL = MainPanel.class.getResource(imgLocation);

		button.setActionCommand(actionCommand);
		button.setToolTipText(toolTipText);
		button.addActionListener(actionHandler);

		if (imageURL == null || (imageName).equals("")) { // image not found
			button.setText(altText);
		} else { // image found
			button.setIcon(new ImageIcon(imageURL, altText));
		}
	}

	/* methods */
	public void enableNextBtn(boolean active) {
		nextBtn.setEnabled(active);
	}
	public void enablePrevBtn(boolean active) {
		prevBtn.setEnabled(active);
	}
	public void enableUnhideAreaBtn(boolean enbl) {
		unhideAreaBtn.setEnabled(enbl);
	}

	public boolean isSaved() {
		return saved;
	}
	
	public void setSaved(boolean saved) {
		this.saved = saved;
	}
}
