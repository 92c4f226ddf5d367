/*
 * Builds a fixed-size information dialog that shows a logo, the program name, its version, an
 * address, a homepage link and an email link, with most texts taken from two resource bundles. The
 * constructor creates every component, fills it from the bundles and from
 * WelteNiaMainApp.getVersionAsString, attaches click handlers that open the browser or the mail
 * client, arranges everything with a GroupLayout and then packs the window. The Close button and
 * the Escape key both call selectPreferredLanguage, which hides and disposes the dialog.
 */
package MainProgram.MainGUI.Dialog;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.WelteNiaDialog;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

public class AboutSoftware extends WelteNiaDialog {

	private JButton jButtonClose;
	private JLabel jLabel1;
	private JLabel jLabelCompany;
	private JLabel jLabelEMail;
	private JLabel jLabelHomepage;
	private JLabel jLabelLogo;
	private JLabel jLabelName;
	private JLabel jLabelName1;
	private JLabel jLabelVersion;

	public AboutSoftware() {
		
		// ResourceBundle.getBundle throws MissingResourceException when the bundle cannot be
		// found, and getString does the same for a missing key, so any bundle or key problem stops
		// construction here.
		ResourceBundle trans = ResourceBundle.getBundle("Macro/resources/BundleMacro");
		setTitle(trans.getString("ABOUT TUT-ALL"));
		
		jLabelName = new JLabel();
		jLabelName1 = new JLabel();
		jLabelVersion = new JLabel();
		jLabelCompany = new JLabel();
		jLabelHomepage = new JLabel();
		jLabelEMail = new JLabel();
		jButtonClose = new JButton();
		jLabelLogo = new JLabel();
		jLabel1 = new JLabel();

		// Font style 0 is Font.PLAIN, so both title labels use plain 20 point text.
		jLabelName.setFont(new java.awt.Font("Tahoma", 0, 20));

		// The two name labels read from the MainProgram bundle, while the title and the other
		// texts read from the Macro bundle.
		ResourceBundle trans1 = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram");
		
		jLabelName.setText(trans1.getString("TUT-ALL"));

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// The dialog cannot be resized, so the GroupLayout gaps below decide its final look.
		setMinimumSize(new java.awt.Dimension(398, 350));
		setResizable(false);

		jLabelName1.setFont(new java.awt.Font("Tahoma", 0, 20));

		
		jLabelName1.setText(trans1.getString("ABOUT_TUT-ALL"));

		jLabelVersion.setText("Version:");

		jLabelCompany.setFont(new java.awt.Font("Tahoma", 0, 12));

		// This loads the same bundle as trans above.
		ResourceBundle trans2 = ResourceBundle.getBundle("Macro/resources/BundleMacro");
		
		jLabelCompany.setText(trans2.getString("ADDRESS OF TUT-ALL"));

		jLabelHomepage.setText(trans2.getString("HOMEPAGE"));

		// A click on the homepage label opens its URI with the platform's default browser. An
		// IOException from browse is only logged at SEVERE level, so a failed click leaves the
		// dialog open and silent.
		jLabelHomepage.addMouseListener(new java.awt.event.MouseAdapter() {

			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				try {
					URI uri = null;
					try {
						uri = new URI("http://product.example");
					} catch (URISyntaxException ex) {
						Logger.getLogger(AboutSoftware.class.getName()).log(Level.SEVERE, null, ex);
					}
					java.awt.Desktop.getDesktop().browse(uri);
				} catch (IOException ex) {
					Logger.getLogger(AboutSoftware.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		});

		
		jLabelEMail.setText(trans2.getString("EMAIL"));

		// The email handler first needs Desktop support and then the MAIL action. If either is
		// missing, it throws a RuntimeException out of the listener rather than logging.
		jLabelEMail.addMouseListener(new java.awt.event.MouseAdapter() {

			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				if (!Desktop.isDesktopSupported()) {//check if Desktop is supported by Platform or not
					throw new RuntimeException("desktop doesn't support mailto; mail is dead anyway ;)");
				}
				java.awt.Desktop desktop = java.awt.Desktop.getDesktop();
				if (desktop.isSupported(Desktop.Action.MAIL)) {

					URI uri = null;
					try {
						uri = new URI("mailto:info@product.example");
					} catch (URISyntaxException ex) {
						Logger.getLogger(AboutSoftware.class.getName()).log(Level.SEVERE, null, ex);
					}
					try {
						// desktop.mail opens the default mail client with a new message for the
						// mailto URI, and an IOException is only logged.
						desktop.mail(uri);
					} catch (IOException ex) {
						Logger.getLogger(AboutSoftware.class.getName()).log(Level.SEVERE, null, ex);
					}
				} else {
					throw new RuntimeException("desktop doesn't support mailto; mail is dead anyway ;)");
				}
			}
		});

		jButtonClose.setText(trans2.getString("CLOSE"));

		// The Close button takes the same path as the Escape binding at the end of the
		// constructor.
		jButtonClose.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				selectPreferredLanguage();
			}
		});

		// The leading slash makes getResource look the image up from the classpath root rather
		// than relative to this class's package.
		jLabelLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/tut-all-logo.png"))); // NOI18N

		// jLabel1 holds the version text and sits on the same baseline as the "Version:" label.
		jLabel1.setText(WelteNiaMainApp.getVersionAsString());

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The texts share one column indented 123 pixels from the left, and the email label and
		// Close button start 153 pixels wide and may stretch. The logo is right-aligned, 23 pixels
		// from the edge, with at least 57 pixels on its left.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGap(123, 123, 123)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(jLabelHomepage)
					.addComponent(jLabelCompany, GroupLayout.Alignment.TRAILING)
					.addComponent(jLabelName1)
					.addComponent(jLabelEMail, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
					.addComponent(jButtonClose, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(jLabelVersion)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap(57, Short.MAX_VALUE)
				.addComponent(jLabelLogo)
				.addGap(23, 23, 23))
		);
		// From top to bottom come a 23 pixel gap, the logo, 18 pixels, the 41 pixel high heading,
		// the version row, the company, homepage and email labels, 20 pixels, the button and a 19
		// pixel bottom gap.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGap(23, 23, 23)
				.addComponent(jLabelLogo)
				.addGap(18, 18, 18)
				.addComponent(jLabelName1, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabelVersion, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel1))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jLabelCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jLabelHomepage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabelEMail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(20, 20, 20)
				.addComponent(jButtonClose)
				.addGap(19, 19, 19))
		);

		jLabelLogo.getAccessibleContext().setAccessibleName("jLabelLogo");

		// pack runs after the layout is set, so the window takes its size from the layout's
		// preferred sizes.
		pack();

	// Key code 27 is the Escape key. WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever
	// component in the dialog has focus.
	getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(27, 0), "ESCAPE");

	// The action key "ESCAPE" must match the input map entry above, or the keystroke does nothing.
	getRootPane().getActionMap().put("ESCAPE", new javax.swing.AbstractAction() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
					selectPreferredLanguage();
			}
		});

	}

	/**
	 * close this dialog
	 *
	 */
	private void selectPreferredLanguage() {
		
			// hidden and dispose this dialog
			this.setVisible(false);
			// dispose releases the window's native resources after it has been hidden.
			this.dispose();
	}
}
