/*
 * Rejects a detected program whose process name is exactly "java.exe" and accepts every other one;
 * the match is case-sensitive.
 */
package Macro.Program.ProgramKnowledge.Tags;

import Macro.Program.MacroProgramDetected;

public class ValidProgramNameTools {



    public static boolean isValidProcessName(MacroProgramDetected sProgName) {


        if (sProgName.getsProcessName().equals("java.exe")) return false;


        return true;
    }
}
