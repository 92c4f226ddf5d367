/*
 * Stand-in for the tutorial server's data model class com.almanac.model.MacroDataAdtnl (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;

public class MacroDataAdtnl implements Serializable {

    private Long macroDataId;
    private Long additionalMacroDataId;
    private Long macroDataResumeId;

    public Long getMacroDataId() {
        return macroDataId;
    }

    public void setMacroDataId(Long macroDataId) {
        this.macroDataId = macroDataId;
    }

    public Long getAdditionalMacroDataId() {
        return additionalMacroDataId;
    }

    public void setAdditionalMacroDataId(Long additionalMacroDataId) {
        this.additionalMacroDataId = additionalMacroDataId;
    }

    public Long getMacroDataResumeId() {
        return macroDataResumeId;
    }

    public void setMacroDataResumeId(Long macroDataResumeId) {
        this.macroDataResumeId = macroDataResumeId;
    }
}
