/*
 * Lists macro modes: default, recording, tutorial and automation.
 */
package Macro;

public enum MacroStatus {
    DEFAULT,RECORDING,TUTORIAL,AUTOMATION;
}
