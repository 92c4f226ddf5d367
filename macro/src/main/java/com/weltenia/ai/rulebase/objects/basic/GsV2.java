/*
 * Represents a text fragment placed at a rectangle on a surface. It extends GoV2 with the string
 * and two tag lists. Every constructor sets the string and creates empty string and transition tag
 * lists. compareTo sorts by text first and geometry second, and helpers print, dump or copy the
 * object.
 */
package com.weltenia.ai.rulebase.objects.basic;

import RuleBase.objects.basic.MacroTag;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Klasse fuer einen String (string) - mit Geometrie (rect), die die Lage auf der Oberflaeche angibt.
 */
public final class GsV2 extends GoV2 implements Serializable, Comparable<GsV2> {

	/**
	 * Null only if a constructor receives null; isEmpty, copy and compareTo then throw
	 * NullPointerException.
	 */
	private String string;
	private static final long serialVersionUID = -1L;
	
	// Text-Features
	protected ArrayList<MacroTag> listStringTags = null;

	/**
	 * Liste mit Transition-Tag Objekten, die bei der Berechnung der Transition-Tags (Nachbarn, Absatz, etc.) generiert wurden.
	 */
	public ArrayList<MacroTag> listTransitionTags = null;

	/**
	 * Konstruktor setzt Eigenschaften dieser Attribute auf Anfangswerte
	 */
	public GsV2(String string, Rectangle rectangle ) {
		// The tag lists are created after the GoV2 part, and every constructor path ends in
		// initLists.
		super(rectangle);
		this.string = string;
		initLists();
	}

	public GsV2(int x, int y, int width, int height, String string) {
		this(string, new Rectangle(x, y, width, height) );
	}

	/**
	 * The reference list is stored as given, not copied; the other constructors leave it null.
	 */
	public GsV2(int x, int y, int width, int height, String string, boolean inverted, ArrayList<Rectangle> listReferenceSameGeoObjects ) {
		super(new Rectangle(x, y, width, height), inverted );
		this.string = string;
		this.listReferenceSameGeoObjects = listReferenceSameGeoObjects;
		initLists();
	}

	public GsV2(Rectangle rectangle, String string, boolean inverted ) {
		super(rectangle, inverted );
		this.string = string;
		initLists();
	}

	private void initLists() {
		// The capacity of 3 is only a starting size; both lists start empty.
		listStringTags = new ArrayList<MacroTag>(3);		
		listTransitionTags = new ArrayList<MacroTag>(3);
	}

	public final boolean isEmpty() {
		// Empty means zero length, so a string made only of spaces is not empty.
		if (string.length() == 0)
			return true;
		else
			return false;
	}

	public final String getString() {
		return string;
	}

	// ==========================================================

	// I/O Serialisierung

	// ==========================================================

	private void writeObject(ObjectOutputStream out) throws IOException {

		// Speichere String
		out.writeObject(string);

		// Speichere Tag-Listen mit
		out.writeObject(listStringTags);
		out.writeObject(listTransitionTags);

	}

	// Reads back what writeObject writes, in the same order.
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		string = (String) in.readObject();
		listStringTags = (ArrayList<MacroTag>) in.readObject();
		listTransitionTags = (ArrayList<MacroTag>) in.readObject();
	}

	public final void printString(){
		// println adds a second newline after the appended one, so a blank line follows the
		// output.
		System.out.println(new StringBuilder().append(string).append("\n").toString());
	}

	public final void printRect(){
		System.out.println(new StringBuilder().append(this.getRect()).append("\n").toString());
	}

	/**
	 * create a deep copy clone of this object
	 * @return copy with the same string and rectangle
	 */
	public final GsV2 copy(){
		// Text and rectangle are copied. The inversion flag, ids and tags of the original are not
		// carried over.
		String s = new String( string );
		GsV2 copy = new GsV2( s,  (Rectangle)rect.clone() );
		return copy;
	}

	/**
	 * create a string representation of the object to output it for debugging in a good visual way
	 * @return string representation of the geostring
	 */
	@Override
	public final String toString(){

		// Header with text, geometry, flag and ids, followed by the size of the string tag list.
		String text = new StringBuilder().append("GeoString{").append("string=").append(string).append(", rect=").append(this.getRect())
		.append(", inverted=").append(this.isInverted()).append(", objectId= ").append(this.getObjectId()).append(", objectIdMae= ").append(super.objectIdMae).append('\n').
		append("listStringTags size=").append(listStringTags.size()).toString();

		// The sort is in place, so building this text reorders the object's tag lists as a side
		// effect.
		Collections.sort(listStringTags);
		text += "\n";
		for (MacroTag tag : listStringTags) {
			text += tag.toString() + "\n";		
		}

		text += "\nlistTransitionTags size=" + listTransitionTags.size() ;
		Collections.sort(listTransitionTags);
		text += "\n";
		for (MacroTag tag : listTransitionTags) {
			text += tag.toString() + "\n";		
		}

		text += "}";

		return text;
	}

	public static void main( String[] args ) {
		// Klassentest
		String strTest = "Hallo";
		// Builds three test objects with 5-by-5 rectangles stacked 7 pixels apart, at y 0, 7 and
		// 14.
		Rectangle r1 = new Rectangle( 0, 0, 5, 5 );
		GsV2 gs = new GsV2(strTest, r1 );

		ArrayList<GsV2> l = new ArrayList<GsV2>();

		l.add(gs);
		GsV2 gs1 = new GsV2("hi1", new Rectangle( 0, 7, 5, 5 ) );
		l.add(gs1);
		GsV2 gs2 = new GsV2("hi2", new Rectangle( 0, 14, 5, 5 ));
		l.add(gs2);

		System.out.println("Bottom object:");
	}

	/**
	 * Changing the text can change this object's position under compareTo.
	 */
	public final void setString(String string) {
		this.string = string;
	}

	public final ArrayList<MacroTag> getListStringTags() {
		return listStringTags;
	}

	public final void setListStringTags(ArrayList<MacroTag> listFeatures) {
		this.listStringTags = listFeatures;
	}

	// Ordnet nach String, dann nach x, y, Breite und Höhe des Rechtecks
	@Override
	public final int compareTo(GsV2 other){
		// Text comparison is case-sensitive, so "B" sorts before "a" because its character code is
		// lower.
		int diff = string.compareTo(other.string);
		if(diff != 0) return diff;

		// Geometry only breaks ties between equal strings. Null rectangles follow the same rule as
		// in GrOV2.
		if(this.rect == null || other.rect == null){
			if(this.rect != null){
				return 1;
			} else if(other.rect != null){
				return -1;
			} else {
				return 0;
			}
		} else{
			diff =  0;
			diff = rect.x - other.rect.x ;
			if(diff != 0) return diff;	
			diff = rect.y - other.rect.y ;
			if(diff != 0) return diff;
			diff = rect.width - other.rect.width ;
			if(diff != 0) return diff;
			diff = rect.height - other.rect.height ;
			return diff;

		}
	}

}
