/*
 * Holds the rectangle of a detected object and works out, from a list of other objects, which of
 * them lie around it. createNeighbourObjects collects every object that has a corner inside a
 * fixed square around this object's centre. createTopologicalObjects picks the single nearest
 * object in each of eight directions and stores it in direction slots inherited from
 * TopologicalObject. Both methods only read the given list and write fields of this object, using
 * the rectangle as it is at call time.
 */
package RuleBase.objects.basic;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base class for all objects with a position, e.g. GeoStrings and GraphicalObjects
 */
public class GeoObject extends TopologicalObject implements Serializable {

	private static final long serialVersionUID = 8155530560957446696L;
	
	//Contains the whole information about position and size of the stored object
	protected Rectangle rect;
	
	//stores if the Object is in normal or inverted color style
	private boolean inverted; 

	/**
	 * To each GeoObject, the object identifier of the MacroAnalyzedElement containing it, is stored. 
	 * If the object id is unknown, the value -1 is used.
	 */
	protected long objectIdMae=-1;


	/**
	 * List containing all neighbour GeoObjects (including GeoStrings)
	 */
	protected ArrayList<GeoObject> listNeighbours;

	/**
	 * The maximum distance in y direction in which GeoObjects will be stored as
	 * neighbours
	 */
	protected static int MAX_Y_DIST_OF_GEOOBJECT = 200;
	
	/**
	 * The maximum distance in x direction in which GeoObjects will be stored as
	 * neighbours
	 */
	protected static int MAX_X_DIST_OF_GEOOBJECT = 200;
	
	/**
	 * List storing the corresponding logical geometry tag
	 */
	protected ArrayList<MacroTag> listGeographTags = null;
	
	/**
	 * List with rectangles where the objects with same 
	 * geometry are located.
	 */
	protected ArrayList<Rectangle> listReferenceSameGeoObjects = null;
	
	/**
	 * List with the macro analyzed element ids of the GeoObjects with same geometry.
	 */
	protected ArrayList<Long> listReferenceSameGeoObjectsIds = null;

	/**
	 * Remember if the calculation of the bottom, top, left,... object has been
	 * calculated and if it can be done anymore (after each change of geo data
	 * it can be done again)
	 */
	protected boolean bTopologicalCalculationFinished = false;
	
	/**
	 * Starts in normal colour style with empty tag and same-geometry-id lists. The list of
	 * same-geometry rectangles stays null until a setter or subclass fills it.
	 */
	public GeoObject(Rectangle rect){
		super();
		this.rect = rect;		
		inverted = false;
		listGeographTags = new ArrayList<MacroTag>();
		listReferenceSameGeoObjectsIds = new ArrayList<Long>();
	}
	
	/**
	 * Runs the one-argument constructor first, so all lists are set up before the colour flag is
	 * overridden.
	 */
	public GeoObject(Rectangle rect, boolean inverted){
		this(rect);		
		this.inverted = inverted;		
	}
	
	/**
	 * Rebuilds the neighbour list from scratch on each call, reusing the same list object after
	 * the first call. An object counts as a neighbour when at least one of its corners falls in
	 * the search square. Returns true if anything was added. This object itself is added when it
	 * is in the list and its corners are within the limits of its centre.
	 */
	public boolean createNeighbourObjects(ArrayList<GeoObject> listGeoObject)
	{
		if(listNeighbours == null) {
			listNeighbours = new ArrayList<GeoObject>();
		}else {
			listNeighbours.clear();
		}

		Point center = RectangleServices.getCentroidOfRect(getRect());
		
		// The square is 2*MAX_X_DIST_OF_GEOOBJECT by 2*MAX_Y_DIST_OF_GEOOBJECT around the
		// centroid, and these static values are shared by all instances. Example: with the default
		// 200 and a centroid at (50, 80), the area starts at (-150, -120) and is 400 by 400.
		// Rectangle.contains leaves its right and bottom edges outside.
		Rectangle areaOfNeighbourGeoObjects = new Rectangle(center.x - MAX_X_DIST_OF_GEOOBJECT, center.y - MAX_Y_DIST_OF_GEOOBJECT, 
				2*MAX_X_DIST_OF_GEOOBJECT, 2*MAX_Y_DIST_OF_GEOOBJECT);
		
		for(GeoObject geoObj:listGeoObject)
		{

			Point[] cornerPoints = RectangleServices.getCornerPoints(geoObj.getRect());
			for(Point cornerPoint: cornerPoints)
			{
				
				if(areaOfNeighbourGeoObjects.contains(cornerPoint))
				{
					listNeighbours.add(geoObj);
					// Stops at the first matching corner, so an object is added once rather than
					// once per corner inside the area.
					break;
				}
			}
		}

		if(!listNeighbours.isEmpty())
		{
			return true;
		}
		return false;

	}
	

	/**
	 * This function finds all the top, top-left, bottom, right, bottom-left, 
	 * next geoObj. bottom-right... of this geoObj. 
	 * 
	 * @param listGeoObjects
	 * @return true if at least one of the characterizing object have been found
	 */
	@Override
	public boolean createTopologicalObjects(ArrayList<? extends GeoObject> listGeoObjects){
		
		// Passes no boundary, so every object in the list is a candidate.
		return createTopologicalObjects(listGeoObjects, null);
		
		
	}
	
	/**
	 * This function finds all the top, top-left, bottom, right, bottom-left, 
	 * next geoObj. bottom-right... of this geoObj. 
	 * 
	 * @param listGeoObjects
	 * @param boundary consider only objects which fit into that boundary
	 * @return true if at least one of the characterizing object have been found
	 */
	public boolean createTopologicalObjects(ArrayList<? extends GeoObject> listGeoObjects, Rectangle boundary)
	{
		// When the finished flag is set, returns true at once and leaves the stored direction
		// objects untouched. This method never sets the flag itself.
		if(bTopologicalCalculationFinished)
			return true;
		
		//The distance to the nearest top, top-left,... object, to describe which object is the nearest...
		int distTopObj = Integer.MAX_VALUE;
		int distRightObj = Integer.MAX_VALUE;
		int distBottomObj = Integer.MAX_VALUE;
		int distLeftObj = Integer.MAX_VALUE;
		
		// The diagonal slots keep squared distances, so they are only compared with each other and
		// never with the straight distances above.
		int distTopLeftObj = Integer.MAX_VALUE;
		int distTopRightObj = Integer.MAX_VALUE;
		int distBottomLeftObj = Integer.MAX_VALUE;
		int distBottomRightObj = Integer.MAX_VALUE;
		
		// The checks below index corners as 0 top-left, 1 top-right, 2 bottom-right and 3
		// bottom-left, for this rectangle and for each candidate alike.
		Point corners[] = RectangleServices.getCornerPoints(getRect());
		
		for(GeoObject geoObj: listGeoObjects)
		{					
			//for GeoStrings only consider this with a string not with zero chars length
			boolean cont = true;
			// Empty-text GeoStrings are skipped. isEmpty reads the text length, so a GeoString
			// with null text throws here.
			if(geoObj instanceof GeoString){
				GeoString go = ((GeoString)geoObj);
				if(go.isEmpty())
					cont = false;
			}
			
			if(!cont)
				continue;
			
			//Stay inside boundary if it is defined
			if(boundary != null && !boundary.contains(geoObj.rect))
				continue;
				
		
			// Candidates not wholly inside the boundary have been skipped just above, because
			// Rectangle.contains(Rectangle) needs full containment. An object crossing the
			// boundary edge is therefore ignored.
			Point geoObjCorner[] = RectangleServices.getCornerPoints(geoObj.getRect()); 
			
			// The flag starts true only for this object itself, so it never becomes its own
			// neighbour. It is also set once a candidate takes a slot, so each candidate fills at
			// most one direction per call. The directions are tried in the order left, top, right,
			// bottom, then the four diagonals.
			boolean bIsThisGeoObj = false;
			if(geoObj == this)
				bIsThisGeoObj = true;
			
			//Check if the found object is left of the current object
			if(!bIsThisGeoObj && (
				(corners[0].y >= geoObjCorner[1].y && corners[0].y <= geoObjCorner[2].y) || 
				(corners[3].y >= geoObjCorner[1].y && corners[3].y <= geoObjCorner[2].y) ||
				(corners[0].y <= geoObjCorner[1].y && corners[2].y >= geoObjCorner[3].y)))
			{
				// A candidate is left of this object when this object's top or bottom y lies in
				// its vertical span, or this object's span covers it. The distance runs from the
				// candidate's top-right x to this object's left edge, and a negative value means
				// horizontal overlap and is rejected. Example: this x = 100 with a candidate edge
				// at 90 gives 10; an edge at 110 gives -10.
				int dist = distanceToLeft(geoObjCorner[1]);
				//only one center left geoObj is possible, otherwise the distance would be smaller
				 
				if(dist < distLeftObj && dist >= 0)
				{
					// Only a strictly smaller distance replaces the earlier choice, so on a tie
					// the object met first in the list wins.
					leftObject = geoObj;
					distLeftObj = dist;
					bIsThisGeoObj = true;
				}
			}

			//Check if the found object is top of the current object
			if(!bIsThisGeoObj && (
				(corners[0].x <= geoObjCorner[3].x && corners[1].x >= geoObjCorner[2].x) || 
				(corners[0].x >= geoObjCorner[3].x && corners[0].x <= geoObjCorner[2].x) ||
				(corners[1].x >= geoObjCorner[3].x && corners[1].x <= geoObjCorner[2].x)))
			{
				// Top candidates share some x range with this object. The distance runs from the
				// candidate's bottom-left y up to this object's top edge.
				int dist = distanceToTop(geoObjCorner[3]);
				//only one center top geoObj is possible, otherwise the distance would be smaller 
				if(dist < distTopObj && dist >= 0)
				{
					topObject = geoObj;
					distTopObj = dist;
					bIsThisGeoObj = true;
				}
			}

			//Check if the found object is right of the current object
			if(!bIsThisGeoObj && (
				(corners[1].y >= geoObjCorner[0].y && corners[1].y <= geoObjCorner[3].y) || 
				(corners[2].y <= geoObjCorner[3].y && corners[2].y >= geoObjCorner[0].y) ||
				(corners[1].y <= geoObjCorner[0].y && corners[2].y >= geoObjCorner[3].y)))
			{
				
				// Measured from this object's right edge to the candidate's top-left x, so a
				// candidate touching the edge gives 0 and is accepted.
				int dist = distanceToRight(geoObjCorner[0]);
				//Only one center right object is possible, otherwise the distance would be much smaller 
				if(dist < distRightObj && dist >= 0)
				{
					rightObject = geoObj;
					distRightObj = dist;
					bIsThisGeoObj = true;
				}
			}
			
			//Check if the found object is bottom of the current object
			if(!bIsThisGeoObj && (
				(corners[3].x >= geoObjCorner[0].x && corners[3].x <= geoObjCorner[1].x) || 
				(corners[2].x >= geoObjCorner[0].x && corners[2].x <= geoObjCorner[1].x) ||
				(corners[3].x <= geoObjCorner[0].x && corners[2].x >= geoObjCorner[1].x)))
			{
				// Measured from this object's bottom edge down to the candidate's top-left y.
				int dist = distanceToBottom(geoObjCorner[0]);
				if(dist < distBottomObj && dist >= 0)
				{
					bottomObject = geoObj;
					distBottomObj = dist;
					bIsThisGeoObj = true;
				}
			}

			//In case the found geoObject is not top, bottom,... of the current object:
			//Check if the found object is top left of the current object
			if(!bIsThisGeoObj && (corners[0].x >= geoObjCorner[2].x && corners[0].y >= geoObjCorner[2].y)) 
			{
				// A diagonal candidate lies wholly beyond one corner of this object. Both
				// distances are taken to the candidate's own top-left corner and combined as a
				// squared distance; e.g. 3 up and 4 left gives 9 + 16 = 25.
				int distTop = distanceToTop(geoObjCorner[0]);
				int distLeft = distanceToLeft(geoObjCorner[0]);
				if(distTop>=0 && distLeft>=0)
				{
					int dist = distTop*distTop + distLeft*distLeft;
					if(dist < distTopLeftObj)
					{
						topLeftObject = geoObj;
						distTopLeftObj = dist;
						bIsThisGeoObj = true;
					}
				}
			}
			
			//Check if the found object is top right of the current object
			if(!bIsThisGeoObj && (corners[1].x <= geoObjCorner[3].x && corners[1].y >= geoObjCorner[3].y)) 
			{
				// Same scheme towards the upper right, using the candidate's top-right corner.
				int distTop = distanceToTop(geoObjCorner[1]);
				int distRight = distanceToRight(geoObjCorner[1]);
				if(distTop>=0 && distRight>=0)
				{
					int dist = distTop*distTop + distRight*distRight;
					if(dist < distTopRightObj)
					{
						topRightObject = geoObj;
						distTopRightObj = dist;
						bIsThisGeoObj = true;
					}
				}
				
			}
			
			//Check if the found object is bottom left of the current object
			if(!bIsThisGeoObj && (corners[3].x >= geoObjCorner[1].x && corners[3].y <= geoObjCorner[1].y)) 
			{
				// Same scheme towards the lower left, using the candidate's bottom-left corner.
				int distBottom = distanceToBottom(geoObjCorner[3]);
				int distLeft = distanceToLeft(geoObjCorner[3]);
				if(distBottom>=0 && distLeft>=0)
				{
					int dist = distBottom*distBottom + distLeft*distLeft;
					if(dist < distBottomLeftObj)
					{
						bottomLeftObject = geoObj;
						distBottomLeftObj = dist;
						bIsThisGeoObj = true;
					}
				}
				
				
			}
			
			//Check if the found object is bottom right of the current object
			if(!bIsThisGeoObj && (corners[2].x <= geoObjCorner[0].x && corners[2].y <= geoObjCorner[0].y))
			{
				// Same scheme towards the lower right, using the candidate's bottom-right corner.
				// As the last check, this branch does not need to set the flag.
				int distBottom = distanceToBottom(geoObjCorner[2]);
				int distRight = distanceToRight(geoObjCorner[2]);
				if(distBottom>=0 && distRight>=0)
				{
					int dist = distBottom*distBottom + distRight*distRight;
					if(dist < distBottomRightObj)
					{
						bottomRightObject = geoObj;
						distBottomRightObj = dist;
					}
				}
			}			
		}

		//There must be at least one of the top, top-left,.... object;
		if(topLeftObject!=null || topObject!=null || topRightObject!=null || leftObject!=null
		|| rightObject!=null || bottomLeftObject!=null || bottomObject!=null || bottomRightObject!=null) 
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * calculates the distance from the geoObj to a certain point
	 * @param searchPoint point that is checked if it is on the left side
	 * @return the distance in the right direction
	 */
	private int distanceToLeft(Point searchPoint)
	{
		// Positive when the point lies left of this rectangle's left edge, zero on the edge, and
		// negative inside or to the right.
		return (getRect().x - searchPoint.x);
	}
	/**
	 * calculates the distance from the geoObj to a certain point
	 * @param searchPoint point that is checked if it is on the right side
	 * @return the distance in the right direction
	 */
	private int distanceToRight(Point searchPoint)
	{
		// Example: x = 10 and width 20 put the right edge at 30, so a point at x = 35 gives 5.
		return (searchPoint.x - (getRect().x + getRect().width));
	}
	/**
	 * calculates the distance from the geoObj to a certain point
	 * @param searchPoint point that is checked if it is on the top side
	 * @return the distance in the right direction
	 */	
	private int distanceToTop(Point searchPoint)
	{
		// Positive when the point lies above the top edge, since the bottom edge is at y + height.
		return (getRect().y - searchPoint.y);
	}
	/**
	 * calculates the distance from the geoObj to a certain point
	 * @param searchPoint point that is checked if it is on the bottom side
	 * @return the distance in the right direction
	 */		
	private int distanceToBottom(Point searchPoint)
	{
		// Positive when the point lies below y + height, and zero on that edge.
		return (searchPoint.y - (getRect().y + getRect().height));
	}


	public Rectangle getRect() {
		return rect;
	}

	/**
	 * Only swaps the rectangle. Neighbours and direction objects found earlier stay as they are
	 * until the methods above run again.
	 */
	public void setRect(Rectangle rect) {
		this.rect = rect;
	}

	public long getObjectIdMae() {
		return objectIdMae;
	}

	public void setObjectIdMae(long objectIdMae) {
		this.objectIdMae = objectIdMae;
	}
	
	public boolean isInverted() {
		return inverted;
	}

	public void setInverted(boolean inverted) {
		this.inverted = inverted;
	}


	/**
	 * Returns the live list, so callers that add tags change this object.
	 */
	public ArrayList<MacroTag> getListGeographTags() {
		return listGeographTags;
	}

	public void setListGeographTags(ArrayList<MacroTag> listGeographTags) {
		this.listGeographTags = listGeographTags;
	}


	/**
	 * Returns null unless a subclass constructor or setListReferenceSameGeoObjects has filled it.
	 */
	public ArrayList<Rectangle> getListReferenceSameGs() {
		return listReferenceSameGeoObjects;
	}

	public void setListReferenceSameGeoObjects(
			ArrayList<Rectangle> listReferenceSameGeoObjects) {
		this.listReferenceSameGeoObjects = listReferenceSameGeoObjects;
	}


	public ArrayList<Long> getListReferenceSameGeoObjectsIds() {
		return listReferenceSameGeoObjectsIds;
	}

	public void setListReferenceSameGeoObjectsIds(
			ArrayList<Long> listReferenceSameGeoObjectsIds) {
		this.listReferenceSameGeoObjectsIds = listReferenceSameGeoObjectsIds;
	}

	/**
	 * Stays -1 until a pattern number is set.
	 */
	public int getPatternNumber() {
		return patternNumber;
	}
	public void setPatternNumber(int patternNumber) {
		this.patternNumber = patternNumber;
	}

	/**
	 * A number of all objects with same geometry pattern got 
	 * the same number. This number describes the found pattern (e.g. a 
	 * letter or an icon).
	 */
	protected int patternNumber=-1;
	
	
}
