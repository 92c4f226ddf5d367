/*
 * Stand-in for the tutorial server's data model class com.almanac.model.TransitionDataSrv (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.List;

public class TransitionDataSrv implements Serializable {

    private List<RectangleSrv> listDifferencesToPreviousImage;

    public List<RectangleSrv> getListDifferencesToPreviousImage() {
        return listDifferencesToPreviousImage;
    }

    public void setListDifferencesToPreviousImage(List<RectangleSrv> listDifferencesToPreviousImage) {
        this.listDifferencesToPreviousImage = listDifferencesToPreviousImage;
    }
}
