/*
 * Defines the mouse message codes used by the macro code as final constants set once in a static
 * initializer. Every constant is assigned unconditionally, so the values are the same for every
 * operating system type.
 */
package Macro.Input;

import MainProgram.WelteNiaMainApp;


public class MouseInputKeys {
	
	public static final int CH_LBUTTONDOWN;
	
	public static final int CH_LBUTTONUP;
	
	public static final int CH_LBUTTONDBLCLK;
	
	public static final int CH_RBUTTONDOWN;
	
	public static final int CH_RBUTTONUP;
	
	public static final int CH_RBUTTONDBLCLK;
	
	public static final int CH_MBUTTONDOWN;
	
	public static final int CH_MBUTTONUP;
	
	public static final int CH_MBUTTONDBLCLK;
	
	public static final int CH_MOUSEWHEEL;
	
	public static final int CH_MOUSEHWHEEL;
	
	public static final int CH_XBUTTONDOWN;
	
	public static final int CH_XBUTTONUP;
	
	public static final int CH_XBUTTONDBLCLK;
	
	
	static{
		WelteNiaMainApp.getOperatingSystemHandler();
			// Each button's down, up and double-click codes are consecutive, e.g. left 0x0201 to
			// 0x0203 and right 0x0204 to 0x0206; the wheel takes 0x020A and the horizontal wheel
			// 0x020E.
			CH_LBUTTONDOWN = 0x0201;
			
			CH_LBUTTONUP = 0x0202;
			
			CH_LBUTTONDBLCLK = 0x0203;
			
			CH_RBUTTONDOWN = 0x0204;
			
			CH_RBUTTONUP = 0x0205;
			
			CH_RBUTTONDBLCLK = 0x0206;
			
			CH_MBUTTONDOWN = 0x0207;
			
			CH_MBUTTONUP = 0x0208;
			
			CH_MBUTTONDBLCLK = 0x0209;
			
			CH_MOUSEWHEEL = 0x020A;
			
			CH_MOUSEHWHEEL = 0x020E;
			
			CH_XBUTTONDOWN = 0x020B;
			
			CH_XBUTTONUP = 0x020C;
			
			CH_XBUTTONDBLCLK = 0x020D;
	}
	
}
