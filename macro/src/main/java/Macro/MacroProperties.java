/*
 * Serializable holder for three string lists: recently played macro file names, recently recorded
 * ones and macros queued for upload, plus the nested worker status enum. The constructor presizes
 * the lists, and the getters and setters hand over and replace the stored list objects themselves.
 */
package Macro;

import java.io.Serializable;
import java.util.ArrayList;

public class MacroProperties implements Serializable
{
	/**
	 * Used as MacroProperties.MacroWorkerStatus by MacroDataManager and the callers of its
	 * initialize method.
	 */
	public enum MacroWorkerStatus implements Serializable
	{
		PLAYING,
		RECORDING;
	}//enum

///////////////////////////////////////////////////////////////////////////////////////////////////////
	//List of marcos
	private ArrayList<String> alFileNamesLastPlayerMacros=null;
	private ArrayList<String> alFileNamesLastRecordedMacros=null;
	/**
	 * Has no getter or setter; entries are only added through addMacroToUpload.
	 */
	private ArrayList<String> alMacrosToUpload=null;

///////////////////////////////////////////////////////////////////////////////////////////////////////
	//CTOR
	public MacroProperties(){
		// Capacities are initial sizes only and do not cap how many names a list can hold.
		alFileNamesLastPlayerMacros=new ArrayList<String>(20);
		alFileNamesLastRecordedMacros=new ArrayList<String>(20);
		alMacrosToUpload=new ArrayList<String>(3);
	}
	//CTOR
///////////////////////////////////////////////////////////////////////////////////////////////////////

///////////////////////////////////////////////////////////////////////////////////////////////////////



	public ArrayList<String> getAlFileNamesLastPlayerMacros() {
		return alFileNamesLastPlayerMacros;
	}

	public void setAlFileNamesLastPlayerMacros(ArrayList<String> alFileNamesLastPlayerMacros) {
		this.alFileNamesLastPlayerMacros = alFileNamesLastPlayerMacros;
	}

	public ArrayList<String> getAlFileNamesLastRecordedMacros() {
		return alFileNamesLastRecordedMacros;
	}

	public void setAlFileNamesLastRecordedMacros(ArrayList<String> alFileNamesLastRecordedMacros) {
		this.alFileNamesLastRecordedMacros = alFileNamesLastRecordedMacros;
	}






	public boolean addMacroToUpload(String elem){
		// Duplicates and null are accepted, and ArrayList.add always returns true.
		return alMacrosToUpload.add(elem);
	}


}
