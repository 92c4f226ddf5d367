/*
 * Links one geometric object to its transition elements, a weight, the changed rectangle it was
 * found in, and the tags inherited from MacroTagList. Weight starts at -1 and the rectangle at
 * null until their setters run. compareTo supplies the ordering that TransitionData.printObject
 * uses when it sorts its transition objects.
 */
package RuleBase.transition.objects;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.MacroTagList;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

public class TransitionObject extends MacroTagList implements Serializable, Comparable<TransitionObject> {

    private static final long serialVersionUID = 6102371971197365193L;

    private GeoObject geoObject;
    private ArrayList<TransitionElem> listTransitionElems;
    private double weight;
    private Rectangle parentChangedRectangle;


    public TransitionObject(GeoObject geoObject) {
        this.weight = -1;
        this.geoObject = geoObject;
        this.listTransitionElems = new ArrayList<TransitionElem>();
        // Stays null until setParentChangedRectangle runs; toString then prints it as "null".
        this.parentChangedRectangle = null;
    }


    public boolean addTransitionElem(TransitionElem te) {
        return listTransitionElems.add(te);
    }

    public GeoObject getGeoObject() {
        return geoObject;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public ArrayList<TransitionElem> getListTransitionElems() {
        return listTransitionElems;
    }

    public void setParentChangedRectangle(Rectangle parentChangedRectangle) {
        this.parentChangedRectangle = parentChangedRectangle;
    }

    public Rectangle getParentChangedRectangle() {
        return parentChangedRectangle;
    }

    public void setListTransitionElems(final ArrayList<TransitionElem> listTransitionElems) {
        this.listTransitionElems = listTransitionElems;
    }

    @Override
    public String toString() {
        String strElems = "";
        for (TransitionElem e : this.listTransitionElems) {
            strElems += e.toString() + "\r\n";
        }
        return "TransitionObject{" + "geoObject=" + geoObject + ", parentChangedRectangle=" + parentChangedRectangle + ", listTransitionElemsSize=" + listTransitionElems.size() + "\r\n" + "TagListOfTransitionObject " + super.toString() + "\r\n" + ", listTransitionElems=" + strElems + '}';
    }


    /**
     * Orders by weight, then number of transition elements, then number of tags, then the object's
     * rectangle x, y, width and height. Objects without a rectangle come before those with one.
     * When neither has a rectangle, GeoStrings are compared with each other and sort before other
     * objects.
     */
    @Override
    public int compareTo(final TransitionObject other) {
        int ret;

        // Weights are compared as doubles, so differences in the fractional part count.
        if ((ret = Double.compare(this.weight, other.weight)) != 0) {
            return ret;
        }

        if ((ret = this.listTransitionElems.size() - other.getListTransitionElems().size()) != 0) {
            return ret;
        }

        if ((ret = this.listTags.size() - other.getListTags().size()) != 0) {
            return ret;
        }

        if (this.geoObject.getRect() != null && other.getGeoObject().getRect() != null) {
            if ((ret = this.geoObject.getRect().x - other.getGeoObject().getRect().x) != 0) {
                return ret;
            }
            if ((ret = this.geoObject.getRect().y - other.getGeoObject().getRect().y) != 0) {
                return ret;
            }
            if ((ret = this.geoObject.getRect().width - other.getGeoObject().getRect().width) != 0) {
                return ret;
            }
            if ((ret = this.geoObject.getRect().height - other.getGeoObject().getRect().height) != 0) {
                return ret;
            }
            // All four rectangle fields matched, so ret is 0 here.
            return ret;
        }

        // Only one side has a rectangle; that side sorts after the other.
        if (this.geoObject.getRect() != null) {
            return 1;
        } else if (other.getGeoObject().getRect() != null) {
            return -1;
        }

        if (this.geoObject.getRect() != null && other.getGeoObject().getRect() != null) {
            if ((ret = this.geoObject.getRect().x - other.getGeoObject().getRect().x) != 0) {
                return ret;
            }
            if ((ret = this.geoObject.getRect().y - other.getGeoObject().getRect().y) != 0) {
                return ret;
            }
            if ((ret = this.geoObject.getRect().width - other.getGeoObject().getRect().width) != 0) {
                return ret;
            }
            if ((ret = this.geoObject.getRect().height - other.getGeoObject().getRect().height) != 0) {
                return ret;
            }
            return ret;
        }

        if (this.geoObject.getRect() != null) {
            return 1;
        } else if (other.getGeoObject().getRect() != null) {
            return -1;
        }

        // Neither object has a rectangle, so GeoString's own ordering decides when both are
        // GeoStrings.
        if ((this.geoObject instanceof GeoString) && (other.geoObject instanceof GeoString)) {
            return (((GeoString) this.geoObject).compareTo((GeoString) other.geoObject));
        }

        if (this.geoObject instanceof GeoString) {
            return -1;
        } else if (other.geoObject instanceof GeoString) {
            return 1;
        } else {
            return 0;
        }
    }
}
