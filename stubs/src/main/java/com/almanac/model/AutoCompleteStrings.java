/*
 * Stand-in for the tutorial server's data model class com.almanac.model.AutoCompleteStrings (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoCompleteStrings implements Serializable {

    private List<String> autoCompleteStrings = new ArrayList<>();

    public List<String> getAutoCompleteStrings() {
        return autoCompleteStrings;
    }

    public void setAutoCompleteStrings(List<String> autoCompleteStrings) {
        this.autoCompleteStrings = autoCompleteStrings;
    }
}
