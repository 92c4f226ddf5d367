/*
 * Contract for per-locale macro property data. The model holds one MacroPropertyContainer per
 * viewed locale, tracks the active and remaining locales, and keeps a skill level and a trash
 * flag. The manager reads every container through getAllData to build description, locale and tag
 * lists.
 */
package Macro.Properties;

import Macro.File.MacroFile;
import Macro.Properties.User.SkillLevelTutUser;

import PelteDor.utils.CombinedClasses.StringListAndInt;

import java.util.ArrayList;
import java.util.Locale;

public interface MacroPropertiesModel
{
	public abstract StringListAndInt getLanguagesAndDefautlIndexAsString();
	
	public abstract boolean update(MacroPropertyContainer mpCont);
	
	public abstract boolean updateViewnLocales(Locale locale, boolean bAdd);
	
	public abstract MacroPropertyContainer getDataByLocale(Locale locale);
	
	public abstract ArrayList<MacroPropertyContainer> getAllData();
	
	public abstract void setSkillLevel(SkillLevelTutUser skillLevel);
	
	public abstract SkillLevelTutUser getSkillLevel();
	
	public abstract Locale getDefaultLanguage();
	
	public abstract ArrayList<Locale> getRemainingLocales();
	
	public abstract boolean addLanguage(Locale locale);
	
	public abstract void removeElement(Locale locale);
	
	public abstract void setActiveLocale(Locale locale);
	
	public abstract Locale getActiveLocale();
	
	public abstract boolean hasValidData(Locale locale);
	
	public abstract ArrayList<String> getViewnLocalesAsDisplName();
	
	public abstract int getIndexOfActiveLocaleInViewnLocales();
	
	public abstract Locale getLocaleByDisplayName(String languageDispName);
	
	public abstract ArrayList<Locale> getViewnLocalesExceptTheActive();
	
	public abstract int getSizeOfViewnLocales();
	
	public abstract int getSizeOfAllAvlblLocales();
	
	public abstract ArrayList<Locale> getArViewedLanguages();
	
	/**
	 * Marks the entered data as discarded; the manager checks isDataForTrash after the view closes
	 * and then cancels the recording with file deletion.
	 */
	public abstract void putDataToTrash();
	
	public abstract boolean isDataForTrash();
	
	public abstract void setMacroFile(MacroFile macroFile);
}
