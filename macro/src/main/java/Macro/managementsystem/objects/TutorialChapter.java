/*
 * A chapter node under a TutorialBook, holding a description and a list of MacroFile entries that
 * is created on first use.
 */
package Macro.managementsystem.objects;

import Macro.File.MacroFile;

import com.weltenia.framework.object.BusinessObject;

import java.util.ArrayList;

public class TutorialChapter extends BusinessObject{

	protected TutorialBook parent;
	protected String description = null;
	protected ArrayList<MacroFile> macroFiles = null;
	
	public TutorialBook getParent() {
		return parent;
	}
	public void setParent(TutorialBook parent) {
		this.parent = parent;
	}
	/**
	 * Replaces a null list with a new empty one before returning it.
	 */
	public ArrayList<MacroFile> getMacroFiles() {
		if (this.macroFiles == null)
			this.macroFiles = new ArrayList<MacroFile>();
		
		return macroFiles;
	}
	public void setMacroFiles(ArrayList<MacroFile> macroFiles) {
		this.macroFiles = macroFiles;
	}
	public String getBeschreibung() {
		return description;
	}
	public void setBeschreibung(String beschreibung) {
		this.description = beschreibung;
	}
	
	/**
	 * Unlike the folder and book factories, this calls no id generator and sets no parent; it only
	 * appends.
	 */
	public MacroFile addNewTutorial() {
		MacroFile macro = new MacroFile();
		this.getMacroFiles().add(macro);
		return macro;
	}
}
