/*
 * Stand-in for the tutorial server's data model class com.almanac.model.TutorialBookSrv (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TutorialBookSrv implements Serializable {

    private Long objectId;
    private String name;
    private String description;
    private Long parentId;
    private ArrayList<TutorialChapterSrv> tutorialChapters;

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

    public ArrayList<TutorialChapterSrv> getTutorialChapters() {
        return tutorialChapters;
    }

    public void setTutorialChapters(ArrayList<TutorialChapterSrv> tutorialChapters) {
        this.tutorialChapters = tutorialChapters;
    }
}
