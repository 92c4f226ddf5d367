/*
 * Tree panel handlers that also accept tree action requests carrying a focus index.
 */
package com.weltenia.framework.panel.tree;

import com.weltenia.framework.panel.handler.DetailPanelHandlerInterface;

public interface TreePanelHandlerInterface extends DetailPanelHandlerInterface {
    
	public void treeActionRequestEvent(TreeActionRequest actionRequest,int focusIndex);
}
