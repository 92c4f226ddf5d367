package com.weltenia.framework.service;

import com.weltenia.framework.object.BusinessObject;

/**
 * Sprache mit Namen und Auswahlstatus
 */
@SuppressWarnings("serial")
public class Language extends BusinessObject {
	public boolean isSelectedObject;

    /**
     * Konstruktor zum Erzeugen einer Sprache
     * @param name Sprache
     */
    public Language(String name)
    {
    	super();
    	this.name = name;
    	this.isSelectedObject = false;
    }
    /**
     * Name der Sprache als String zurückgeben
     * @return Sprache als String
     */
    public String toString() {
		return name;
	}
}
