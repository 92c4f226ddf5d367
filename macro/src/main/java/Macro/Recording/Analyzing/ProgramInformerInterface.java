/*
 * Lets callers poll whether program-title calculation is finished and fetch the detected programs
 * and windows.
 */
package Macro.Recording.Analyzing;

import Macro.Program.ListProgramDtctdAndWnds;

public interface ProgramInformerInterface {
	
	public boolean isProgramTitlesCalculationFinished();
	
	public ListProgramDtctdAndWnds getUsedPrograms();

}
