/*
 * Stand-in for the tutorial server's data model class com.almanac.model.TutorialFolderSrv (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TutorialFolderSrv implements Serializable {

    private Long objectId;
    private String name;
    private String description;
    private Long parentId;
    private ArrayList<TutorialFolderSrv> listTutorialFolder;
    private ArrayList<TutorialBookSrv> tutorialBooks;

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

    public ArrayList<TutorialFolderSrv> getListTutorialFolder() {
        return listTutorialFolder;
    }

    public void setListTutorialFolder(ArrayList<TutorialFolderSrv> listTutorialFolder) {
        this.listTutorialFolder = listTutorialFolder;
    }

    public ArrayList<TutorialBookSrv> getTutorialBooks() {
        return tutorialBooks;
    }

    public void setTutorialBooks(ArrayList<TutorialBookSrv> tutorialBooks) {
        this.tutorialBooks = tutorialBooks;
    }
}
