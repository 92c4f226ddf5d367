/*
 * Extends GoV2 with a graphical object type, its own tag lists and a list of objects that enclose
 * it. createContainmentList rebuilds that list from the candidates whose rectangles contain this
 * one. compareTo orders objects by rectangle geometry, and writeObject adds the type and lists
 * after the GoV2 part of the stream.
 */
package com.weltenia.ai.rulebase.objects.basic;

import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.basic.GraphicalObjectType;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public final class GrOV2 extends GoV2 implements Serializable, Comparable<GrOV2>  {
	
	private static final long serialVersionUID = -1L;

	protected GraphicalObjectType type;

	protected ArrayList<GrOV2> listIsContainedInGraphObj = null;		// Liste mit GraphObjekten, in denen GraphicalObject enthalten ist
	protected ArrayList<GrOV2> listIsEqualToGraphObj = null;
	protected ArrayList<MacroTag> listGraphicalTags = null;					// Liste mit Merkmalen, die in der Mustererkennung festgestellt werden (technische Infos)
	/**
	 * Public and created in the constructor, so callers can add tags to it directly.
	 */
	public ArrayList<MacroTag> listTransitionTags = null;

	public final GraphicalObjectType getType() {
		return type;
	}

	/**
	 * Konstruktor - erforderlich ist gültiger Bounding-Rectangle und Art des Zeichnungselements
	 * @param rectangle 	gültiger Bounding-Rectangle des Zeichnungselements
	 * @param graphItemType Art des Zeichnungselements aus Enumeration GraphicalObjectType
	 * @param objectIdMae
	 */
	public GrOV2(Rectangle rectangle, GraphicalObjectType graphItemType, long objectIdMae){
		// Uses the single-rectangle GoV2 constructor, so the object starts not inverted. The id
		// assigned next replaces the -1 default.
		super(rectangle);		
		type = graphItemType;

		this.objectIdMae = objectIdMae;

		// The containment and equality lists are not created here and stay null until assigned.
		listGraphicalTags = new ArrayList<MacroTag>();
		listTransitionTags = new ArrayList<MacroTag>();
	}


	/**
	 * Liefert Kopie dieses Objekts (Rechteck, Typ und objectIdMae) zurück
	 * @return Kopie des Objekts
	 */
	@Override
	public final GrOV2 clone(){
		// Type and id carry over. Tags, the containment list, the inversion flag and the pattern
		// number are reset.
		GrOV2 clone = new GrOV2(new Rectangle(rect), type, objectIdMae);
	
		return clone;
	}

	/**
	 * Ermittelt alle GraphicalObjects, in denen dieses GraphicalObject enthalten ist
	 * @param listGraphObjects, enthält Liste mit allen zur Auswahl stehenden GraphicalObjects
	 *
	 * @return True, wenn mindestens ein umgebendes GraphicalObject gefunden wurde, sonst False
	 */
	public final boolean createContainmentList(ArrayList<GrOV2> listGraphObjects){

		// The list is reused and emptied on each call, so only the current candidates count.
		if(listIsContainedInGraphObj == null)
			listIsContainedInGraphObj = new ArrayList<GrOV2>();
		else
			listIsContainedInGraphObj.clear();

		// Rectangle.contains(Rectangle) is true for equal rectangles, so this object lists itself
		// if it is among the candidates. For example, (0,0,10,10) contains (0,0,10,10).
		for( GrOV2 actGraphObj : listGraphObjects){
			
			Rectangle rectGraphicalObject = actGraphObj.getRect();			

			if(rectGraphicalObject.contains(getRect())){
				listIsContainedInGraphObj.add(actGraphObj);
			}
		}

		// wenn kein umgebendes GraphicalObjekt gefunden wurde, dann false
		if(listIsContainedInGraphObj.isEmpty() == false )
			return true;
		else
			return false;

	}


	/**
	 * Writes only the fields declared here. Serialization calls GoV2's writeObject first for the
	 * base fields.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {

		out.writeObject(type);
		out.writeObject(listIsContainedInGraphObj);
		out.writeObject(listIsEqualToGraphObj);
		out.writeObject(listGraphicalTags);
		out.writeObject(listTransitionTags);
	}

	// Reads back what writeObject writes, in the same order.
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		type = (GraphicalObjectType) in.readObject();
		listIsContainedInGraphObj = (ArrayList<GrOV2>) in.readObject();
		listIsEqualToGraphObj = (ArrayList<GrOV2>) in.readObject();
		listGraphicalTags = (ArrayList<MacroTag>) in.readObject();
		listTransitionTags = (ArrayList<MacroTag>) in.readObject();
	}


	public final ArrayList<MacroTag> getListGraphicalTags() {
		return listGraphicalTags;
	}

	public final void setListGraphicalTags(ArrayList<MacroTag> listFeatures) {
		this.listGraphicalTags = listFeatures;
	}

	/**
	 * @return String representation of this GrOV2, to debug easly.
	 */
	@Override
	public final String toString() {
		// Debug text that combines this class's fields with inherited values read through getters.
		return "GraphicalObject{" +
				"type=" + type +
				", rect=" + this.getRect() +
				", inverted=" + this.isInverted() +
				", listGraphicalTags=" + listGraphicalTags +
				", listTransitionTags=" + listTransitionTags +
				", objectId= " + this.getObjectId() +
				", objectIdMae= " + objectIdMae +
				'}';
	}

	// Ordnet nach x, y, Breite und Höhe des Rechtecks; ohne Rechteck steht ein Objekt vorne
	@Override
	public final int compareTo(GrOV2 other){

		// When exactly one rectangle is null, the object without a rectangle comes first. When
		// both are null, 0 is returned.
		if(this.rect == null || other.rect == null){
			if(this.rect != null){
				return 1;
			} else if(other.rect != null){
				return -1;
			} else {
				return 0;
			}
		} else{

			int diff =  0;
			// Coordinates are compared by subtraction; for example, x 10 against x 4 yields 6.
			// Ties fall through to y, then width, then height, and equal geometry returns 0.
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
