/*
 * Lists the data-handling kinds; the constructor never stores its int argument.
 */
package com.weltenia.eventhandling;

public enum WelteNiaDataHandlingType {
	RECORDING_FINISHED(0);

	WelteNiaDataHandlingType(int value) {
	}
}
