/*
 * Decides whether a recorded window matches the window that a player event activates or waits for,
 * and returns 1 for a match or -1 otherwise. For activation it tries several criteria in turn and
 * returns at the first that holds. For waiting it compares either the exact name or the stem,
 * depending on the ActionWindowToTake. All other actions yield -1.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck;

import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Program.MPU;
import Macro.Program.MacroProgramDetector;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.Actions.ActionWindowToTake;
import Macro.Recording.Data.ProcWindowData;

import SystemExt.Output;

import com.weltenia.ai.knowledgeprovider.program.ProgramMappingService;
import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

public class ProgramIntractnChk {

	/**
	 * Checks if the given window fits the window action of the
	 * PlayerInteractionEvt. For activating a window it is checked: <li>if the
	 * window is remembered in the GlobalPlayerDataContainer for the program
	 * </li><li>The fitting window name </li><li>The same stemmed window name as in
	 * the last used player element</li><li>The same window handle after a
	 * backfall</li><li>The macro program used to activate the window</li>
	 * For waiting on a window the window name or its stem is compared.
	 *
	 * @param activateWindowStruct        The PlayerInteractionEvt to check against
	 * @param windProps      The process and window data of the recorded window
	 * @return 1 if the window fits, otherwise -1
	 */
	public static int checkProgram(PlayerInteractionEvt activateWindowStruct, ProcWindowData windProps) {

		//Check if we only want to activate the window.
		if (activateWindowStruct.getActionToTake() == ActionToTake.ACTIVATE_WINDOW) {
			//Used with a time evnet and a macro program which is remembered?
			if (activateWindowStruct.getProgramNameToView() != null
					&& GlobalPlayerDataContainerService.isWindowRemembered(
							//The program to check!
							activateWindowStruct.getProgramNameToView(),
							//Check if this window was remembered with its world
							windProps.lWindowHandle)) {
				// First criterion: the window handle is remembered for the program to view in the
				// global player data.
				return 1;
			}
			//The same name does help us here also!
			if (activateWindowStruct.getWinPropsAnEl() != null
					&& windProps.sWindowName.equals(activateWindowStruct.getWinPropsAnEl().sWindowName))
				return 1;
			// Matches when the name contains the stem of the last used player element, e.g. stem
			// "Editor" matches "notes.txt - Editor". getMpeLastUsed is dereferenced without a
			// check, so it must be non-null here.
			if (((activateWindowStruct.getMpeLastUsed().windowsProperties.getsStemOfWindow() != null))
					&& (windProps.sWindowName.contains(
							activateWindowStruct.getMpeLastUsed().windowsProperties.getsStemOfWindow()))) {
				return 1;
			}
			// Directly after a backfall, an equal window handle is enough even when the name
			// differs.
			if (activateWindowStruct.isbFirstWindowEvtAfterBackFall()
					&& (activateWindowStruct.getWinPropsAnEl() != null) && (windProps.lWindowHandle == activateWindowStruct.getWinPropsAnEl().lWindowHandle)) {
				return 1;
			}

			//---CHECK IF THE MACRO PROGRAM IS EQUALS AS THE ONE WHICH WAITS THROUGH THE PlayerInteractionEvt
			//Was a different macro program used which activates this one? (also Macro program in Macro Program)
			//Get only the macro program which finds the macro program in the title of the window!
			MPU mProg;
			if((mProg = activateWindowStruct.getMacroProgramUsedToActv()) == null)
				Output.println("Stopp :-)");
			MPU used;
			// The detector resolves a program from the window title and process; it matches when
			// its program name equals that of the program used for activation. If no such program
			// is set, both this check and the mapping check are skipped.
			if (((used = MacroProgramDetector.getProgramUsedFromMpuTitlProc(
					mProg, windProps)) != null)
					&& (mProg != null)
					&& (used.getsProgramName().equals(mProg.getsProgramName()))
				) { return  1; }
			//Is the window name mapped to the macro program?
			if (mProg != null && ProgramMappingService.getInstance()
					.hasSimpleMapping(mProg.getsProgramName(), windProps.sWindowName)) {
				// Last activation criterion: the mapping service links the program name to this
				// window name.
				return 1;
			}

		//If we wait for an window!
		} else if (activateWindowStruct.getActionToTake() == ActionToTake.WAIT_FOR_WINDOW) {

			if (windProps != null && windProps.sWindowName != null && windProps.sWindowName.contains("Optionen - Spracheinstellungen - Sprachen")) {
				Output.println("test");
			}

			//---Just wait for the Window
			if (activateWindowStruct.getActionWindowToTake() == ActionWindowToTake.WAIT_FOR_WINDOW_NAME) {

				//Der Fenstername hat sich nicht verändert (also richtig)!
				String sActionWindowName = activateWindowStruct.getWinPropsAnEl().sWindowName;
				// An exact, case-sensitive equality is required; getWinPropsAnEl must be non-null
				// for this mode.
				if (windProps.sWindowName.equals(sActionWindowName)) return 1;
			}// ENDE if wait for window exactly

			//Handles if we wait just for the window stem
			if (activateWindowStruct.getActionWindowToTake() == ActionWindowToTake.WAIT_FOR_WINDOW_WITH_STEM) {

				//The name of the Action Window
				String sActionWindowName = activateWindowStruct.getWinPropsAnEl().getsStemOfWindow();
				// Containment check, e.g. stem "Settings" matches "Settings - Language".
				if (windProps.sWindowName.contains(sActionWindowName)) return 1;
			}

		}
		// Reached when no criterion held, or when the action is neither activation nor waiting.
		return -1;
	}// END CHECK PROGRAM
}
