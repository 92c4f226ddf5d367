/*
 * Status bar panel with one wide message label and three small bevelled info labels on the right.
 * The labels are built once in initComponents, with their starting texts read from a resource
 * bundle. The getters and setters pass straight through to the labels' text. GroupLayout keeps the
 * message label at the left and pushes the info labels to the right through a stretchable gap.
 */
package PelteDor.GUITools;

import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class StatusBar extends JPanel {

    public StatusBar() {
        initComponents();
    }

    /**
     * Sets the label size directly; the layout can reset it when the panel is laid out again.
     */
    public void setInfoText1Size(int Width, int Height) {
        InfoText1.setSize(Width, Height);
    }

    public String getInfoText1() {
        return InfoText1.getText();
    }

    public void setInfoText1(String Text) {
        this.InfoText1.setText(Text);
    }

    public String getInfoText2() {
        return InfoText2.getText();
    }

    public void setInfoText2(String Text) {
        this.InfoText2.setText(Text);
    }

    public String getInfoText3() {
        return InfoText3.getText();
    }

    public void setInfoText3(String Text) {
        this.InfoText3.setText(Text);
    }

    public String getStatusBarText() {
        return StatusBarText.getText();
    }

    public void setStatusBarText(String text) {
        StatusBarText.setText(text);
    }

  private void initComponents()
  {
    jLabel1 = new JLabel();
    StatusBarText = new JLabel();
    InfoText3 = new JLabel();
    InfoText2 = new JLabel();
    InfoText1 = new JLabel();

    // Every key read below must exist in the bundle, or getString throws MissingResourceException.
    ResourceBundle bundle = ResourceBundle.getBundle("PelteDor/GUITools/Bundle");
    jLabel1.setText(bundle.getString("StatusBar.jLabel1.text"));

    // Font style 0 is plain.
    StatusBarText.setFont(new Font("Tahoma", 0, 13));
    StatusBarText.setText(bundle.getString("StatusBar.StatusBarText.text"));

    InfoText3.setText(bundle.getString("StatusBar.InfoText3.text"));
    // Bevel type 1 is a lowered bevel.
    InfoText3.setBorder(BorderFactory.createBevelBorder(1));

    InfoText2.setText(bundle.getString("StatusBar.InfoText2.text"));
    InfoText2.setBorder(BorderFactory.createBevelBorder(1));

    InfoText1.setText(bundle.getString("StatusBar.InfoText1.text"));
    InfoText1.setBorder(BorderFactory.createBevelBorder(1));

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // In addComponent, -2 for minimum and maximum means the preferred size, so each label keeps
    // its given width; the gap after the message label grows from 189 up to 32767 pixels and
    // pushes the info labels to the right edge.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(StatusBarText, -2, 313, -2)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 189, 32767)
        .addComponent(InfoText1, -2, 50, -2)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(InfoText2, -2, 44, -2)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(InfoText3, -2, 44, -2))
    );
    // Vertically all labels share one parallel group; the info labels are fixed at 19 pixels high,
    // while the message label keeps its default sizing.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(InfoText3, -2, 19, -2)
      .addComponent(InfoText2, -2, 19, -2)
      .addComponent(StatusBarText)
      .addComponent(InfoText1, -2, 19, -2)
    );
  }
    private JLabel InfoText1;
    private JLabel InfoText2;
    private JLabel InfoText3;
    private JLabel StatusBarText;
    private JLabel jLabel1;
}
