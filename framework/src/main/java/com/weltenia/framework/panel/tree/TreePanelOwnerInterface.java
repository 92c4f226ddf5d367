/*
 * Panel owners that handle tree action requests and selection changes, each tagged with a focus
 * index.
 */
package com.weltenia.framework.panel.tree;

import com.weltenia.framework.panel.PanelOwner;

import java.util.EventObject;

public interface TreePanelOwnerInterface extends PanelOwner {

	public void useTreeActionRequest(TreeActionRequest actionRequest,int focusIndex);
	public void changeTreeSelection(EventObject evt,int focusIndex);
}
