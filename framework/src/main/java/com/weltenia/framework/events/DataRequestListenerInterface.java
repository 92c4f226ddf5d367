/*
 * Callback that the event bus invokes with each request it sends.
 */
package com.weltenia.framework.events;

public interface DataRequestListenerInterface {

	void receiveDataRequest(DataRequest object);

}
