/*
 * Holds what the overlay needs for one step: the click target rectangle, an optional drop target,
 * the instruction text and font size, an optional button and its label, an optional comment, and
 * the screen bounds. The four constructors fill growing subsets of this, and everything else keeps
 * its default of null, -1 or false. The drop target, drop text and interaction text rectangles are
 * set later through setters. The two public flags and directions are written by callers such as
 * showDragDropEvent just before a window is shown.
 */
package Macro.Playing.Interaction;

import PelteDor.Math.Geometric.Directions;

import java.awt.Rectangle;

public class OnTopWindowInteractorData {
	protected Rectangle rectClickTo 						= null;
	protected Rectangle rectClickToDrop					= null;
	/**
	 * Filled only by the first constructor, which sets the two rows instead of text and leaves
	 * fontSize at -1.
	 */
	protected String sTextRow1 							= null;
	protected String sTextRow2 							= null;
	private String text 									= null;
	protected String sTextDrop 							= null;
	/**
	 * Stays -1 unless a constructor that takes a font size is used; showDragDropEvent passes it
	 * unchanged to setText.
	 */
	private int fontSize 									= -1;
	private Rectangle screenRect 							= null;
	private boolean showButton 							= false;
	private String buttonText 								= null;
	private String commentText 							= null;
	/**
	 * Its presence, not the comment text, decides whether the interactor shows the comment window.
	 */
	private Rectangle commentRect 						= null;
	protected Rectangle rectInteractionText 				= null;
	protected Rectangle rectInteractionTextDrop 			= null;
	private int commentFontSize							= -1;
	/**
	 * Set to true by showDragDropEvent on the data it passes to the click and drop windows.
	 */
	public boolean forceRectangleUse						= false;
	/**
	 * Switched on by showDragDropEvent only before the drop window is shown, after the click
	 * window has used the same object.
	 */
	public boolean useDropElement						= false;
	public Directions direction							= null;
	public Directions direction2						= null;
	
	public OnTopWindowInteractorData(Rectangle rectClickTo, String sTextRow1, String sTextRow2, Rectangle rectScreenBounds){
		this.rectClickTo = rectClickTo;
		this.sTextRow1 = sTextRow1;
		this.sTextRow2 = sTextRow2;
		this.screenRect = rectScreenBounds;
	}
	
	public OnTopWindowInteractorData(Rectangle rectClickTo, String  text,  Rectangle rectScreenBounds, int fontSize){
		this.rectClickTo = rectClickTo;
		this.text = text;
		this.screenRect = rectScreenBounds;
		this.fontSize = fontSize;
	}
	
	public OnTopWindowInteractorData(Rectangle rectClickTo, String  text,  Rectangle rectScreenBounds, int fontSize, boolean showButton, String buttonText){
		this.rectClickTo = rectClickTo;
		this.text = text;
		this.screenRect = rectScreenBounds;
		this.fontSize = fontSize;
		this.showButton = showButton;
		this.buttonText = buttonText;
	}
	
	public OnTopWindowInteractorData(Rectangle rectClickTo, String  text,  Rectangle rectScreenBounds, int fontSize, boolean showButton, String buttonText, 
			String commentText, Rectangle commentRect, int commentFontSize){
		this.rectClickTo = rectClickTo;
		this.text = text;
		this.screenRect = rectScreenBounds;
		this.fontSize = fontSize;
		this.showButton = showButton;
		this.buttonText = buttonText;
		this.commentText = commentText;
		this.commentRect = commentRect;
		this.commentFontSize = commentFontSize;
	}
	
	public Rectangle getRectClickTo() {
		return rectClickTo;
	}

	public String getSTextRow1() {
		return sTextRow1;
	}

	public String getSTextRow2() {
		return sTextRow2;
	}

	/**
	 * Returns the screen bounds passed to the constructor as rectScreenBounds.
	 */
	public Rectangle getRectScreen() {
		return screenRect;
	}

	public String getsText() {
		return text;
	}

	public int getiFontSize() {
		return fontSize;
	}
	
	public String getsButtonText() {
		return buttonText;
	}
	
	public boolean isBShowButton() {
		return showButton;
	}
	
	public String getsCommentText() {
		return commentText;
	}
	
	/**
	 * Returns the comment's rectangle, not its text; the interactor tests this for null before
	 * showing any comment.
	 */
	public Rectangle getRectCommentText() {
		return commentRect;
	}
	
	public int getiFontSizeCommentText() {
		return commentFontSize;
	}

	/**
	 * Stays null unless set here; showDragDropEvent hands it straight to the drop painter.
	 */
	public Rectangle getRectClickToDrop() {
		return rectClickToDrop;
	}

	public void setRectClickToDrop(Rectangle rectClickToDrop) {
		this.rectClickToDrop = rectClickToDrop;
	}

	public String getsTextDrop() {
		return sTextDrop;
	}

	public void setsTextDrop(String sTextDrop) {
		this.sTextDrop = sTextDrop;
	}

	public Rectangle getRectInteractionText() {
		return rectInteractionText;
	}

	public void setRectInteractionText(Rectangle rectInteractionText) {
		this.rectInteractionText = rectInteractionText;
	}

	public Rectangle getRectInteractionTextDrop() {
		return rectInteractionTextDrop;
	}

	public void setRectInteractionTextDrop(Rectangle rectInteractionTextDrop) {
		this.rectInteractionTextDrop = rectInteractionTextDrop;
	}
}
