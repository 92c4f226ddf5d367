/*
 * Stand-in for the tutorial server's data model class com.almanac.model.ImageLineSrv (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;

public class ImageLineSrv implements Serializable {

    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private RectangleSrv parentRectangle;

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getEndX() {
        return endX;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    public RectangleSrv getParentRectangle() {
        return parentRectangle;
    }

    public void setParentRectangle(RectangleSrv parentRectangle) {
        this.parentRectangle = parentRectangle;
    }
}
