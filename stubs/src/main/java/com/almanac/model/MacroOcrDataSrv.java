/*
 * Stand-in for the tutorial server's data model class com.almanac.model.MacroOcrDataSrv (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MacroOcrDataSrv implements Serializable {

    private List<RectangleSrv> listDifferencesToPreviousImage;
    private List<ImageLineSrv> listHorizontalLineCurrent;
    private List<ImageLineSrv> listVerticalLineCurrent;
    private HashMap<GeoStringSrv,Boolean> mapGeoStringCurrent;
    private HashMap<GraphicalObjectSrv,Boolean> mapGraphicalObjectCurrent;
    private List<RectangleSrv> rectangleSrvs;

    public List<RectangleSrv> getListDifferencesToPreviousImage() {
        return listDifferencesToPreviousImage;
    }

    public void setListDifferencesToPreviousImage(List<RectangleSrv> listDifferencesToPreviousImage) {
        this.listDifferencesToPreviousImage = listDifferencesToPreviousImage;
    }

    public List<ImageLineSrv> getListHorizontalLineCurrent() {
        return listHorizontalLineCurrent;
    }

    public void setListHorizontalLineCurrent(List<ImageLineSrv> listHorizontalLineCurrent) {
        this.listHorizontalLineCurrent = listHorizontalLineCurrent;
    }

    public List<ImageLineSrv> getListVerticalLineCurrent() {
        return listVerticalLineCurrent;
    }

    public void setListVerticalLineCurrent(List<ImageLineSrv> listVerticalLineCurrent) {
        this.listVerticalLineCurrent = listVerticalLineCurrent;
    }

    public HashMap<GeoStringSrv,Boolean> getMapGeoStringCurrent() {
        return mapGeoStringCurrent;
    }

    public void setMapGeoStringCurrent(HashMap<GeoStringSrv,Boolean> mapGeoStringCurrent) {
        this.mapGeoStringCurrent = mapGeoStringCurrent;
    }

    public HashMap<GraphicalObjectSrv,Boolean> getMapGraphicalObjectCurrent() {
        return mapGraphicalObjectCurrent;
    }

    public void setMapGraphicalObjectCurrent(HashMap<GraphicalObjectSrv,Boolean> mapGraphicalObjectCurrent) {
        this.mapGraphicalObjectCurrent = mapGraphicalObjectCurrent;
    }

    public List<RectangleSrv> getRectangleSrvs() {
        return rectangleSrvs;
    }

    public void setRectangleSrvs(List<RectangleSrv> rectangleSrvs) {
        this.rectangleSrvs = rectangleSrvs;
    }
}
