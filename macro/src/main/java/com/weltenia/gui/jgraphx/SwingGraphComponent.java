/*
 * Swing component showing a graph of the comment editor's table of contents; a plain JGraphX
 * component.
 */
package com.weltenia.gui.jgraphx;

import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.view.mxGraph;

public class SwingGraphComponent extends mxGraphComponent {

	public SwingGraphComponent(mxGraph graph) {
		super(graph);
	}
}
