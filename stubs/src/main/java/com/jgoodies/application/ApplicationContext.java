// Stand-in for the commercial JGoodies Application framework (com.jgoodies.application.ApplicationContext).
package com.jgoodies.application;

public class ApplicationContext {

    private final TaskMonitor taskMonitor = new TaskMonitor();

    public TaskMonitor getTaskMonitor() {
        return taskMonitor;
    }
}
