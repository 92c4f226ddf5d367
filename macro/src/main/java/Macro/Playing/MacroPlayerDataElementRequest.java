/*
 * Holds a flag and count describing requested player data elements.
 */
package Macro.Playing;

public class MacroPlayerDataElementRequest {

    public boolean bNewDataNeeded = false;
    public int iNumElementsNeeded = 0;

    public MacroPlayerDataElementRequest() {

    }

}
