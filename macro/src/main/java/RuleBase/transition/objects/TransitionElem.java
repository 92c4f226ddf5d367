/*
 * A tag list tied either to a numeric maeId or to a reference geometric object. The constructors
 * that take an object chain to the id constructor with -1, so a maeId of -1 marks an element built
 * from an object rather than an id. The tag-taking constructor also adds its tag to the inherited
 * list.
 */
package RuleBase.transition.objects;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.MacroTag;
import RuleBase.objects.basic.MacroTagList;

import java.io.Serializable;

public class TransitionElem extends MacroTagList implements Serializable {

    private static final long serialVersionUID = 70485355295360264L;

    protected GeoObject referenceGeoObject = null;
    protected long maeId;

    public TransitionElem(long maeId) {
        this.maeId = maeId;
    }

    public TransitionElem(GeoObject referenceGeoObject) {
        this(-1);
        this.referenceGeoObject = referenceGeoObject;
    }

    public TransitionElem(GeoObject referenceGeoObject, MacroTag tag) {
        this(referenceGeoObject);
        // listTags comes from MacroTagList and must already exist when this constructor body runs.
        this.listTags.add(tag);
    }

    public GeoObject getReferenceGeoObject() {
        return referenceGeoObject;
    }

    public long getMaeId() {
        return maeId;
    }

    public void setMaeId(long maeId) {
        this.maeId = maeId;
    }

    public void setReferenceGeoObject(GeoObject referenceGeoObject) {
        this.referenceGeoObject = referenceGeoObject;
    }

    @Override
    public String toString() {
        return "TransitionElem{" + "referenceGeoObject=" + referenceGeoObject + "\r\n" + "TagListTransitionElem " + super.toString() + '}';
    }

}
