/*
 * Stand-in for the tutorial server's data model class com.almanac.model.MacroOverviewV2 (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MacroOverviewV2 extends MacroOverview implements Serializable {

    private Boolean hasAudio;
    private List<ProgramDescriptionV2> programDescriptionV2s;
    private Integer macroPropagationState;
    private List<TutorialManagSysBusinessObj> courses = new ArrayList<>();

    public Boolean getHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(Boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public List<ProgramDescriptionV2> getProgramDescriptionV2s() {
        return programDescriptionV2s;
    }

    public void setProgramDescriptionV2s(List<ProgramDescriptionV2> programDescriptionV2s) {
        this.programDescriptionV2s = programDescriptionV2s;
    }

    public Integer getMacroPropagationState() {
        return macroPropagationState;
    }

    public void setMacroPropagationState(Integer macroPropagationState) {
        this.macroPropagationState = macroPropagationState;
    }

    public List<TutorialManagSysBusinessObj> getCourses() {
        return courses;
    }

    public void setCourses(List<TutorialManagSysBusinessObj> courses) {
        this.courses = courses;
    }
}
