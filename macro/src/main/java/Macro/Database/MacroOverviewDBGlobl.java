package Macro.Database;

import Macro.File.MacroFile;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A macro of the global database (tutorial server): the local macro file plus the server ids.
 * The server id of the overview is the database id of the macro file (lID == lDbId).
 */
public class MacroOverviewDBGlobl extends MacroFile implements Serializable
{
	private ArrayList<Long> alMacroDataIDs = new ArrayList<>();

	public Long getlID() {
		return getlDbId();
	}

	public void setlID(Long lID) {
		setlDbId(lID);
	}

	public ArrayList<Long> getAlMacroDataIDs() {
		if (alMacroDataIDs == null) {
			alMacroDataIDs = new ArrayList<>();
		}
		return alMacroDataIDs;
	}

	public void setAlMacroDataIDs(ArrayList<Long> alMacroDataIDs) {
		this.alMacroDataIDs = alMacroDataIDs;
	}
}
