/*
 * Writes program knowledge as text: a title file where each program is a "<p>" name line plus an
 * "<f>" version-file line, and a version file where the "<p>" line heads the program's version
 * blocks. New entries are appended at the end of both files; an update rewrites the whole version
 * file with that program's block replaced. Names for new files come from the
 * ProgramKnowlegdeManager fetched from WelteNiaMainApp.
 */
package Macro.Program.ProgramKnowledge;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.FileOperations;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class ProgramKnowledgeFileWriter {

	private ProgramKnowlegdeManager titleKnowledgeManager = null;

	public ProgramKnowledgeFileWriter() {
		titleKnowledgeManager = WelteNiaMainApp.getTitleKnowlegdeManager();
	}
	
	public boolean updateTitleKnowlegde(String sFilePathOfThis, ProgramKnowledgeFile programKnowledgeFile) {
		
		//check if file path exist
		if(!(FileOperations.checkDirectoryOfFileExistence(sFilePathOfThis))){
			return false;
		}

		if(!(new File(sFilePathOfThis).exists())){
			return writeNewTitleKnowlegde(programKnowledgeFile);
		}
		
		//check the directory of the version file
		String sVersionPath = programKnowledgeFile.getFullFilePathVersion();
		FileOperations.checkDirectoryOfFileExistence(sVersionPath);
		// An existing version file gets the program's block replaced; otherwise a new file
		// receives all versions.
		if (new File(sVersionPath).exists()){
			return updateTitleVersion(sVersionPath, programKnowledgeFile);
		} else {
			return writeNewTitleVersion(programKnowledgeFile, sVersionPath, programKnowledgeFile.getAlProgramVersions());
		}
	}
	
	public boolean writeNewTitleKnowlegde(ProgramKnowledgeFile programKnowledgeFile) {

		boolean success = true;

		// A null name throws NullPointerException and an empty one returns false; otherwise both
		// file names are replaced by the manager's next names.
		if (programKnowledgeFile.getsProgramName().length() > 0){
			//get the file name for this file
			programKnowledgeFile.setsFileOfThis(
					titleKnowledgeManager.getNextTitleFileName(programKnowledgeFile.getsProgramName()));
			programKnowledgeFile.setsFileNameVersion(
					titleKnowledgeManager.getNextTitleVersionName(programKnowledgeFile.getsProgramName()));
		} else {
			return false;
		}

		
		RandomAccessFile knowledgeFile = null;
		try {
			//1. get title file string
			String sTitleFileString = programKnowledgeFile.getTitleFileString();
			//2. write the version 
			this.writeNewTitleVersion(programKnowledgeFile, programKnowledgeFile.getFullFilePathVersion(), programKnowledgeFile.getAlProgramVersions());			
			//3. write the title knowledge
			String sFilePathTitle = programKnowledgeFile.getFullFilePathOfThis();
			// The version file is written first and its result is left unchecked, so success
			// depends only on opening, appending to and closing the title file.
			knowledgeFile = new RandomAccessFile(sFilePathTitle, "rw");
			// Seeking to the end makes "rw" append instead of overwriting earlier entries.
			knowledgeFile.seek(knowledgeFile.length());
			knowledgeFile.writeBytes(sTitleFileString);
			
		} catch (FileNotFoundException e) {
			success = false;
		} catch (IOException e) {
			success = false;
		} finally {
			if (knowledgeFile != null){
				try {
					knowledgeFile.close();
				} catch (IOException e) {
					success = false;
				}
			}
		}

		return success;

	}

	public boolean writeNewTitleVersion(ProgramKnowledgeFile programKnowledgeFile, 
			String sVersionPath, ArrayList<ProgramVersionFile> alProgramVersions) {
			
		RandomAccessFile versionFile = null;
		try {
			// Header line plus newline; each ProgramVersionFile appends its own block to the
			// string it receives.
			String sVersionString = programKnowledgeFile.getVersionTitleString();
			//then add all version
			for (ProgramVersionFile programVersion : alProgramVersions) {
				sVersionString = programVersion.addVersionFileString(sVersionString);
			}
			//write the version file
			versionFile = new RandomAccessFile(sVersionPath, "rw");
			versionFile.seek(versionFile.length());
			// writeBytes keeps only the low eight bits of each char, so text reads back intact
			// through readLine only for characters up to U+00FF.
			versionFile.writeBytes(sVersionString);
			
		} catch (FileNotFoundException e) {
			// Returns false when opening or writing throws.
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			if (versionFile != null){
				try {
					versionFile.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}
	
	/**
	 * replaces the version part of the program in the version file
	 */
	public boolean updateTitleVersion(String sVersionPath, ProgramKnowledgeFile programKnowledgeFile) {
		
		RandomAccessFile versionFile = null;
		try {
			ProgramVersionFile programVersion = null;
			//1. look for the version
			String sProgramVersionPartOfFileStringToReplace = 
				programKnowledgeFile.getVersionTitleString(false);
			//2. get new version part
			//take the old version part string 
			String sProgramVersionStringReplaceFor = 
				programKnowledgeFile.getVersionTitleString();
			// The new block holds only the versions now in memory, so versions present only in the
			// file are not carried over.
			for (int i = 0; i < programKnowledgeFile.getAlProgramVersions().size(); i++){
				//get the new title string version
				programVersion = programKnowledgeFile.getAlProgramVersions().get(i);
				sProgramVersionStringReplaceFor = 
					programVersion.addVersionFileString(sProgramVersionStringReplaceFor);
			}
			//3. exchange version part of file
			String sLine;
			StringBuffer newFileString = new StringBuffer(1000);
			versionFile = new RandomAccessFile(sVersionPath, "r");
			boolean bAfterStartingLine = false;
			// Lines outside the program are copied with a newline; at its header the new block is
			// appended, and old lines are skipped until the next "<p>" line, which is kept.
			// Example: "<p>A", "<v>1", "<en>x", "<p>B" updated for A become "<p>A\n", then A's new
			// versions, then "<p>B\n".
			while ((sLine = versionFile.readLine()) != null) {
				//look for the version string 
				if (sLine.startsWith("<p>") || bAfterStartingLine){
					if (sLine.equals(sProgramVersionPartOfFileStringToReplace)){
						bAfterStartingLine  = true;
						//replace the version string
						newFileString.append(sProgramVersionStringReplaceFor);
					} else {
						if (sLine.startsWith("<p>")){
							//next program
							bAfterStartingLine = false;
							newFileString.append(sLine + "\n");
						}
					}
				} else {
					newFileString.append(sLine + "\n");
				}
			}
			//remove the file and create a new one with the new String
			versionFile.close();
			//remove old file
			new File(sVersionPath).delete();
			//create new file
			versionFile = new RandomAccessFile(sVersionPath, "rw");
			// Writes the rebuilt content; when no header matched, it equals the old content.
			versionFile.seek(versionFile.length());
			versionFile.writeBytes(newFileString.toString());
			versionFile.close();

		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			if (versionFile != null){
				try {
					versionFile.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	
	}

}
