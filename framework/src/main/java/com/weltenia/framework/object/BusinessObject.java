package com.weltenia.framework.object;

import com.weltenia.framework.tools.enums.OperationFlag;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * BusinessObject is the base for db objects. provide an id, a parent id, a
 * name and an operation flag that tracks changes of the object.
 * 
 * 
 */
public class BusinessObject implements BusinessObjectInterface, Comparable<BusinessObject>, Serializable {

	private int maxTextLength = 64;
	/**
	 * the pending operation of the object: NO_OP, INSERT_OP, UPDATE_OP,
	 * OP_FLAG_DELETE, or OP_FLAG_IGNORE for newly inserted objects that were
	 * deleted again.
	 */
	protected OperationFlag operationFlag;
	/**
	 * the id of the object
	 */
	protected int objectId;
	/**
	 * the name is not part of the objects identification
	 */
	protected String name;
	/**
	 * this field references the objectId of the parent of this BusinessObject.
	 */
	protected int parentId = 0;

	public BusinessObject() {
		objectId = 0;
		name = "";
		operationFlag = OperationFlag.NO_OP;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = BusinessObject.getUsefullString(name, maxTextLength);
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objID) {
		objectId = objID;
	}

	public void notifyChanged() {
		if (operationFlag.equals(OperationFlag.NO_OP)) {
			operationFlag = OperationFlag.UPDATE_OP;
		}
	}

	public void notifyDelete() {
		if (operationFlag.equals(OperationFlag.INSERT_OP)) {
			operationFlag = OperationFlag.OP_FLAG_IGNORE;
		} else {
			operationFlag = OperationFlag.OP_FLAG_DELETE;
		}
	}

	public void notifyNew() {
		if (operationFlag.equals(OperationFlag.NO_OP)) {
			operationFlag = OperationFlag.INSERT_OP;
		}
	}

	public OperationFlag getOperationFlag() {
		return operationFlag;
	}

	public void setOperationFlag(OperationFlag opFlag) {
		this.operationFlag = opFlag;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentID) {
		parentId = parentID;
	}

	/**
	 * @return true if object holds NO operation flag, false otherwise
	 */
	public boolean isUnchanged() {
		return operationFlag.equals(OperationFlag.NO_OP);
	}

	/**
	 * @return true if object holds one of INSERT or UPDATE operation flag
	 */
	public boolean dataHaveChanged() {
		return operationFlag.equals(OperationFlag.INSERT_OP) || operationFlag.equals(OperationFlag.UPDATE_OP);
	}

	/**
	 * validate the object.
	 * 
	 * @return for our base object always true
	 */
	public boolean hasValidContents() {
		return true;
	}

	/**
	 * check if the object is allowed to be removed.
	 * 
	 * @return true if the state service permits the removal, false otherwise
	 */
	public boolean removeIsAllowed() {
		return VerifyObjectStatesSupplier.isDeletePermitted(this);
	}

	public String getDescription() {
		return "";
	}

	public void setDescription(String text) {
	}

	public boolean isOrdner() {
		return false;
	}

	public void setOrdner(boolean isOrdner) {
	}

	/**
	 * @return may the user perform a change to the object, as answered by the
	 *         state service.
	 */
	public boolean isEditable() {
		return VerifyObjectStatesSupplier.isEditable(this);
	}

	public boolean hasEditRights() {
		return VerifyObjectStatesSupplier.hasEditRights(this);
	}

	public ImageIcon getIcon() {
		return null;
	}

	public int compareTo(BusinessObject object) {
		return this.getName().toLowerCase().compareTo(object.getName().toLowerCase());
	}

	public boolean saveData() {
		return false;
	}

	public boolean deleteData() {
		return false;
	}


	/**
	 * connect the object with its parent. empty for the base object
	 */
	public void linkToParent() {
	}

	/**
	 * remove the object from its parent. empty for the base object
	 */
	public void removeFromParent() {
	}

	/*
	 * base objects do not have details
	 */
	public ArrayList<? extends BusinessObject> getDetailsList(String typ) {
		return null;
	}


	/**
	 * @return an identification string
	 */
	public String getDisplayName() {
		return toString();
	}

	/**
	 * @return an identification string, the name
	 */
	public String toString() {
		return getName();
	}

	/**
	 * Cut the input string to maxLen characters if it is longer than maxLen.
	 * @param s
	 * @param maxLen
	 * @return the shortened input string, or null if the input is null
	 */
	public static String getUsefullString(String s,int maxLen) {
		if (s == null) {
			return null;
		}
		if (s.length()>maxLen) {
			return s.substring(0, maxLen);
		}
		return s;
	}
	/**
	 * for updating data (eg. after insert). empty for the base object
	 */
	public void updateData() {
	}


	/**
	 * @return false for the base object
	 */
	public boolean isFixed() {
		return false;
	}

}
