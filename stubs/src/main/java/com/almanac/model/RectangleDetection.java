/*
 * Stand-in for the tutorial server's data model class com.almanac.model.RectangleDetection (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;

public class RectangleDetection implements Serializable {

    private int rectx;
    private int recty;
    private int rectWidth;
    private int rectHeight;
    private int state;

    public int getRectx() {
        return rectx;
    }

    public void setRectx(int rectx) {
        this.rectx = rectx;
    }

    public int getRecty() {
        return recty;
    }

    public void setRecty(int recty) {
        this.recty = recty;
    }

    public int getRectWidth() {
        return rectWidth;
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
    }

    public int getRectHeight() {
        return rectHeight;
    }

    public void setRectHeight(int rectHeight) {
        this.rectHeight = rectHeight;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
