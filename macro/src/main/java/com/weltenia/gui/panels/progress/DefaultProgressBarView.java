/*
 * Shows a message label beside a progress bar in a one-row panel that starts hidden, and forwards
 * the progress calls inherited from AbstractProgressBarView to those two widgets. The label and
 * bar are only created inside buildPanel, so each setter first calls getPanel() before touching
 * them.
 */
package com.weltenia.gui.panels.progress;

import com.jgoodies.application.TaskMonitor;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Shows a progress bar together with a message label.
 */
public final class DefaultProgressBarView extends AbstractProgressBarView {

	/**
	 * Label with updated message
	 */
	private JLabel label;

	/**
	 * dynamically updated progress bar
	 */
	private JProgressBar progressBar;

	/**
	 * @param taskMonitor Parent Task monitor instance
	 */
	public DefaultProgressBarView(TaskMonitor taskMonitor) {
		super(taskMonitor);
	}

	/**
	 * @see AbstractProgressBarView#buildPanel()
	 */
	@Override
	protected final JComponent buildPanel() {
		label = new JLabel("");
		progressBar = new JProgressBar();
		// The label column is right-aligned and takes its preferred width, but never less than
		// 25dlu. It is followed by a 6dlu gap and a fixed 30dlu column for the bar, all in one row
		// of preferred height.
		FormLayout layout = new FormLayout("right:[25dlu,pref], 6dlu, 30dlu", "p");
		PanelBuilder builder = new PanelBuilder(layout);
		// The panel starts invisible, so nothing shows until progressVisible(true) is called.
		builder.getPanel().setVisible(false);
		builder.add(label, CC.xy(1, 1));
		builder.add(progressBar, CC.xy(3, 1));
		return builder.build();
	}

	/**
	 * @see AbstractProgressBarView#setMessageForeground(java.awt.Color)
	 */
	@Override
	public final void setMessageForeground(Color color) {
		// ensures the panel has been built
		getPanel();
		label.setForeground(color);
	}

	/**
	 * @see AbstractProgressBarView#progressMessage(java.lang.String)
	 */
	@Override
	public final void progressMessage(String msg) {
		getPanel();
		label.setText(msg);
	}

	/**
	 * @see AbstractProgressBarView#progressValue(int)
	 */
	@Override
	public final void progressValue(int percents) {
		getPanel();
		progressBar.setValue(percents);
	}

	/**
	 * @see AbstractProgressBarView#progressVisible(boolean)
	 */
	@Override
	public final void progressVisible(boolean visible) {
		// Visibility is switched on the whole panel, so the label and the bar always appear or
		// disappear together.
		getPanel().setVisible(visible);
	}

	/**
	 * @see AbstractProgressBarView#progressIndeterminate(boolean)
	 */
	@Override
	public final void progressIndeterminate(boolean indeterminate) {
		getPanel();
		progressBar.setIndeterminate(indeterminate);
	}

	/**
	 * @see AbstractProgressBarView#getProgressValue()
	 */
	@Override
	public final int getProgressValue() {
		// ensures the panel has been built before the bar is read
		getPanel();
		return progressBar.getValue();
	}
}
