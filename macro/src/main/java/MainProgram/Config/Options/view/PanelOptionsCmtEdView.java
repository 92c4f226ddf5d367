/*
 * Builds a Swing options panel for the editor with two titled sections: four check boxes that
 * choose which recorded events are shown, and a choice between a default and a custom image size
 * for export, with width and height fields. A caller fills the panel through setDefaultValues and
 * reads it back through the boolean getters and getImgDimension. The state lives only in the Swing
 * components, not in separate fields. Listeners keep the widgets consistent: the first check box
 * sets whether the other three can be used, the radio buttons set whether the size fields can be
 * used, and a size field never stays empty after a key release. Labels come from two resource
 * bundles, so a missing bundle or key makes the constructor throw MissingResourceException.
 */
package MainProgram.Config.Options.view;

import MainProgram.Config.Options.control.OptionsCtrlCmtEd;

import PelteDor.GUITools.Documents.NumericLimitDocument;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel with option for the editor.
 */
public class PanelOptionsCmtEdView 
extends JPanel
{
  // Controller
  private OptionsCtrlCmtEd controller=null;
  
  /**
   * Holds the two image size radio buttons so that selecting one deselects the other; the buttons
   * are added only after the layout is built.
   */
  private ButtonGroup buttonGroup1;
  private JCheckBox jCheckBoxViewActvtModBeforeShortCut;
  private JCheckBox jCheckBoxViewMouseBtnUp;
  private JCheckBox jCheckBoxViewMousePath;
  private JCheckBox jCheckBoxViewNotNecesssaryDatToUsr;
  private JLabel jLabel1;
  private JLabel jLabel3;
  private JLabel jLabelImgHeight;
  private JLabel jLabelImgWidth;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JRadioButton jRadioButtonCustomImageSize;
  private JRadioButton jRadioButtonDefaultImageSize;
  private JTextField jTextFieldImgHeight;
  private JTextField jTextFieldImgWidth;
  
  /**
   * Assigns every component before configuring it, because the anonymous listeners read these
   * fields whenever they fire. The two section panels are laid out first and then placed in this
   * panel.
   */
  public PanelOptionsCmtEdView()
  {
    buttonGroup1=new ButtonGroup();
    jPanel1=new JPanel();
    jCheckBoxViewNotNecesssaryDatToUsr=new JCheckBox();
    jCheckBoxViewMouseBtnUp=new JCheckBox();
    jCheckBoxViewActvtModBeforeShortCut=new JCheckBox();
    jCheckBoxViewMousePath=new JCheckBox();
    jPanel2=new JPanel();
    jLabel1=new JLabel();
    jRadioButtonDefaultImageSize=new JRadioButton();
    jLabelImgWidth=new JLabel();
    jTextFieldImgWidth=new JTextField();
    jLabel3=new JLabel();
    jLabelImgHeight=new JLabel();
    jTextFieldImgHeight=new JTextField();
    jRadioButtonCustomImageSize=new JRadioButton();

    // Supplies the section titles and most labels; the bundle loaded below supplies the remaining
    // check box texts.
    ResourceBundle macroConfigBundle=ResourceBundle.getBundle("Macro/resources/BundleMacro");

    jPanel1.setBorder(BorderFactory.createTitledBorder(macroConfigBundle.getString("OPTION.EDITOR.VIEW")));

    jCheckBoxViewNotNecesssaryDatToUsr.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    jCheckBoxViewNotNecesssaryDatToUsr.setSelected(true);

    ResourceBundle bundle=ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram");

    jCheckBoxViewNotNecesssaryDatToUsr.setText(bundle.getString("VIEW ALL RECORDED DATA (E.G. MOUSE BUTTON UP)")); // NOI18N
    // A ChangeListener runs on every model change of the check box, such as rollover or press, not
    // only when the selection changes. It reads isSelected each time, so repeated calls give the
    // same result. Selecting "view all" disables the three detail boxes, and clearing it enables
    // them again. It is added after the setSelected(true) above, so that call does not run it.
    jCheckBoxViewNotNecesssaryDatToUsr.addChangeListener(new ChangeListener()
    {
      @Override
      public void stateChanged(ChangeEvent evt)
      {
        if(jCheckBoxViewNotNecesssaryDatToUsr.isSelected())
        {
          jCheckBoxViewActvtModBeforeShortCut.setEnabled(false);
          jCheckBoxViewMouseBtnUp.setEnabled(false);
          jCheckBoxViewMousePath.setEnabled(false);
        }
        else
        {
          jCheckBoxViewActvtModBeforeShortCut.setEnabled(true);
          jCheckBoxViewMouseBtnUp.setEnabled(true);
          jCheckBoxViewMousePath.setEnabled(true);
        }
      }
    });

    jCheckBoxViewMouseBtnUp.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    jCheckBoxViewMouseBtnUp.setSelected(true);
    jCheckBoxViewMouseBtnUp.setText("View \"Mouse Button Up\"-Event");
    jCheckBoxViewMouseBtnUp.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
      }
    });

    jCheckBoxViewActvtModBeforeShortCut.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    jCheckBoxViewActvtModBeforeShortCut.setSelected(true);
    jCheckBoxViewActvtModBeforeShortCut.setText(bundle.getString("VIEW MODIFIER ACTIVATE EVENTS (E.G. <CTRL>, <SHIFTT>) BEFORE A SHORT-CUT")); // NOI18N

    jCheckBoxViewMousePath.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    jCheckBoxViewMousePath.setSelected(true);
    jCheckBoxViewMousePath.setText(macroConfigBundle.getString("PanelOptionsCmtEdView.ViewMousePathEvent")); // NOI18N

    GroupLayout jPanel1Layout=new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Places the first check box at the left container gap with a fixed 215 pixel gap after it.
    // The three detail boxes are indented 24 pixels beneath it, and each of them may stretch to
    // the panel width.
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jCheckBoxViewNotNecesssaryDatToUsr, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
            .addGap(215, 215, 215))
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addGap(24, 24, 24)
            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
              .addComponent(jCheckBoxViewActvtModBeforeShortCut, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(jCheckBoxViewMouseBtnUp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(jCheckBoxViewMousePath, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        .addContainerGap())
    );
    // Stacks the four check boxes from top to bottom with unrelated-size gaps. The last container
    // gap may grow without limit, so any extra height goes below the last box.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addComponent(jCheckBoxViewNotNecesssaryDatToUsr)
        .addPreferredGap(ComponentPlacement.UNRELATED)
        .addComponent(jCheckBoxViewMouseBtnUp)
        .addPreferredGap(ComponentPlacement.UNRELATED)
        .addComponent(jCheckBoxViewActvtModBeforeShortCut)
        .addPreferredGap(ComponentPlacement.UNRELATED)
        .addComponent(jCheckBoxViewMousePath)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel2.setBorder(BorderFactory.createTitledBorder(macroConfigBundle.getString("OPTION.EDITOR.EXPORT")));

    jLabel1.setFont(new Font("Tahoma", 0, 14));
    jLabel1.setText(macroConfigBundle.getString("PanelOptionsCmtEdView.OnExportUse")); // NOI18N

    jRadioButtonDefaultImageSize.setFont(new Font("Tahoma", 0, 14));
    jRadioButtonDefaultImageSize.setText(macroConfigBundle.getString("PanelOptionsCmtEdView.defaultImageSize")); // NOI18N
    // Sets an explicit action command; the custom size button gets none, so its action command
    // falls back to its label text.
    jRadioButtonDefaultImageSize.setActionCommand("Default image size");
    jRadioButtonDefaultImageSize.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        setImageSizeFieldsEnabled(true);
      }
    });

    jLabelImgWidth.setFont(new Font("Tahoma", 0, 14));
    jLabelImgWidth.setText(macroConfigBundle.getString("PanelOptionsCmtEdView.width")); // NOI18N

    jTextFieldImgWidth.setFont(new Font("Tahoma", 0, 14));
    // After each key release, an empty width field is filled with "0", so deleting the last digit
    // leaves "0" rather than an empty field. The height field below follows the same rule.
    jTextFieldImgWidth.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyReleased(KeyEvent evt)
      {
        // If the text length is zero set it to zero
        if(jTextFieldImgWidth.getText().length()==0)
        {
          jTextFieldImgWidth.setText("0");
        }
      }
    });

    jLabel3.setFont(new Font("Tahoma", 0, 14));
    jLabel3.setText("x");

    jLabelImgHeight.setFont(new Font("Tahoma", 0, 14));
    jLabelImgHeight.setText(macroConfigBundle.getString("PanelOptionsCmtEdView.height")); // NOI18N

    jTextFieldImgHeight.setFont(new Font("Tahoma", 0, 14));
    jTextFieldImgHeight.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyReleased(KeyEvent evt)
      {
        // If the text length is zero set it to zero
        if(jTextFieldImgHeight.getText().length()==0)
        {
          jTextFieldImgHeight.setText("0");
        }
      }
    });

    jRadioButtonCustomImageSize.setFont(new Font("Tahoma", 0, 14));
    jRadioButtonCustomImageSize.setText(macroConfigBundle.getString("PanelOptionsCmtEdView.customImageSize")); // NOI18N
    jRadioButtonCustomImageSize.setToolTipText("");
    jRadioButtonCustomImageSize.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        setImageSizeFieldsEnabled(false);
      }
    });

    GroupLayout jPanel2Layout=new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    // Puts the width label and field, the "x" label, and the height label and field on one row
    // indented 31 pixels (10 plus 21). The radio buttons are indented 10 pixels. The labels are
    // fixed at 63 pixels and the fields at 84.
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel1)
          .addGroup(jPanel2Layout.createSequentialGroup()
            .addGap(10, 10, 10)
            .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
              .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addComponent(jLabelImgWidth, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldImgWidth, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelImgHeight, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldImgHeight, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
              .addComponent(jRadioButtonDefaultImageSize)
              .addComponent(jRadioButtonCustomImageSize))))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // Orders the section as heading, default button, size row, then custom button, and aligns the
    // size row on the text baseline so the labels and fields line up.
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addComponent(jLabel1)
        .addPreferredGap(ComponentPlacement.UNRELATED)
        .addComponent(jRadioButtonDefaultImageSize)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
          .addComponent(jLabelImgWidth)
          .addComponent(jTextFieldImgWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel3)
          .addComponent(jLabelImgHeight)
          .addComponent(jTextFieldImgHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(ComponentPlacement.UNRELATED)
        .addComponent(jRadioButtonCustomImageSize)
        .addContainerGap())
    );

    // Neither button is selected here; one is selected only by setDefaultValues or by a click.
    buttonGroup1.add(jRadioButtonDefaultImageSize);

    // Replaces each field's document, which drops any text held by the old one; both fields are
    // still empty at this point. The key listeners stay in effect because they are attached to the
    // field, not to its document.
    jTextFieldImgWidth.setDocument(new NumericLimitDocument(4));
    jTextFieldImgHeight.setDocument(new NumericLimitDocument(4));
    buttonGroup1.add(jRadioButtonCustomImageSize);

    // Stacks the editor section above the export section, both at preferred height and full width.
    // The bottom gap prefers 196 pixels and may grow to absorb extra height.
    GroupLayout layout=new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(196, Short.MAX_VALUE))
    );
  }

  /**
   * Set fields with default values.
   */
  public void setDefaultValues(boolean bViewNotNecessaryData,boolean bViewMouseBtnUp,boolean bViewActvtModBeforeShortcut,boolean bReserved,boolean bViewMousePath,boolean bDefaultImageSize,Dimension dimCustomSize)
  {
    // Sets the detail boxes before the main one. If the main box's selection then changes, its
    // listener sets the detail boxes' enabled state from the new value. dimCustomSize must not be
    // null, because its width and height are read below.
    this.jCheckBoxViewMouseBtnUp.setSelected(bViewMouseBtnUp);
    this.jCheckBoxViewActvtModBeforeShortCut.setSelected(bViewActvtModBeforeShortcut);
    this.jCheckBoxViewNotNecesssaryDatToUsr.setSelected(bViewNotNecessaryData);
    this.jCheckBoxViewMousePath.setSelected(bViewMousePath);
    // Sets both radio buttons explicitly so that exactly one is selected; for example, false
    // selects the custom button and clears the default one.
    this.jRadioButtonDefaultImageSize.setSelected(bDefaultImageSize);
    this.jRadioButtonCustomImageSize.setSelected(!bDefaultImageSize);
    // Converts the sizes to decimal text before inserting them into the field's
    // NumericLimitDocument; for example, a width of 1024 becomes "1024".
    this.jTextFieldImgWidth.setText(dimCustomSize.width+"");
    this.jTextFieldImgHeight.setText(dimCustomSize.height+"");
    // Uses the same mapping as the radio button listeners, so a loaded value and a click on the
    // matching button give the fields the same enabled state.
    this.setImageSizeFieldsEnabled(bDefaultImageSize);
  }

  /**
   * Set a controller.
   */
  public void setController(OptionsCtrlCmtEd controller)
  {
    this.controller=controller;
  }

  /**
   * Set the image size fields enabled or disabled.
   */
  private void setImageSizeFieldsEnabled(boolean b)
  {
    // Toggles the labels together with the fields so the whole row looks disabled; the "x" label
    // between them is left unchanged.
    this.jTextFieldImgHeight.setEnabled(b);
    this.jTextFieldImgWidth.setEnabled(b);
    this.jLabelImgWidth.setEnabled(b);
    this.jLabelImgHeight.setEnabled(b);
  }

  /**
   * Get the image dimension.
   */
  public Dimension getImgDimension()
  {
    // Treats an empty field as 0, so a width of "800" with an empty height gives 800 by 0. Any
    // other text goes to Integer.parseInt, which throws NumberFormatException if the text is not a
    // valid int.
    int width = 0, height = 0;
    if(!this.jTextFieldImgWidth.getText().equals(""))
    {
      width = Integer.parseInt(this.jTextFieldImgWidth.getText());
    }
    if(!this.jTextFieldImgHeight.getText().equals(""))
    {
      height = Integer.parseInt(this.jTextFieldImgHeight.getText());
    }
    return new Dimension(width, height);
  }

  /**
   * Get view data not necessary events.
   */
  public boolean isbViewNotNecessaryData()
  {
    // Reads the component directly, so the result reflects what is on screen, including changes
    // the user has not yet confirmed.
    return this.jCheckBoxViewNotNecesssaryDatToUsr.isSelected();
  }

  /**
   * Get view mouse button up event.
   */
  public boolean isbViewMouseBtnUp()
  {
    return this.jCheckBoxViewMouseBtnUp.isSelected();
  }

  /**
   * Get view activate modifier before short-cut.
   */
  public boolean isbViewActvtModBeforeShortcut()
  {
    return this.jCheckBoxViewActvtModBeforeShortCut.isSelected();
  }

  /**
   * Get view mouse path.
   */
  public boolean isbViewMousePath()
  {
    return jCheckBoxViewMousePath.isSelected();
  }
  
  /**
   * Get the default image size.
   */
  public boolean isbDefaultImageSize()
  {
    // Reads only the default button; if neither button is selected, as before setDefaultValues is
    // called, this returns false.
    return this.jRadioButtonDefaultImageSize.isSelected();
  }
}
