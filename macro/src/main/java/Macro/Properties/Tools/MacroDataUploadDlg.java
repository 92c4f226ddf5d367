/*
 * Shows a fixed-size dialog that asks the user how a finished tutorial should be handled (sell or
 * donate) and whether to upload it now or save it locally. Hover pop-ups explain the sell and
 * donate options. Everything is built once in initComponents, with Sell and Upload preselected;
 * the caller shows the dialog and, once it is hidden again, reads the answers through isUpload and
 * getPropagationState. OK simply hides the dialog and keeps the choices, while the window close
 * button and Escape first switch the upload choice to Save local, so cancelling never reports an
 * upload. openURL is a static helper that launches an external browser and shares no state with
 * the dialog.
 */
package Macro.Properties.Tools;

import Macro.Properties.Tools.Txt.MacroDataUploadDlgTxtCrUsr;

import PelteDor.GUITools.Dialogs.WelteNiaDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 *  The tutorial upload dialog
 */
public class MacroDataUploadDlg extends WelteNiaDialog
{
    /**
     * Keeps Sell and Donate mutually exclusive; getPropagationState relies on at most one of them
     * being selected.
     */
    private ButtonGroup buttonGroupTutorialHandling;
    /**
     * Keeps Upload and Save local mutually exclusive, so isUpload being false means Save local is
     * chosen; the close and Escape handlers rely on this by selecting Save local.
     */
    private ButtonGroup buttonGroupUpload;
    /**
     * Toggle buttons rather than plain buttons, so the selected look can mark which info pop-up is
     * currently open.
     */
    private JToggleButton jButtonInfoDonate;
    private JToggleButton jButtonInfoSellTutorial;
    private JButton jButtonOK;
    private JLabel jLabelInformation;
    private JLabel jLabelLastInput;
    private JLabel jLabelTutorialHandling;
    private JLabel jLabelUploadQuestion;
    private JPanel jPanel1;
    private JPanel jPanelTutorialHandling;
    private JPanel jPanelUploadQuestion;
    /**
     * Pop-ups holding the donate and sell explanations; they are shown at computed positions from
     * the info buttons' hover handlers rather than through a pop-up trigger.
     */
    private JPopupMenu jPopupMenuDonateInfo;
    private JPopupMenu jPopupMenuSellInfo;
    private JRadioButton jRadioButtonDonate;
    private JRadioButton jRadioButtonSaveLocal;
    private JRadioButton jRadioButtonSell;
    private JRadioButton jRadioButtonUpload;

    /**
     *  Constructor
     */
    public MacroDataUploadDlg(Frame parent, boolean modal)
    {
        // All widgets, listeners, layouts and key bindings are created here, so every field is
        // non-null once the constructor returns.
        initComponents();
    }  
    
    /**
     * Creates and wires every component in a fixed order: widgets first, then the pop-up mouse
     * handling, window settings, texts from the resource bundle, the three GroupLayouts, the
     * pop-up contents and finally the Escape binding.
     */
    private void initComponents()
    {
        buttonGroupTutorialHandling = new ButtonGroup();
        buttonGroupUpload = new ButtonGroup();
        jPopupMenuSellInfo = new JPopupMenu();
        jPopupMenuDonateInfo = new JPopupMenu();
        jLabelLastInput = new JLabel();
        jPanelTutorialHandling = new JPanel();
        jLabelTutorialHandling = new JLabel();
        jRadioButtonSell = new JRadioButton();
        jRadioButtonDonate = new JRadioButton();
        jButtonInfoSellTutorial = new JToggleButton();
        jButtonInfoDonate = new JToggleButton();
        jPanelUploadQuestion = new JPanel();
        jLabelUploadQuestion = new JLabel();
        jRadioButtonUpload = new JRadioButton();
        jRadioButtonSaveLocal = new JRadioButton();
        jLabelInformation = new JLabel();
        jPanel1 = new JPanel();
        jButtonOK = new JButton();

        // Leaving the pop-up hides it and releases the Sell info button, unless the event point
        // still lies inside the pop-up's bounds; the empty mouseEntered means entering the pop-up
        // changes nothing.
        jPopupMenuSellInfo.addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent evt){}

            public void mouseExited(MouseEvent evt) {
                if (!jPopupMenuSellInfo.getBounds().contains(evt.getPoint()))
                {
                    jButtonInfoSellTutorial.setSelected(false);
                    jPopupMenuSellInfo.setVisible(false);
                }
            }
        });

        // Same hide rule as the sell pop-up, releasing the Donate info button instead.
        jPopupMenuDonateInfo.addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent evt){}

            public void mouseExited(MouseEvent evt) {
                if (!jPopupMenuDonateInfo.getBounds().contains(evt.getPoint()))
                {
                    jButtonInfoDonate.setSelected(false);
                    jPopupMenuDonateInfo.setVisible(false);
                }
            }
        });

        // DISPOSE_ON_CLOSE frees the window when it is closed by the title bar; the windowClosing
        // handler below runs before that and sets the answer to Save local.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(MacroDataUploadDlgTxtCrUsr.getDataSelectionTxt());
        setResizable(false);
        // Closing via the title bar counts as cancelling: Save local is selected before hiding, so
        // isUpload returns false afterwards.
        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent evt) 
            {
                jRadioButtonSaveLocal.setSelected(true);
                setVisible(false);
            }
        });

        // Style 1 is Font.BOLD; the other labels and buttons use 0, Font.PLAIN.
        jLabelLastInput.setFont(new Font("Tahoma", 1, 14)); 
        // All visible texts come from this bundle, keyed by their English wording; a missing key
        // makes getString throw MissingResourceException, and the dialog is then not built.
        ResourceBundle bundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");
        jLabelLastInput.setText(bundle.getString("LAST INPUT:")); 

        jLabelTutorialHandling.setFont(new Font("Tahoma", 0, 14));    
        jLabelTutorialHandling.setText( bundle.getString("<HTML>PLEASE SELECT HOW THE TUTORIAL SHOULD BE HANDLED:"));
        jLabelTutorialHandling.setVerticalAlignment(SwingConstants.BOTTOM);
        
        buttonGroupTutorialHandling.add(jRadioButtonSell);
        jRadioButtonSell.setFont(new Font("Tahoma", 0, 14));
        // Sell is the default handling, so getPropagationState returns 1 unless the user picks
        // Donate.
        jRadioButtonSell.setSelected(true);
        jRadioButtonSell.setText(bundle.getString("SELL TUTORIAL"));
        // Only Sell gets an action command from the bundle; Donate keeps the default, which is its
        // text.
        jRadioButtonSell.setActionCommand(bundle.getString("JRADIOBUTTONSELL"));

        buttonGroupTutorialHandling.add(jRadioButtonDonate);
        jRadioButtonDonate.setFont(new Font("Tahoma", 0, 14)); 
        jRadioButtonDonate.setText(bundle.getString("DONATE TUTORIAL"));

        jButtonInfoSellTutorial.setText(bundle.getString("INFO"));
        // Hover drives the info pop-up. Entering shows it and leaving hides it unless the point is
        // inside the pop-up. A click shows it again after it has been hidden.
        jButtonInfoSellTutorial.addMouseListener(new MouseAdapter() 
        {
            public void mouseClicked(MouseEvent evt) 
            {
                jPopupMenuSellInfo.setVisible(true);
            }
            
            public void mouseEntered(MouseEvent evt) 
            {
                // Selecting this toggle and deselecting the other keeps at most one info button
                // looking pressed.
                jButtonInfoSellTutorial.setSelected(true);
                jButtonInfoDonate.setSelected(false);
                // The position is computed from the button's own x, y and width and passed
                // relative to the dialog: 8 pixels past its right edge and 10 below its top, e.g.
                // x 300, y 50, width 59 gives (367, 60).
                jPopupMenuSellInfo.show(MacroDataUploadDlg.this, jButtonInfoSellTutorial.getX() + jButtonInfoSellTutorial.getWidth() + 8, jButtonInfoSellTutorial.getY() + 10);
                jPopupMenuSellInfo.setVisible(true);
            }
            
            public void mouseExited(MouseEvent evt) 
            {
                // Moving from the button onto the pop-up must not close it, so hiding only happens
                // when the event point is outside the pop-up's bounds.
                if (!jPopupMenuSellInfo.getBounds().contains(evt.getPoint()))
                {
                    jButtonInfoSellTutorial.setSelected(false);   
                    jPopupMenuSellInfo.setVisible(false);
                }
            }
        });

        jButtonInfoDonate.setText(bundle.getString("INFO"));
        // Mirror of the Sell info handling, driving the Donate pop-up and releasing the Sell
        // button instead.
        jButtonInfoDonate.addMouseListener(new MouseAdapter() 
        {
            public void mouseClicked(MouseEvent evt) 
            {
                jPopupMenuDonateInfo.setVisible(true);
            }

            public void mouseEntered(MouseEvent evt) 
            {
                jButtonInfoDonate.setSelected(true);
                jButtonInfoSellTutorial.setSelected(false);
                // Placed like the sell pop-up: 8 pixels right of the button's right edge and 10
                // below its top.
                jPopupMenuDonateInfo.show(MacroDataUploadDlg.this, jButtonInfoDonate.getX() + jButtonInfoDonate.getWidth() + 8, jButtonInfoDonate.getY() + 10);
                jPopupMenuDonateInfo.setVisible(true);
            }

            public void mouseExited(MouseEvent evt) 
            {
                if (!jPopupMenuDonateInfo.getBounds().contains(evt.getPoint()))
                {
                    jButtonInfoDonate.setSelected(false);   
                    jPopupMenuDonateInfo.setVisible(false);
                }
            }
        });

        //jPanelTutorialHandling
        GroupLayout jPanelTutorialHandlingLayout = new GroupLayout(jPanelTutorialHandling);
        // The label sits on top, with two rows below pairing each radio button with its info
        // button. The radio column stretches, with Donate preferring 286 px, and the Sell info
        // button is fixed at 59 px.
        jPanelTutorialHandling.setLayout(jPanelTutorialHandlingLayout);
        jPanelTutorialHandlingLayout.setHorizontalGroup(
            jPanelTutorialHandlingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabelTutorialHandling)
            .addGroup(jPanelTutorialHandlingLayout.createSequentialGroup()
                .addGroup(jPanelTutorialHandlingLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jRadioButtonSell, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jRadioButtonDonate, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTutorialHandlingLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jButtonInfoSellTutorial, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonInfoDonate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // Vertically the label is fixed at 39 px, and each radio/info pair is aligned on its text
        // baseline.
        jPanelTutorialHandlingLayout.setVerticalGroup(
            jPanelTutorialHandlingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTutorialHandlingLayout.createSequentialGroup()
                .addComponent(jLabelTutorialHandling, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTutorialHandlingLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonSell)
                    .addComponent(jButtonInfoSellTutorial))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTutorialHandlingLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonDonate)
                    .addComponent(jButtonInfoDonate))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabelUploadQuestion.setFont(new Font("Tahoma", 0, 14));
        jLabelUploadQuestion.setText( bundle.getString("DO YOU WANT TO UPLOAD THE TUTORIAL?"));
        jLabelUploadQuestion.setVerticalAlignment(SwingConstants.BOTTOM);
        
        // Upload is preselected, so accepting the dialog with OK uploads unless the user chose
        // Save local.
        buttonGroupUpload.add(jRadioButtonUpload);
        jRadioButtonUpload.setFont(new Font("Tahoma", 0, 14)); 
        jRadioButtonUpload.setSelected(true);
        jRadioButtonUpload.setText(bundle.getString("UPLOAD")); 

        buttonGroupUpload.add(jRadioButtonSaveLocal);
        jRadioButtonSaveLocal.setFont(new Font("Tahoma", 0, 14)); 
        jRadioButtonSaveLocal.setText(bundle.getString("SAVE LOCAL (YOU ALSO CAN UPLOAD IT LATER)")); 
 
        jLabelInformation.setFont(new Font("Tahoma", 0, 14)); 
        jLabelInformation.setHorizontalAlignment(SwingConstants.LEFT);
        // Shown on the Upload row at a fixed 300 px width, beside the Upload option.
        jLabelInformation.setText(bundle.getString("NO DETAIL CHANGE POSSIBLE"));

        //jPanelUploadQuestion
        GroupLayout jPanelUploadQuestionLayout = new GroupLayout(jPanelUploadQuestion);
        jPanelUploadQuestion.setLayout(jPanelUploadQuestionLayout);
        // The Upload row holds the growing radio button, the 300 px information label and a fixed
        // 29 px gap; the question label and the Save local row span the full width.
        jPanelUploadQuestionLayout.setHorizontalGroup(
            jPanelUploadQuestionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabelUploadQuestion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanelUploadQuestionLayout.createSequentialGroup()
                .addComponent(jRadioButtonUpload, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelInformation, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addGap(29, 29, 29))
            .addComponent(jRadioButtonSaveLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The question label is fixed at 40 px and the information label at 24 px, aligned on the
        // Upload button's baseline, with up to 8 px of growable space at the bottom.
        jPanelUploadQuestionLayout.setVerticalGroup(
            jPanelUploadQuestionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelUploadQuestionLayout.createSequentialGroup()
                .addComponent(jLabelUploadQuestion, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelUploadQuestionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonUpload)
                    .addComponent(jLabelInformation, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonSaveLocal)
                .addGap(0, 8, Short.MAX_VALUE))
        );

        jButtonOK.setFont(new Font("Tahoma", 0, 15));
        jButtonOK.setText( bundle.getString("OK"));
        // OK only hides the dialog and leaves both selections as the user set them, unlike closing
        // or Escape.
        jButtonOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) 
            {
                setVisible(false);
            }
        });

        //jPanel1
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        // The OK button fills the width between the container gaps, is 27 px high and has up to 18
        // px of growable space below it.
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOK, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jButtonOK, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 18, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // All four parts stack in one column and stretch to the dialog's width between the
        // container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelLastInput, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelTutorialHandling, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelUploadQuestion, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: the bold title label at 27 px, the handling panel, an 18 px gap, the
        // upload panel, then a growing gap of at least 15 px above the OK panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelLastInput, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelTutorialHandling, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanelUploadQuestion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // The first pack sizes the dialog to the layout; setResizable(false) above keeps that size
        // fixed for the user.
        pack();

        // Pop-up contents are added only after the layout is done; each pop-up stays hidden until
        // its info button is hovered.
        jPopupMenuSellInfo.add(new JPanelSellInfo());
        jPopupMenuSellInfo.setBackground(Color.white);
        jPopupMenuSellInfo.setBorder(BorderFactory.createMatteBorder(1,1,1,1,Color.black));
        jPopupMenuSellInfo.setVisible(false);

        jPopupMenuDonateInfo.add(new JPanelDonateInfo());
        jPopupMenuDonateInfo.setBackground(Color.white);
        jPopupMenuDonateInfo.setBorder(BorderFactory.createMatteBorder(1,1,1,1,Color.black));
        jPopupMenuDonateInfo.setVisible(false);

        // make ESCAPE key assigned to the closing action
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
        // Escape behaves like the close button: Save local is selected before hiding, so a dialog
        // cancelled this way never reports an upload.
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jRadioButtonSaveLocal.setSelected(true);
                setVisible(false);
            }
        });

        pack();
    }
    
    /**
     *  Opens the given URL in a browser
     */
    public static void openURL(String url) 
    {
        // os.name decides between the Windows URL handler and probing for a Unix browser.
        String osName = System.getProperty("os.name");
        try 
        {
            if (osName.startsWith("Windows")) 
            {
                // Delegates to the Windows URL protocol handler, which opens the address in the
                // default browser.
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
            } 
            else 
            { 
                //assume Unix or Linux
                String[] browsers = {"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape"};
                // Stays null until a probe succeeds; the loop condition stops at the first browser
                // found.
                String browser = null;
                // Each candidate is checked in list order with which, waiting for its exit code; 0
                // means it is on the PATH, so firefox is used when both firefox and opera exist.
                for (int count = 0; count < browsers.length && browser == null; count++)
                    if (Runtime.getRuntime().exec(new String[]{"which", browsers[count]}).waitFor() == 0)
                        browser = browsers[count];
                // If no candidate was found, browser is still null, and exec throws a
                // NullPointerException that the catch below logs, so nothing opens.
                Runtime.getRuntime().exec(new String[]{browser, url});
            }
        }
        catch (Exception ex) 
        {
            // Every failure, including a failed probe or no browser found, is logged as SEVERE
            // instead of being passed to the caller.
            Logger.getLogger(MacroDataUploadDlg.class.getName()).log(Level.SEVERE, null, ex);
        }
    } 
    
    /**
     *  Returns if the user wants to upload the tutorial
     */
    public boolean isUpload()
    {
        // True only while Upload is selected; after closing or Escape this is false, because Save
        // local was selected first.
        return (jRadioButtonUpload.isSelected());
    }
    
    /**
     *  Returns what the user wants to do with the tutorial
     *  0 -> donate the tutorial
     *  1 -> sell the tutorial
     *  -1 -> nothing selected
     */
    public int getPropagationState()
    {
        // Donate is tested first, then Sell; both share one ButtonGroup, so at most one is
        // selected, and Sell starts selected.
        if (jRadioButtonDonate.isSelected())
            return 0;
        else if (jRadioButtonSell.isSelected())
            return 1;
        
        // Reached only when neither handling option is selected.
        return -1;
    }

}
