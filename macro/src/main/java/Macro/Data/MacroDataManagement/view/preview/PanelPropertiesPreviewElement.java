/*
 * Holds what one macro row of the properties preview table shows: the MacroInformation, a short
 * description, a rating, the programs, a text-only flag and an uploaded flag. The macro cell
 * renderer and editor read these values.
 */
package Macro.Data.MacroDataManagement.view.preview;

import Macro.MacroInformation;

import java.util.ArrayList;

public class PanelPropertiesPreviewElement {
	
	private MacroInformation macroInformation;
	private String shortDesc= null;
	private double rating= -1;
	/**
	 * Stored as passed, not copied, and may be null, so the caller's list and this element share
	 * the same contents.
	 */
	private ArrayList<String> programs= null;
	private boolean showTextOnly = false;
	private boolean bUploaded= false;
	
	public PanelPropertiesPreviewElement(MacroInformation macroInformation, String shortDesc, double rating, ArrayList<String> programs, boolean showTextOnly) {
		this.macroInformation = macroInformation;
		this.shortDesc= shortDesc; 
		this.rating= rating;
		this.programs= programs;
		this.showTextOnly = showTextOnly;
		
		// With a null macroInformation the uploaded flag stays false. Otherwise it is copied once
		// from the macro file, so later changes need setbUploaded. A null from getMacroFile()
		// would throw here.
		if (macroInformation != null)
			this.bUploaded = macroInformation.getMacroFile().getbUploaded();
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public double getRating() {
		return rating;
	}

	public ArrayList<String> getPrograms() {
		return programs;
	}

	public boolean isShowTextOnly() {
		return showTextOnly;
	}

	public MacroInformation getMacroInformation() {
		return macroInformation;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}
	
	public boolean isbUploaded() {
		return bUploaded;
	}

	public void setbUploaded(boolean bUploaded) {
		this.bUploaded = bUploaded;
	}


}
