/*
 * Carries one progress reading: a percentage and its progress type. The constructor throws
 * MacroProgressInvalidException for a value outside 0 to 100 or for a null or UNKNOWN type, so a
 * newly built event holds only accepted data.
 */
package Macro.Progress;

/**
 * Progress status of tutorial load of playing it from progress bars.
 *
 */
public class MacroProgressEvent {


    public double value;
    public MacroProgressType macroProgressType;

    public MacroProgressEvent(double value, MacroProgressType t) throws MacroProgressInvalidException {
        this.value = 0; //In percent
        this.macroProgressType = null;


        // Both bounds are inclusive: 0 and 100 pass, while -0.1 or 100.5 throw.
        if (value < 0 || value > 100) throw new MacroProgressInvalidException();
        this.value = value;

        if (t != MacroProgressType.UNKNOWN && t != null) {
            this.macroProgressType = t;
        } else throw new MacroProgressInvalidException();
    }


}
