package Macro.Properties.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Information shown in the pop up of the upload dialog when the sell option is hovered
 */
public class JPanelSellInfo extends JPanel {

	public JPanelSellInfo() {
		super(new BorderLayout());
		setBackground(Color.white);
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		add(new JLabel(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("JPanelSellInfo.Info")), BorderLayout.CENTER);
	}
}
