/*
 * Ties a located rectangle to a graphical object type and to the id of the element containing it,
 * with lists for its logical and transition tags. createContainmentList records which objects of a
 * given list enclose this one. compareTo orders objects by geometry alone.
 */
package RuleBase.objects.basic;

import RuleBase.processing.basic.GraphicalObjectType;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base class for all graphical objects, e.g. GraphicalString, Head...
 *
 */
public class GraphicalObject extends GeoObject implements Serializable, Comparable<GraphicalObject> {
	
	private static final long serialVersionUID = -7487654059805953913L;
	
	//The type of the stored object
	protected GraphicalObjectType type;
	
	/**
	 * List storing the corresponding logical tag. There could be several
	 * tags in case of multiple existance of the same graphical class.
	 */
	protected ArrayList<MacroTag> listGraphicalTags = null;

	/**
	 * List storing the state transition tags. If the graphical object is moved,
	 * added or deleted, the state transition tags (const, floating,...)
	 * regarding the previous state are stored inside this list.
	 */
	public ArrayList<MacroTag> listTransitionTags = null;
	
	/**
	 * Generates a new GraphicalObject which is a Object of one type lying on a certain position
	 * @param rect
	 * @param type
	 * @param objectIdMae The object ID of the MacroAnalyzedElement containing this object.
	 */
	public GraphicalObject(Rectangle rect, GraphicalObjectType type, long objectIdMae)
	{
		super(rect);
		this.type = type;
		// The field starts at -1 from GeoObject and is replaced here by the given id.
		this.objectIdMae = objectIdMae;	
	
		listGraphicalTags = new ArrayList<MacroTag>();
		listTransitionTags = new ArrayList<MacroTag>();
		
	}
	


	/**
	 * List showing all the GraphicalObject of the listGraphicalObjects which are containing this.
	 * @param listGraphicalObjects
	 * @return true, if the list is filled
	 */
	public boolean createContainmentList(ArrayList<GraphicalObject> listGraphicalObjects)
	{

		// Created on first use and cleared on later calls, so the list only reflects the latest
		// argument.
		if(listIsContainedInGraphObj == null)
			listIsContainedInGraphObj = new ArrayList<GraphicalObject>();
		else 
			listIsContainedInGraphObj.clear();		

		for(GraphicalObject graphObj: listGraphicalObjects)
		{
			// Rectangle.contains(Rectangle) needs the whole rectangle inside, so an entry with an
			// equal rectangle, this object included, is also added.
			if(graphObj.getRect().contains(getRect()))
				listIsContainedInGraphObj.add(graphObj);
		}
		
		if(!listIsContainedInGraphObj.isEmpty())
			return true;
		return false;
		
	}	

	public GraphicalObjectType getType()
	{
		return type;
	}

	public ArrayList<MacroTag> getListGraphicalTags() {
		return listGraphicalTags;
	}

	public void setListGraphicalTags(ArrayList<MacroTag> listGraphicalTags) {
		this.listGraphicalTags = listGraphicalTags;
	}	
	
	/**
	 * Prints the tag lists through their own toString, unsorted, unlike GeoString.toString.
	 */
	@Override
	public String toString() {
		return "GraphicalObject{" + 
				  "type=" + type  +
				  ", rect=" + getRect() + 
				  ", inverted=" + isInverted() +
				  ", listGraphicalTags=" + listGraphicalTags +
				  ", listTransitionTags=" + listTransitionTags +
				  ", objectId= " + getObjectId() +
				  ", objectIdMae= " + objectIdMae +
			  
				  '}';
	}



	 /**
	  * Compare the rectangle components x, y, width and height of both objects in this order.
	  * @param obj A GraphicalObject which is compared with this object
	  * @return a negative, zero or positive value like in Comparable
	  */
	 @Override
	 public int compareTo(GraphicalObject obj) {

		   // An object without a rectangle sorts before one with a rectangle.
		   if(this.rect == null || obj.rect == null){
			   if(rect != null)
				   return 1;
			   else if(obj.rect != null)
				   return -1;
			   else
				   return 0;
		   }


		   // Type plays no part, so two objects of different types on the same rectangle compare
		   // as 0.
		   int comp = this.rect.x - obj.rect.x;
		   if(comp != 0)
			   return comp;
		   
		   comp = this.rect.y - obj.rect.y;
		   if(comp != 0)
			   return comp;
		   
		   comp = this.rect.width - obj.rect.width;
		   if(comp != 0)
			   return comp;

		   comp = this.rect.height - obj.rect.height;
		   if(comp != 0)
			   return comp;

		   return comp;
		 
	}
	
	
	

	/**
	 * List containing all the objects which contain this object
	 */
	protected ArrayList<GraphicalObject> listIsContainedInGraphObj = null;
	/**
	 * List containing all the objects which have the same rect
	 */	
	protected ArrayList<GraphicalObject> listIsEqualToGraphObj = null;	

}
