/*
 * Player-side data provider. Besides the inherited list of containers, it maps each container to
 * the PlayerOcrProcessingData derived from the rule base. It is reached through a static instance
 * that getInstance creates lazily and setInstance can replace. Because the instance is static, it
 * is kept apart from the serialized state of any provider object.
 */
package com.weltenia.macro.datastructures.dp;

import com.weltenia.macro.objects.MacroDataContainer;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class is comparable to the {@link MacroDataRecorderDp} class and handles the data used by the Player.
 */
public class MacroDataPlayerDp extends MacroDataDp implements Serializable{
	/**
	 * Serialization id.
	 */
	private static final long serialVersionUID = -1L;

	/**
	 * Adds the container to the list of macro data containers.
	 */
	@Override
	public boolean addMacroDataContainer(
			MacroDataContainer macroDataContainerPlayer) {
		// ArrayList.add always returns true here, and duplicates are allowed, so the same
		// container can be added twice.
		return listMacroDataContainers.add(macroDataContainerPlayer);
	}

	/**
	 * Single instance of the class.
	 */
	private static MacroDataPlayerDp instance = null;

	/**
	 * Stored the {@link PlayerOcrProcessingData} using incorporating the data from the rule base.
	 */
	private HashMap<MacroDataContainer, PlayerOcrProcessingData> mapMacroDataContainer2ProcessingData = new HashMap<MacroDataContainer, PlayerOcrProcessingData>(100);

	/**
	 * Constructs a single instance of the class.
	 * The instance will be created together with the first call.
	 * All other calls of the function will return the already created instance of the class.
	 *
	 * @return the single instance of the class
	 */
	public static MacroDataPlayerDp getInstance(){
		//construct
		if (instance == null){
			// The first call creates an empty provider, and every later call returns that same
			// object until setInstance replaces it.
			instance = new MacroDataPlayerDp();
		}
		return instance;
	}

	/**
	 * @param instanceVar the instance to use
	 */
	public static void setInstance(MacroDataPlayerDp instanceVar){
		// Passing null makes the next getInstance call create a fresh, empty provider.
		MacroDataPlayerDp.instance = instanceVar;
	}

	/**
	 * Used for data exchange of the representation layer, containing information extracted from the rule based configuration.
	 * @return the mapMacroDataContainer2ProcessingData
	 */
	public HashMap<MacroDataContainer, PlayerOcrProcessingData> getMapMacroDataContainer2ProcessingData() {
		// This returns the live map, so entries a caller adds or removes change the provider
		// itself.
		return mapMacroDataContainer2ProcessingData;
	}

	/**
	 * Used for data exchange of the representation layer, additional information extracted from the rule based configuration.
	 * @param macroDataContainer the container the data belongs to
	 * @param ocrProcessingData the data to add
	 */
	public void addProcessingData(MacroDataContainer macroDataContainer, PlayerOcrProcessingData ocrProcessingData) {
		// A second put for an equal container replaces the earlier processing data, because keys
		// follow MacroDataContainer's equals and hashCode.
		this.mapMacroDataContainer2ProcessingData.put(macroDataContainer,ocrProcessingData);
	}

}
