/*
 * Builds the Swing registration form and forwards every edit and button press to a
 * UsrCreatorController, which holds all validation logic. The constructor first lays out the
 * components through initComponents, then attaches one document listener per input field; each
 * listener passes the field's full current content to the controller, which answers by calling the
 * setter methods here to change label texts and the register button. The getters let the
 * controller read the entered values when registration is confirmed, and both buttons end in the
 * controller's doCloseDlg.
 */
package Web.RESTClient.Tools.Login.UsrCreation;

import PelteDor.GUITools.Dialogs.WelteNiaDialog;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UsrCreatorDlg extends WelteNiaDialog
{
  /**
   * Receives all field changes and button presses; assigned in the constructor before any listener
   * is attached.
   */
  private UsrCreatorController controller = null;
  
  /**
   * Components created in initComponents; jLabel1 is the title, jPanel1 holds it, jPanel2 the user
   * name and email rows, jPanel3 the two password rows, and jPanelMain all of these plus the guide
   * label and buttons.
   */
  private JLabel jLabel1;
  private JLabel jLabelEmail;
  private JLabel jLabelNewPwGuide;
  private JLabel jLabelPw;
  private JLabel jLabelPwRetype;
  private JLabel jLabelUserName;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanelMain;
  private JPasswordField jPasswordField;
  private JPasswordField jPasswordFieldRetype;
  private JButton jButtonCancel;
  private JButton jButtonRegister;
  private JTextField jTextFieldEmail;
  private JTextField jTextFieldUserName;

  
  public UsrCreatorDlg(final Frame parent, boolean modal, UsrCreatorController controller)
  {
    super(parent);
    // Must run first, because the listeners below attach to fields that initComponents creates.
    initComponents();
    
    this.controller = controller;
    
    // Gives the anonymous listeners a name for this dialog so they can reach its controller and
    // fields.
    final UsrCreatorDlg self = this;
    
    // Insert, remove and attribute changes all pass the whole current password to the controller,
    // so its checks always see the complete field, not just the edited part.
    jPasswordField.getDocument().addDocumentListener(
        new DocumentListener()
        {
          @Override
          public void removeUpdate(DocumentEvent e)
          {
            self.controller.newPwChanged(self.jPasswordField.getPassword());
          }
          
          @Override
          public void insertUpdate(DocumentEvent e)
          {
            self.controller.newPwChanged(self.jPasswordField.getPassword());
          }
          
          @Override
          public void changedUpdate(DocumentEvent e)
          {
            self.controller.newPwChanged(self.jPasswordField.getPassword());
          }
        });
    
    // Same pattern for the retype field, which drives the password match check.
    jPasswordFieldRetype.getDocument().addDocumentListener(
        new DocumentListener()
        {
          @Override
          public void removeUpdate(DocumentEvent e)
          {
            self.controller.newPwRetypedChanged(self.jPasswordFieldRetype.getPassword());
          }
          
          @Override
          public void insertUpdate(DocumentEvent e)
          {
            self.controller.newPwRetypedChanged(self.jPasswordFieldRetype.getPassword());
          }
          
          @Override
          public void changedUpdate(DocumentEvent e)
          {
            self.controller.newPwRetypedChanged(self.jPasswordFieldRetype.getPassword());
          }
        });
    
    
    // User name edits re-run the length check in the controller on every keystroke or deletion.
    jTextFieldUserName.getDocument().addDocumentListener(
        new DocumentListener()
        {
          @Override
          public void removeUpdate(DocumentEvent e)
          {
            self.controller.userNameChanged(self.jTextFieldUserName.getText());
          }
          
          @Override
          public void insertUpdate(DocumentEvent e)
          {
            self.controller.userNameChanged(self.jTextFieldUserName.getText());
          }
          
          @Override
          public void changedUpdate(DocumentEvent e)
          {
            self.controller.userNameChanged(self.jTextFieldUserName.getText());
          }
        });
    
    
    // Email edits re-run the address check on the full text each time.
    jTextFieldEmail.getDocument().addDocumentListener(
        new DocumentListener()
        {
          @Override
          public void removeUpdate(DocumentEvent e)
          {
            self.controller.emailChanged(self.jTextFieldEmail.getText());
          }
          
          @Override
          public void insertUpdate(DocumentEvent e)
          {
            self.controller.emailChanged(self.jTextFieldEmail.getText());
          }
          
          @Override
          public void changedUpdate(DocumentEvent e)
          {
            self.controller.emailChanged(self.jTextFieldEmail.getText());
          }
        });
  }
  
  /**
   * Enable or disable the button for registering
   */
  public void setRegisterBtnEnabled(boolean enabled)
  {
    // Called by the controller after every field change, with true only when all its checks pass.
    jButtonRegister.setEnabled(enabled);
  }
  
  public char[] getPw()
  {
    // JPasswordField returns a fresh char array holding the entered password.
    return jPasswordField.getPassword();
  }
  
  
  public String getUserName()
  {
    return jTextFieldUserName.getText();
  }
  
  
  public String getEmail()
  {
    return jTextFieldEmail.getText();
  }
  
  
  /**
   * Sets the text in the password description label to update the user
   * 
   * @param txt
   */
  public void setPwGuideLblTxt(String txt)
  {
    // The controller replaces the initial guide text with one built from its three password flags.
    jLabelNewPwGuide.setText(txt);
  }
  
  
  /**
   * Sets the text in the user name description label to update the user
   * 
   * @param txt
   */
  public void setUserNameLblTxt(String txt)
  {
    // Replaces the prompt above the user name field with text reflecting whether the name is
    // valid.
    jLabelUserName.setText(txt);
  }
  
  
  /**
   * Sets the text in the e-mail description label to update the user
   * 
   * @param txt
   */
  public void setEmailLblTxt(String txt)
  {
    // Replaces the prompt above the email field with text reflecting whether the address passed.
    jLabelEmail.setText(txt);
  }
  
  
  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
  private void initComponents()
  {

    // Creates every component before any layout refers to it.
    jPanelMain = new JPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jPanel2 = new JPanel();
    jLabelUserName = new JLabel();
    jTextFieldUserName = new JTextField();
    jLabelEmail = new JLabel();
    jTextFieldEmail = new JTextField();
    jPanel3 = new JPanel();
    jLabelPw = new JLabel();
    jPasswordFieldRetype = new JPasswordField();
    jLabelPwRetype = new JLabel();
    jPasswordField = new JPasswordField();
    jLabelNewPwGuide = new JLabel();
    jButtonCancel = new JButton();
    jButtonRegister = new JButton();

    // The window title comes from the Macro bundle while all other texts come from Web/BundleWeb;
    // both use the key REGISTRATION.
    setTitle(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("REGISTRATION"));

    // Font style 0 is Font.PLAIN; the heading uses size 24, labels 14, and input fields and
    // buttons 15.
    jLabel1.setFont(new Font("Tahoma", 0, 24)); // NOI18N
    jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLabel1.setText(ResourceBundle.getBundle("Web/BundleWeb").getString("REGISTRATION"));

    // GroupLayout needs every component placed in both a horizontal and a vertical group; a
    // component missing from either makes layout fail at runtime.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Title stretches across the panel width between the standard container gaps.
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    // Title keeps a fixed 37-pixel height; extra vertical space goes to the gap below it.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // This text is replaced by the controller after the first user name edit.
    jLabelUserName.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    jLabelUserName.setText(ResourceBundle.getBundle("Web/BundleWeb").getString("CHOOSE A USER NAME (MIN. 5 CHARACTERS):"));

    jTextFieldUserName.setFont(new Font("Tahoma", 0, 15)); // NOI18N

    jLabelEmail.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    jLabelEmail.setText(ResourceBundle.getBundle("Web/BundleWeb").getString("ENTER YOUR E-MAIL ADDRESS:"));

    jTextFieldEmail.setFont(new Font("Tahoma", 0, 15)); // NOI18N

    // User name and email rows stacked in one column.
    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    // The two text fields sit in a non-resizable group sized to the email field's preferred 347
    // pixels, and the following gap (preferred 264, growable) takes the remaining width, so the
    // fields keep their width when the dialog is widened.
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabelUserName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(jPanel2Layout.createSequentialGroup()
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
              .addComponent(jTextFieldEmail, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
              .addComponent(jTextFieldUserName, GroupLayout.Alignment.LEADING))
            .addGap(0, 264, Short.MAX_VALUE))
          .addComponent(jLabelEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Each label sits directly above its field, the fields fixed at 30 pixels high with an
    // 18-pixel gap between the two rows.
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabelUserName)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jTextFieldUserName, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
        .addGap(18, 18, 18)
        .addComponent(jLabelEmail)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jTextFieldEmail, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jLabelPw.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    jLabelPw.setText(ResourceBundle.getBundle("Web/BundleWeb").getString("PASSWORD"));

    jPasswordFieldRetype.setFont(new Font("Tahoma", 0, 15)); // NOI18N

    jLabelPwRetype.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    jLabelPwRetype.setText(ResourceBundle.getBundle("Web/BundleWeb").getString("RETYPE PASSWORD"));

    jPasswordField.setFont(new Font("Tahoma", 0, 15)); // NOI18N

    // Password labels and fields share one column, which the retype field's preferred width makes
    // at least 286 pixels wide.
    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jPasswordFieldRetype, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
          .addComponent(jLabelPw, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jLabelPwRetype, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPasswordField, GroupLayout.Alignment.TRAILING))
        .addContainerGap())
    );
    // Same label-over-field order as the panel above, with 31-pixel fields and a bottom gap of 39
    // pixels that may grow.
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabelPw)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPasswordField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
        .addGap(18, 18, 18)
        .addComponent(jLabelPwRetype)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPasswordFieldRetype, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(39, Short.MAX_VALUE))
    );

    // Shows the password rules beside jPanel3 until the controller replaces the text.
    jLabelNewPwGuide.setFont(new Font("Tahoma", 0, 14)); // NOI18N
    jLabelNewPwGuide.setText(ResourceBundle.getBundle("Web/BundleWeb").getString("UsrCreatorDlg.HowThePasswordShouldBe"));
    // Top alignment keeps the text at the start of its 147-pixel-high area instead of centered
    // vertically.
    jLabelNewPwGuide.setVerticalAlignment(javax.swing.SwingConstants.TOP);

    jButtonCancel.setFont(new Font("Tahoma", 0, 15)); // NOI18N
    jButtonCancel.setText(ResourceBundle.getBundle("Web/BundleWeb").getString("CANCEL"));
    // Both buttons delegate to methods at the end of the class, which pass a return code to the
    // controller.
    jButtonCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonCancelActionPerformed(evt);
      }
    });

    jButtonRegister.setFont(new Font("Tahoma", 0, 15)); // NOI18N
    jButtonRegister.setText(ResourceBundle.getBundle("Web/BundleWeb").getString("REGISTER"));
    jButtonRegister.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonRegisterActionPerformed(evt);
      }
    });

    // Main layout: title and name/email panels span the full width, then a right-aligned row with
    // the password panel and guide label, then the buttons.
    GroupLayout jPanelMainLayout = new GroupLayout(jPanelMain);
    jPanelMain.setLayout(jPanelMainLayout);
    // The password panel keeps its preferred size while the guide label takes spare width starting
    // at 301 pixels; the buttons have fixed widths of 165 and 168.
    jPanelMainLayout.setHorizontalGroup(
      jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanelMainLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addGroup(jPanelMainLayout.createSequentialGroup()
            .addComponent(jButtonRegister, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE))
          .addGroup(jPanelMainLayout.createSequentialGroup()
            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabelNewPwGuide, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)))
        .addContainerGap())
    );
    // The password row is bottom-aligned, a growable gap pushes the buttons to the bottom, and the
    // non-resizable group gives both buttons the height of the taller one.
    jPanelMainLayout.setVerticalGroup(
      jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanelMainLayout.createSequentialGroup()
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabelNewPwGuide, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addComponent(jButtonCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jButtonRegister, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );

    // Starts disabled; only the controller's updateRegisterButton turns it on, once all five
    // checks pass.
    jButtonRegister.setEnabled(false);

    // The content pane holds only jPanelMain, which fills the width and keeps its preferred
    // height.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanelMain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    );

    // Sizes the dialog to the preferred sizes computed above, before the controller positions and
    // shows it.
    pack();
  }// </editor-fold>                        

  private void jButtonRegisterActionPerformed(ActionEvent evt)
  {                                                
      // Starts a registration attempt; the dialog closes only if it succeeds.
      controller.doCloseDlg(UsrCreatorController.RET_OK);
  }                                               

  private void jButtonCancelActionPerformed(ActionEvent evt)
  {                                              
    // Cancel closes the dialog without calling the REST client.
    controller.doCloseDlg(UsrCreatorController.RET_CANCEL);
  }                                             

}
