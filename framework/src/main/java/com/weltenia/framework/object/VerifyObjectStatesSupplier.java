/*
 * Static facade that forwards object checks (delete permission, editability, edit rights, state
 * transitions and their texts) to a single registered VerifyObjectStatesInterface service. The
 * service lives in one static field, so every caller shares it and a later registration replaces
 * the earlier one. Until setObjectStatesService is called with a service, each boolean check
 * answers false and each text getter answers "??".
 */
package com.weltenia.framework.object;

import java.util.EventObject;

/**
 * (VerifyObjectStatesSupplier) holds a reference of the objectstatesservice and
 * provides other objects access to basic verification of objects. without a
 * service all checks fail.
 * 
 * 
 */
public class VerifyObjectStatesSupplier {
	/**
	 * the registered verification service, null if none is set
	 */
	private static VerifyObjectStatesInterface stateService = null;

	/**
	 * Passing null removes the service, so every later call returns the fallback again.
	 */
	public static void setObjectStatesService(VerifyObjectStatesInterface checkStates) {
		stateService = checkStates;
	}

	public static boolean isDeletePermitted(BusinessObject obj) {
		// Forwards to the two-argument overload with msgIfDenied false.
		return VerifyObjectStatesSupplier.isDeletePermitted(obj, false);
	}

	public static boolean isDeletePermitted(BusinessObject obj, boolean msgIfDenied) {
		if (stateService != null) {
			return stateService.isDeletePermitted(obj, msgIfDenied);
		} else {
			return false;
		}
	}

	public static boolean isEditable(BusinessObject obj) {
		if (stateService != null) {
			return stateService.isEditable(obj);
		} else {
			return false;
		}
	}

	public static boolean hasEditRights(BusinessObject obj) {
		if (stateService != null) {
			return stateService.hasEditRights(obj);
		} else {
			return false;
		}
	}

	public static boolean stateTransitionPermitted(BusinessObject obj, int kontext) {
		if (stateService != null) {
			// The int kontext is passed unchanged as the newState argument of the service's
			// StateTransitionPermitted.
			return stateService.StateTransitionPermitted(obj, kontext);
		} else {
			return false;
		}
	}

	public static boolean changeState(EventObject evt, BusinessObject obj, int kontext) {
		if (stateService != null) {
			return stateService.changeState(evt, obj, kontext);
		} else {
			return false;
		}
	}

	public static String getChangeStateText(BusinessObject obj) {
		if (stateService != null) {
			return stateService.getChangeStateText(obj);
		} else {
			// The placeholder "??" stands in for the text while no service is registered.
			return "??";
		}
	}

	public static String getToolTipChangeState(BusinessObject obj, int kontext) {
		if (stateService != null) {
			return stateService.getToolTipChangeState(obj, kontext);
		} else {
			return "??";
		}
	}

	public static boolean hasChangeStateRights(BusinessObject obj, int kontext) {
		if (stateService != null) {
			return stateService.hasChangeStateRights(obj, kontext);
		} else {
			return false;
		}
	}
}
