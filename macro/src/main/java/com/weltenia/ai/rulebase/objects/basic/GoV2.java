/*
 * Models a rectangular region of a document with an inversion flag, ids, pattern-recognition tags
 * and links to other regions. It is the base class for GrOV2 and GsV2. createNeighbourObjects
 * fills the neighbour list from candidates that have a corner inside a fixed box around this
 * region's centroid. writeObject stores the fields in a fixed order, and Java serialization writes
 * this part before any subclass fields. clone carries over only the rectangle and the flag.
 */
package com.weltenia.ai.rulebase.objects.basic;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import RuleBase.objects.basic.MacroTag;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Klasse für rechteckige (geographische) Strukturen im Dokument.
 */
public class GoV2  extends TopologicalObjectV2 implements Serializable{
	private static final long serialVersionUID = -1L;

	protected Rectangle rect;
	private boolean inverted;
	/**
	 * Both start at -1 until a setter or a subclass constructor assigns a value.
	 */
	protected long objectIdMae = -1;
	protected int patternNumber = -1;

	protected ArrayList<GoV2> listNeighbours;

	// Konstanten
	protected static int MAX_Y_DIST_OF_GEOOBJECT = 200;	// Vertikaler Abstand in pixel, bei dem eine Umrundung eines GeoObjekts mit anderen Objekten in Betracht gezogen wird
	/**
	 * Both distances are static and not final, so changing one affects every instance. With 200,
	 * the neighbour box is 400 pixels wide and 400 high.
	 */
	protected static int MAX_X_DIST_OF_GEOOBJECT = 200;	// Horizontaler Abstand in pixel, bei dem eine Umrundung eines GeoObjekts mit anderen Objekten in Betracht gezogen wird

	protected ArrayList<MacroTag> listGeographTags = null;			// enthält Tags der Mustererkennung

	/**
	 * Stays null unless set through the setter or the GsV2 constructor that takes references. The
	 * id list, by contrast, is always created.
	 */
	protected ArrayList<Rectangle> listReferenceSameGeoObjects = null;		// Referenzen auf GS die gleich einem GS sind
	protected ArrayList<Long> listReferenceSameGeoObjectsIds = null;

	/**
	 * Kept for callers and written during serialization; this class never changes it.
	 */
	protected boolean bTopologicalCalculationFinished = false;		// Gibt an, ob Berechnungen zur Topologie bereits komplett durchgeführt wurden

	public Rectangle getRect() {
		return rect;
	}
	
	@Override
	public Rectangle getRectangle() {
		return rect;
	}

	public void setRect(Rectangle rect) {
		this.rect = rect;
	}

	public long getObjectIdMae() {
		return objectIdMae;
	}

	public void setObjectIdMae(long objectIdMae) {
		this.objectIdMae = objectIdMae;
	}

	/**
	 * Konstruktor für geographisches Objekt
	 * @param rect (gültige Rechteckstruktur)
	 */
	public GoV2(Rectangle rect){
		// The rectangle is stored, not copied, so later changes by the caller show through. clone
		// and GsV2.copy make their own rectangle copies.
		this.rect = rect;
		inverted = false;
		// The tag and id lists start empty; the neighbour and same-object lists stay null until
		// they are set.
		listGeographTags = new ArrayList<MacroTag>(4);
		listReferenceSameGeoObjectsIds = new ArrayList<Long>(3);
	}

	/**
	 * Liefert Tag zurück, das dem TagType/TagValue entspricht
	 * @param type gesuchter TagType
	 * @param value gesuchter TagValue
	 * @return passendes Tag oder null
	 */
	public MacroTag getTag(int type, int value){
		
		// Linear scan that returns the first tag whose type and value both match, so list order
		// decides between duplicates.
		for(MacroTag tag : listGeographTags){
			if( (tag.getTagType() ==type) && (tag.getTagValue() == value)){
				return tag;
			}
		}
		
		return null;
	}

	/**
	 * Konstruktor mit invertiertem Merkmal
	 * @param rect
	 * @param inverted gibt an, ob das Objekt invertiert ist
	 */
	public GoV2(Rectangle rect, boolean inverted){
		// Delegates to the single-argument constructor so the lists are created the same way in
		// both cases.
		this(rect);
		this.inverted = inverted;
	}
	

	
	/**
	 * Liefert Kopie dieses Objekts (Rechteck und invertiert-Merkmal) zurück
	 * @return Kopie des Objekts
	 */
	@Override
	public GoV2 clone(){
		// Only a copy of the rectangle and the inversion flag carry over. Ids, pattern number,
		// tags and links go back to their initial values.
		GoV2 clone = new GoV2(new Rectangle(rect), inverted);
	
		return clone;
	}

	/** 
	 * Erstellt Liste benachbarter GeoObjekte.
	 * Benachbarte GeoObjekte haben einen Eckpunkt innerhalb von MAX_X_DIST_OF_GEOOBJECT/MAX_Y_DIST_OF_GEOOBJECT um den Schwerpunkt des Referenzobjektes
	 * @param listGeoObjects zur Auswahl stehende GeoObjekte
	 * @return true, wenn Nachbarobjekte gefunden wurden, sonst false
	 */
	public boolean createNeighbourObjects( ArrayList<GoV2> listGeoObjects ){
		
		// The list is reused and emptied on each call, so it reflects only the candidates passed
		// this time.
		if(listNeighbours == null)
			listNeighbours = new ArrayList<GoV2>();
		else
			listNeighbours.clear();
		
		// Suche benachbarte GeoObjekte und trage sie in Liste der benachbarten GeoObjekte ein
		Point p = RectangleServices.getCentroidOfRect(getRect());
		// The hull box is centred on the centroid. For example, centroid (300, 250) gives x 100, y
		// 50, width 400 and height 400.
		int newX = p.x - MAX_X_DIST_OF_GEOOBJECT;
		int newY = p.y - MAX_Y_DIST_OF_GEOOBJECT;
		Rectangle hullRect = new Rectangle(newX, newY, 2*MAX_X_DIST_OF_GEOOBJECT, 2*MAX_Y_DIST_OF_GEOOBJECT);
		// There is no identity check, so this object is added to its own neighbours whenever one
		// of its corners lies inside the box.
		for( GoV2 actGeoObject : listGeoObjects){
			// teste jeden Eckpunkt des aktuellen GeoObjekts als Punkt auf Enthaltensein im Hull-Rechteck
			Point[] points = RectangleServices.getCornerPoints(actGeoObject.getRect());
			for( Point point : points ){
				// Rectangle.contains counts points on the left and top edges as inside and points
				// on the right and bottom edges as outside.
				if ( hullRect.contains(point)) {
					// Point des actGeoObject enthalten --> aufnehmen in Liste
					listNeighbours.add(actGeoObject);
					// One corner inside is enough; break ends the corner loop, so each candidate
					// entry is added at most once.
					break; // from foreach - erst beim naechsten geoObjekt weitermachen
				}
			}
		}
		
		if(listNeighbours.isEmpty() == false)
			return true;
		
		return false;
		
	}
	
	// ==========================================================
	
	// I/O Serialisierung

	// ==========================================================

	private void writeObject(ObjectOutputStream out) throws IOException {

		// The write order defines the stream layout: rect, flag, id, pattern number, the four
		// lists, then the finished flag. Any matching reader must consume them in this same order.
		out.writeObject(rect);
		out.writeBoolean(inverted);
		out.writeLong(objectIdMae);
		out.writeInt(patternNumber);

		// Speichere Verknuepfungen und Merkmale mit
		out.writeObject(listNeighbours);
		out.writeObject(listGeographTags);
		out.writeObject(listReferenceSameGeoObjects);
		out.writeObject(listReferenceSameGeoObjectsIds);
		out.writeBoolean(bTopologicalCalculationFinished);
	}

	// Reads back what writeObject writes, in the same order.
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		rect = (Rectangle) in.readObject();
		inverted = in.readBoolean();
		objectIdMae = in.readLong();
		patternNumber = in.readInt();
		listNeighbours = (ArrayList<GoV2>) in.readObject();
		listGeographTags = (ArrayList<MacroTag>) in.readObject();
		listReferenceSameGeoObjects = (ArrayList<Rectangle>) in.readObject();
		listReferenceSameGeoObjectsIds = (ArrayList<Long>) in.readObject();
		bTopologicalCalculationFinished = in.readBoolean();
	}

	public boolean isInverted() {
		return inverted;
	}

	public void setInverted(boolean value) {
		this.inverted = value;
	}

	public ArrayList<MacroTag> getListGeographTags() {
		return listGeographTags;
	}

	/**
	 * The list is taken by reference; getTag then searches this new list.
	 */
	public void setListGeographTags(ArrayList<MacroTag> listFeatures) {
		this.listGeographTags = listFeatures;
	}

	public ArrayList<Rectangle> getListReferenceSameGs() {
		return listReferenceSameGeoObjects;
	}
	
	/**
	 * The list is taken by reference, replacing any list set by a constructor.
	 */
	public void setListReferenceSameGeoObjects(ArrayList<Rectangle> listGeoObjects) {
		this.listReferenceSameGeoObjects = listGeoObjects;
	}
	
	public ArrayList<Long> getListReferenceSameGeoObjectsIds() {
		return listReferenceSameGeoObjectsIds;
	}

	public void setListReferenceSameGeoObjectsIds(ArrayList<Long> listReferenceSameGeoObjectsIds) {
		this.listReferenceSameGeoObjectsIds = listReferenceSameGeoObjectsIds;
	}
	
	public int getPatternNumber() {
		return patternNumber;
	}
	
	public void setPatternNumber( int patternNumber ) {
		this.patternNumber = patternNumber;
	}

}
