/*
 * Stand-in for the tutorial server's data model class com.almanac.model.TutorialManagSysBusinessObj (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;

public class TutorialManagSysBusinessObj implements Serializable {

    private Long objectId;
    private String name;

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
}
