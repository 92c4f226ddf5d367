package com.weltenia.framework.object;

import com.weltenia.framework.tools.enums.OperationFlag;

import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * (BusinessObjectInterface) define set of methods of a business object.
 *   it is not required to have fields for all of them.
 * 
 */
public interface BusinessObjectInterface {
	public int getObjectId();

	/*
	 * identification stuff
	 */
	public void setObjectId(int objId);

	/*
	 * MVC stuff
	 */
	public void updateData();

	public boolean isFixed();

	/*
	 * notification functions. model the object lifecycle.
	 */
	public void notifyChanged();
	public void notifyDelete();
	public void notifyNew();

	public String getName();

	/**
	 * @param name
	 */
	public void setName(String name);

	/**
	 * @return name for display
	 */
	public String getDisplayName();

	public boolean saveData();
	
	public boolean deleteData();

	/*
	 * object status related.
	 */
	public OperationFlag getOperationFlag();
	public void setOperationFlag(OperationFlag opFlag);

	/**
	 * id of parent object (if object is a child of another object)
	 * 
	 * @return the id of the parent object
	 */
	public int getParentId();
	public void setParentId(int parentId);

	/**
	 * @return true if object holds no pending operation
	 */
	public boolean isUnchanged();

	/**
	 * @return true if object has INSERT_OP or UPDATE_OP
	 */
	public boolean dataHaveChanged();

	/**
	 * check if object is well prepared to be stored.
	 * 
	 * @return true if the contents of the object are valid
	 */
	public boolean hasValidContents();

	/**
	 * Check for permission to perform the remove operation.
	 * 
	 * @return true if the removal is permitted.
	 */
	public boolean removeIsAllowed();

	/**
	 * @return desciptive value.. e.g. for tooltip
	 */
	public String getDescription();

	public void setDescription(String descr);

	/**
	 * is the user/operator allowed to change the contents of the object?
	 * 
	 * @return false if the object may not be edited
	 */	
	public boolean isEditable();

	/**
	 * service method to check if the user is privileged to change the object.
	 * 
	 * @return false if user in current context may not perform changes on the
	 *         object.
	 */
	public boolean hasEditRights();

	public ImageIcon getIcon();
	public void linkToParent();	
	public void removeFromParent();
	/**
	 * Ask for any relevant details to an specifid type.
	 * @param typ
	 * @return list of value objects found or null (empty typ/unavailable list or unknown typ)
	 */
	public ArrayList<? extends BusinessObject> getDetailsList(String typ);

	public String toString() ;
}
