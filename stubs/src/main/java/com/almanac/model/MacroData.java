/*
 * Stand-in for the tutorial server's data model class com.almanac.model.MacroData (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.List;

public class MacroData implements Serializable {

    private Long id;
    private Audio audio;
    private Boolean hasOcr;
    private List<Image> images;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Audio getAudio() {
        return audio;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public Boolean getHasOcr() {
        return hasOcr;
    }

    public void setHasOcr(Boolean hasOcr) {
        this.hasOcr = hasOcr;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
