/*
 * Holds the search dialog settings: language scope, which databases to search, whether program
 * ratings count, and whether tutorials or courses are searched. They persist as XML through
 * XStream in etc/config/SearchDialogProperties.xml under the working directory. One static method
 * both writes and loads, and a load with no file present first writes the defaults. A new instance
 * defaults to local language, the local database, ratings on and tutorial search.
 */
package Macro.Search;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.WelteNiaInstall;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.nio.charset.Charset;

public class JDialogSearchDBProperties implements Serializable {
	
	/**
	 * True for local languages only; false when all languages are chosen.
	 */
	private boolean bLanguageLocalSelected = true;
	/**
	 * Local and global are set as opposites by SearchController, but nothing here forces them
	 * apart, so a loaded file may hold any combination.
	 */
	private boolean bSearchDatabaseLocal = true;
	private boolean bSearchDatabaseGlobal = false;
	private boolean bSearchDatabaseCompany = false;
	/** Whether the search uses the ratings of this program */
	private boolean bSearchWithProgramRating = true;
	/** If we search the databases for tutorials or for courses */
	private boolean bSearchTutorials = true;
	
	/**
	 * Gives the field-initializer defaults, which are what serialize writes when the file is
	 * missing.
	 */
	public JDialogSearchDBProperties() {
	}
	
	public boolean isLanguageLocalSelected() {
		return bLanguageLocalSelected;
	}
	
	public void setLanguageLocalSelected(boolean languageLocalSelected) {
		bLanguageLocalSelected = languageLocalSelected;
	}

	public boolean isSearchDatabaseCompany() {
		return bSearchDatabaseCompany;
	}
	
	public void setSearchDatabaseCompany(boolean searchDatabaseCompany) {
		bSearchDatabaseCompany = searchDatabaseCompany;
	}
	
	public boolean isSearchDatabaseGlobal() {
		return bSearchDatabaseGlobal;
	}
	
	public void setSearchDatabaseGlobal(boolean searchDatabaseGlobal) {
		bSearchDatabaseGlobal = searchDatabaseGlobal;
	}
	
	public boolean isSearchDatabaseLocal() {
		return bSearchDatabaseLocal;
	}
	
	public void setSearchDatabaseLocal(boolean searchDatabaseLocal) {
		bSearchDatabaseLocal = searchDatabaseLocal;
	}
	
	public boolean isSearchWithProgramRating() {
		return bSearchWithProgramRating;
	}
	
	public void setSearchWithProgramRating(boolean searchWithProgramRating) {
		bSearchWithProgramRating = searchWithProgramRating;
	}
	
	/** If bLoad is true the method is accessed for loading properties from a file, else it is used to get this class serialized to a file. */
	public static JDialogSearchDBProperties serialize(boolean bLoad, JDialogSearchDBProperties searchDBProperties) {
		XStream xstream;
		String sPropertyLine;
		OutputStream out = null;
		String sPropertiesPath;
		// The etc/config directory must already exist; otherwise opening the stream throws an
		// IOException, which is caught silently.
		sPropertiesPath = WelteNiaConfiguration.sWorkingDirectoryStatic + "/etc/config/SearchDialogProperties.xml";
		// In write mode the passed object is returned unchanged, whether or not the write
		// succeeded.
		if (! bLoad) { //Serialize
			try {
				out = new FileOutputStream(sPropertiesPath);
				OutputStreamWriter writer = new OutputStreamWriter(out, Charset.forName("UTF-8"));
				// The UTF-8 XML declaration is written by hand ahead of the XStream output,
				// matching the writer's charset.
				sPropertyLine = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "\n";
				writer.write(sPropertyLine);
				// XStream uses the field names as element names, so renaming a field changes the
				// file format.
				xstream = new XStream();
				xstream.toXML(searchDBProperties, writer);
			} catch (IOException exc) {
				// Writing failed, the properties are returned unchanged
			} finally {
				try {
					if (out != null)
						out.close();
				} catch (IOException exc) {
					// Do nothing
				}
			}                
		}
		else { //Deserialize	
			InputStream in = null;
			boolean bFileNotFound = false;
        	File file = new File(sPropertiesPath);
        	// The defaults are written out so that the next load finds a file, and they are
        	// returned without being read back.
        	if (! file.exists()) {
				WelteNiaInstall.isBFirstExecution();
				searchDBProperties = new JDialogSearchDBProperties();
        		//Write the default search properties to this file
        		serialize(false, searchDBProperties);
        		bFileNotFound = true;
        	}
        	if (! bFileNotFound)
        		try {
        			in = new FileInputStream (sPropertiesPath);
        			xstream = new XStream();
        			xstream.allowTypesByWildcard(PelteDor.utils.File.XStreamSerializer.PROGRAM_TYPES);
        			// Only IOException is caught below; an XStream parse failure or a different
        			// root type reaches the caller as a runtime exception.
        			searchDBProperties = (JDialogSearchDBProperties) xstream.fromXML(new InputStreamReader(in, Charset.forName("UTF-8")));
        			// An empty result falls back to the defaults.
        			if (searchDBProperties == null)
        				searchDBProperties = new JDialogSearchDBProperties();
        		} catch (IOException exc) {
        			// An unreadable file also yields the defaults, and the file on disk is left as
        			// it is.
        			searchDBProperties = new JDialogSearchDBProperties();
        		} finally {
        			try {
        				if (in != null)
        					in.close();
        			} catch (IOException exc) {
        				// Do nothing
        			}
        		}
        }          		
		return searchDBProperties;
	}

	/**
	 * False means courses are searched instead of tutorials.
	 */
	public boolean isbSearchTutorials() {
		return bSearchTutorials;
	}

	public void setbSearchTutorials(boolean bSearchTutorials) {
		this.bSearchTutorials = bSearchTutorials;
	}
	

}
