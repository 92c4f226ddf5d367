/*
 * Recorder-side data provider that only keeps the inherited container list. It is reached through
 * a lazily created static instance, which ConfigManagementMacroData swaps out when loading saved
 * data.
 */
package com.weltenia.macro.datastructures.dp;

import com.weltenia.macro.objects.MacroDataContainer;

import java.io.Serializable;

/**
 * This class handles the data, that is used by the Recorder.
 */
public class MacroDataRecorderDp extends MacroDataDp implements Serializable{
	/**
	 * Serialization id.
	 */
	private static final long serialVersionUID = -1L;

	/**
	 * Adds the container to the list of macro data containers.
	 */
	@Override
	public boolean addMacroDataContainer(
			MacroDataContainer macroDataContainerRecoder) {
		// Always returns true, and duplicate containers are kept.
		return listMacroDataContainers.add(macroDataContainerRecoder);
	}

	/**
	 * Single instance of the class.
	 */
	static MacroDataRecorderDp instance = null;

	/**
	 * Constructs a single instance of the class.
	 * The instance will be created together with the first call.
	 * All other calls of the function will return the already created instance of the class.
	 *
	 * @return the single instance of the class
	 */
	public static MacroDataRecorderDp getInstance(){
		//construct
		if (instance == null){
			instance = new MacroDataRecorderDp();
		}
		return instance;
	}

	/**
	 * @param instanceVar the instance to use
	 */
	public static void setInstance(MacroDataRecorderDp instanceVar){
		// Setting null makes the next getInstance call build a new, empty recorder provider.
		MacroDataRecorderDp.instance = instanceVar;
	}

}
