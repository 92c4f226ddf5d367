/*
 * Subclass of GraphMafe that just hands the MacroFile to the parent constructor.
 */
package com.weltenia.almanach.main.model.macro.recording.editor;

import Macro.File.MacroFile;

import com.weltenia.almanach.main.model.macro.GraphMafe;

/**
 * Diese Klasse repräsentiert ein geladenes Makro im Makroeditor.
 * 
 */
public class GraphMafeEditor extends GraphMafe{


	public GraphMafeEditor(MacroFile file) {
		super(file);
	}
}
