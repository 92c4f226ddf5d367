/*
 * Static predicates that classify an MAE by its actionToTake field, plus one that tests a bare
 * ActionToTake value. Each compares enum constants with ==. The MAE variants read the field
 * without a null check, so passing null throws NullPointerException.
 */
package Macro.Tools.utils;

import java.awt.event.KeyEvent;

import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;

/**
 * calls, um checken zu können welche Art von Event es war, dessen MAE übergeben wurde.
 *
 */
public class MaeEventChecker
{
	/**
	 * checkt, ob es sich um ein Alt-Tab Event handelt
	 * 
	 * @param mae
	 */
	public static boolean isAltTabAction(MAE mae)
	{
		if(mae.actionToTake == ActionToTake.ALT_TAB_EVENT)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * checkt, ob es sich bei der MAE um einen shift-Akt handelt
	 * 
	 * @param mae
	 */
	public static boolean isShiftKeyActivation(MAE mae)
	{
		// Both conditions are needed: a modifier activation whose Java key code is VK_SHIFT; a
		// modifier activation of Ctrl, say, yields false.
		if((mae.actionToTake == ActionToTake.ACTIVATE_MODIFIER) && (mae.iJAVAKey == KeyEvent.VK_SHIFT))
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Akt (Aktivieren und Deaktivieren) eines Modifier-Keys
	 * 
	 * @param mae
	 */
	public static boolean isModifierKeyActivation(MAE mae)
	{
		// Matches any ACTIVATE_MODIFIER action regardless of key, so every MAE that passes
		// isShiftKeyActivation also passes here.
		if(mae.actionToTake == ActionToTake.ACTIVATE_MODIFIER)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * checks if the specified MAE which is passed
	 * contains an event which produces the ActionToTake.OTHER_KEY
	 * 
	 * @param mae
	 * @return true if that MAE contains an action to take of type OTHER_KEY; false if not
	 */
	public static boolean isOtherKeyEvent(MAE mae)
	{
		if(mae.actionToTake == ActionToTake.OTHER_KEY)
		{
			return true;
		}
		
		return false;		
	}
	
	
	/**
	 * checkt ob es sich gemessen an dem hier festgelegten um ein "richtiges" Input-Event handelt
	 * 
	 * @param at
	 */
	public static boolean isValidInputAction(ActionToTake at)
	{
		// Whitelist of ten action kinds; any other constant, and null, fall through to false.
		if((at == ActionToTake.TEXT_INPUT) || (at == ActionToTake.SHORT_CUT) || (at == ActionToTake.OTHER_KEY) ||
				(at == ActionToTake.ACTIVATE_MODIFIER) || (at == ActionToTake.ALT_TAB_EVENT) || (at == ActionToTake.MOUSE_EVENT) ||
				(at == ActionToTake.ACTIVATE_WINDOW) || (at == ActionToTake.WAIT_FOR_WINDOW) || (at == ActionToTake.DRAG_AND_DROP) || (at == ActionToTake.INFO_ACTION))
		{
			return true;
		}		
		else
		{
			return false;
		}
	}
	
	
	/**
	 * checks if action to take of this MAE is a short cut
	 * 
	 * @param mae
	 */
	public static boolean isShortCut(MAE mae)
	{
		if(mae.actionToTake == ActionToTake.SHORT_CUT)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * checks if ActionToTake of specified MAE is of value ActionToTake.TEXT_INPUT
	 * 
	 * @param mae
	 */
	public static boolean isTextInput(MAE mae)
	{
		if(mae.actionToTake == ActionToTake.TEXT_INPUT)
		{
			return true;
		}
		
		return false;
	}
}
