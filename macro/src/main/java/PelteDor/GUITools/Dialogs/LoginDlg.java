/*
 * Shows a login form that collects a user name, a password and a save choice, with links to
 * registration and password reset. The OK button, Enter in either field, the Cancel button and
 * closing the window all go through closeWithStatus. That method records the outcome, copies the
 * save checkbox into save and raises bNextStep, but it does not hide the dialog. setVisible(true)
 * clears bNextStep, so a caller can show the dialog and wait until isbNextStep turns true. It can
 * then read getReturnStatus, getUserName, getPW and isSave, and call closeDlg to hide and dispose
 * the dialog.
 */
package PelteDor.GUITools.Dialogs;

import Macro.Properties.Tools.MacroDataUploadDlg;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.Txt.LoginDlgTxtCrUsr;

import Web.RESTClient.Tools.Login.UsrCreation.UsrCreatorController;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class LoginDlg extends WelteNiaDialog {

    /**
     * Outcome codes stored in returnStatus; RET_DEFAULT means that neither a button nor a window
     * close has chosen an outcome yet.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    public static final int RET_DEFAULT = 2;
    /**
     * Starts at RET_DEFAULT and is only ever changed by closeWithStatus.
     */
    private int returnStatus = RET_DEFAULT;
    /**
     * flags if we can go to the next step or we need more data
     */
    private boolean bNextStep = false;
    /**
     * Holds the constructor's bSave until closeWithStatus copies the checkbox state, so before any
     * close action isSave reports the preselected value.
     */
    private boolean save = false;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButtonOK;
    private JCheckBox jCheckBoxSave;
    private JLabel jLabelLoginTxt;
    private JLabel jLabelPW;
    private JLabel jLabelPwForget;
    private JLabel jLabelSendMail;
    private JLabel jLabelUsername;
    private JPasswordField jPasswordField;
    private JTextField jTextFieldUsername;

    /**
     * Creates a new login dialog
     *
     * @param parent is the parent Frame
     * @param bShow is irrelevant
     * @param bSave is the save flag, if the save checkbox was before activated
     */
    public LoginDlg(Frame parent, boolean bShow, boolean bSave) {
        // This title is set before initComponents, which then replaces it with the LOGIN string
        // from the Macro/resources/BundleMacro bundle.
        setTitle(java.util.ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("LOGIN"));
        // Must run before the lines below, because initComponents creates the checkbox and labels
        // they configure.
        initComponents();
        this.save = bSave;
        jCheckBoxSave.setSelected(bSave);
        // Replaces the fixed texts that initComponents gives these two labels.
        jLabelSendMail.setText(LoginDlgTxtCrUsr.getTxtMakeRegistration());
        jLabelPwForget.setText(LoginDlgTxtCrUsr.getForgotPwTxt());
        jLabelPwForget.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        // opens the password reset page of the server in a browser
        jLabelPwForget.addMouseListener(new MouseAdapter() {
            // Opens the server's forgot-password page in an external browser when the label is
            // clicked.
            @Override
            public void mouseClicked(MouseEvent evt) {
                String url = WelteNiaMainApp.getClientManager().getServerUrl() + "/user/forgetPass";

                String os = System.getProperty("os.name");

                try {
                    // On Windows the URL is handed to rundll32's FileProtocolHandler; on other
                    // systems a browser is chosen from a fixed list.
                    if (os.startsWith("Windows")) {
                        // This single-string form of exec splits the command on whitespace, so the
                        // URL is passed as the last token.
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
                    } else { 
                        String[] browsers = { "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
                        String browser = null;
                        // Tries each name in turn and stops at the first one found, because the
                        // loop condition also tests browser == null; for example, with no firefox
                        // but an opera installed, the first probe exits non-zero, and the second
                        // sets browser to "opera" and ends the loop.
                        for (int count = 0; count < browsers.length && browser == null; count++) {
                            // waitFor makes each which probe finish before its exit code is read;
                            // exit code 0 means the program was found on the PATH.
                            if (Runtime.getRuntime().exec(new String[] {  "which", browsers[count] } ).waitFor() == 0) {
                                browser = browsers[count];
                            }
                        }
                        // The array form passes the URL as a single argument, with no splitting of
                        // the string.
                        Runtime.getRuntime().exec(new String[] {  browser, url });
                    }
                } catch (Exception e) {
                    // Any exception, such as an IOException from exec or an InterruptedException
                    // from waitFor, is logged at SEVERE; the click then has no further effect.
                    Logger.getLogger(MacroDataUploadDlg.class.getName()).log(Level.SEVERE, null, e);
                }
 
            }
        });

        // Redraws the dialog after the label texts and the cursor have changed.
        repaint();
    }

    /**
     * Stores the return status and the save flag and flags the next step
     */
    private void closeWithStatus(int status) {
        // Only records the chosen status, copies the checkbox state into save and sets bNextStep
        // so that a waiting caller can go on; hiding and disposing are left to closeDlg, and pack
        // only recomputes the size.
        this.returnStatus = status;
        save = jCheckBoxSave.isSelected();
        this.bNextStep = true;
        pack();
    }

    /**
     * Override standard setVisible method
     */
    @Override
    public void setVisible(boolean b) {
        // Showing the dialog resets bNextStep, so a dialog shown again waits for a new OK or
        // Cancel rather than reporting the previous one; hiding leaves the flag unchanged.
        if (b) {
            bNextStep = false;
        }
        super.setVisible(b);
    }

    /**
     * Getter for property username.
     *
     * @return Value of property username
     */
    public String getUserName() {
        // Returns the field's current text, which may be empty; nothing here trims or checks it.
        return jTextFieldUsername.getText();
    }

    /**
     * Getter for property password.
     *
     * @return Value of property password
     */
    public String getPW() {
        // Builds a String from the char array that JPasswordField returns; an empty field gives an
        // empty string.
        return String.copyValueOf(jPasswordField.getPassword());
    }

    /**
     * Turns the info label red, replaces its text, then repacks so that the dialog's size fits the
     * new message.
     */
    public void setInfoText(String txt) {
        jLabelSendMail.setForeground(Color.red);
        jLabelSendMail.setText(txt);
        pack();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
        // Kept so the anonymous listeners below can call closeWithStatus on this dialog.
        final LoginDlg dialog = this;

        jLabelLoginTxt = new JLabel();
        jLabelUsername = new JLabel();
        jTextFieldUsername = new JTextField();
        jLabelPW = new JLabel();
        jPasswordField = new JPasswordField();
        jCheckBoxSave = new JCheckBox();
        jButton1 = new JButton();
        jButtonOK = new JButton();
        jLabelSendMail = new JLabel();
        jButton2 = new JButton();
        jLabelPwForget = new JLabel();

        // With DISPOSE_ON_CLOSE, closing the window disposes the dialog after the windowClosing
        // listener below has recorded its outcome.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("Macro/resources/BundleMacro"); // NOI18N
        setTitle(bundle.getString("LOGIN")); // NOI18N
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                // Only a dialog undecided since it was last shown becomes RET_CANCEL: if OK was
                // pressed first, bNextStep is already true, and a later window close keeps RET_OK.
                if (!bNextStep) {
                    closeWithStatus(RET_CANCEL);
                }
            }
        });

        jLabelLoginTxt.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabelLoginTxt.setHorizontalAlignment(SwingUtilities.CENTER);
        java.util.ResourceBundle bundle1 = java.util.ResourceBundle.getBundle("PelteDor/PelteDorBundle"); // NOI18N
        jLabelLoginTxt.setText(bundle1.getString("LOGIN")); // NOI18N
        jLabelLoginTxt.setName("jLabelLoginTxt"); // NOI18N

        jLabelUsername.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelUsername.setText(bundle1.getString("USER NAME")); // NOI18N
        jLabelUsername.setVerticalAlignment(SwingUtilities.BOTTOM);
        jLabelUsername.setName("jLabelUsername"); // NOI18N

        jTextFieldUsername.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jTextFieldUsername.setName("jTextFieldUsername"); // NOI18N
        jTextFieldUsername.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Enter in the user name field submits at once, like the OK button, even if the
                // password is still empty.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    dialog.closeWithStatus(RET_OK);
                }
            }
        });

        jLabelPW.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelPW.setText(bundle1.getString("PASSWORD")); // NOI18N
        jLabelPW.setVerticalAlignment(SwingUtilities.BOTTOM);
        jLabelPW.setName("jLabelPW"); // NOI18N

        jPasswordField.setMinimumSize(new Dimension(6, 23));
        jPasswordField.setName("jPasswordField"); // NOI18N
        jPasswordField.setPreferredSize(new Dimension(6, 23));
        jPasswordField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Enter in the password field submits in the same way as OK.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    dialog.closeWithStatus(RET_OK);
                }
            }
        });

        jCheckBoxSave.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jCheckBoxSave.setText(bundle1.getString("SAVE DATA")); // NOI18N
        jCheckBoxSave.setToolTipText(bundle1.getString("IF YOU WANT TO SAVE THE USER NAME AND PASSWORD, ACTIVATE THIS CHECKBOX")); // NOI18N
        jCheckBoxSave.setName("jCheckBoxSave"); // NOI18N

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jButton1.setText(bundle1.getString("CANCEL")); // NOI18N
        jButton1.setToolTipText(bundle1.getString("<HTML>NOT AVAILABLE IN THIS VERSION")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Cancel also goes through closeWithStatus, so it sets bNextStep and stores the
                // checkbox state just as OK does; callers tell the two apart only through
                // getReturnStatus.
                dialog.closeWithStatus(RET_CANCEL);
            }
        });

        jButtonOK.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jButtonOK.setText(bundle1.getString("OK")); // NOI18N
        jButtonOK.setName("jButtonOK"); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dialog.closeWithStatus(RET_OK);
            }
        });

        jLabelSendMail.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Starts blue; setInfoText later switches it to red.
        jLabelSendMail.setForeground(new java.awt.Color(0, 0, 204));
        jLabelSendMail.setText("<html> If you don´t have an account, please use the \"Registration\" to create a new account"); // NOI18N
        jLabelSendMail.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jLabelSendMail.setName("jLabelSendMail"); // NOI18N

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jButton2.setText(bundle.getString("MainView_REGISTRATION")); // NOI18N
        jButton2.setToolTipText(bundle.getString("REGISTRATION_TOOLTIP")); // NOI18N
        jButton2.setName("jButton2"); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Starts the registration flow with null as its first argument and the client
                // manager's client; the login dialog stays open, and its return status is
                // unchanged.
                new UsrCreatorController(null, WelteNiaMainApp.getClientManager().getWelteniaClient());
            }
        });

        jLabelPwForget.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelPwForget.setForeground(new java.awt.Color(255, 0, 0));
        jLabelPwForget.setHorizontalAlignment(SwingUtilities.TRAILING);
        // The constructor replaces this text with LoginDlgTxtCrUsr.getForgotPwTxt() and attaches
        // the click handler there.
        jLabelPwForget.setText("Forgot password?"); // NOI18N
        jLabelPwForget.setToolTipText(bundle.getString("LoginDgl_PW-FORGOTTEN-Tooltip")); // NOI18N
        jLabelPwForget.setName("jLabelPwForget"); // NOI18N

        // In the size arguments below, -1 is GroupLayout.DEFAULT_SIZE and -2 is
        // GroupLayout.PREFERRED_SIZE, so (-2, 97, -2) fixes a button at 97 pixels wide, while (-1,
        // -1, Short.MAX_VALUE) lets a component stretch.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The title spans the full width. Below it come the info label, then a label column with a
        // preferred width of 107 beside the two input fields. The bottom row has registration and
        // the checkbox on the left and the forgot-password label above OK and Cancel on the right.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabelLoginTxt, -1, -1, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabelSendMail, -2, 0, Short.MAX_VALUE)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(jLabelUsername, -1, 107, Short.MAX_VALUE)
                                                                .addComponent(jLabelPW, -1, -1, Short.MAX_VALUE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(jPasswordField, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                                                                .addComponent(jTextFieldUsername)))
                                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(jButton2)
                                                                .addComponent(jCheckBoxSave, -2, 140, -2))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 100, Short.MAX_VALUE)
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(jLabelPwForget, -1, -1, Short.MAX_VALUE)
                                                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                                        .addComponent(jButtonOK, -2, 97, -2)
                                                                        .addGap(18, 18, 18)
                                                                        .addComponent(jButton1, -2, 97, -2)))))
                                        .addGap(11, 11, 11)))
                        .addContainerGap())
        );
        // From top to bottom: a 63-pixel title, a 41-pixel info label, the user name row and the
        // password row. After an 18-pixel gap, the checkbox sits beside the forgot-password label,
        // and finally the three 28-pixel buttons are aligned on their baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jLabelLoginTxt, -2, 63, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelSendMail, -2, 41, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jTextFieldUsername, -1, 27, Short.MAX_VALUE)
                                .addComponent(jLabelUsername, -1, -1, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jPasswordField, -1, 30, Short.MAX_VALUE)
                                .addComponent(jLabelPW, -1, -1, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jCheckBoxSave, -1, -1, Short.MAX_VALUE)
                                .addComponent(jLabelPwForget, -1, -1, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jButtonOK, -2, 28, -2)
                                .addComponent(jButton1, -2, 28, -2)
                                .addComponent(jButton2, -2, 28, -2))
                        .addGap(13, 13, 13))
        );

        // Sizes the dialog to the preferred sizes set above.
        pack();
  }//GEN-END:initComponents

    /**
     * Hides and disposes the dialog on the event dispatch thread, so it can be called from any
     * thread; afterwards the main window is brought to the front if getMainGUI(false) returns one.
     */
    public void closeDlg() {
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                LoginDlg.this.setVisible(false);
                LoginDlg.this.dispose();
                if (WelteNiaMainApp.getMainGUI(false) != null) {
                    WelteNiaMainApp.getMainGUI(false).toFront();

                }
            }
        });
    }

    /**
     * @return the returnStatus
     */
    public int getReturnStatus() {
        // Stays RET_DEFAULT until closeWithStatus first runs, and after that keeps the last
        // outcome.
        return returnStatus;
    }

    /**
     * @return the save
     */
    public boolean isSave() {
        return save;
    }

    /**
     * True after OK, Enter, Cancel or a window close has run closeWithStatus, and false again each
     * time the dialog is shown.
     */
    public boolean isbNextStep() {
        return bNextStep;
    }

    /**
     * Lets a caller set or clear the flag directly, without showing the dialog again.
     */
    public void setbNextStep(boolean bNextStep) {
        this.bNextStep = bNextStep;
    }
}
