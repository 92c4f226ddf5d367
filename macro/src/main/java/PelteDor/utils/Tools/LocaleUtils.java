/*
 * Locale helpers for building language choice lists. Languages are written as "Display - code",
 * e.g. "German - de": getLanguagesAsFormatedStrings and getDefaultAsFormattedString produce that
 * form, getDefaultLanguageIndex finds the default in such a list, and getShortFormOfLanguage
 * extracts the code again. Other methods filter, sort and look up Locale lists by display name.
 */
package PelteDor.utils.Tools;

import Macro.Locale.MacroLocalizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {

	public static int getDefaultLanguageIndex(ArrayList<String> arStrLangsAsStrings) {
		// Returns -1 when the default language is not in the list.
		return arStrLangsAsStrings.indexOf(Locale.getDefault().getDisplayLanguage() + " - "
				+ Locale.getDefault().getLanguage());
	}
	
	public static String getDefaultAsFormattedString() {
		return Locale.getDefault().getDisplayLanguage() + " - "
				+ Locale.getDefault().getLanguage();
	}
	
	public static ArrayList<Locale> getAvailableLanguagesWithoutSubLangs() {
		List<Locale> alAvailableInstalledLangs = org.apache.commons.lang.LocaleUtils.availableLocaleList();
		//Remove locales with sub-language (In brackets)
		List<Locale> alAvailableInstalledLangsFiltered = new ArrayList<Locale>(100);
		for(Locale locLang: alAvailableInstalledLangs) {
			// Drops locales whose display name has brackets, e.g. "English (United States)",
			// keeping plain "English"; the root locale (empty name, listed since Java 8) is dropped too.
			if(-1 == locLang.getDisplayName().indexOf("(") && !locLang.getDisplayName().isEmpty()) {
				alAvailableInstalledLangsFiltered.add(locLang);
			}		
		}
		Collections.sort(alAvailableInstalledLangsFiltered, new LocaleDisplNameComparator());
		// The cast holds because the filtered list was created as an ArrayList.
		return (ArrayList<Locale>) alAvailableInstalledLangsFiltered;
	}
	
	/**
	 * Returns the first locale whose display name appears inside the macro locale's display name,
	 * so list order decides ties; null if none match.
	 */
	public static Locale getNearestDefaultLocaleFromList(ArrayList<Locale> alAvailLanguageLocales) {
		for(Locale loc: alAvailLanguageLocales) {
			//Test if the display name of the macro locale contains the display name of this locale
			if(MacroLocalizer.getLocaleMacro().getDisplayName().indexOf(loc.getDisplayName()) != -1)
				 return loc; 
		}
		return null;
	}
	
	public static String getShortFormOfLanguage(String formattedLangName) {
		if(formattedLangName == null || formattedLangName.equals("") || !formattedLangName.contains("-"))
			return null;
		else {
			String shortForm = "";
			if(!(formattedLangName == null || formattedLangName.equals("")))
				shortForm = formattedLangName.substring(formattedLangName.indexOf("-") + 2, formattedLangName.length());
			return shortForm;
		}		
	}
	
	public static boolean getLanguagesAsFormatedStrings(ArrayList<String> array, ArrayList<Locale> alLocales) {
		if(array == null)
			array = new ArrayList<String>(30);

		for(int i=0; i<alLocales.size(); i++) {
			Locale loc = alLocales.get(i);
			//Java shows some languages with display Name "", remove these
			if(!loc.getDisplayLanguage().equals("")) {
				// The contains check keeps each formatted language once even when several locales
				// share a language.
				if(!array.contains(loc.getDisplayLanguage() + " - " + loc.getLanguage())) {
					//Add language as 'German - de'
					array.add(loc.getDisplayLanguage() + " - " + loc.getLanguage());
				}
			}
		}
		// Always returns true.
		return true;
	}
	
	public static ArrayList<String> getDisplayLangListFromLocList(ArrayList<Locale> alLocale) {
		if(alLocale == null)
			return null;
		// Both null and empty input give null; duplicate display languages are kept.
		if (alLocale.isEmpty())
			return null;
		ArrayList<String> alDisplayLanguages = new ArrayList<String>(50);
		for(Locale locLang: alLocale) {
			alDisplayLanguages.add(locLang.getDisplayLanguage());
		}
		return alDisplayLanguages;
	}
	
	public static Locale getLocaleByDisplayName(ArrayList<Locale> locales, String selectedLangName) {
		for(Locale loc: locales) {
			// Needs an exact match of the full display name; a clone of the match is returned.
			if( loc.getDisplayName().equals(selectedLangName)) {
				return (Locale) loc.clone();
			}
					
		}
		return null;
	}
}
