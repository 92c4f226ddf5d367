/*
 * Abstract base for objects that know their neighbours in the eight compass directions and carry a
 * list of topological tags. Subclasses fill the neighbour fields in createTopologicalObjects or
 * through the setters. hasValidTopologicalObjects then reports whether any neighbour was found.
 * Neighbours are plain references, so two objects can point at each other.
 */
package RuleBase.objects.basic;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class TopologicalObject extends BasicObj implements Serializable {
	private static final long serialVersionUID = 1928161678800564005L;
	/**
	 * All eight neighbour links start as null, meaning there is no neighbour in that direction.
	 */
	protected TopologicalObject topLeftObject = null;
	protected TopologicalObject topObject = null;
	protected TopologicalObject topRightObject = null;
	protected TopologicalObject leftObject = null;
	protected TopologicalObject rightObject = null;
	protected TopologicalObject bottomLeftObject = null;
	protected TopologicalObject bottomObject = null;
	protected TopologicalObject bottomRightObject = null;
	/**
	 * Created empty by the constructor; setListTopologicalTags may replace it, including with
	 * null.
	 */
	protected ArrayList<MacroTag> listTopologicalTags = null;

	public TopologicalObject() {
		super();
		listTopologicalTags = new ArrayList<MacroTag>();
	}

	/**
	 * Implementations derive the neighbour links from the given objects; the list may hold any
	 * GeoObject subtype.
	 */
	public abstract boolean createTopologicalObjects(
			ArrayList<? extends GeoObject> geoObjectList);

	public boolean hasValidTopologicalObjects() {
		// False only when all eight links are null; a single set link, such as rightObject alone,
		// gives true.
		if ((topObject == null) && (topRightObject == null)
				&& (topLeftObject == null) && (leftObject == null)
				&& (rightObject == null) && (bottomObject == null)
				&& (bottomLeftObject == null) && (bottomRightObject == null)) {
			return false;
		} else {
			return true;
		}
	}

	public TopologicalObject getLeftObject() {
		return leftObject;
	}

	public TopologicalObject getRightObject() {
		return rightObject;
	}

	public TopologicalObject getTopObject() {
		return topObject;
	}

	public TopologicalObject getBottomObject() {
		return bottomObject;
	}

	public TopologicalObject getTopLeftObject() {
		return topLeftObject;
	}

	public TopologicalObject getTopRightObject() {
		return topRightObject;
	}

	public TopologicalObject getBottomLeftObject() {
		return bottomLeftObject;
	}

	public TopologicalObject getBottomRightObject() {
		return bottomRightObject;
	}

	/**
	 * Returns the live list, so adding to it changes this object's tags.
	 */
	public ArrayList<MacroTag> getListTopologicalTags() {
		return listTopologicalTags;
	}

	/**
	 * The setters only store the reference; they do not set the reverse link on the neighbour.
	 */
	public void setLeftObject(TopologicalObject leftObject) {
		this.leftObject = leftObject;
	}

	public void setRightObject(TopologicalObject rightObject) {
		this.rightObject = rightObject;
	}

	public void setTopObject(TopologicalObject topObject) {
		this.topObject = topObject;
	}

	public void setBottomObject(TopologicalObject bottomObject) {
		this.bottomObject = bottomObject;
	}

	public void setTopLeftObject(TopologicalObject topLeftObject) {
		this.topLeftObject = topLeftObject;
	}

	public void setTopRightObject(TopologicalObject topRightObject) {
		this.topRightObject = topRightObject;
	}

	public void setBottomLeftObject(TopologicalObject bottomLeftObject) {
		this.bottomLeftObject = bottomLeftObject;
	}

	public void setBottomRightObject(TopologicalObject bottomRightObject) {
		this.bottomRightObject = bottomRightObject;
	}

	public void setListTopologicalTags(ArrayList<MacroTag> listTopologicalTags) {
		this.listTopologicalTags = listTopologicalTags;
	}

	@Override
	public String toString() {
		// Each neighbour is printed by class name and identity hash only, so the output does
		// not nest through the neighbours' links.
		return "TopologicalObject{" + " topLeftObject=" + describe(topLeftObject)
				+ ", topObject=" + describe(topObject) + ", topRightObject="
				+ describe(topRightObject) + ", leftObject=" + describe(leftObject)
				+ ", rightObject=" + describe(rightObject) + ", bottomLeftObject="
				+ describe(bottomLeftObject) + ", bottomObject=" + describe(bottomObject)
				+ ", bottomRightObject=" + describe(bottomRightObject)
				+ ", listTopologicalTags=" + listTopologicalTags + " }";
	}

	private static String describe(TopologicalObject o) {
		return (o == null) ? "null" : o.getClass().getName() + "@"
				+ Integer.toHexString(System.identityHashCode(o));
	}

	

}
