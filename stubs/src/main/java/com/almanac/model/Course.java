/*
 * Stand-in for the tutorial server's data model class com.almanac.model.Course (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Course implements Serializable {

    private Long id;
    private Double rate;
    private Date dateCreated;
    private TutorialFolderSrv rootFolder;
    private List<MacroOverview> tutorialList = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public TutorialFolderSrv getRootFolder() {
        return rootFolder;
    }

    public void setRootFolder(TutorialFolderSrv rootFolder) {
        this.rootFolder = rootFolder;
    }

    public List<MacroOverview> getTutorialList() {
        return tutorialList;
    }

    public void setTutorialList(List<MacroOverview> tutorialList) {
        this.tutorialList = tutorialList;
    }
}
