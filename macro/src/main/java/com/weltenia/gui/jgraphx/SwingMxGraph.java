/*
 * The graph of the comment editor's table of contents; a plain JGraphX graph.
 */
package com.weltenia.gui.jgraphx;

import com.mxgraph.view.mxGraph;

public class SwingMxGraph extends mxGraph {
}
