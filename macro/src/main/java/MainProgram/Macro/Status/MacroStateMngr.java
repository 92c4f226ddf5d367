/*
 * Declares a class with an empty constructor and no state.
 */
package MainProgram.Macro.Status;

public class MacroStateMngr {

	/**
	 * Constructor
	 */
	public MacroStateMngr() {
	}

}
