/*
 * Stand-in for the tutorial server's data model class com.almanac.model.RectangleSrv (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;

public class RectangleSrv implements Serializable {

    private int x;
    private int y;
    private int width;
    private int height;
    private boolean empty;
    private boolean rounded_corners;
    private boolean grid_rectangle;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isRounded_corners() {
        return rounded_corners;
    }

    public void setRounded_corners(boolean rounded_corners) {
        this.rounded_corners = rounded_corners;
    }

    public boolean isGrid_rectangle() {
        return grid_rectangle;
    }

    public void setGrid_rectangle(boolean grid_rectangle) {
        this.grid_rectangle = grid_rectangle;
    }
}
