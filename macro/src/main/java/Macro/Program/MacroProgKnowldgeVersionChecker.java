/*
 * Always returns null: getNearestProgramVersion ignores its program name and version and looks
 * nothing up, so callers must handle a null version.
 */
package Macro.Program;

/**
 * Checking for the nearest program version.
 */
public class MacroProgKnowldgeVersionChecker {
    /**
     * Gets the stored version that is nearest to the given version of the program.
     * @param sProgramName the detection result program.
     * @param sVersion the detection result version number.
     * @return currently always null.
     */
    public String getNearestProgramVersion(String sProgramName, String sVersion) {
        return null;
    }
}
