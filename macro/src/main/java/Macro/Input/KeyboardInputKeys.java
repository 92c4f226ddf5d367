/*
 * Holds the key and keyboard-message codes the macro code compares against, chosen once at class
 * initialization from OperatingSystemHandler.iOperatingSystemType. There are three tables: one for
 * type 1, one for type 2000 and one for every other value. The fields are public, static and not
 * final, so they read like constants after the first access to the class, yet any code can still
 * reassign them.
 */
package Macro.Input;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.OperatingSystemHandler;

/**
 * Key codes of the keyboard, depending on the operating system.
 *
 */
public class KeyboardInputKeys {
	
	public static int CH_KEYDOWN;

	public static int CH_SYSKEYDOWN;
	
	public static int CH_KEYUP;

	public static int CH_SYSKEYUP;
	
	public static int CH_RETURN;
	
	public static int CH_BACKSPACE;
	
	public static int CH_SPACE;
	
	public static int CH_CAPITAL;
	
	public static int CH_TABULATOR;
	
	public static int CH_SHIFT_LEFT;
	
	public static int CH_SHIFT_RIGHT;
	
	public static int CH_ALT_LEFT;
	
	public static int CH_ALT_GR;
	
	public static int CH_CTRL_LEFT;
	
	public static int CH_CTRL_RIGHT;
	
	public static int CH_WIN_LEFT; 
	
	public static int CH_WIN_RIGHT;
	
	public static int CH_APPZ;
	
	public static int CH_ESC;
	
	public static int CH_PRINT;	
	
	public static int CH_PAUSE;
	
	public static int CH_INSRT;
	
	public static int CH_DEL;
	
	public static int CH_HOME;
	
	public static int CH_END;  
	
	public static int CH_PG_UP;
	
	public static int CH_PG_DOWN;
	
	public static int CH_UP_ARROW;
	
	public static int CH_DOWN_ARROW ;
	
	public static int CH_LEFT_ARROW;
	
	public static int CH_RIGHT_ARROW;
	
	public static int CH_F1; 
	
	public static int CH_F2;
	
	public static int CH_F3;
	
	public static int CH_F4; 
	
	public static int CH_F5; 
	
	public static int CH_F6; 

	public static int CH_F7;
	
	public static int CH_F8;
	
	public static int CH_F9;
	
	public static int CH_F10;
	
	public static int CH_F11;
	
	public static int CH_F12;
	
	public static int CH_F13;
	
	public static int CH_F14;
	
	public static int CH_F15;
	
	public static int CH_F16;
	
	public static int CH_F17;
	
	public static int CH_F18;
	
	public static int CH_F19;
	
	public static int CH_F20;
	
	public static int CH_F21;
	
	public static int CH_F22;
	
	public static int CH_F23;
	
	public static int CH_F24;
	
	static{
		// Made for its effect only, before iOperatingSystemType is read; the returned handler is
		// discarded.
		WelteNiaMainApp.getOperatingSystemHandler();
		// In this table F1 to F24 run consecutively from 0x70 to 0x87, so CH_F1 + n - 1 equals
		// CH_Fn, and the arrows run left 0x25, up 0x26, right 0x27, down 0x28.
		if(OperatingSystemHandler.iOperatingSystemType == 1){
			// The four message codes for key down, system key down, key up and system key up are
			// identical in all three tables; only the key codes differ.
			CH_KEYDOWN = 0x0100;

			CH_SYSKEYDOWN = 0x0104;
			
			CH_KEYUP = 0x0101;

			CH_SYSKEYUP = 0x0105;
			
			CH_RETURN= 13;
			
			CH_BACKSPACE= 8;
			
			CH_SPACE= 32;
			
			CH_TABULATOR= 9;
			
			CH_CAPITAL= 20;
			
			CH_SHIFT_LEFT= 0xA0;
			
			CH_SHIFT_RIGHT= 0xA1;
			
			CH_ALT_LEFT= 0xA4;
			
			CH_ALT_GR= 0xA5;
			
			CH_CTRL_LEFT= 0xA2;
			
			CH_CTRL_RIGHT= 0xA3;
			
			CH_APPZ= 93;
			
			CH_WIN_LEFT= 91; 
			
			CH_WIN_RIGHT= 92;
			
			CH_ESC= 27;
			
			CH_PRINT= 42;	
			
			CH_PAUSE= 19;
			
			CH_INSRT= 0x2d;
			
			CH_DEL= 0x2e;
			
			CH_HOME= 0x24;
			
			CH_END= 35;  
			
			CH_PG_UP= 0x21;
			
			CH_PG_DOWN= 0x22;
			
			CH_UP_ARROW= 0x26;
			
			CH_DOWN_ARROW = 0x28;
			
			CH_LEFT_ARROW= 0x25;
			
			CH_RIGHT_ARROW= 0x27;
			
			CH_F1 = 0x70; 
			
			CH_F2 = 0x71;
			
			CH_F3 = 0x72;
			
			CH_F4 = 0x73; 
			
			CH_F5 = 0x74; 
			
			CH_F6 = 0x75; 

			CH_F7 = 0x76;
			
			CH_F8 = 0x77;
			
			CH_F9 = 0x78;
			
			CH_F10 = 0x79;
			
			CH_F11 = 0x7A;
			
			CH_F12 = 0x7B;
			
			CH_F13 = 0x7C;
			
			CH_F14 = 0x7D;
			
			CH_F15 = 0x7E;
			
			CH_F16 = 0x7F;
			
			CH_F17 = 0x80;
			
			CH_F18 = 0x81;
			
			CH_F19 = 0x82;
			
			CH_F20 = 0x83;
			
			CH_F21 = 0x84;
			
			CH_F22 = 0x85;
			
			CH_F23 = 0x86;
			
			CH_F24 = 0x87;
			
		}else if(OperatingSystemHandler.iOperatingSystemType == 2000){
			// Left and right Shift share 56, Alt and Alt Gr share 58, and both Ctrl keys share 59
			// here, so a comparison with these fields cannot tell the sides apart.
			CH_KEYDOWN = 0x0100;

			CH_SYSKEYDOWN = 0x0104;
			
			CH_KEYUP = 0x0101;

			CH_SYSKEYUP = 0x0105;
			
			// Unlike the type 1 table, RETURN, BACKSPACE and SPACE take different codes here,
			// while TABULATOR stays 9.
			CH_RETURN= 0x24;
			
			CH_BACKSPACE= 0x33;
			
			CH_SPACE= 0x41;
			
			CH_TABULATOR= 0x09;
			
			CH_SHIFT_LEFT= 56;
			
			CH_SHIFT_RIGHT= 56;
			
			CH_ALT_LEFT= 58;
			
			CH_ALT_GR= 58;
			
			CH_CTRL_LEFT= 59;
			
			CH_CTRL_RIGHT= 59;
			
			CH_APPZ= 55;
			
			// CH_WIN_LEFT 91 and CH_WIN_RIGHT 92 repeat the values of the type 1 table.
			CH_WIN_LEFT= 91; 
			
			CH_WIN_RIGHT= 92;
			
			CH_CAPITAL= 57;
			
			CH_PRINT= 42;	
			
			CH_PAUSE= 19;
			
			CH_INSRT= 45;
			
			CH_ESC= 53;
			
			CH_DEL= 117;
			
			CH_HOME= 115;
			
			CH_END= 119;  
			
			CH_PG_UP= 116;
			
			CH_PG_DOWN= 121;
			
			CH_UP_ARROW= 126;
			
			CH_DOWN_ARROW = 125;
			
			CH_LEFT_ARROW= 123;
			
			CH_RIGHT_ARROW= 124;
			
			CH_F1 = 122; 
			
			CH_F2 = 120;
			
			CH_F3 = 99;
			
			CH_F4 = 118; 
			
			CH_F5 = 96; 
			
			CH_F6 = 97; 

			CH_F7 = 98;
			
			CH_F8 = 100;
			
			CH_F9 = 101;
			
			CH_F10 = 109;
			
			CH_F11 = 103;
			
			CH_F12 = 111;
			
			CH_F13 = 105;
			
			CH_F14 = 107;
			
			CH_F15 = 113;
			
			// F16 to F24 are all 0 in this table, so they equal one another and match any key code
			// of 0.
			CH_F16 = 0x00;
			
			CH_F17 = 0x00;
			
			CH_F18 = 0x00;
			
			CH_F19 = 0x00;
			
			CH_F20 = 0x00;
			
			CH_F21 = 0x00;
			
			CH_F22 = 0x00;
			
			CH_F23 = 0x00;
			
			CH_F24 = 0x00;
		}else{
			// Used for every type other than 1 and 2000; F1 to F10 run consecutively from 0x43 to
			// 0x4c, while F11 and F12 continue at 0x5f and 0x60.
			CH_KEYDOWN = 0x0100;

			CH_SYSKEYDOWN = 0x0104;
			
			CH_KEYUP = 0x0101;

			CH_SYSKEYUP = 0x0105;
			
			CH_RETURN= 0x24;
			
			CH_BACKSPACE= 0x16;
			
			CH_SPACE= 0x41;
			
			CH_TABULATOR= 0x17;
			
			CH_CAPITAL= 0x42;
			
			CH_SHIFT_LEFT= 0x32;
			
			CH_SHIFT_RIGHT= 0x3E;
			
			CH_ALT_LEFT= 0x40;
			
			CH_ALT_GR= 0x71;
			
			CH_CTRL_LEFT= 0x25;
			
			CH_CTRL_RIGHT= 0x6d;
			
			CH_APPZ= 0x75;
			
			CH_WIN_LEFT= 0x73; 
			
			CH_WIN_RIGHT= 0x74;
			
			CH_ESC= 0x9;
			
			// CH_PRINT and CH_PAUSE are the XFree86 keycodes of Print (PRSC 111) and Pause (PAUS 110).
			CH_PRINT= 0x6f;	
			
			CH_PAUSE= 0x6e;
			
			CH_INSRT= 0x6a;
			
			CH_DEL= 0x6b;
			
			CH_HOME= 0x61;
			
			CH_END= 0x67;  
			
			CH_PG_UP= 0x63;
			
			CH_PG_DOWN= 0x69;
			
			CH_UP_ARROW= 98;
			
			CH_DOWN_ARROW = 0x68;
			
			CH_LEFT_ARROW= 0x64;
			
			CH_RIGHT_ARROW= 0x66;
			
			CH_F1 = 0x43; 
			
			CH_F2 = 0x44;
			
			CH_F3 = 0x45;
			
			CH_F4 = 0x46; 
			
			CH_F5 = 0x47; 
			
			CH_F6 = 0x48; 

			CH_F7 = 0x49;
			
			CH_F8 = 0x4a;
			
			CH_F9 = 0x4b;
			
			CH_F10 = 0x4c;
			
			CH_F11 = 0x5f;
			
			CH_F12 = 0x60;
			
			CH_F13 = 0xdf;
			
			CH_F14 = 0xa0;
			
			CH_F15 = 0xae;
			
			CH_F16 = 0xb0;
			
			CH_F17 = 0xa2;
			
			CH_F18 = 0xa4;
			
			CH_F19 = 0x90;
			
			CH_F20 = 0x99;
			
			CH_F21 = 0xec;
			
			CH_F22 = 0xe5;
			
			CH_F23 = 0xb2;
			
			CH_F24 = 0xe6;	
			
		}
		
	}
	
}
