package com.weltenia.framework.object;

import com.weltenia.framework.tools.enums.DataType;

import java.util.EventObject;

/**
 * (WelteNia) interface for services that perform verifications on objects.
 * 
 * 
 */
public interface VerifyObjectStatesInterface {


	/**
	 * ask instance for decision before destroying a BussinesObject
	 * 
	 * @param obj
	 * @return true if permitted
	 */
	public boolean isDeletePermitted(BusinessObject obj);

	/**
	 * @param bo
	 *            the object to change state
	 * @param newState
	 *            the requested state
	 * @return tooltip text for the state change
	 */
	public String getToolTipChangeState(BusinessObject bo, int newState);

	/**
	 * @param bo
	 *            the object to change state
	 * @return text for the state change
	 */
	public String getChangeStateText(BusinessObject bo);

	/**
	 * @param bo
	 * @param typ
	 * @return false if requested operation is forbidden
	 */
	public boolean hasRights(BusinessObject bo, DataType typ);

	/**
	 * 
	 * @param bo
	 * @param newState
	 * @return true if the object may go to the new state.
	 */
	public boolean StateTransitionPermitted(BusinessObject bo, int newState);

	/**
	 * (Userrights) get info if the user is allowed to perform the state
	 * transition.
	 * 
	 * @param bo
	 * @param newState
	 * @return true if the user may change the state
	 */
	public boolean hasChangeStateRights(BusinessObject bo, int newState);

	public boolean isDeletePermitted(BusinessObject bo, boolean msgIfDenied);

	public boolean changeState(EventObject evt, BusinessObject bo, int newState);

	/**
	 * may the user change the object, independent from the current operation
	 * flag.
	 * 
	 * @return true if the object is editable
	 */
	public boolean isEditable(BusinessObject bo);

	public boolean hasEditRights(BusinessObject bo);
}
