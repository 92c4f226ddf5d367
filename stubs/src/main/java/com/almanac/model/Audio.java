/*
 * Stand-in for the tutorial server's data model class com.almanac.model.Audio (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;

public class Audio implements Serializable {

    private String audioUrl;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
