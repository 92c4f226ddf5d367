package com.weltenia.framework.panel.tree;

/**
 * (TreeActionRequest) Anfrage einer Aktion am Baum, die der Baum an seinen Owner bzw. Handler weitergibt.
 */
public class TreeActionRequest {
}
