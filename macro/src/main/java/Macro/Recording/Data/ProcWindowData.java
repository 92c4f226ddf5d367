/*
 * Copies a window's name, bounds and handle into a new WindowsProperties and adds the name and
 * folder of the process that owns the window.
 */
package Macro.Recording.Data;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import org.apache.commons.io.FilenameUtils;

public class ProcWindowData extends WindowsProperties
{
	private String sProcessName = null;
	
	private String sProcessPath = null;
	
	
	public ProcWindowData( WindowsProperties windowsProperties, String sProcessName, String sProcessPath )
	{
		super( windowsProperties.sWindowName, windowsProperties.rectWindow.x, windowsProperties.rectWindow.y,
			   windowsProperties.rectWindow.width, windowsProperties.rectWindow.height, windowsProperties.lWindowHandle );
		this.sProcessName = sProcessName;
		this.sProcessPath = sProcessPath;
	}
	
	
	
	/**
	 * Splits programPath with FilenameUtils: for C:\apps\tool.exe the name is tool.exe and the
	 * full path is C:\apps\, including the trailing separator.
	 */
	public ProcWindowData( WindowsProperties windowsProperties, String programPath )
	{
		super( windowsProperties.sWindowName, windowsProperties.rectWindow.x, windowsProperties.rectWindow.y,
			   windowsProperties.rectWindow.width, windowsProperties.rectWindow.height, windowsProperties.lWindowHandle );
		// A null path leaves both process fields null.
		if( programPath != null )
		{
			this.sProcessName = FilenameUtils.getName( programPath );
			this.sProcessPath = FilenameUtils.getFullPath( programPath );
		}
	}
	
	
	
	/**
	 * Joins the folder and the name back together; no separator is added here because getFullPath
	 * keeps the trailing one.
	 */
	public String getProcessNameAndPathAsOne()
	{
		return( sProcessPath + sProcessName );
	}
	
	
	
	public String getsProcessName()
	{
		return( sProcessName );
	}
	
	
	
	public String getsProcessPath()
	{
		return( sProcessPath );
	}

}
