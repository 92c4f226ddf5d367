/*
 * Holds the window-name rule; null and empty names pass as well.
 */
package Macro.Playing.PlayerAnalysis.Rulez;

public class PlayerWindowRulez {

	
	/**
	 * Currently accepts every window name.
	 */
	public static boolean isValidWindowName(String sWindowNameToVerify)
	{
		return true;
	}
}
