/*
 * Adds the list of parent windows to the process window data. The two-argument parent constructor
 * splits the program path into name and folder, and the parent list is held as the same reference
 * the caller passed in.
 */
package Macro.Recording.Data;

import PelteDor.utils.OperatingSystems.ParentWindowsProperties;
import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.util.ArrayList;

public class MacRecWindProgData extends ProcWindowData
{
	private ArrayList<ParentWindowsProperties> parentWindows = null;
	
	public MacRecWindProgData( WindowsProperties windowsProperties, String sProcessPath, ArrayList<ParentWindowsProperties> parentWindows )
	{
		super( windowsProperties, sProcessPath );
		this.parentWindows = parentWindows;
	}


	
	public ArrayList<ParentWindowsProperties> getParentWindows()
	{
		return( parentWindows );
	}
	
	
	
	public void setParentWindows( ArrayList<ParentWindowsProperties> parentWindows )
	{
		this.parentWindows = parentWindows;
	}

}
