/*
 * Chooses one MPU from a list whose entries line up by index with a list of language codes. It
 * prefers the entry matching the JVM default locale's language, then the English entry, then the
 * first entry.
 */
package Macro.Locale.Tools;

import Macro.Program.MPU;

import java.util.ArrayList;
import java.util.Locale;

public class LocaleTools
{
	public static MPU getCurrentLocaleFromMacroProgramUsedList(
			ArrayList<MPU> mpuList_p,
			ArrayList<String> languageList_p)
	//picks the entry matching the default language, else the English one, else the first one
	{
		MPU currentProgramUsedData = null;

		if(mpuList_p == null) return null;
		if(languageList_p == null) return null;
		if(mpuList_p.isEmpty()) return null;
		if(languageList_p.isEmpty()) return null;
		// Both lists are walked by the same index, so null, empty or unequal-sized lists return
		// null; for example, 3 MPUs with 2 languages gives null.
		if(mpuList_p.size() != languageList_p.size()) return null;

		MPU currentProgramUsedDataEnglish = null;
		String language = null;

		for(int i = 0; i < mpuList_p.size(); i++)
		{
			language = languageList_p.get(i);

			// With several matches, the last one wins because the loop keeps overwriting. For
			// example, languages [de, en, fr] with default fr picks index 2, and with default ja
			// picks index 1.
			if(language.equals(Locale.getDefault().getLanguage()))
			{
				currentProgramUsedData = mpuList_p.get(i);
			}
			
			String englishLanguage = new Locale("en", "", "").getLanguage();
			
			if(language.equals(englishLanguage))
				currentProgramUsedDataEnglish = mpuList_p.get(i);
		}
		
		if(currentProgramUsedData == null)
		{
			if(currentProgramUsedDataEnglish != null) currentProgramUsedData = currentProgramUsedDataEnglish;
			else currentProgramUsedData = mpuList_p.get(0);
		}
		
		return currentProgramUsedData;
	}
}
