/*
 * Builds a Swing options panel for the tutorial recorder with one check box in a titled
 * performance section that turns the full-CPU mode on or off. setDefaultValues sets its selection
 * and isbFullCpu reads it back. The texts come from two resource bundles, and a missing bundle or
 * key makes the constructor throw MissingResourceException.
 */
package MainProgram.Config.Options.view;

import MainProgram.Config.Options.control.OptionsCtrlRec;

import java.awt.EventQueue;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Panel with option for the tutorial recorder.
 */
public class PanelOptionsRecView 
extends JPanel
{
  // Controller
  private OptionsCtrlRec controller=null;

  private JCheckBox jCheckBoxFullCpu;
  private JPanel jPanel1;
  
  public PanelOptionsRecView()
  {
    jPanel1 = new JPanel();
    jCheckBoxFullCpu = new JCheckBox();

    ResourceBundle macroConfigBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");

    jPanel1.setBorder(BorderFactory.createTitledBorder(macroConfigBundle.getString("OPTION.RECORDER.PERFORMANCE")));

    jCheckBoxFullCpu.setFont(new Font("Tahoma", 0, 14)); // NOI18N

    ResourceBundle bundle = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram");

    jCheckBoxFullCpu.setText(bundle.getString("USES THE FULL CPU POWER IN THE RECORDER")); // NOI18N
    // Joins the adjacent literals at compile time into one HTML string that serves as the bundle
    // key. Changing any part of the string makes getString throw unless the bundle key is changed
    // to match.
    jCheckBoxFullCpu.setToolTipText(bundle.getString("<HTML>"
                    +"<P>IF THIS CHECK BOX IS ACTIVATED THE FULL CPU POWER WILL BE USED IN THE RECORDING</P>"
                    + "<P>BECAUSE THE ANALYSIS OF THE TUTORIAL WILL RUN IN PARALLEL.</P>"
                    + "<P>THIS WILL COST SOME EXTRA MEMORY AND CPU POWER.</P>"
                    + "<P>BUT THE ANALYSIS WILL BE FINISHED FASTER.</P>")); // NOI18N

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Gives the check box a preferred width of 469 pixels between container gaps; it may stretch
    // to the full panel width.
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jCheckBoxFullCpu, GroupLayout.DEFAULT_SIZE, 469, Short.MAX_VALUE)
        .addContainerGap())
    );
    // Adds no container gap above or below the check box, unlike the player panel, so the check
    // box fills the section's height and prefers 42 pixels.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jCheckBoxFullCpu, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE)
    );

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    // Keeps the section at its preferred height at the top. The gap below starts at 0, prefers 241
    // pixels and grows to absorb extra height.
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 241, Short.MAX_VALUE))
    );
  }
  
  /**
   * Set fields with default values.
   */
  public void setDefaultValues(final boolean bFullCpu)
  {
    // Queues the selection on the event dispatch thread, so isbFullCpu still returns the previous
    // value until the task runs, even when called on the event thread right after this method. The
    // parameter is final so the Runnable can capture it.
    EventQueue.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        jCheckBoxFullCpu.setSelected(bFullCpu);
      }
    });
  }
  
  /**
   * Set a controller.
   */
  public void setController(OptionsCtrlRec controller)
  {
    this.controller=controller;
  }
  
  /**
   * Get the info about the mode of CPU use.
   */
  public boolean isbFullCpu()
  {
    return jCheckBoxFullCpu.isSelected();
  }
}
