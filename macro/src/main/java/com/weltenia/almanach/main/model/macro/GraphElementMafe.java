/*
 * Graph node holding one MAFE, its predecessor and successor nodes, and a visited flag that
 * GraphMafe sets when navigation steps forward past it.
 */
package com.weltenia.almanach.main.model.macro;

import Macro.File.MAFE;

import java.util.ArrayList;

public class GraphElementMafe {

	MAFE file;
	ArrayList<GraphElementMafe> previous;
	ArrayList<GraphElementMafe> next;
	boolean visited = false;

	public GraphElementMafe(MAFE file, ArrayList<GraphElementMafe> previous,
			ArrayList<GraphElementMafe> next) {
		this.file = file;
		this.previous = previous;
		this.next = next;
	}
}
