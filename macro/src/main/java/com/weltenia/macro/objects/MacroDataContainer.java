/*
 * Holds one recorded macro action as a serializable record: its rectangle, the action and optional
 * mouse action, a timestamp, an element identifier and the window properties. The constructor sets
 * every field. Afterwards only the two actions can be replaced through setters, so the rectangle,
 * timestamp, identifier and window properties stay fixed. A custom writeObject sets the stream
 * layout instead of the default field serialization.
 */
package com.weltenia.macro.objects;

import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MacroDataContainer implements Serializable {

	/**
	 * Fixed stream version; changing it stops containers written with the old value from being
	 * deserialized.
	 */
	public static final long serialVersionUID = 9207951444134841770L;

	AnalyzedRectangle actionRectangle; // rectangle of action
	private ActionToTake action; // action
	private ActionMouseToTake actionMouse; // action for mouse if exist
	
	long timestamp; // timestamp of the action 
	long maeId; // identifier of the action
	WindowsProperties windowsProperties; // window properties of the action
	
	/**
	 * Function creates new container with parameters
	 * @param actionRectangle action rectangle
	 * @param action action
	 * @param actionMouse mouse action
	 * @param timestamp time-stamp
	 * @param maeId id of the analyzed element
	 * @param windowsProperties windows properties of the action
	 */
	public MacroDataContainer( AnalyzedRectangle actionRectangle, ActionToTake action,
			ActionMouseToTake actionMouse, long timestamp, long maeId, WindowsProperties windowsProperties) {
		super();
		this.actionRectangle = actionRectangle;
		this.action = action;
		this.actionMouse = actionMouse;
		this.timestamp = timestamp;
		this.maeId = maeId;
		this.windowsProperties = windowsProperties;
	}
	/**
	 * Writes the fields in an order that differs from their declaration: rectangle, timestamp,
	 * maeId, then action, mouse action and window properties. Any reader must consume them in
	 * exactly this order. Because defaultWriteObject is never called, no default field data
	 * precedes these values.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
			out.writeObject(actionRectangle);
			out.writeLong(timestamp);
			out.writeLong(maeId);
			out.writeObject(action);
			out.writeObject(actionMouse);
			out.writeObject(windowsProperties);
	}

	// Reads back what writeObject writes, in the same order.
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		actionRectangle = (AnalyzedRectangle) in.readObject();
		timestamp = in.readLong();
		maeId = in.readLong();
		action = (ActionToTake) in.readObject();
		actionMouse = (ActionMouseToTake) in.readObject();
		windowsProperties = (WindowsProperties) in.readObject();
	}
	public AnalyzedRectangle getActionRectangle() {
		return actionRectangle;
	}
	public ActionToTake getAction() {
		return action;
	}
	public ActionMouseToTake getActionMouse() {
		return actionMouse;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public long getMaeId() {
		return maeId;
	}
	public WindowsProperties getWindowsProperties() {
		return windowsProperties;
	}
	/**
	 * Only the actions are mutable, so a container can be corrected after creation without
	 * changing which element or window it belongs to.
	 */
	public void setAction(ActionToTake action) {
		this.action = action;
	}
	public void setActionMouse(ActionMouseToTake actionMouse) {
		this.actionMouse = actionMouse;
	}
}
