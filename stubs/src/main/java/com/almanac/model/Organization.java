/*
 * Stand-in for the tutorial server's data model class com.almanac.model.Organization (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;

public class Organization implements Serializable {

    private boolean hasTextBackgroundImage;
    private byte[] imageBytes;
    private int imageTransparency;

    public boolean getHasTextBackgroundImage() {
        return hasTextBackgroundImage;
    }

    public void setHasTextBackgroundImage(boolean hasTextBackgroundImage) {
        this.hasTextBackgroundImage = hasTextBackgroundImage;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public int getImageTransparency() {
        return imageTransparency;
    }

    public void setImageTransparency(int imageTransparency) {
        this.imageTransparency = imageTransparency;
    }
}
