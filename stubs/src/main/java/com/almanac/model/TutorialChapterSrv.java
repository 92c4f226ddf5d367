/*
 * Stand-in for the tutorial server's data model class com.almanac.model.TutorialChapterSrv (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.List;

public class TutorialChapterSrv implements Serializable {

    private Long objectId;
    private String name;
    private String description;
    private Long parentId;
    private List<Long> tutorialId;

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public List<Long> getTutorialId() {
        return tutorialId;
    }

    public void setTutorialId(List<Long> tutorialId) {
        this.tutorialId = tutorialId;
    }
}
