/*
 * Predicates that test which recording category an MRE falls into, each comparing its actRec field
 * with one ActRec constant. Since actRec holds a single value, at most one of these methods is
 * true for a given MRE, and none of them handles a null argument.
 */
package Macro.Tools.utils;

import Macro.Recording.ActRec;
import Macro.Recording.MRE;

/**
 * calls, um herausfinden zu können, zu welcher Art ein übergebenes MRE
 * zählt -> Klarheit
 *
 */
public class MreEventChecker
{
	/**
	 * checks if the MRE triggers a mouse event
	 * 
	 * @param mre
	 */
	public static boolean isMouseEvent(MRE mre)
	{
		if(mre.actRec == ActRec.MOUSE_EVENT)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * checks if the MRE triggers a modifier key activation
	 * 
	 * @param mre
	 */
	public static boolean isModifierActvtnEvent(MRE mre)
	{
		if(mre.actRec == ActRec.ACTIVATE_MODIFIER)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * checks if the MRE triggers a shortcut
	 * 
	 * @param mre
	 */
	public static boolean isShortCutEvent(MRE mre)
	{
		if(mre.actRec == ActRec.SHORT_CUT)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * checks if the MRE triggers a text input
	 * 
	 * @param mre
	 */
	public static boolean isTextInputEvent(MRE mre)
	{
		if(mre.actRec == ActRec.TEXT_INPUT)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * checks if the MRE is an alt-tab event
	 * 
	 * @param mre
	 */
	public static boolean isAltTabEvent(MRE mre)
	{
		if(mre.actRec == ActRec.ALT_TAB_EVENT)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * checks if the MRE is a keyboard event
	 * 
	 * @param mre
	 */
	public static boolean isKeyboardEvent(MRE mre)
	{
		// KEYBOARD_EVENT is its own constant, so an MRE tagged TEXT_INPUT or SHORT_CUT is not a
		// keyboard event here.
		if(mre.actRec == ActRec.KEYBOARD_EVENT)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * checks if the MRE is of type OTHER_KEY
	 * 
	 * @param mre
	 */
	public static boolean isOtherKeyEvent(MRE mre)
	{
		if(mre.actRec == ActRec.OTHER_KEY)
		{
			return true;
		}
		
		return false;
	}
}
