/*
 * Describes one tag as a pair of integer indices, a type into tagTypes and a value into tagValues,
 * plus a weight. The static block fills both name tables once, and toString reads them to print
 * names instead of numbers. equals, hashCode, equalsValueAndType and MacroTagList.exist all
 * compare only type and value, so two tags that differ only in weight count as the same. compareTo
 * also looks at the weight, truncated to an int.
 */
package RuleBase.objects.basic;

import java.io.Serializable;

//MacroTag
public class MacroTag implements Serializable, Comparable<MacroTag> {
	private static final long serialVersionUID = 5410928563800450823L;
	private int tagType;
	private int tagValue;
	/**
	 * Sentinel for an unset type or value; toString prints it as -1 instead of indexing a table.
	 */
	public static final int INVALID_TAG = -1000;
	/**
	 * One slot per TT_ constant, 0 to 3; any other index except INVALID_TAG makes toString throw.
	 */
	public static String[] tagTypes = new String[4];
	public static String[] tagValues = new String[24];
	public static final int TT_LOCATION = 0;
	public static final int TT_WINDOW_ELEMENT = 1;
	public static final int TT_TEXT = 2;
	public static final int TT_MAPPING_RECORDER_PLAYER = 3;
	public static final int TV_NEW = 0;
	public static final int TV_CONSTANT = 1;
	public static final int TV_MOVED = 2;
	public static final int TV_SCALED = 3;
	public static final int TV_MENU_ITEM = 4;
	public static final int TV_TREE_ELEMENT = 5;
	public static final int TV_TABLE_ELEMENT = 6;
	public static final int TV_LIST_ELEMENT = 7;
	public static final int TV_DROP_DOWN_ELEMENT = 8;
	public static final int TV_LABEL_TEXT = 9;
	public static final int TV_INPUT_TEXT = 10;
	public static final int TV_TEXT_AREA_INPUT_TEXT = 11;
	public static final int TV_ENTERED_TEXT = 12;
	public static final int TV_MAPPING_REC_TO_PLAYER = 13;
	public static final int TV_NO_MAPPING_REC_TO_PLAYER = 14;
	public static final int TV_PATTERN = 15;
	public static final int TV_CHANGING_TEXT = 16;
	public static final int TV_EMPTY_RECTANGLE = 17;
	public static final int TV_RECTANGLE_WITH_NO_GO = 18;
	public static final int TV_RECTANGLE_WITH_FLUENT_TEXT = 19;
	public static final int TV_ONE_GRAPHICAL_OBJECT = 20;
	public static final int TV_GRID_OBJECT = 21;
	public static final int TV_GRID = 22;
	public static final int TV_BUTTON_MOUSE_HOVER = 23;
	/**
	 * Must stay equal to the number of TV_ constants and to the length of tagValues, 24.
	 */
	public static final int NUM_TAG_VALUE = 24;
	private double tagWeight;
	/**
	 * Intended weight range; neither the constructor nor setTagWeight checks it.
	 */
	public static final double MIN_WEIGHT=-1, MAX_WEIGHT=1;
	static {
		tagTypes[TT_LOCATION] = "location";
		tagTypes[TT_WINDOW_ELEMENT] = "windowElement";
		tagTypes[TT_TEXT] = "text";
		tagTypes[TT_MAPPING_RECORDER_PLAYER] = "mappingRecorderPlayer";
		tagValues[TV_NEW] = "new";
		tagValues[TV_CONSTANT] = "constant";
		tagValues[TV_MOVED] = "moved";
		tagValues[TV_SCALED] = "scaled";
		tagValues[TV_MENU_ITEM] = "menuItem";
		tagValues[TV_TREE_ELEMENT] = "treeElement";
		tagValues[TV_TABLE_ELEMENT] = "tableElement";
		tagValues[TV_LIST_ELEMENT] = "listElement";
		tagValues[TV_DROP_DOWN_ELEMENT] = "dropDownElement";
		// Listed out of numeric order, but it still fills slot 16, so every index from 0 to 23
		// gets a name.
		tagValues[TV_CHANGING_TEXT] = "changingText";
		tagValues[TV_LABEL_TEXT] = "labelText";
		tagValues[TV_INPUT_TEXT] = "inputText";
		tagValues[TV_TEXT_AREA_INPUT_TEXT] = "textAreaInputText";
		tagValues[TV_ENTERED_TEXT] = "enteredText";
		tagValues[TV_MAPPING_REC_TO_PLAYER] = "mappingRecorderToPlayer";
		tagValues[TV_NO_MAPPING_REC_TO_PLAYER] = "noMappingRecorderToPlayer";
		tagValues[TV_PATTERN] = "pattern";
		tagValues[TV_EMPTY_RECTANGLE] = "emptyRectangle";
		tagValues[TV_RECTANGLE_WITH_NO_GO] = "rectangleWithoutAGeoObjectContained";
		tagValues[TV_RECTANGLE_WITH_FLUENT_TEXT] = "rectangleWithFluentText";
		tagValues[TV_ONE_GRAPHICAL_OBJECT] = "oneGraphicalObject";
		tagValues[TV_GRID_OBJECT] = "gridObject";
		tagValues[TV_GRID] = "grid";
		tagValues[TV_BUTTON_MOUSE_HOVER] = "buttonMouseHover";
	}

	/**
	 * Unset tag: both indices are INVALID_TAG and the weight is the lowest, so toString shows -1
	 * for both.
	 */
	public MacroTag() {
		super();
		this.tagType = INVALID_TAG;
		this.tagValue = INVALID_TAG;
		this.tagWeight = MIN_WEIGHT;
	}

	
	public MacroTag(int tagType, int tagValue, double tagWeight) {
		super();
		this.tagType = tagType;
		this.tagValue = tagValue;
		this.tagWeight = tagWeight;
	}
	public static MacroTag getTag(int tagType, int tagValue) {
		// Factory tags always get weight 1.0, the same as MAX_WEIGHT.
		return new MacroTag(tagType, tagValue, 1.0);
	}

	public boolean equalsValueAndType(MacroTag t) {
		// Same test as equals but typed; a null argument throws NullPointerException instead of
		// returning false.
		if ((tagType == t.getTagType()) && (tagValue == t.getTagValue())) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "MacroTag{" + "tagType="
				+ ((tagType == INVALID_TAG) ? "-1" : tagTypes[tagType])
				+ ", tagValue="
				+ ((tagValue == INVALID_TAG) ? "-1" : tagValues[tagValue])
				+ ", tagWeight=" + tagWeight + '}';
	}

	public int getTagType() {
		return tagType;
	}

	public int getTagValue() {
		return tagValue;
	}
	
	public double getTagWeight(){
		return this.tagWeight;
	}
	

	@Override
	public int hashCode() {
		// Mixes only type and value, matching equals; for type 1 and value 17 it gives (581 + 1) *
		// 83 + 17 = 48323.
		int i = 581 + tagType;
		i = i * 83 + tagValue;
		return i;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MacroTag)) {
			return false;
		}
		MacroTag other = (MacroTag) obj;
		if (this.tagType != other.tagType) {
			return false;
		}
		if (this.tagValue != other.tagValue) {
			return false;
		}
		return true;
	}

	@Override
	public int compareTo(MacroTag i) {
		int myValue;
		// Orders by value first; for example, value 3 against value 5 gives -2 and stops there.
		if ((myValue = this.tagValue - i.tagValue) != 0) {
			return myValue;
		} else {
			// Weights are cast to int, truncating toward zero, so 0.2 and 0.9 tie at 0 while -1
			// against 1 gives -2; only after that does type decide.
			if ((myValue = (int) this.tagWeight - (int) i.tagWeight) != 0) {
				return myValue;
			} else {
				myValue = this.tagType - i.tagType;
				return myValue;
			}
		}
	}


	public void setTagWeight(double tagWeight) {
		this.tagWeight = tagWeight;
	}

	
}
