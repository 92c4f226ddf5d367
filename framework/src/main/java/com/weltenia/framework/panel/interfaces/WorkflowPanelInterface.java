package com.weltenia.framework.panel.interfaces;

import com.weltenia.framework.object.BusinessObjectInterface;

import java.util.EventObject;

import javax.swing.JComponent;

/****************************************************************************
*	 This is an definition of a workflow panel.
*****************************************************************************/
public interface WorkflowPanelInterface
{
	/**
	 * return the JComponent to use that as component
	 * @return JComponent
	 */
	public JComponent getPanel();
		
		
	/**
	 *		loads the data that is inherited of the parent.
	 *		Call the parents load method  with the method loadParentData(BusinessObjectInterface parentObject)
	 *		@param	parentObject
	 */
	public void loadParentData(BusinessObjectInterface parentObject);
	public void refreshLoadedContents();
	
 	/**
	* use only in edit or insert mode
 	* assigns all data from the Gui elements to the BusinessObject and forces validation of data
	* @return	0 wenn alles ok war
	*		1 if data is not valid.
 	*/
 	public int mandatoryDataValid(EventObject evt);
	
	
	/**
	 * transfer the necessary data from the gui elements to the BusinessObject 
	 * and forces data validation
	 */
 	public void assignChangedData();

}
