/*
 * Groups mouse checks for recording and analysis. It classifies raw MouseInputKeys codes, maps a
 * recorded MRE's code to an ActionMouseToTake, and tests an MAE's or a bare enum's mouse action
 * against the button-down, button-up, double-click and wheel families. The mapping and the MRE
 * helpers read iMouseEvent directly, while several MAE and enum checks first return false for
 * null. The two isMreCorresponding methods tie a recorded down or up code to the press action of
 * the same button, so presses and releases can be paired.
 */
package Macro.Tools.utils;

import Macro.Input.MouseInputKeys;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.MRE;

/**
 * calls, um alle Behandlungen von MAE / "einfachen" Maus-Aktionen an einem Ort zusammenzufassen -> Struktur
 *
 */
public class MouseTools
{
	/**
	 * prüft nur, ob es sich um ein Event handelt, das von einem button up signalisiert wird
	 * 
	 * @param mouseEvent
	 */
	public static boolean isButtonUpEvent(int mouseEvent)
	{
		// Takes a raw event code rather than an MRE; only the four button-up codes count, so down,
		// double-click and wheel codes give false.
		if(mouseEvent == MouseInputKeys.CH_LBUTTONUP)
		{
			return true;
		}
		else if(mouseEvent == MouseInputKeys.CH_RBUTTONUP)
		{
			return true;
		}
		else if(mouseEvent == MouseInputKeys.CH_MBUTTONUP)
		{
			return true;
		}
		// A plain if instead of else if changes nothing here, because each earlier branch returns.
		if(mouseEvent == MouseInputKeys.CH_XBUTTONUP)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * ermittelt aus dem Maus-Event des MRE die zugehörige ActionMouseToTake
	 * 
	 * @return MOUSE_EVENT_UNKNOWN, falls das Maus-Event keiner Aktion entspricht
	 */
	public static ActionMouseToTake getActionFromRecordedElement(MRE mre)
	{		
		// Each of the twelve button codes maps one to one to an action; mre must not be null.
		if(mre.iMouseEvent == MouseInputKeys.CH_LBUTTONDOWN)
		{
			return ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_LBUTTONUP)
		{
			return ActionMouseToTake.MOUSE_LEFT_BUTTON_UP;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_LBUTTONDBLCLK)
		{
			return ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_RBUTTONDOWN)
		{
			return ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_RBUTTONUP)
		{
			return ActionMouseToTake.MOUSE_RIGHT_BUTTON_UP;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_RBUTTONDBLCLK)
		{
			return ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_MBUTTONDOWN)
		{
			return ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_MBUTTONUP)
		{
			return ActionMouseToTake.MOUSE_MIDDLE_BUTTON_UP;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_MBUTTONDBLCLK)
		{
			return ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_XBUTTONDOWN)
		{
			return ActionMouseToTake.MOUSE_X_BUTTON_DOWN;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_XBUTTONUP)
		{
			return ActionMouseToTake.MOUSE_X_BUTTON_UP;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_XBUTTONDBLCLK)
		{
			return ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK;
		}
		else if( (mre.iMouseEvent == MouseInputKeys.CH_MOUSEWHEEL) && (mre.bMouseScrolledForward == true) )    // Mausrad in Bewegung
		{
			return ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_MOUSEWHEEL)    // Mausrad in Bewegung
		{
			return ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD;
		}
		else if( (mre.iMouseEvent == MouseInputKeys.CH_MOUSEHWHEEL) && (mre.bMouseScrolledForward == true) )    // Mausrad in Bewegung
		{
			return ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD;
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_MOUSEHWHEEL)    // Mausrad in Bewegung
		{
			return ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD;
		}
		
		// Any code not listed above yields MOUSE_EVENT_UNKNOWN rather than null.
		return ActionMouseToTake.MOUSE_EVENT_UNKNOWN;
	}
	
	
	/**
	 * checks if MAE triggers a mouse button down event
	 * 
	 * @param mae
	 */
	public static boolean isMouseButtonDownEvent(MAE mae)
	{
		// Only plain presses count; double clicks are not treated as button down here, and mae is
		// dereferenced without a null check.
		if( (mae.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN) || (mae.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN) ||
				(mae.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN) || (mae.actionMouseToTake == ActionMouseToTake.MOUSE_X_BUTTON_DOWN) )
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * checks if mouse button up event
	 * 
	 * @param mae
	 */
	public static boolean isMouseButtonUpEvent(MAE mae)
	{
		// A null MAE is answered with false instead of an exception.
		if(mae == null)
		{
			return false;
		}
		else
		{
			if((mae.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_UP) || (mae.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_UP) || (mae.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_UP) ||
					(mae.actionMouseToTake == ActionMouseToTake.MOUSE_X_BUTTON_UP) )
			{
				return true;
			}
			else
			{
				return false;
			}			
		}
	}
	
	
	/**
	 * checks if mouse button up event
	 * 
	 * @param amt
	 */
	public static boolean isMouseButtonUpEvent(ActionMouseToTake amt)
	{
		// Runs the same test on a bare action value, for callers that hold no MAE.
		if(amt == null)
		{
			return false;
		}
		else
		{
			if((amt == ActionMouseToTake.MOUSE_LEFT_BUTTON_UP) || (amt == ActionMouseToTake.MOUSE_RIGHT_BUTTON_UP) || (amt == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_UP) ||
					(amt == ActionMouseToTake.MOUSE_X_BUTTON_UP) )
			{
				return true;
			}
			else
			{
				return false;
			}			
		}
	}
	
	
	/**
	 * checks if right mouse button up event
	 * 
	 * @param amt
	 */
	public static boolean isRightMouseButtonUpEvent(ActionMouseToTake amt)
	{
		if(amt == null)
		{
			return false;
		}
		else
		{
			// equals on an enum constant gives the same result as ==.
			if(amt.equals(ActionMouseToTake.MOUSE_RIGHT_BUTTON_UP))
			{
				return true;
			}
			else
			{
				return false;
			}
			
		}
	}
	
	
	/**
	 * checks if MAE triggers a mouse wheel event
	 * 
	 * @param mae
	 */
	public static boolean isMouseWheelEvent(MAE mae)
	{
		if(mae == null)
		{
			return false;
		}
		else
		{
			// True for both wheels in both directions, four actions in all.
			if((mae.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD) || (mae.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD) ||
					(mae.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD) || (mae.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}


	/**
	 * checks if MAE triggers a mouse dblclk event
	 * 
	 * @param mae
	 */
	public static boolean isMouseDblClkEvent(MAE mae)
	{
		if(mae == null)
		{
			return false;
		}
		else
		{
			// Counts any button's double click; a plain down returns false.
			if((mae.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK) || (mae.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK) ||
					(mae.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK) || (mae.actionMouseToTake == ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK) )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	
	/**
	 * comfortable method which checks if forwarded MRE is button down event
	 * 
	 * @param mre
	 */
	public static boolean isMouseButtnDownEvt(MRE mre)
	{
		// Raw-code counterpart of isMouseButtonDownEvent for recorded elements; double-click codes
		// such as CH_LBUTTONDBLCLK return false.
		if(mre == null)
		{
			return false;
		}
		else
		{
			if(mre.iMouseEvent == MouseInputKeys.CH_LBUTTONDOWN)
			{
				return true;
			}
			else if(mre.iMouseEvent == MouseInputKeys.CH_RBUTTONDOWN)
			{
				return true;
			}
			else if(mre.iMouseEvent == MouseInputKeys.CH_MBUTTONDOWN)
			{
				return true;
			}
			else if(mre.iMouseEvent == MouseInputKeys.CH_XBUTTONDOWN)
			{
				return true;
			}
			else
			{
				return false;
			}
		}	
	}
	
	
	/**
	 * comfortable call which checks if forwarded ActionMouseToTake
	 * determines mouse double click event
	 * 
	 * @param amt
	 */
	public static boolean isActionMouseToTakeDblClick(ActionMouseToTake amt)
	{
		// A null amt matches no constant and so returns false.
		if(amt == ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK)
		{
			return true;
		}
		else if(amt == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK)
		{
			return true;
		}
		else if(amt == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK)
		{
			return true;
		}
		else if(amt == ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	/**
	 * infers if ActionMouseToTake forwarded determines the same mouse (double click) button down event as specified
	 * in MRE
	 * 
	 * @param amt
	 * @param mre
	 */
	public static boolean isMreCorrespondingMouseBtnDownToMouseBnDownAction( ActionMouseToTake amt, MRE mre)
	{
		// Pairs a recorded down code with a press action of the same button, where both the plain
		// down and the double click count. For example, CH_LBUTTONDOWN with
		// MOUSE_LEFT_BUTTON_DBLCLICK gives true, and with MOUSE_RIGHT_BUTTON_DOWN gives false; mre
		// must not be null.
		if(mre.iMouseEvent == MouseInputKeys.CH_LBUTTONDOWN)
		{
			if((amt == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN) || (amt == ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_RBUTTONDOWN)
		{
			if((amt == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN) || (amt == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_MBUTTONDOWN)
		{
			if((amt == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN) || (amt == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_XBUTTONDOWN)
		{
			if((amt == ActionMouseToTake.MOUSE_X_BUTTON_DOWN) || (amt == ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;    // falls mre das Event gar nicht beinhaltet, auf das der Aufrufer hinauswill
		}
	}


	/**
	 * like isMreCorrespondingMouseBtnDownToMouseBnDownAction, just the same for mouse up events
	 * 
	 * @param amt
	 * @param mre
	 */
	public static boolean isMreCorrespondingMouseBtnUpToMouseBnDownAction(ActionMouseToTake amt, MRE mre)
	{
		// Here amt is still a press action while mre carries a release: CH_RBUTTONUP with
		// MOUSE_RIGHT_BUTTON_DOWN gives true, so a release can be matched to the press action of
		// its button.
		if(mre.iMouseEvent == MouseInputKeys.CH_LBUTTONUP)
		{
			if((amt == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN) || (amt == ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_RBUTTONUP)
		{
			if((amt == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN) || (amt == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_MBUTTONUP)
		{
			if((amt == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN) || (amt == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if(mre.iMouseEvent == MouseInputKeys.CH_XBUTTONUP)
		{
			if((amt == ActionMouseToTake.MOUSE_X_BUTTON_DOWN) || (amt == ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;    // falls mre das Event gar nicht beinhaltet, auf das der Aufrufer hinauswill
		}
	}
}
