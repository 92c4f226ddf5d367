/*
 * Holds one piece of text read from the screen together with the rectangle where it was found, as
 * a plain mutable pair that can be serialized.
 */
package Macro.Recording.Analyzing.Detection;

import java.awt.Rectangle;
import java.io.Serializable;

public class RecognizedText implements Serializable{
	
	/***********************  Attributes  *************************/
	
	/** The text recognized from a region of the screen */
	private String sRecognizedText = null;
	
	/** A rectangle representing the coordinates and size of the area on screen */
	private Rectangle rectRecognizedText = null;
	
	
	/***********************  Functions  *************************/
	
	/** Standard Constructor */
	public RecognizedText(String sSetRecognizedText, Rectangle rectSetRecognizedText){
		// Both values are stored by reference as given, with no null check, so later changes to
		// the passed Rectangle also change this object.
		sRecognizedText = sSetRecognizedText;
		rectRecognizedText = rectSetRecognizedText;
	}
	
	/** Returns the recognized text */
	public String getsRecognizedText() {
		return sRecognizedText;
	}
	
	/** Sets the recognized text */
	public void setsRecognizedText(String sRecognizedText) {
		this.sRecognizedText = sRecognizedText;
	}
	
	/** Returns the rectangle containing the coordinates and the size of the recognized text */
	public Rectangle getRectRecognizedText() {
		// Returns the stored Rectangle itself, so a caller that moves or resizes it changes this
		// object as well.
		return rectRecognizedText;
	}
	
	/** Sets the rectangle containing the coordinates and the size of the recognized text */
	public void setRectRecognizedText(Rectangle rectRecognizedText) {
		this.rectRecognizedText = rectRecognizedText;
	}
	
		
}
