/*
 * Keeps a list of listeners and hands each sent request to all of them in the order they
 * registered. A shared instance comes from getInstance, and an optional trace to standard output
 * is switched on through the static flag.
 */
package com.weltenia.framework.events;

import java.util.ArrayList;

public class EventListenerBus {
	/**
	 * When true, sendDataRequest prints the request type, the sender and object class names, and
	 * each listener it calls.
	 */
	public static boolean bOut = false;
	private ArrayList<DataRequestListenerInterface> memberList;
	private static EventListenerBus instance = null;

	public EventListenerBus() {
		memberList = new ArrayList<DataRequestListenerInterface>();
	}

	/**
	 * Creates the shared bus on the first call; the public constructor can still make separate
	 * buses with their own lists.
	 */
	public static EventListenerBus getInstance() {
		if (instance == null) {
			instance = new EventListenerBus();
		}
		return instance;
	}

	/**
	 * A listener already in the list (by equals) is not added again, so it gets each request once.
	 */
	public void orderListener(DataRequestListenerInterface listener) {
		if (!memberList.contains(listener)) {
			memberList.add(listener);
		}
	}

	public void cancelListener(DataRequestListenerInterface listener) {
		if (memberList.contains(listener)) {
			memberList.remove(listener);
		}
	}

	public void sendDataRequest(DataRequest request) {
		if (bOut) {
			System.out.println("Request " + request.getDataType().toString());
			if (request.getTransmitter() != null)
				System.out.println("Sender " + request.getTransmitter().getClass().getSimpleName());
			if (request.getCurrentObject() != null)
				System.out.println("Objekt " + request.getCurrentObject().getClass().getSimpleName());
		}
		// Every listener gets the same request object, so values set by an earlier listener are
		// visible to later ones.
		for (DataRequestListenerInterface listener : memberList) {
			if (bOut)
				System.out.println("Listener " + listener.getClass().getSimpleName());
			listener.receiveDataRequest(request);
		}
	}
}
