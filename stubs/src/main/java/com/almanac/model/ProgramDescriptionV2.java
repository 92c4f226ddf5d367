/*
 * Stand-in for the tutorial server's data model class com.almanac.model.ProgramDescriptionV2 (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;

public class ProgramDescriptionV2 extends ProgramDescription implements Serializable {

    private int processId;
    private String processName;
    private String processPath;
    private String windowLanguage;
    private String characterSet;

    public int getProcessId() {
        return processId;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getProcessPath() {
        return processPath;
    }

    public void setProcessPath(String processPath) {
        this.processPath = processPath;
    }

    public String getWindowLanguage() {
        return windowLanguage;
    }

    public void setWindowLanguage(String windowLanguage) {
        this.windowLanguage = windowLanguage;
    }

    public String getCharacterSet() {
        return characterSet;
    }

    public void setCharacterSet(String characterSet) {
        this.characterSet = characterSet;
    }
}
