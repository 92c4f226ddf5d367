package com.weltenia.framework.object;

import java.awt.event.ActionEvent;

/**
 * (BussinesObjectDesignerInterface) method to handle addition and removal of
 * objects. implemented by a module being responsible for generating a new
 * object of the module context.
 * 
 * 
 */
public interface BussinesObjectDesignerInterface {

	public abstract BusinessObjectInterface createCurrentObject(ActionEvent evt, String typ);

	/**
	 * a BusinessObject is to be removed. is called to give the module context
	 * the chance to have an eye on all the details..
	 */
	public boolean deleteCurrentObject(ActionEvent evt, BusinessObjectInterface obj);

}
