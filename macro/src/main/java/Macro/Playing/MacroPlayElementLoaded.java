/*
 * Carries a loaded MacroPlayerElement to a MacroDataReceiver, together with a flag saying whether
 * it was the last element loaded.
 */
package Macro.Playing;

public class MacroPlayElementLoaded
{
	public MacroPlayerElement macroPlayerElement = null;
	public boolean bLastElementLoaded = false;
	
	public MacroPlayElementLoaded(MacroPlayerElement macroPlayerElement_p, boolean bLastElementLoaded_p)
	{
		macroPlayerElement = macroPlayerElement_p;
		bLastElementLoaded = bLastElementLoaded_p;
	}
}
