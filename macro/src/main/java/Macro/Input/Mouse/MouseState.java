/*
 * Maps integer cursor ids to named mouse cursor states and back: each constant stores its id,
 * getId returns it, and getById turns an id into a constant, so getById(x.getId()) returns x for
 * every constant.
 */
package Macro.Input.Mouse;

public enum MouseState
//mouse cursor id's
{
	//get all mouse cursor types values:

	DEFAULT		(-1),//get default cursor
	ARROW		(0),
	IBEAM		(1),//I beam cursor
	WAIT		(2),//hourglass
	CROSS		(3),
	UPARROW		(4),
	SIZE		(5),
	ICON		(6),
	SIZENWSE	(7),
	SIZENESW	(8),
	SIZEWE		(9),
	SIZENS		(10),
	SIZEALL		(11),
	NO			(12),
	HAND		(13),
	APPSTARTING	(14),
	HELP		(15);

	private int id = -1;

	private MouseState(int id)
	{
		this.id = id;
	}

	public static MouseState getById(int id)
	{
		// Ids outside -1 to 15, such as 16 or -2, fall through to DEFAULT rather than failing.
		if(id == -1) return DEFAULT;
		else if(id == 0) return ARROW;
		else if(id == 1) return IBEAM;
		else if(id == 2) return WAIT;
		else if(id == 3) return CROSS;
		else if(id == 4) return UPARROW;
		else if(id == 5) return SIZE;
		else if(id == 6) return ICON;
		else if(id == 7) return SIZENWSE;
		else if(id == 8) return SIZENESW;
		else if(id == 9) return SIZEWE;
		else if(id == 10) return SIZENS;
		else if(id == 11) return SIZEALL;
		else if(id == 12) return NO;
		else if(id == 13) return HAND;
		else if(id == 14) return APPSTARTING;
		else if(id == 15) return HELP;
		else
			return DEFAULT;
	}

	public final int getId()
	{
		return id;
	}
}
