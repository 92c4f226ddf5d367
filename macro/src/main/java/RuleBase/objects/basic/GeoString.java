/*
 * Adds a text to a GeoObject, so located strings can be matched against each other and sorted.
 * createLists compares this text with a list of others and records which have the same text and
 * which contain it in a longer text. compareTo orders strings by text and then by position and
 * size. Every constructor creates fresh string-tag and transition-tag lists, which toString sorts
 * and prints.
 */
package RuleBase.objects.basic;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class GeoString extends GeoObject implements Serializable, Comparable<GeoString>
{
	/**
	 * Die dieser Version beigestellte Identifikationsnummer. 
	 */
	private static final long serialVersionUID = -7678357380525783363L;
	
	/**
	 * Never checked for null; isEmpty, createLists, compareTo and copy all dereference it.
	 */
	private String string; // the text of the GeoString
	

	/**
	 * List recording if the string is contained in a longer GeoString.
	 */	
	private ArrayList<GeoString> listIsContainedInTextOfGeoString = null;

	/**
	 * List recording if the string exactly exits GeoStrings of the same text. 
	 */
	private ArrayList<GeoString> listIsEqualsTextOfGeoString = null;

	
	/**
	 * List storing the corresponding logical string tag. There could be several
	 * string tags because of multiple exitance of the same string.
	 */
	protected ArrayList<MacroTag> listStringTags = null;

	/**
	 * List storing the state transition tags. If the string is moved,
	 * floats, is added or deleted, the state transition tags (const, floating,...)
	 * regarding the previous state are stored inside this list.
	 */
	public ArrayList<MacroTag> listTransitionTags = null;


	
	/**
	 * @param string the text of the string
	 * @param rect the rectangle
	 */
	public GeoString(String string, Rectangle rect)
	{
		super(rect);		
		this.string = string;		
		initTagLists();   			
	}

	/**
	 * @param xPos
	 * @param yPos
	 * @param width
	 * @param height
	 * @param string the text of the object
	 */
	public GeoString(int xPos, int yPos, int width, int height, String string)
	{
		// Builds a new Rectangle from the four values, so no rectangle is shared with the caller.
		this(string, new Rectangle(xPos, yPos, width, height));
	}

	
	/**
	 * @param xPos
	 * @param yPos
	 * @param width
	 * @param height		 
	 * @param string
	 * @param inverted
	 * @param listNotInvStrings
	 */
	public GeoString(int xPos, int yPos, int width, int height, String string, boolean inverted, ArrayList<Rectangle> listNotInvStrings)
	{

		super(new Rectangle(xPos, yPos, width, height), inverted);
		this.string = string;		
		// Stores the given list itself, not a copy, as the superclass's same-geometry rectangles.
		this.listReferenceSameGeoObjects = listNotInvStrings;
		initTagLists();   			
	}
	
	/**
	 * @param rect the rectangle
	 * @param string the text of the object
	 * @param inverted
	 */
	public GeoString(Rectangle rect, String string, boolean inverted)
	{

		super(rect, inverted);
		this.string = string;		
		initTagLists();    			
	}
	
	/**
	 * Called by every constructor and replaces both lists, so they are non-null after
	 * construction.
	 */
	private void initTagLists()
	{
		
		listStringTags = new ArrayList<MacroTag>();
		listTransitionTags = new ArrayList<MacroTag>();
		
	}


	/**
	 * Return true if the string is empty and can be ignored
	 * @return true if the string has no characters
	 */
	public boolean isEmpty()
	{
		// Whitespace counts as text, so a string of spaces is not empty.
		if(string.length() == 0)
			return true;
		return false;
	}

	
	public String getString() {
		return string;
	}
	
	/**
	 * Calculate the list showing all the GeoString which are equal with or contain
	 * this geoString
	 * @param listStrings
	 * @return true, if both lists have been filled
	 */
	public boolean createLists(ArrayList<GeoString> listStrings)
	{

		// Both result lists are cleared and reused on repeat calls, so earlier results are lost.
		if(listIsEqualsTextOfGeoString == null)
			listIsEqualsTextOfGeoString = new ArrayList<GeoString>();
		else 
			listIsEqualsTextOfGeoString.clear();
		
		
		if(listIsContainedInTextOfGeoString == null)
			listIsContainedInTextOfGeoString = new ArrayList<GeoString>();
		else 
			listIsContainedInTextOfGeoString.clear();
		
		for(GeoString geoS: listStrings)
		{
			
			String myString = this.string;
			String otherString = geoS.string;
			
			int lMyString = myString.length();
			int lOtherString = otherString.length();
			
			// A text that contains this one and has the same length must be identical, so the
			// length test separates equal texts from longer ones. Example: for "hi", "hi" goes to
			// the equal list, "hi1" to the contained list and "h" to neither. An empty text is
			// contained in every string. This object itself lands in the equal list when it is
			// part of listStrings.
			boolean bContains = geoS.string.contains(this.string);
			
			if(bContains && lOtherString == lMyString)
			{
				listIsEqualsTextOfGeoString.add(geoS);
			}
			else if(bContains)
			{
				listIsContainedInTextOfGeoString.add(geoS);
			}
		}
		
		// Returns true only when both lists got entries; one filled list alone still gives false.
		if(!listIsEqualsTextOfGeoString.isEmpty() && !listIsContainedInTextOfGeoString.isEmpty())
		{
			return true;
		}		
		
		return false;
	}


	
	public void printString()
    {
		System.out.println(string + "\n");
    }

	public void printRect()
    {
		System.out.println(getRect() + "\n");
    }

	
	public GeoString copy()
	{
		// The copy carries only the text and a cloned rectangle. Its inverted flag, ids, tags and
		// references get constructor defaults.
		String stringCopy = new String(this.string);
		GeoString geoStringCopy;
		geoStringCopy = new GeoString(stringCopy, (Rectangle)this.rect.clone());
		return geoStringCopy;		
	}


	@Override
	public String toString()
	{

		
		// Sorts the tag lists in place by MacroTag's natural order, so printing also changes their
		// order for every other user.
		Collections.sort(listStringTags);

		String sTags = "\n";
		for(MacroTag tag: listStringTags)
		{
			sTags += tag.toString() + "\n";
		}
		
		Collections.sort(listTransitionTags);
		
		String strTransitionTags = "\n";
		for(MacroTag tag: listTransitionTags)
		{
			strTransitionTags += tag.toString() + "\n";
		}
		
		return "GeoString{" +
				"string=" + string +
				", rect=" + getRect() +
				", inverted=" + isInverted() +
				", objectId= " + getObjectId() + ", objectIdMae= "	+ objectIdMae +
				"\nlistStringTags size=" + listStringTags.size() + sTags +
				"\nlistTransitionTags size=" + listTransitionTags.size() + strTransitionTags +
				'}';
	}

	public static void main(String argv[])
	{		
		String sNormal = "Hallo";

		// Builds three 5-by-5 strings stacked in one column at y 0, 7 and 14.
		Rectangle rect = new Rectangle(0,0,5,5);
		GeoString geoStr = new GeoString(sNormal, rect);
		ArrayList<GeoString> listGeoStrings = new ArrayList<GeoString>();
		listGeoStrings.add(geoStr);
		
		rect = new Rectangle(0,7,5,5);
		sNormal = "hi1";
		geoStr = new GeoString(sNormal, rect);
		listGeoStrings.add(geoStr);		
		
		rect = new Rectangle(0,14,5,5);
		sNormal = "hi2";
		geoStr = new GeoString(sNormal, rect);
		listGeoStrings.add(geoStr);
	
		System.out.println("Bottom object:");

	}
	

	public ArrayList<GeoString> getListIsContainedInTextOfGeoString()
	{
		return listIsContainedInTextOfGeoString;
	}
	public ArrayList<GeoString> getListIsEqualsTextOfGeoString()
	{
		return listIsEqualsTextOfGeoString;
	}
	
	/**
	 * @param string the string to set
	 */
	public void setString(String string) {
		this.string = string;
	}


	public ArrayList<MacroTag> getListStringTags() {
		return listStringTags;
	}

	public void setListStringTags(ArrayList<MacroTag> listStringTags) {
		this.listStringTags = listStringTags;
	}
	

	@Override
	public int compareTo(GeoString geoString) {
		
	
			// Text decides first; equal texts are then ordered by rect x, y, width and height. A
			// result of 0 means the same text and the same rectangle.
			int comp = string.compareTo(geoString.string);
			if(comp != 0)
				return comp;
								

				// A GeoString without a rectangle sorts before one with a rectangle.
				if(this.rect == null || geoString.rect == null){
					if(rect != null)
						return 1;
					else if(geoString.rect != null)
						return -1;
					else
						return 0;
				}
					
				
				// Plain subtraction gives the sign; e.g. x 10 against x 4 returns 6.
				comp = this.rect.x - geoString.rect.x;
				if(comp != 0)
					return comp;
				
				comp = this.rect.y - geoString.rect.y;
				if(comp != 0)
					return comp;
					
				comp = this.rect.width - geoString.rect.width;
				if(comp != 0)
					return comp;
				
				comp = this.rect.height - geoString.rect.height;
				if(comp != 0)
					return comp;
			
				
				return comp;
	}
	
	
	
}//end public class GeoString
