/*
 * Lists the states an ErrorElement can carry to steer how its report is handled.
 */
package MainProgram.Error.Data;

public enum ErrorElementState
{
	DEFAULT, START_NEW_PLAYING, START_NEW_RECORDING,
	START_NEW_DOWNLOAD, RESTART_TOOL, NOTHING_SERIOUS, SUPPORT_ERROR, SUPPORT_INFO, FAIL_DETECTION_REPORT, ERRONOUS_TUTORIAL
}
