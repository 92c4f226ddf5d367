/*
 * Stand-in for the tutorial server's data model class com.almanac.model.TranslatedWords (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.io.Serializable;
import java.util.Map;

public class TranslatedWords implements Serializable {

    private Map<String,String> translatedWordList;
    private String fromLangVersion;
    private String toLangVersion;

    public Map<String,String> getTranslatedWordList() {
        return translatedWordList;
    }

    public void setTranslatedWordList(Map<String,String> translatedWordList) {
        this.translatedWordList = translatedWordList;
    }

    public String getFromLangVersion() {
        return fromLangVersion;
    }

    public void setFromLangVersion(String fromLangVersion) {
        this.fromLangVersion = fromLangVersion;
    }

    public String getToLangVersion() {
        return toLangVersion;
    }

    public void setToLangVersion(String toLangVersion) {
        this.toLangVersion = toLangVersion;
    }
}
