/*
 * Minimal WorkflowPanelInterface that only wraps a given JComponent: loading parent data,
 * assigning changes and refreshing do nothing.
 */
package com.weltenia.framework.panel;

import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.interfaces.WorkflowPanelInterface;

import java.util.EventObject;

import javax.swing.JComponent;

/**
 * (DefaultWorkflowPanel) use this class as Workflow Panel with default states..
 * 
 * 
 */
public class DefaultWorkflowPanel implements WorkflowPanelInterface {

	private final JComponent component;
	
	public DefaultWorkflowPanel(JComponent c) {
		component = c;
	}
	
	@Override
	/**
	 * no setup here
	 */
	public void loadParentData(BusinessObjectInterface bo) {

	}

	@Override
	/**
	 * always valid here
	 */
	public int mandatoryDataValid(EventObject evt) {
		// Returns 0 for every event, including null, because no fields are checked.
		return 0;
	}

	@Override
	public void assignChangedData() {

	}

	@Override
	public JComponent getPanel() {
		return component;
	}

	@Override
	public void refreshLoadedContents() {

	}

}
