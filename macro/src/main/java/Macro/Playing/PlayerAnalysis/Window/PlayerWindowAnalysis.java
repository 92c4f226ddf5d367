/*
 * Turns recorded window state into player interaction events that ask the user to wait for a
 * window or to activate a window or program, and checks whether a found program name is an
 * acceptable target. analyzeWindowEvent works from a MacroPlayerElement and flags that element as
 * used for waiting or activation. getWindowEventFromLastMre prefers the current window of a
 * recorded MRE and falls back to analyzeWindowEvent without waiting when that window has no name.
 * All prompt texts come from the one WindowUserInputCreator.
 */
package Macro.Playing.PlayerAnalysis.Window;

import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.MacroPlayerElement;
import Macro.Program.MPU;
import Macro.Program.NameManagement.ProgramKnowledgeFixer;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.Actions.ActionWindowToTake;
import Macro.Recording.MRE;

import MainProgram.Config.WelteNiaGUIConfiguration;

public class PlayerWindowAnalysis
{
	
	/**
	 * Created once in the constructor and shared by both event builders.
	 */
	private WindowUserInputCreator userInputCreator=null;
	public PlayerWindowAnalysis() 
	{
		userInputCreator = new WindowUserInputCreator();
	}
	
	/**
	 * 
	 * @param mpe
	 * @param bWaitForWindow if this true we wait for a window.
	 * @return the created interaction event, or null if mpe is null
	 */
	public PlayerInteractionEvt analyzeWindowEvent(MacroPlayerElement mpe, boolean bWaitForWindow)
	{
		// Callers must handle a null result; past this check mpe.windowsProperties is read without
		// a null test.
		if(mpe == null)
		{
			return null;
		}
		PlayerInteractionEvt pie = new PlayerInteractionEvt();
		String sActivateWindowText="";
		
		MPU mpu = mpe.macroProgramUsed;
		if(bWaitForWindow) {
			// Both branches differ only in the sub-action: a window whose name changes under the
			// same id is awaited by name stem, otherwise by exact name.
			if(mpe.windowsProperties.getbWinNameChangesOnSameId())  {
				sActivateWindowText=userInputCreator.getWaitForWindowText(mpe.windowsProperties.sWindowName);
				pie.setActionToTake(ActionToTake.WAIT_FOR_WINDOW);
				pie.setActionWindowToTake(ActionWindowToTake.WAIT_FOR_WINDOW_WITH_STEM);
				pie.setWinPropsAnEl(mpe.windowsProperties);
				mpe.bUsedForChildWindow=true;
			}
			else{
				sActivateWindowText=userInputCreator.getWaitForWindowText(mpe.windowsProperties.sWindowName);
				pie.setActionToTake(ActionToTake.WAIT_FOR_WINDOW);
				pie.setActionWindowToTake(ActionWindowToTake.WAIT_FOR_WINDOW_NAME);
				pie.setWinPropsAnEl(mpe.windowsProperties);
				mpe.bUsedForChildWindow=true;
			}
			
			if(mpu != null){
				pie.setMacroProgramUsedToActv(mpu);
			}

		}
		else{
			// An MPU that is null or has program name "" makes the prompt name the window and
			// attaches no program; e.g. an MPU named "Editor" prompts "Editor" and is attached.
			if(mpu == null  || mpu.getsProgramName().equals(""))
			{
				sActivateWindowText=userInputCreator.getActivateProgramText(mpe.windowsProperties.sWindowName);
			
			}
			else{
				sActivateWindowText=userInputCreator.getActivateProgramText(mpu.getsProgramName());
				pie.setMacroProgramUsedToActv(mpu);
			
			}
			pie.setWinPropsAnEl(mpe.windowsProperties);
			pie.setActionToTake(ActionToTake.ACTIVATE_WINDOW);
			mpe.bUsedForActivateWindow=true;
		}
		//set text
		pie.setsUserText(sActivateWindowText);
		
		// Unless the recorded mouse point was on the taskbar, the element is flagged for use again
		// next time.
		if(!mpe.bMousePointOnTaskbar)
		{
			mpe.setUseNextTimeAgain(true);

		}
		return pie;
	}
	

	
	/**
	 * Creates an activate-window event from the current window of the given recorded element.
	 * Falls back to analyzeWindowEvent for the player element if that window has no name.
	 */
	public PlayerInteractionEvt getWindowEventFromLastMre(MRE mre, MacroPlayerElement currMpe)
	{
		if(mre == null )
		{
			return null;
		}
		PlayerInteractionEvt edt;
		// A missing current window or window name falls back to element-based analysis with no
		// waiting, which returns null if currMpe is null.
		if(mre.windowsPropertiesCurrentWindow == null || mre.windowsPropertiesCurrentWindow.sWindowName == null )
		{
			edt= analyzeWindowEvent(currMpe,false);
		}
		else{
			edt= new PlayerInteractionEvt();
			String sActivateWindowText="";
			// With at least one parent window recorded the prompt asks to activate the window,
			// otherwise the program, both naming the current window.
			if(mre.arWindowsPropsParent != null && !mre.arWindowsPropsParent.isEmpty())
			{
				sActivateWindowText=userInputCreator.getActivateWindowText(mre.windowsPropertiesCurrentWindow.sWindowName);
			}
			else{
				sActivateWindowText=userInputCreator.getActivateProgramText(mre.windowsPropertiesCurrentWindow.sWindowName);
			}
			edt.setWindowNameToActivate(mre.windowsPropertiesCurrentWindow.sWindowName);
			edt.setActionToTake(ActionToTake.ACTIVATE_WINDOW);
			edt.setWinPropsAnEl(mre.windowsPropertiesCurrentWindow);
			// Unlike the fallback, this path also sets the window name and the last-used element,
			// and it dereferences currMpe, so currMpe must not be null here.
			edt.setMacroProgramUsedToActv(currMpe.macroProgramUsed);
			edt.setMpeLastUsed(currMpe);
			edt.setsUserText(sActivateWindowText);
		}
		
		return edt;
	}

	public boolean isValidProgramName(
			String sCurrentProgramNameFound,
			MPU macroProgramUsed) {
		if(sCurrentProgramNameFound ==  null)
		{
			return false;
		}
		
		// Rejects an empty name, the literal "Programmumschaltung" and any title in the current
		// WelteNiaGUIConfiguration titles.
		if(sCurrentProgramNameFound.equals("Programmumschaltung") || sCurrentProgramNameFound.equals("") || (WelteNiaGUIConfiguration.getCurrentWelteNiaTitles().contains(sCurrentProgramNameFound)))
		{
			return false;
		}
		// A null MPU skips these checks, so a name such as "Editor" with no MPU returns true;
		// otherwise its program name must match neither ProgramKnowledgeFixer's program-change nor
		// its WelteNia entry.
		if(macroProgramUsed != null) 
		{
		if(macroProgramUsed.getsProgramName().equals(ProgramKnowledgeFixer.getMpuProgChange().getsProgramName()))
		{
			return false;
		}
		if(macroProgramUsed.getsProgramName().equals(ProgramKnowledgeFixer.getMpuWelteNia().getsProgramName()))
		{
			return false;
		}
		}
		return true;
	}
}
