package com.weltenia.framework.service;

import java.util.Collection;

/**
 * StringServices.java
 *
 */
public class StringServices {
	/**
	 * @description Feld von Strings in einen Einzelstring umwandeln.
	 * Die Trennung in dem Einzelstring erfolgt mit einem Ausdruck (separator).
	 *
	 * @param array Das Stingarray
	 * @param separator Das String-Separator Zeichen
	 * @param addSpaceAfterSeparator Leerzeichen nach dem Separator
	 *
	 * @return Einzelstring mit Separatoren
	 */
	public static String createSingleString (String[] array, String separator, boolean addSpaceAfterSeparator)
	{
		String sReturn = "";
		for (String s:array)
		{
			if ( !sReturn.equals("") )
			{
				sReturn += separator;
				if (addSpaceAfterSeparator) {
					sReturn += " ";
				}
			}
			sReturn += s;
		}
		return sReturn;
	}

	/**
	 * @description Liste von Strings in einen Einzelstring umwandeln.
	 * Die Trennung in dem Einzelstring erfolgt mit einem Ausdruck (separator).
	 *
	 * @param list Stingliste, die zusammengefügt werden soll
	 * @param separator Das String-Separator Zeichen
	 * @param addSpaceAfterSeparator Leerzeichen nach dem Separator
	 *
	 * @return Einzelstring mit Separatoren
	 */
	public static String createSingleString (Collection<String> list, String separator, boolean addSpaceAfterSeparator)
	{
		String sReturn = "";
		for (String s:list)
		{
			if ( !sReturn.equals("") )
			{
				sReturn += separator;
				if (addSpaceAfterSeparator) {
					sReturn += " ";
				}
			}
			sReturn += s;
		}
		return sReturn;
	}
}
