/*
 * Finds stored program entries whose name matches a typed title, ignoring case. The manager lists
 * first-letter prefixes with a count of title files for each. collectCandidateFiles turns one
 * prefix into the existing title-file paths and caches them in candidateFilePaths, which is reused
 * while the first letter stays the same. filterPrograms then reads each candidate, keeps prefix or
 * exact name matches and loads their versions.
 */
package Macro.Program.ProgramKnowledge;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.CombinedClasses.StringAndInt;
import PelteDor.utils.File.FileOperations;
import PelteDor.utils.String.StringOperations;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Searches the local title knowledge files managed by the ProgramKnowlegdeManager.
 *
 */
public class ProgramKnowledgeLocalSearch {

	private ProgramKnowlegdeManager titleKnowledgeManager = null;
	private ArrayList<ProgramKnowledgeFile> foundFiles = null;
	/**
	 * Title-file paths for one first letter, kept between searches and replaced by
	 * collectCandidateFiles.
	 */
	private ArrayList<String> candidateFilePaths = null;
	
	
	/**
	 * constructor
	 */
	public ProgramKnowledgeLocalSearch(){
		
		titleKnowledgeManager = WelteNiaMainApp.getTitleKnowlegdeManager();
		
		foundFiles = new ArrayList<ProgramKnowledgeFile>(100);
		
		candidateFilePaths = new ArrayList<String>(20);
	}
	
	
	/**
	 * If the first letter is capitals or not this doesn't affect the search. 
	 * Searches for fitting titles and then reads the versions of the title file.
	 * A title of only one letter just collects the candidate files and returns null.
	 * 
	 * 
	 * @param String sTitle
	 * The title of the program, e.g. "Microsoft Word".
	 * @param boolean bCompleteTitle
	 * If true, the program name only has to start with sTitle.
	 * If false, the program name has to equal sTitle.
	 * @return ArrayList\<ProgramKnowledgeFile>
	 */
	public ArrayList<ProgramKnowledgeFile> searchTitles(String sTitle, boolean bCompleteTitle){

		
		// Spaces are not trimmed away, so " a" counts as two letters with a space as its first
		// letter.
		if (sTitle == null || sTitle.equals("") || sTitle.trim().equals("")){
			return null;
		}
		
		//search path
		String sFullFilePathTitle = titleKnowledgeManager.getPathProgramTitleFilesComplete();
		if (!(new File(sFullFilePathTitle).exists())) {
			return null;
		}
		
		//lower case all
		sTitle = sTitle.toLowerCase();
		
		//look for elements in candidateFilePaths
		if (sTitle.length() == 1){
			// A single letter only primes the cache, which longer titles with the same first
			// letter reuse.
			collectCandidateFiles(sFullFilePathTitle, sTitle);
			return null;
		} else {
			if (candidateFilePaths.isEmpty()){
				//get the list of file names
				collectCandidateFiles(sFullFilePathTitle, sTitle);
			} else {
				//check the first element of candidateFilePaths
				String sCandidateFilePath = candidateFilePaths.get(0);
				String sCandidateFileName = FileOperations.getFileFromPath(sCandidateFilePath);
				// Rebuild when the first cached file name does not start with the title's first
				// letter, or is a 'rest' file; a cache built for "w" is replaced on a search for
				// "ed", and one built for "7zip" on a search for "rtool".
				if (!sCandidateFileName.startsWith(sTitle.substring(0, 1)) || sCandidateFileName.startsWith("rest")){
					collectCandidateFiles(sFullFilePathTitle, sTitle);
				}
			}
		}
		
		//go through one after another and check if we find the title
		ArrayList<ProgramKnowledgeFile> alProgramKnowledgeFiles = filterPrograms(sTitle, bCompleteTitle);
		
		return alProgramKnowledgeFiles;
		
	}
	
	
	private ArrayList<ProgramKnowledgeFile> filterPrograms(String sTitle, boolean bCompleteTitle) {
		
		foundFiles.clear();
		
		//go through one after another and check if we find the title
		for (int i = 0; i < candidateFilePaths.size(); i++){
			//read the titles from the File candidateFilePaths.get(i)
			ArrayList<ProgramKnowledgeFile> alProgramKnowledgeFiles = readProgramsFromFile(candidateFilePaths.get(i), sTitle);
			// One unreadable candidate file makes the whole search return null, even when other
			// files matched.
			if (alProgramKnowledgeFiles == null){
				return null;
			}
			foundFiles.addAll(alProgramKnowledgeFiles);
		}
		
		//check the files and return those which are right!
		ArrayList<ProgramKnowledgeFile> alProgramKnowledgeFiles = new ArrayList<ProgramKnowledgeFile>(3);
		ProgramKnowledgeFile programKnowlegdeFile = null;
		// readProgramsFromFile already kept names starting with sTitle, so the prefix test repeats
		// that check, and the exact test narrows to names equal to sTitle ignoring case.
		for (int i = 0; i < foundFiles.size(); i++){
			programKnowlegdeFile = foundFiles.get(i);
			boolean bFound = false;
			if (bCompleteTitle){
				bFound = programKnowlegdeFile.getsProgramName().
					toLowerCase().startsWith(sTitle);
			} else {
				bFound = programKnowlegdeFile.getsProgramName().
					toLowerCase().equals(sTitle);
			}
			// The entry is added even when reading its versions fails.
			if (bFound){
				//also read the versions 
				programKnowlegdeFile.readVersionFromFile();
				alProgramKnowledgeFiles.add(programKnowlegdeFile);
			}
		}
		
		// Returns null rather than an empty list when nothing matches.
		if (alProgramKnowledgeFiles.isEmpty()){
			return null;
		} else {
			return alProgramKnowledgeFiles;
		}
	}
	
	
	/**
	 * Reopens one title file and searches for the fitting titles in, no need of storing title bodies
	 */
	private static ArrayList<ProgramKnowledgeFile> readProgramsFromFile(String sFilePath, String sTitle){
		
		// Returns an empty list when no name matches, and null when opening, reading or closing
		// throws.
		RandomAccessFile randomFileAccess = null;
		String sTempLine = "";
		boolean bRead = true;
		ArrayList<ProgramKnowledgeFile> alProgramFiles = new ArrayList<ProgramKnowledgeFile>(50);
		try {
			randomFileAccess = new RandomAccessFile(sFilePath, "r");
			while (sTempLine != null){
				//move to title
				if (sTempLine != null && !sTempLine.startsWith("<p>")){
					sTempLine = randomFileAccess.readLine();
				}
				if (sTempLine == null || sTempLine.equals("")){
					continue;
				}
				
				//program name/title
				if (sTempLine.startsWith("<p>")) {
					
					String sProgramName = sTempLine.substring(3);
					if (sProgramName.toLowerCase().startsWith(sTitle)){ //This is a title we search for!
						
						if (sProgramName.endsWith("\n")){
							sProgramName = sProgramName.substring(0, sProgramName.length()-2); 
						}
						String sProgramFileName = "";
						// Reads on to the next "<p>" line or end of file, keeping the last "<f>"
						// value; that stopping line stays in sTempLine for the outer loop to test
						// next. Example: "<p>Editor", "<f>v1", "<p>Email" with title "ed" yield
						// one entry with this file's path and "v1", and then "Email" is rejected.
						while (true){
							sTempLine = randomFileAccess.readLine();
							if (sTempLine != null && sTempLine.startsWith("<f>")){
								sProgramFileName = sTempLine.substring(3);
								if (sProgramFileName.endsWith("\n")){
									sProgramFileName = sProgramFileName.substring(0, sProgramFileName.length()-2); 
								}
							}
							if (sTempLine != null && !sTempLine.startsWith("<p>")){
								continue;
							}
							//new program
							alProgramFiles.add(new ProgramKnowledgeFile(sProgramName, sFilePath, sProgramFileName));
							break;
						}
						
					} else {
						sTempLine = randomFileAccess.readLine();
					}
					
					
				}
				
				
			}
		} catch (FileNotFoundException e) {
			bRead = false;
		} catch (IOException e) {
			bRead = false;
		} finally {
			if (randomFileAccess != null){
				try {
					randomFileAccess.close();
				} catch (IOException e) {
					bRead = false;
				}
			}
		}

		if (!bRead){
			return null;
		} else {
			return alProgramFiles;
		}
		
	}

	/**
	 * Collects the existing title files for the first letter of sTitle.
	 * 
	 * @param String sFullFilePathTitle
	 * @param String sTitle
	 * @return boolean
	 */
	private boolean collectCandidateFiles(String sFullFilePathTitle, String sTitle){
		
		// Returns false for an empty title, or when neither a letter entry nor a rest element
		// exists; in that second case the cache has been cleared and stays empty.
		if (sTitle == null || sTitle.equals("")){
			return false;
		}
		
		if (!candidateFilePaths.isEmpty()){
			candidateFilePaths.clear();
		}
		
		if (!(sFullFilePathTitle.endsWith("/") || sFullFilePathTitle.endsWith("\\"))){
			sFullFilePathTitle += "/";
		}
		
		//first letters with the number of their title files
		ArrayList<StringAndInt> alFileNamesTitleKnowedge = (ArrayList<StringAndInt>)titleKnowledgeManager.getAlFileNamesTitleKnowledge().clone(); 
		
		StringAndInt sRestElement = null;
		for (int i = 0; i < alFileNamesTitleKnowedge.size(); i++){
			// The first entry starting with the title's first letter wins; without one, the
			// manager's rest element is used.
			if (alFileNamesTitleKnowedge.get(i).string.startsWith(sTitle.substring(0, 1))) {
				//just the element with the right letter
				sRestElement = alFileNamesTitleKnowedge.get(i);
				break;
			}
		}
		//test if found
		if (sRestElement == null) {
			//get rest element
			StringAndInt element = titleKnowledgeManager.getRestElement();
			if (element != null) {
				sRestElement = element;
			} else {
				return false;
			}
		}
		//collect the existing title files
		File actDir = null;
		// Tries numbers 1 up to the entry's count, naming each file from the entry's first
		// character, or 'rest' for the rest entry, the number padded to I_NUMBER_OF_NUMERICS
		// digits and ".tat", and keeps only files that exist.
		for (int i = 1; i <= sRestElement.integer; i++){
			actDir = null;
			String sCandidateFile = (sRestElement.string.startsWith("rest") ? "rest" : sRestElement.string.substring(0, 1))
					+ StringOperations.createNumberWithLeadingZeros(i, ProgramKnowlegdeManager.I_NUMBER_OF_NUMERICS);
			String sPathOfCandidateFile = sFullFilePathTitle + sCandidateFile + ".tat";
			actDir = new File(sPathOfCandidateFile);
			if (actDir.exists()){
				//candidate file
				candidateFilePaths.add(sPathOfCandidateFile);
			}
		}
		
		return true;
	}
	
}
