/*
 * Carries one request through the event bus: a fixed data type plus an optional current object,
 * parent object, sender, info text and object list. Listeners read these values and may fill the
 * others through the setters while the request travels. Any field that no constructor or setter
 * has set stays null.
 */
package com.weltenia.framework.events;

import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.tools.enums.DataType;

import java.util.ArrayList;

public class DataRequest {

	private DataType dataType;
	private BusinessObjectInterface currentObject;
	private BusinessObjectInterface parentObject;
	private Object transmitter;
	private String info;
	private ArrayList<BusinessObjectInterface> objectList;

	public DataRequest(DataType type, Object transmitter, String info) {
		this.dataType = type;
		this.info = info;
		this.transmitter = transmitter;
	}

	/**
	 * Only the type is set here, so every other getter returns null until its setter is called.
	 */
	public DataRequest(DataType type) {
		this.dataType = type;
	}

	/**
	 * The type has no setter, so the value given to a constructor stays for the life of the
	 * request.
	 */
	public DataRequest(DataType type, BusinessObjectInterface currentObject) {
		super();
		this.currentObject = currentObject;
		this.dataType = type;
	}

	public BusinessObjectInterface getCurrentObject() {
		return currentObject;
	}

	public void setCurrentObject(BusinessObjectInterface object) {
		this.currentObject = object;
	}

	public DataType getDataType() {
		return dataType;
	}

	public Object getTransmitter() {
		return transmitter;
	}

	public void setTransmitter(Object transmitter) {
		this.transmitter = transmitter;
	}

	public String getInfo() {
		return info;
	}

	public ArrayList<BusinessObjectInterface> getObjectList() {
		return objectList;
	}

	public void setObjectList(ArrayList<BusinessObjectInterface> businessObjList) {
		objectList = businessObjList;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public BusinessObjectInterface getParentObject() {
		return parentObject;
	}

	public void setParentObject(BusinessObjectInterface parentObj) {
		this.parentObject = parentObj;
	}

}
