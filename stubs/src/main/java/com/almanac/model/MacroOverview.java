/*
 * Stand-in for the tutorial server's data model class com.almanac.model.MacroOverview (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MacroOverview implements Serializable {

    private Long id;
    private Boolean isLocked;
    private Date dateCreated;
    private Boolean isAutomation;
    private Language language;
    private List<LongDescription> longDescriptions;
    private List<Long> macroDataIds = new ArrayList<>();
    private OperatingSystem operatingSystem;
    private List<ProgramDescription> programDescriptions = new ArrayList<>();
    private Double rate;
    private List<ShortDescription> shortDescriptions;
    private int skillLevel;
    private List<Tag> tags;
    private Version version;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Boolean getIsAutomation() {
        return isAutomation;
    }

    public void setIsAutomation(Boolean isAutomation) {
        this.isAutomation = isAutomation;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public List<LongDescription> getLongDescriptions() {
        return longDescriptions;
    }

    public void setLongDescriptions(List<LongDescription> longDescriptions) {
        this.longDescriptions = longDescriptions;
    }

    public List<Long> getMacroDataIds() {
        return macroDataIds;
    }

    public void setMacroDataIds(List<Long> macroDataIds) {
        this.macroDataIds = macroDataIds;
    }

    public OperatingSystem getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(OperatingSystem operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public List<ProgramDescription> getProgramDescriptions() {
        return programDescriptions;
    }

    public void setProgramDescriptions(List<ProgramDescription> programDescriptions) {
        this.programDescriptions = programDescriptions;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public List<ShortDescription> getShortDescriptions() {
        return shortDescriptions;
    }

    public void setShortDescriptions(List<ShortDescription> shortDescriptions) {
        this.shortDescriptions = shortDescriptions;
    }

    public int getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(int skillLevel) {
        this.skillLevel = skillLevel;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }
}
