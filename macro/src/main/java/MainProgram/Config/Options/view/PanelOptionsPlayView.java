/*
 * Builds a Swing options panel for the tutorial player that holds a single check box inside a
 * titled border. A caller sets its selection with setDefaultValues and reads it back with
 * isbContribution. The texts come from two resource bundles, and a missing bundle or key makes the
 * constructor throw MissingResourceException.
 */
package MainProgram.Config.Options.view;

import MainProgram.Config.Options.control.OptionsCtrlPlay;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Panel with option for the tutorial player.
 */
public class PanelOptionsPlayView 
extends JPanel
{
  // Controller
  private OptionsCtrlPlay controller=null;
  
  private JCheckBox jCheckBoxContributeToComm;
  private JPanel jPanel1;
  
  public PanelOptionsPlayView()
  {
    jPanel1=new JPanel();
    jCheckBoxContributeToComm=new JCheckBox();

    ResourceBundle macroConfigBundle=ResourceBundle.getBundle("Macro/resources/BundleMacro");

    jPanel1.setBorder(BorderFactory.createTitledBorder(macroConfigBundle.getString("OPTION.PLAYER.COMMUNITY")));

    jCheckBoxContributeToComm.setFont(new Font("Tahoma", 0, 14)); // NOI18N

    ResourceBundle bundle=ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram");

    jCheckBoxContributeToComm.setText(bundle.getString("CONTRIBUTE TO THE TUT ALL COMMUNITY IF A TUTORIAL HAS PROBLEMS")); // NOI18N
    jCheckBoxContributeToComm.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
      }
    });

    GroupLayout jPanel1Layout=new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Gives the check box a preferred width of 419 pixels between container gaps; it may stretch
    // to the full panel width.
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jCheckBoxContributeToComm, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addComponent(jCheckBoxContributeToComm, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
        .addContainerGap())
    );

    GroupLayout layout=new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    // Keeps the section at its preferred height at the top. The gap below starts at 0, prefers 245
    // pixels and grows to absorb extra height.
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 245, Short.MAX_VALUE))
    );
  }

  /**
   * Set fields with default values.
   */
  public void setDefaultValues(final boolean bContribution)
  {
    // Applies the selection later on the event dispatch thread, not during this call. A call to
    // isbContribution right after setDefaultValues(true), even on the event thread, still returns
    // the previous value until the queued task runs. The parameter is final so the anonymous
    // Runnable can capture it.
    EventQueue.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        jCheckBoxContributeToComm.setSelected(bContribution);
      }
    });
  }
  
  /**
   * Set a controller.
   */
  public void setController(OptionsCtrlPlay controller)
  {
    this.controller=controller;
  }
  
  /**
   * Get the info about contribution to the WelteNia community.
   */
  public boolean isbContribution()
  {
    // Reads the component on each call, so the result follows both queued defaults and user clicks
    // once they have been applied.
    return jCheckBoxContributeToComm.isSelected();
  }
}
