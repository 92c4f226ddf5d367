/*
 * Stand-in for the tutorial server's data model class com.almanac.model.GeoStringSrv (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.List;

public class GeoStringSrv extends GeoObjectSrv implements Serializable {

    private String string;
    private RectangleSrv rectangle;
    private boolean inverted;
    private long objectIdMae;
    private Long objectId;
    private List<MacroTagSrv> listStringTags;
    private List<MacroTagSrv> listGeographTags;
    private List<MacroTagSrv> listTopologicalTags;
    private List<Long> listReferenceSameGeoObjectsIds;
    private Long topObjectId;
    private Long rightObjectId;
    private Long bottomObjectId;
    private Long leftObjectId;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public RectangleSrv getRectangle() {
        return rectangle;
    }

    public void setRectangle(RectangleSrv rectangle) {
        this.rectangle = rectangle;
    }

    public boolean getInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public long getObjectIdMae() {
        return objectIdMae;
    }

    public void setObjectIdMae(long objectIdMae) {
        this.objectIdMae = objectIdMae;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public List<MacroTagSrv> getListStringTags() {
        return listStringTags;
    }

    public void setListStringTags(List<MacroTagSrv> listStringTags) {
        this.listStringTags = listStringTags;
    }

    public List<MacroTagSrv> getListGeographTags() {
        return listGeographTags;
    }

    public void setListGeographTags(List<MacroTagSrv> listGeographTags) {
        this.listGeographTags = listGeographTags;
    }

    public List<MacroTagSrv> getListTopologicalTags() {
        return listTopologicalTags;
    }

    public void setListTopologicalTags(List<MacroTagSrv> listTopologicalTags) {
        this.listTopologicalTags = listTopologicalTags;
    }

    public List<Long> getListReferenceSameGeoObjectsIds() {
        return listReferenceSameGeoObjectsIds;
    }

    public void setListReferenceSameGeoObjectsIds(List<Long> listReferenceSameGeoObjectsIds) {
        this.listReferenceSameGeoObjectsIds = listReferenceSameGeoObjectsIds;
    }

    public Long getTopObjectId() {
        return topObjectId;
    }

    public void setTopObjectId(Long topObjectId) {
        this.topObjectId = topObjectId;
    }

    public Long getRightObjectId() {
        return rightObjectId;
    }

    public void setRightObjectId(Long rightObjectId) {
        this.rightObjectId = rightObjectId;
    }

    public Long getBottomObjectId() {
        return bottomObjectId;
    }

    public void setBottomObjectId(Long bottomObjectId) {
        this.bottomObjectId = bottomObjectId;
    }

    public Long getLeftObjectId() {
        return leftObjectId;
    }

    public void setLeftObjectId(Long leftObjectId) {
        this.leftObjectId = leftObjectId;
    }
}
