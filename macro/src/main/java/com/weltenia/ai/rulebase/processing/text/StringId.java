/*
 * Pairs a string with a Long object id, and converts GsV2 lists into such pairs for indexing by
 * LeftSubstringsMap.
 */
package com.weltenia.ai.rulebase.processing.text;

import com.weltenia.ai.rulebase.objects.basic.GsV2;

import java.util.ArrayList;

public class StringId {

    private String string;
    private Long objectId;

    public StringId(String string, Long objectId) {
        this.string = string;
        this.objectId = objectId;
    }

    public String getString() {
        return this.string;
    }

    public Long getId() {
        return this.objectId;
    }

    /**
     * Returns this same object, not a copy.
     */
    public StringId getStringId() {
        return this;
    }

    /**
     * Replaces both values in place, which every holder of this object will see.
     */
    public void setStringId(String string, Long objectId) {
        this.string = string;
        this.objectId = objectId;
    }

    /**
     * Keeps the input order and copies each GsV2 string into a new String paired with its boxed
     * object id.
     */
    public static ArrayList<StringId> getListStringIdFromGeoStringList(ArrayList<GsV2> geoStringList) {
        ArrayList<StringId> curList = new ArrayList<>(geoStringList.size());
        for (GsV2 temp : geoStringList) {
            curList.add(new StringId(new String(temp.getString()), Long.valueOf(temp.getObjectId())));
        }
        return curList;
    }

    @Override
    public String toString() {
        return "StringId = (\"" + this.string + "\", " + this.objectId + ")";
    }
}
