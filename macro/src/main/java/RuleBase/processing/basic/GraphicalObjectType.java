/*
 * Lists the kinds of graphical objects. Each kind carries a symbol or text label and a flag
 * telling whether it is recognised by OCR.
 */
package RuleBase.processing.basic;

public enum GraphicalObjectType {

	GO_TREE_PLUS("⊞", true),
	GO_TREE_MINUS("⊟", true),
	GO_EMPTY_RECTANGLE_SAME_BCKGRD_COL("EMPTY_RECTANGLE_SAME_BACKGRD_COLOR", false),
	GO_LIST_OBJECT("LIST_OBJECT", false),
	GO_RECTANGLE_ARROW_UP("▲", true),
	GO_RECTANGLE_ARROW_RIGHT("▶", true),
	GO_RECTANGLE_ARROW_DOWN("▼", true),
	GO_RECTANGLE_ARROW_LEFT("◀", true),
	GO_RECTANGLE_ARROW_DOWN_RIGHT("◢", true),
	GO_RECTANGLE_ARROW_DOWN_LEFT("\u25e3", true),
	GO_RECTANGLE_ARROW_UP_LEFT("\u25e4", true),
	GO_RECTANGLE_ARROW_UP_RIGHT("\u25e5", true),
	GO_DETECTED_PATTERN("Pattern", false),
	GO_CHANGING_TEXT("CS", false),
	GO_LINE("Line", false),
	GO_ACTION_RECTANGLE("Action_Rectangle", false);

	protected String unicodeName;
	/**
	 * True for the symbol-type kinds (tree plus/minus and arrows), false for the detected or
	 * derived kinds.
	 */
	protected boolean isObjectFromOcr;
	
	
	GraphicalObjectType(String unicodeName, boolean isObjectFromOcr) {
		this.unicodeName = unicodeName;
		this.isObjectFromOcr = isObjectFromOcr;
	}

	
	public final String getUnicodeName() {
		return this.unicodeName;
	}
	
	public final boolean isIsObjectFromOcr() {
		return isObjectFromOcr;
	}
	
	/**
	 * Relies on values() returning constants in declaration order, so reordering constants changes
	 * this mapping; an ordinal outside the range throws ArrayIndexOutOfBoundsException.
	 */
	public static GraphicalObjectType getGraphicalObjectTypeFromOrdinal(int ordinal){
		return GraphicalObjectType.values()[ordinal];
	}
}
