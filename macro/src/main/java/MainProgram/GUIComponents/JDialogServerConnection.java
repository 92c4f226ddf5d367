/*
 * Builds a small dialog of fixed size telling the user that there is no connection to the server;
 * the Close button and the Escape key both dispose it. Building the dialog also marks the client
 * manager as logged out, so constructing one changes the login state even if it is never shown.
 * All texts come from the macro resource bundle.
 */
package MainProgram.GUIComponents;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.WelteNiaDialog;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class JDialogServerConnection extends WelteNiaDialog
{

	private JLabel NoConnectionToServer;
	private JToggleButton jToggleButtonClose;

	public JDialogServerConnection()
	{
		this.setTitle(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NO CONNECTION"));
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{

		NoConnectionToServer = new JLabel();
		jToggleButtonClose = new JToggleButton();

		final JDialogServerConnection dialog = this;
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setResizable(false);

		// Style 1 is Font.BOLD.
		NoConnectionToServer.setFont(new Font("Tahoma", 1, 12));
		NoConnectionToServer.setHorizontalAlignment(SwingConstants.CENTER);
		NoConnectionToServer.setText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NO CONNECTION  TO SERVER"));

		jToggleButtonClose.setText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("CLOSE"));
		jToggleButtonClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				dialog.closeDialog();
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The label is at least 359 px wide and may grow, while the 100 px button sits 133 px in
		// from the left edge.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
						.addContainerGap().addComponent(NoConnectionToServer, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE))
						.addGroup(layout.createSequentialGroup().addGap(133, 133, 133).addComponent(jToggleButtonClose, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
								.addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(NoConnectionToServer, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToggleButtonClose).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		pack();
		//press escape:close message
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
		// The key binding is registered for WHEN_IN_FOCUSED_WINDOW, so Escape works whichever
		// component in the dialog has focus.
		this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				closeDialog();
			}
		});
		WelteNiaMainApp.getClientManager().setLoggedOut();
	}

	/**
	 * Hides and then disposes, releasing the window; DISPOSE_ON_CLOSE does the same when the
	 * title-bar close button is used.
	 */
	private void closeDialog() {
		this.setVisible(false);
		this.dispose();
	}
}
