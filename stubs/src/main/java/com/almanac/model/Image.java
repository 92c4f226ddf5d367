/*
 * Stand-in for the tutorial server's data model class com.almanac.model.Image (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;

public class Image implements Serializable {

    private String imageFirstUrl;
    private String imageSecondUrl;
    private int screenx;
    private int screeny;
    private int screenWidth;
    private int screenHeight;
    private boolean isImageWrittenAsWhole;

    public String getImageFirstUrl() {
        return imageFirstUrl;
    }

    public void setImageFirstUrl(String imageFirstUrl) {
        this.imageFirstUrl = imageFirstUrl;
    }

    public String getImageSecondUrl() {
        return imageSecondUrl;
    }

    public void setImageSecondUrl(String imageSecondUrl) {
        this.imageSecondUrl = imageSecondUrl;
    }

    public int getScreenx() {
        return screenx;
    }

    public void setScreenx(int screenx) {
        this.screenx = screenx;
    }

    public int getScreeny() {
        return screeny;
    }

    public void setScreeny(int screeny) {
        this.screeny = screeny;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public boolean getIsImageWrittenAsWhole() {
        return isImageWrittenAsWhole;
    }

    public void setIsImageWrittenAsWhole(boolean isImageWrittenAsWhole) {
        this.isImageWrittenAsWhole = isImageWrittenAsWhole;
    }
}
