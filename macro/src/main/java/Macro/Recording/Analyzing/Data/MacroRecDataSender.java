/*
 * Lets a consumer ask a data source for more elements through a MacroPlayerDataElementRequest.
 */
package Macro.Recording.Analyzing.Data;

import Macro.Playing.MacroPlayerDataElementRequest;

public interface MacroRecDataSender {
	public void sendRecordedElement(MacroPlayerDataElementRequest recDataElReq);
	
}
