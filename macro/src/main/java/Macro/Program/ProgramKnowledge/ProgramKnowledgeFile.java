/*
 * Holds one program's name and its versions, each with title bodies keyed by language code, and
 * moves them between memory and two text files. In the title file a program is a "<p>" name line
 * plus an "<f>" line naming its version file. In the version file the "<p>" line is followed by
 * "<v>" version lines, each trailed by "<lang>" title lines. readVersionFromFile and
 * readNextVersion parse that format, getTitleFileString and getVersionTitleString produce it, and
 * ProgramKnowledgeFileWriter does the writing.
 */
package Macro.Program.ProgramKnowledge;

import MainProgram.Config.WelteNiaConfiguration;

import PelteDor.utils.CombinedClasses.StringAndBoolean;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class ProgramKnowledgeFile implements Serializable {
	
	private String sProgramName = null;
	/**
	 * Version strings stay unique here: addVersion merges into an existing entry, and
	 * readVersionFromFile stops reading at a duplicate.
	 */
	private ArrayList<ProgramVersionFile> alProgramVersions = null;
	/**
	 * getFullFilePathVersion joins this to the working directory and
	 * WelteNiaConfiguration.sPathTitleVersion, and it is written after "<f>" in the title file.
	 */
	private String sFileNameVersion = null;
	/**
	 * Passed unchanged to the writer's updateTitleKnowlegde as a path; ProgramKnowledgeLocalSearch
	 * sets it to the full title-file path.
	 */
	private String sFileOfThis = null;
	private boolean bLoadedFromFile = false; //true if this was loaded from a file

	/**
	 * constructor
	 */
	public ProgramKnowledgeFile(String sProgramName, String sFileOfThis, String sFileNameVersion){
		// Starts with no versions; readVersionFromFile fills the list from the version file named
		// here.
		this.sProgramName = sProgramName;
		this.sFileOfThis = sFileOfThis;
		this.sFileNameVersion = sFileNameVersion;
		alProgramVersions = new ArrayList<ProgramVersionFile>(5);
	}
	
	/**
	 * constructor
	 */
	public ProgramKnowledgeFile(String sProgramName, String sProgramVersion, String sProgramTitle, String sLocaleTitle){
		// Leaves both file names null; writeNewTitleKnowledgeToFile has the writer assign them.
		this.sProgramName = sProgramName;
		alProgramVersions = new ArrayList<ProgramVersionFile>(5);
		ProgramVersionFile programVersion = new ProgramVersionFile(sProgramVersion, sProgramTitle, sLocaleTitle);
		alProgramVersions.add(programVersion);
	}
	
	/**
	 * A known version gains another title body and addTitleBody's result is returned; an unknown
	 * one is appended, for which ArrayList.add returns true.
	 */
	public boolean addVersion(String sProgramVersion, String sProgramTitle, String sLocaleTitle){
		
		ProgramVersionFile programVersion = null;
		if ((programVersion = containsVersion(sProgramVersion))!= null){
			return programVersion.addTitleBody(sProgramTitle, sLocaleTitle);
		} else {
			programVersion = new ProgramVersionFile(sProgramVersion, sProgramTitle, sLocaleTitle);
		    return alProgramVersions.add(programVersion);			
		}
		
	}
	
	/**
	 * Case-sensitive match on the version string; returns null for a null version, a null or empty
	 * list, or no match.
	 */
	public ProgramVersionFile containsVersion(String sProgramVersion){
		
		if (sProgramVersion == null || alProgramVersions == null || alProgramVersions.isEmpty()){
			return null;
		}
		
		for (int i = 0; i < alProgramVersions.size(); i++){
			if (alProgramVersions.get(i).getProgramVersion().equals(sProgramVersion)){
				return alProgramVersions.get(i);
			}
		}
		return null;
	}
	
	/**
	 * gets the body of the set version, which is written in the language of
	 * Locale.getDefault()
	 */
	public StringAndBoolean getTitleBodyOfVersion(String sProgramVersion){
		
		// bool tells whether the body is in the default locale's language, and the last such body
		// wins; for an unknown version, string stays null and bool false.
		StringAndBoolean sProgramTitleBody = new StringAndBoolean();
		sProgramTitleBody.bool = false;
		for (int i = 0; i < alProgramVersions.size(); i++){
			ProgramVersionFile programVersion = alProgramVersions.get(i);
			if (programVersion.getProgramVersion().equals(sProgramVersion)){
				String sFallBackLanguageTitle = null;
				for (int iBody = 0; iBody < programVersion.getAlProgramTitleBodys().size(); iBody++){
					ProgramVersionBodyFile titleBody = programVersion.getAlProgramTitleBodys().get(iBody);
					if (titleBody.getProgramTitleLocale().equals(Locale.getDefault().getLanguage())){
						sProgramTitleBody.string = titleBody.getProgramTitleBody();
						sProgramTitleBody.bool = true;
					}
					if (titleBody.getProgramTitleLocale().equals((new Locale("en", "", "")).getLanguage())){
					}
					//fall back
					sFallBackLanguageTitle = titleBody.getProgramTitleBody();
				}
				// The fallback is the last body in the list, whatever its language. Example:
				// bodies en "Editor" then fr "Éditeur" under default language de give "Éditeur"
				// with bool false; a version without bodies gives "".
				if (sProgramTitleBody.string == null){
					if (sFallBackLanguageTitle != null){
						sProgramTitleBody.string = sFallBackLanguageTitle;
						sProgramTitleBody.bool = false;
					} else {
						sProgramTitleBody.string = "";
					}
				}
			}
		}
		
		return sProgramTitleBody;
	}
	
	/**
	 * gets the body of the set version, which is written in the given locale
	 */
	public StringAndBoolean getTitleBodyOfVersionInLocale(String sProgramVersion, String sProgramLocale){
		
		// Exact match on the given language code with no fallback: a known version lacking that
		// language yields "" and bool false, and an unknown version leaves string null.
		StringAndBoolean sProgramTitleBody = new StringAndBoolean();
		sProgramTitleBody.bool = false;
		for (int i = 0; i < alProgramVersions.size(); i++){
			ProgramVersionFile programVersion = alProgramVersions.get(i);
			if (programVersion.getProgramVersion().equals(sProgramVersion)){
				for (int iBody = 0; iBody < programVersion.getAlProgramTitleBodys().size(); iBody++){
					ProgramVersionBodyFile titleBody = programVersion.getAlProgramTitleBodys().get(iBody);
					if (titleBody.getProgramTitleLocale().equals(sProgramLocale)){
						sProgramTitleBody.string = titleBody.getProgramTitleBody();
						sProgramTitleBody.bool = true;
					}
				}
				if (sProgramTitleBody.string == null){
					sProgramTitleBody.string = "";
				}
			}
		}
		
		return sProgramTitleBody;
	}
	
	/**
	 * returns all languages in which the program was described
	 */
	public ArrayList<String> getLangsOfVersion(String sProgramVersion){
		
		// Display names in the default locale, e.g. "de" becomes "German" under an English
		// default; there is one per body, and duplicates are kept.
		ArrayList<String> alLangs = new ArrayList<String>();
		for (int i = 0; i < alProgramVersions.size(); i++){
			ProgramVersionFile programVersion = alProgramVersions.get(i);
			if (programVersion.getProgramVersion().equals(sProgramVersion)){
				for (int iBody = 0; iBody < programVersion.getAlProgramTitleBodys().size(); iBody++){
					ProgramVersionBodyFile titleBody = programVersion.getAlProgramTitleBodys().get(iBody);
					alLangs.add(new Locale(titleBody.getProgramTitleLocale()).getDisplayLanguage());
				}
			}
		}
		
		return alLangs;
	}
	
	public String getTitleFileString(){
		
		// Example: name "Editor" and version file "ed.txt" give "<p>Editor\n<f>ed.txt\n".
		String sTitleFileString = "";
		sTitleFileString += "<p>" ;
		sTitleFileString += this.sProgramName + "";
		sTitleFileString += "" + "\n";
		sTitleFileString += "<f>";
		sTitleFileString += this.sFileNameVersion + "\n";
			
		return sTitleFileString;
	}
	
	public String getVersionTitleString(boolean bWithNewline){
		
		// Without the newline this equals the header line as RandomAccessFile.readLine returns it,
		// which is what readVersionFromFile and updateTitleVersion match; with the newline it
		// starts a version block.
		String sVersionTitlesString = "";
		sVersionTitlesString += "<p>" ;
		sVersionTitlesString += this.sProgramName;
		if (bWithNewline) {
			sVersionTitlesString += "\n";
		}
			
		return sVersionTitlesString;
	}
	
	public String getVersionTitleString(){
		return getVersionTitleString(true);
	}
	
	public boolean writeNewTitleKnowledgeToFile(){

		// The writer overwrites sFileOfThis and sFileNameVersion with fresh names before appending
		// to both files.
		ProgramKnowledgeFileWriter titleKnowledgeFileWriter = new ProgramKnowledgeFileWriter();
		return titleKnowledgeFileWriter.writeNewTitleKnowlegde(this);
	}
	
	public boolean updateTitleKnowledge(){
		ProgramKnowledgeFileWriter titleKnowledgeFileWriter = new ProgramKnowledgeFileWriter();
		return titleKnowledgeFileWriter.updateTitleKnowlegde(this.sFileOfThis, this);
	}
	
	public boolean readVersionFromFile(){
		
		RandomAccessFile versionFile = null;
		// Stays true when no header or version is found; only an exception while opening, reading
		// or closing makes it false, a missing file included.
		boolean bRead = true;
		ProgramVersionFile programVersion = null;
		try {
			versionFile = new RandomAccessFile(getFullFilePathVersion(), "r");
			String sTempLine = "";
			//search for version
			String sVersionTitle = this.getVersionTitleString(false); //the line that starts the versions of this program
			// Outer scan: step to the next "<p>" line, skipping blank lines; a null line at end of
			// file ends the loop.
			while (sTempLine != null){
				//move to version
				if (sTempLine != null && !sTempLine.startsWith("<p>")){
					sTempLine = versionFile.readLine();
				}
				if (sTempLine == null || sTempLine.equals("")){
					continue;
				}
				
				if (sTempLine.equals(sVersionTitle)){ //This is the right title List
					
					sTempLine = versionFile.readLine();
					//search for every version of the title
					while (true){
						//move to title of version
						if (sTempLine != null && (!sTempLine.startsWith("<v>") && !sTempLine.startsWith("<p>"))){
							sTempLine = versionFile.readLine();
						}
						if (sTempLine == null){
							break;
						}
						//program version
						if ((programVersion = readNextVersion(sTempLine, versionFile)) != null 
								&& containsVersion(programVersion.getProgramVersion()) == null){
							// Continue from the line readNextVersion stopped at, so a following
							// "<v>" line is parsed next rather than lost.
							sTempLine = programVersion.sTempLine;
							this.alProgramVersions.add(programVersion);
						} else {
							//no new version
							sTempLine = null;
						}
						// A null result or an already listed version sets the line to null, which
						// ends both loops and all reading; a blank line or another program's "<p>"
						// line ends only this block.
						if (sTempLine == null || sTempLine.equals("") || sTempLine.startsWith("<p>")){
							break;
						}
					}
				} else {
					sTempLine = versionFile.readLine();
				}
			}
		} catch (FileNotFoundException e) {
			bRead = false;
		} catch (IOException e) {
			bRead = false;
		} finally {
			if (versionFile != null){
				try {
					versionFile.close();
				} catch (IOException e) {
					bRead = false;
				}
			}
		}
		
		return bRead;
	}
	
	public ProgramVersionFile readNextVersion(String sFirstLine, RandomAccessFile randomFile) throws IOException{
		
		String sTempLine = sFirstLine;
		ProgramVersionFile programVersion = null;
		// Only a "<v>" line starts a version, and its string is the rest of that line; any other
		// first line returns null.
		if (sTempLine.startsWith("<v>")){
			String sProgramVersion = sTempLine.substring(3);
			if (sProgramVersion.endsWith("\n")){
				sProgramVersion = sProgramVersion.substring(0, sProgramVersion.length()-2); 
			}
			//read the titles
			if (sTempLine != null){
				sTempLine = randomFile.readLine();
			}					
			while (true){
				if (sTempLine != null && (sTempLine.startsWith("<p>") || sTempLine.startsWith("<v>"))){
					//some new program title or version
					return programVersion;
				}
				//read all titles in all languages
				if (sTempLine != null && !(sTempLine.startsWith("<b>"))
						&& !sTempLine.startsWith("<p>")
						&& !sTempLine.startsWith("<v>")){
					if (sTempLine.startsWith("<")){
						// The language lies between "<" and the first ">", and the title follows
						// that tag. Example: "<de>Textprogramm" splits into "<de" and
						// "Textprogramm", giving language "de" and the text after the four
						// characters of "<de>".
						String[] sa = sTempLine.split(">");
						String sLanguage = "";
						if (sa.length > 0 && sa[0].length() > 0){
							sLanguage = sa[0].substring(1);
						} else {
							sLanguage = Locale.getDefault().getLanguage();
						}
						String sFallBack = "<" + sLanguage + ">";
						String sTitle = "";
						if (sTempLine.length() >= sFallBack.length()){
							sTitle = sTempLine.substring(sFallBack.length());
						}
						if (sTitle.endsWith("\n")) {
							sTitle = sTitle.substring(0, sTitle.length()-1);
						}
						// Lines with an empty language such as "<>x", or with an empty title, are
						// skipped; the first valid line creates the version, and later ones add
						// bodies to it.
						if (!sLanguage.equals("") && !sTitle.equals("")) {
							if (programVersion == null) {
								programVersion = new ProgramVersionFile(sProgramVersion, sTitle, sLanguage);
							} else {
								programVersion.addTitleBody(sTitle, sLanguage);
							}
						}
					}
				}
				if (sTempLine != null){
					sTempLine = randomFile.readLine();
				}
				// A following "<v>" is left in sTempLine for the caller; a version with no valid
				// title line returns null.
				if (sTempLine == null || sTempLine.equals("") || sTempLine.startsWith("<v>")){
					break;
				}
			}
		}
		if (programVersion != null) {
			programVersion.sTempLine = sTempLine;	
		}
		
		return programVersion;
	}
	
	public ArrayList<String> getTitleVersionVector(){
		
		if (alProgramVersions == null) {
			return null;
		}
		
		if (alProgramVersions.isEmpty()){
			return null;
		}
		ArrayList<String> alProgramTitlesVersions = new ArrayList<String>(5);
		for (int i = 0; i < alProgramVersions.size(); i++){
			alProgramTitlesVersions.add(alProgramVersions.get(i).getProgramVersion());
		}
		
		return alProgramTitlesVersions;
	}

	public String getFullFilePathOfThis(){
		return WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sPathTitleKnowledge 
		+ "/" + sFileOfThis;
	}
	
	public String getFullFilePathVersion(){
		
		return WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sPathTitleVersion 
				+ "/" + sFileNameVersion;
	}
	
	/**
	 * @return the sProgramName
	 */
	public String getsProgramName() {
		return sProgramName;
	}

	/**
	 * @param sProgramName the sProgramName to set
	 */
	public void setsProgramName(String sProgramName) {
		this.sProgramName = sProgramName;
	}

	/**
	 * @return the alProgramVersions
	 */
	public ArrayList<ProgramVersionFile> getAlProgramVersions() {
		return alProgramVersions;
	}

	/**
	 * @param alProgramVersions the alProgramVersions to set
	 */
	public void setAlProgramVersions(ArrayList<ProgramVersionFile> alProgramVersions) {
		this.alProgramVersions = alProgramVersions;
	}

	/**
	 * @return the sFileNameVersion
	 */
	public String getsFileNameVersion() {
		return sFileNameVersion;
	}

	/**
	 * @param sFileNameVersion the sFileNameVersion to set
	 */
	public void setsFileNameVersion(String sFileNameVersion) {
		this.sFileNameVersion = sFileNameVersion;
	}

	/**
	 * @return the sFileOfThis
	 */
	public String getsFileOfThis() {
		return sFileOfThis;
	}

	/**
	 * @param sFileOfThis the sFileOfThis to set
	 */
	public void setsFileOfThis(String sFileOfThis) {
		this.sFileOfThis = sFileOfThis;
	}

	/**
	 * @return the bLoadedFromFile
	 */
	public boolean isLoadedFromFile() {
		return bLoadedFromFile;
	}

	/**
	 * @param bLoadedFromFile the bLoadedFromFile to set
	 */
	public void setLoadedFromFile(boolean bLoadedFromFile) {
		this.bLoadedFromFile = bLoadedFromFile;
	}
	
}
