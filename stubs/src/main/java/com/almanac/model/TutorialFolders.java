/*
 * Stand-in for the tutorial server's data model class com.almanac.model.TutorialFolders (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TutorialFolders implements Serializable {

    private ArrayList<TutorialFolderSrv> listTutorialFolders;

    public ArrayList<TutorialFolderSrv> getListTutorialFolders() {
        return listTutorialFolders;
    }

    public void setListTutorialFolders(ArrayList<TutorialFolderSrv> listTutorialFolders) {
        this.listTutorialFolders = listTutorialFolders;
    }
}
