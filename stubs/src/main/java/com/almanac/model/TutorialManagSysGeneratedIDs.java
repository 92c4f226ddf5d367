/*
 * Stand-in for the tutorial server's data model class com.almanac.model.TutorialManagSysGeneratedIDs (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TutorialManagSysGeneratedIDs implements Serializable {

    private Long courseId;
    private List<Long> listFolderIDs = new ArrayList<>();
    private List<Long> listBookIDs = new ArrayList<>();
    private List<Long> listChapterIDs = new ArrayList<>();

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public List<Long> getListFolderIDs() {
        return listFolderIDs;
    }

    public void setListFolderIDs(List<Long> listFolderIDs) {
        this.listFolderIDs = listFolderIDs;
    }

    public List<Long> getListBookIDs() {
        return listBookIDs;
    }

    public void setListBookIDs(List<Long> listBookIDs) {
        this.listBookIDs = listBookIDs;
    }

    public List<Long> getListChapterIDs() {
        return listChapterIDs;
    }

    public void setListChapterIDs(List<Long> listChapterIDs) {
        this.listChapterIDs = listChapterIDs;
    }
}
