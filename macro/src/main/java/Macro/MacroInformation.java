/*
 * Wraps one macro from either a local file or a global database overview behind a single API,
 * choosing the source by the MacroSortOf given at construction. Each getter branches on that kind:
 * LOCAL reads macroFile, GLOBAL reads globalMacro, and other kinds fall through to null, -1 or
 * companyMacro. The program-list methods walk the used-program, version and language lists by
 * shared index to build plain lists or HTML-style text.
 */
package Macro;

import Macro.Database.MacroFromDatabaseCompany;
import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MacroFile;
import Macro.Properties.User.SkillLevelTutUser;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

public class MacroInformation
{
	private MacroFile macroFile = null;
	private MacroOverviewDBGlobl globalMacro = null;
	/**
	 * Private and never assigned in this class, so it stays null.
	 */
	private MacroFromDatabaseCompany companyMacro = null;
	private MacroSortOf macroSortOf = MacroSortOf.DEFAULT;
	/**
	 * Overwritten by getSkillLevel on each call from whichever source is active.
	 */
	private SkillLevelTutUser skillLevelTutUser;


	/**
	 * The object is cast by kind: a LOCAL macro must be a MacroFile and a GLOBAL one a
	 * MacroOverviewDBGlobl, else ClassCastException; for any other kind the object is ignored and
	 * both source fields stay null.
	 */
	public MacroInformation(MacroSortOf sortOf, Object macroObject){
		this.macroSortOf=sortOf;
		if (sortOf==MacroSortOf.LOCAL){
			macroFile = (MacroFile) macroObject;
		}else if(sortOf==MacroSortOf.GLOBAL) {
			globalMacro = (MacroOverviewDBGlobl) macroObject;
		}
	}

	//##########################################################################################################################

	public String getAsFormattedString()
	{
		// Any kind other than LOCAL or GLOBAL, including DEFAULT, goes to companyMacro.
		if (getMacroSortOf() == MacroSortOf.LOCAL) {
			return macroFile.getAsFormattedString();
		}else if (getMacroSortOf() == MacroSortOf.GLOBAL) {
			return globalMacro.getAsFormattedString();
		}else
			return  companyMacro != null ? companyMacro.getAsFormattedString() : null;
	}

	//##########################################################################################################################


	//##########################################################################################################################

	public String getShortDescription()
	{
		if (getMacroSortOf() == MacroSortOf.LOCAL) {
			// Returns the string field of the current-locale description; other kinds get null.
			return macroFile.getCurrentLocaleShortDescription().string;
		}else if (getMacroSortOf() == MacroSortOf.GLOBAL) {
			return globalMacro.getCurrentLocaleShortDescription().string;

		}else
			return null;
	}

	//##########################################################################################################################

	//##########################################################################################################################

	public String getLongDescription()
	{
		if (getMacroSortOf() == MacroSortOf.LOCAL) {
			return macroFile.getCurrentLocaleLongDescription().string;
		}else if (getMacroSortOf() == MacroSortOf.GLOBAL) {
			return globalMacro.getCurrentLocaleLongDescription().string;

		}else
			return null;
	}

	//##########################################################################################################################

	//##########################################################################################################################

	public double getUserRating()
	{
		if (getMacroSortOf() == MacroSortOf.LOCAL) {
			// -1 for other kinds marks that there is no rating source.
			return macroFile.getdUserRating();
		}else if (getMacroSortOf() == MacroSortOf.GLOBAL) {
			return globalMacro.getdUserRating();

		}else
			return -1;
	}

	//##########################################################################################################################

	//##########################################################################################################################

	public ArrayList<String> getUsedProgramListWithVersion()
	{
		if (getMacroSortOf() == MacroSortOf.LOCAL) 
		{
			// Presized to the program count; entries with null or empty names are skipped, so the
			// result can be shorter.
			ArrayList<String> alPrograms = new ArrayList<String>(macroFile.getAlUsedPrograms().size());

			for (int i = 0; i < macroFile.getAlUsedPrograms().size(); i++) 
			{
				String sProgName = macroFile.getAlUsedPrograms().get(i);

				if ((sProgName != null) && (!sProgName.equals("")))
				{
					// Check if we have a version number
					String sVersion = macroFile.getAlUsedProgV().get(i);

					// The version list is read at the same index as the program list, so it needs
					// at least as many entries; "Editor" with "3.1" yields "Editor 3.1", and with
					// an empty version just "Editor".
					if ((sVersion != null) && (!sVersion.equals("")))
						// Version number stored
						sProgName = sProgName+" "+sVersion;

					alPrograms.add(sProgName);						
				}
			}

			// An empty result is returned as null, not as an empty list.
			if (!alPrograms.isEmpty())
				return alPrograms;
			else
				return null;
		}
		else if (getMacroSortOf() == MacroSortOf.GLOBAL) 
		{
			// Same steps as the LOCAL branch, reading from globalMacro instead.
			ArrayList<String> alPrograms = new ArrayList<String>(globalMacro.getAlUsedPrograms().size());

			for (int i = 0; i < globalMacro.getAlUsedPrograms().size(); i++) 
			{
				String sProgName = globalMacro.getAlUsedPrograms().get(i);

				if ((sProgName != null) && (!sProgName.equals("")))
				{
					// Check if we have a version number
					String sVersion = globalMacro.getAlUsedProgV().get(i);

					if ((sVersion != null) && (!sVersion.equals("")))
						// Version number stored
						sProgName = sProgName+" "+sVersion;

					alPrograms.add(sProgName);						
				}
			}

			if (!alPrograms.isEmpty())
				return alPrograms;
			else
				return null;
		}else
			return null;
	}

	//##########################################################################################################################

	//##########################################################################################################################

	/**
	 * Returns a formatted string of the used program version and language
	 */
	public String getUsedProgramListWithVersionAsFormattedText()
	{
		if (getMacroSortOf() == MacroSortOf.LOCAL)
		{
			// Entries are separated by <br>; each holds the name, an optional version, a <br>,
			// then the localized program-language label and the display name of the stored
			// language code.
			String sFormatedOutput = "";

			for (int i = 0; i < macroFile.getAlUsedPrograms().size(); i++)
			{
				String sProgName = macroFile.getAlUsedPrograms().get(i);

				if ((sProgName != null) && (!sProgName.equals("")))
				{
					// Adds a separating <br> only before the second and later entries.
					if (!sFormatedOutput.equals(""))
						sFormatedOutput = sFormatedOutput + "<br>";

					sFormatedOutput = sFormatedOutput + sProgName;

					// Check if we have a version number
					String sVersion = macroFile.getAlUsedProgV().get(i);

					// The LOCAL text puts a comma before Version, unlike the GLOBAL branch below.
					if ((sVersion != null) && (!sVersion.equals("")))
						// Version number stored
						sFormatedOutput = sFormatedOutput + ", Version: " + sVersion;

					sFormatedOutput = sFormatedOutput + "<br>";

					// Print the language of the program at macro creation
					String sLanguage = macroFile.getAlLocProgUsed().get(i);


					// The stored value is used as a language code only, so "de" yields the display
					// name of German in the default locale; a null entry makes the Locale
					// constructor throw NullPointerException.
					String sPrgLangDisplayName = new Locale(sLanguage, "", "").getDisplayName();

					sFormatedOutput = sFormatedOutput +
		            ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroInformation.PROGRAM LANGUAGE:") +
		            " " + sPrgLangDisplayName;
				}
			}
			// Returns an empty string, not null, when no program has a name.
			return sFormatedOutput;
		}
		else if (getMacroSortOf() == MacroSortOf.GLOBAL)
		{
			String sFormatedOutput = "";

			for (int i = 0; i < globalMacro.getAlUsedPrograms().size(); i++)
			{
				String sProgName = globalMacro.getAlUsedPrograms().get(i);

				if ((sProgName != null) && (!sProgName.equals("")))
				{
					if (!sFormatedOutput.equals(""))
						sFormatedOutput = sFormatedOutput + "<br>";

					sFormatedOutput = sFormatedOutput + sProgName;

					// Check if we have a version number
					String sVersion = globalMacro.getAlUsedProgV().get(i);

					if ((sVersion != null) && (!sVersion.equals("")))
						// Version number stored
						sFormatedOutput = sFormatedOutput + " Version: " + sVersion;

					sFormatedOutput = sFormatedOutput + "<br>";

					// Print the language of the program at macro creation
					String sLanguage = globalMacro.getAlLocProgUsed().get(i);


					String sPrgLangDisplayName = new Locale(sLanguage, "", "").getDisplayName();

					// GLOBAL uses a different bundle key holding a MessageFormat pattern, into
					// which the language display name is placed as argument 0.
					String sFormMsg = java.util.ResourceBundle.getBundle("Macro/resources/BundleMacro").
							getString("MacroInformation.PROGRAM LANGUAGE: AND LANG");

					String sTextToAdd = MessageFormat.format(sFormMsg, sPrgLangDisplayName);

					sFormatedOutput = sFormatedOutput + sTextToAdd;
				}
			}

			// Delete <p> and </p>
			String sOutputFiltered = sFormatedOutput.replaceAll("<p>", "");
			// Removes every <p> and </p> from the finished text; these patterns hold no regex
			// metacharacters, so replaceAll matches them literally.
			sOutputFiltered = sOutputFiltered.replaceAll("</p>", "");

			return sOutputFiltered;
		}else
			return null;
	}

	//##########################################################################################################################

	//################################################################################################

	public int getNumPrograms()
	{
		if (getMacroSortOf() == MacroSortOf.LOCAL) {
			// Counts all list entries, including null or empty names that the list methods skip.
			return macroFile.getAlUsedPrograms().size();
		}else if (getMacroSortOf() == MacroSortOf.GLOBAL) {
			return globalMacro.getAlUsedPrograms().size();
		}else
			return -1;
	}

	//################################################################################################

	//################################################################################################

	public MacroFile getMacroFile(){
		if (getMacroSortOf() == MacroSortOf.LOCAL) {
			return macroFile;
		}else if (getMacroSortOf() == MacroSortOf.GLOBAL) {
			// Returns the global overview through the MacroFile return type, which compiles only
			// because MacroOverviewDBGlobl is a MacroFile.
			return globalMacro;
		}else
			return null;
	}

	public void setMacroFile(MacroFile macroFile0){
		// Changes macroFile without changing macroSortOf, so the new value is read only when the
		// kind is LOCAL.
		this.macroFile=macroFile0;
	}

	//################################################################################################


	//################################################################################################

	public MacroSortOf getMacroSortOf(){
		return macroSortOf;
	}

	//################################################################################################

	public MacroOverviewDBGlobl getMacroFromDatabaseGlobal() {
		// Returns the field directly; null unless the object was built as GLOBAL.
		return globalMacro;
	}

	public String getSkillLevel(){
		if (getMacroSortOf() == MacroSortOf.LOCAL) {
			skillLevelTutUser = macroFile.getSkillLevelTutUser();
			// The skill level is both the receiver and the argument of getStringSkill.
			return skillLevelTutUser.getStringSkill(skillLevelTutUser);
		}else if (getMacroSortOf() == MacroSortOf.GLOBAL) {
			skillLevelTutUser = globalMacro.getSkillLevelTutUser();
			return skillLevelTutUser.getStringSkill(skillLevelTutUser);
		}else
			return null;
	}
}// ---------------------------EoC------------------------------------------
