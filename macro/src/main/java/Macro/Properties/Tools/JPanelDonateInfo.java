package Macro.Properties.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Information shown in the pop up of the upload dialog when the donate option is hovered
 */
public class JPanelDonateInfo extends JPanel {

	public JPanelDonateInfo() {
		super(new BorderLayout());
		setBackground(Color.white);
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		add(new JLabel(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("JPanelDonateInfo.Info")), BorderLayout.CENTER);
	}
}
