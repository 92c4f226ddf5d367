/*
 * Serializable holder pairing one MacroDataDp with one SpaceDp so both go to and come from a
 * single file. Its package-private fields are filled and read directly by
 * ConfigManagementMacroData.
 */
package com.weltenia.macro.datastructures.dp;

import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDp;

import java.io.Serializable;

/**
 * Container class to store both {@link MacroDataDp} and {@link SpaceDp} to one file.
 */
public class MacroDataDataProviderContainer implements Serializable {
	/**
	 * Serialization id.
	 */
	private static final long serialVersionUID = -1L;

	MacroDataDp macroDataDp;
	SpaceDp spaceDp;

}
