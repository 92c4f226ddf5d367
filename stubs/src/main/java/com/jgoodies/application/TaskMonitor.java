// Stand-in for the commercial JGoodies Application framework (com.jgoodies.application.TaskMonitor).
package com.jgoodies.application;

/** The application's task monitor; progress views are built on it. */
public class TaskMonitor {
}
