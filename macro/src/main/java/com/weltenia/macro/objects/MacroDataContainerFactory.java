/*
 * Builds a MacroDataContainer by copying a MAE's detected rectangle, both actions, timestamp,
 * identifier and window properties.
 */
package com.weltenia.macro.objects;

import Macro.Recording.Analyzing.MAE;

public class MacroDataContainerFactory {
	
	/**
	 * Function creates data container from MAE
	 * @param mae element
	 * @return MacroDataContainer
	 */
	public static MacroDataContainer createContainerFromMae(MAE mae){
		return new MacroDataContainer(mae.getDetectedAnalyzedRectangle(), mae.actionToTake,
				mae.actionMouseToTake, mae.lTimeStamp, mae.getIdMae(), mae.windowsProperties);
	}

}
