/*
 * Reads the search view's labels from the Macro/resources/BundleMacro bundle, resolving the bundle
 * anew for the default locale on every call.
 */
package Macro.Search.View.Txt;

import java.util.ResourceBundle;

public class SearchDatabasesViewTxtCrUsr
{
	/**
	 * Reads key SearchDatabasesViewTxtCrUsr.MinimumCharacters; if that key is missing, getString
	 * throws MissingResourceException.
	 */
	public static String getMinimumCharactersTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SearchDatabasesViewTxtCrUsr.MinimumCharacters");
	}
	
	
	public static String getPageTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SearchDatabasesViewTxtCrUsr.Page");
	}
	
	
	public static String getOfTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SearchDatabasesViewTxtCrUsr.of");
	}

	public static String getLocalTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SearchDatabasesViewTxtCrUsr.Local");
	}

	public static String getGlobalTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SearchDatabasesViewTxtCrUsr.Global");
	}

	public static String getCoursesTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SearchDatabasesViewTxtCrUsr.Courses");
	}
}
