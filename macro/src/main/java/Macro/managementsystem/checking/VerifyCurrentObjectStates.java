/*
 * Answers the framework's permission questions for business objects from the tutorial management
 * state: delete, edit and edit-rights checks pass only while the state is CREATOR, for any object.
 * The object and flag arguments are never consulted. The state-transition, change-state and rights
 * queries always throw UnsupportedOperationException, so callers must not send those questions
 * here.
 */
package Macro.managementsystem.checking;

import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.framework.object.BusinessObject;
import com.weltenia.framework.object.VerifyObjectStatesInterface;
import com.weltenia.framework.tools.enums.DataType;

import java.util.EventObject;

public class VerifyCurrentObjectStates implements VerifyObjectStatesInterface
{

	/**
	 * Returns false in VIEWER state, which the service sets before playing or uploading.
	 */
	public boolean isDeletePermitted(BusinessObject businessObject) 
	{
		// In recorder mode every object can be deleted
		return ConfigManagementServiceTutMngmt.getInstance().getState().equals(ManagementState.CREATOR);
	}

	/**
	 * The dbDelete flag does not change the answer; it matches the single-argument variant.
	 */
	public boolean isDeletePermitted(BusinessObject businessObject,
			boolean dbDelete) 
	{
		// In recorder mode every object can be deleted
		return ConfigManagementServiceTutMngmt.getInstance().getState().equals(ManagementState.CREATOR);
	}

	public boolean isEditable(BusinessObject businessObject)
	{
		// In recorder mode every object can be changed
		return ConfigManagementServiceTutMngmt.getInstance().getState().equals(ManagementState.CREATOR);
	}

	public boolean hasEditRights(BusinessObject businessObject)
	{
		// In recorder mode every object can be changed
		return ConfigManagementServiceTutMngmt.getInstance().getState().equals(ManagementState.CREATOR);
	}

	/**
	 * Throws on every call, whatever the object or the new state.
	 */
	public boolean StateTransitionPermitted(BusinessObject businessObject,
			int newState) 
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public boolean changeState(EventObject eventObject,
			BusinessObject businessObject, int changeType) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public String getChangeStateText(BusinessObject businessObject) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public String getToolTipChangeState(BusinessObject businessObject,
			int state) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public boolean hasChangeStateRights(BusinessObject businessObject,
			int as) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Throws for every data type, so rights cannot be queried through this checker.
	 */
	public boolean hasRights(BusinessObject businessObject, DataType dataType) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
