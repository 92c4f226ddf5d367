/*
 * Stand-in for the tutorial server's data model class com.almanac.model.ProgramDescription (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;

public class ProgramDescription implements Serializable {

    private String name;
    private String programDescriptionVersion;
    private Language language;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProgramDescriptionVersion() {
        return programDescriptionVersion;
    }

    public void setProgramDescriptionVersion(String programDescriptionVersion) {
        this.programDescriptionVersion = programDescriptionVersion;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }
}
