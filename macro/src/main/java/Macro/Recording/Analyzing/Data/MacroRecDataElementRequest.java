/*
 * Holds a single flag saying new data is needed.
 */
package Macro.Recording.Analyzing.Data;

public class MacroRecDataElementRequest {
	public boolean bNewDataNeeded = false;

}
