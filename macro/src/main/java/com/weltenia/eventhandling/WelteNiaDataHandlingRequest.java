/*
 * Carries a WelteNiaDataHandlingType inside a DataRequest and passes null to the DataRequest
 * constructor. The type can be replaced later through the setter.
 */
package com.weltenia.eventhandling;

import com.weltenia.framework.events.DataRequest;

public class WelteNiaDataHandlingRequest extends DataRequest {

	protected WelteNiaDataHandlingType welteniaDataHandlingType;

	public WelteNiaDataHandlingRequest(WelteNiaDataHandlingType welteniaDataHandlingType) {
		super(null);
		this.welteniaDataHandlingType = welteniaDataHandlingType;
	}

	public WelteNiaDataHandlingType getWelteniaDataHandlingType() {
		return welteniaDataHandlingType;
	}

	public void setWelteniaDataHandlingType(WelteNiaDataHandlingType welteniaDataHandlingType) {
		this.welteniaDataHandlingType = welteniaDataHandlingType;
	}
}
