/*
 * Base of the progress views of the application's task monitor: builds its panel once, on the first
 * request, and declares the calls that show a task's message and progress.
 */
package com.weltenia.gui.panels.progress;

import com.jgoodies.application.TaskMonitor;

import java.awt.Color;

import javax.swing.JComponent;

public abstract class AbstractProgressBarView {

    protected final TaskMonitor taskMonitor;

    private JComponent panel = null;

    /**
     * @param taskMonitor task monitor whose tasks are shown
     */
    public AbstractProgressBarView(TaskMonitor taskMonitor) {
        this.taskMonitor = taskMonitor;
    }

    public final JComponent getPanel() {
        if (panel == null) {
            panel = buildPanel();
        }
        return panel;
    }

    protected abstract JComponent buildPanel();

    public abstract void setMessageForeground(Color color);

    public abstract void progressMessage(String msg);

    public abstract void progressValue(int percents);

    public abstract void progressVisible(boolean visible);

    public abstract void progressIndeterminate(boolean indeterminate);

    public abstract int getProgressValue();
}
