/*
 * A GoContainerV2 built from an inner rectangle that also keeps a separate list of title objects.
 */
package com.weltenia.ai.rulebase.objects.datastructures;

import com.weltenia.ai.rulebase.objects.basic.GoV2;

import java.awt.Rectangle;
import java.util.List;

public class TreeGoCont extends GoContainerV2{
        /**
     * Represents the heading of the tree, which consists of a list of Stings at
     * the top of the tree. It is usually found inside rectanlge of the upper
     * part of the tree
     */
    List<GoV2> listTitleObjects=null;
    /**
     * Title objects stay null until setListTitleObjects, so getListTitleObjects can return null.
     */
    public TreeGoCont(Rectangle recInner) {
        super(recInner);
    }

    public List<GoV2> getListTitleObjects() {
        return listTitleObjects;
    }

    public void setListTitleObjects(List<GoV2> listTitleObjects) {
        this.listTitleObjects = listTitleObjects;
    }
}
