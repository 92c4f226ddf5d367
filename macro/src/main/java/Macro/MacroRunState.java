/*
 * Lists the run states a macro can be in: running, stopped, paused or default.
 */
package Macro;

public enum MacroRunState {
    RUNNING,STOPPED,PAUSED,DEFAULT;
}
