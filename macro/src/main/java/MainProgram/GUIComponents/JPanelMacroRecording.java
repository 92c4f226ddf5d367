/*
 * Builds a panel with pause, resume and stop buttons for a macro recording, where only one of
 * pause and resume is visible at a time. Button texts come from the application's ResourceMap, and
 * no action listeners are attached here, so callers get the buttons through the getters and wire
 * them up. setJButtonResumeActive and setJButtonPauseActive swap which of the two buttons is
 * shown.
 */
package MainProgram.GUIComponents;

import java.awt.GridLayout;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class JPanelMacroRecording extends JPanel {

    private JButton jButtonPauseRecording;
	private JButton jButtonResumeRecording;
	private JButton jButtonStopRecording;

    public JPanelMacroRecording()
    {
        initComponents();
        // Resume starts hidden, so a new panel shows the pause and stop buttons.
        jButtonResumeRecording.setVisible(false);
        // This replaces the GroupLayout built in initComponents with a one-column GridLayout that
        // has 7 px vertical gaps, so the group sizes set there no longer apply.
        setLayout(new GridLayout(0, 1, 0, 7));
    }

    public void setJButtonResumeActive()
    {
        jButtonPauseRecording.setVisible(false);
        jButtonResumeRecording.setVisible(true);
        // A fresh GridLayout plus validate() lays the panel out again after the visibility change.
        setLayout(new GridLayout(0, 1, 0, 7));
        validate();
    }

    public void setJButtonPauseActive()
    {
        jButtonResumeRecording.setVisible(false);
        jButtonPauseRecording.setVisible(true);
        setLayout(new GridLayout(0, 1, 0, 7));
        validate();
    }

    private void initComponents()
    {

        jButtonStopRecording = new JButton();
        jButtonPauseRecording = new JButton();
        jButtonResumeRecording = new JButton();

        setName("Form"); // NOI18N

        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JPanelMacroRecording.class);
        jButtonStopRecording.setText(resourceMap.getString("jButtonStopRecording.text")); // NOI18N
        jButtonStopRecording.setName("jButtonStopRecording"); // NOI18N

        jButtonPauseRecording.setText(resourceMap.getString("jButtonPauseRecording.text")); // NOI18N
        jButtonPauseRecording.setName("jButtonPauseRecording"); // NOI18N

        jButtonResumeRecording.setText(resourceMap.getString("jButtonResumeRecording.text")); // NOI18N
        jButtonResumeRecording.setName("jButtonResumeRecording"); // NOI18N

        // After the constructor switches to a GridLayout, these groups no longer position
        // anything; the buttons stay in the panel in the order they were added.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonPauseRecording, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                    .addComponent(jButtonStopRecording, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                    .addComponent(jButtonResumeRecording, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonPauseRecording)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonResumeRecording)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonStopRecording)
                .addContainerGap())
        );

    }

	public JButton getJButtonPauseRecording() {
		return jButtonPauseRecording;
	}

	/**
	 * Only the field changes here; the old button stays in the panel, while later visibility swaps
	 * act on the new one.
	 */
	public void setJButtonPauseRecording(JButton jButtonPauseRecording) {
		this.jButtonPauseRecording = jButtonPauseRecording;
	}

	public JButton getJButtonResumeRecording() {
		return jButtonResumeRecording;
	}

	public void setJButtonResumeRecording(JButton jButtonResumeRecording) {
		this.jButtonResumeRecording = jButtonResumeRecording;
	}

	public JButton getJButtonStopRecording() {
		return jButtonStopRecording;
	}

	public void setJButtonStopRecording(JButton jButtonStopRecording) {
		this.jButtonStopRecording = jButtonStopRecording;
	}
	
	
}
