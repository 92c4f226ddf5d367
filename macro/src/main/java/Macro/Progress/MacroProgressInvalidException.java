/*
 * Checked exception that MacroProgressEvent throws when it rejects a value or type.
 */
package Macro.Progress;

public class MacroProgressInvalidException extends Exception {
    public MacroProgressInvalidException() {
    }

    public MacroProgressInvalidException(String message) {
        super(message);
    }

}
