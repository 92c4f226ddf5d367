/*
 * Abstract base for the recorder and player data providers, holding the list of macro data
 * containers that both share. Subclasses decide how containers are added, and serialization of
 * this class writes that list.
 */
package com.weltenia.macro.datastructures.dp;

import com.weltenia.macro.objects.MacroDataContainer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base class for the recorder's and players data providers.
 */
public abstract class MacroDataDp implements Serializable {
	/**
	 * Serialization id.
	 */
	private static final long serialVersionUID = -1L;

	/**
	 * Is used to stored all the macro blob data, independently from recorder/player mode.
	 */
	ArrayList<MacroDataContainer> listMacroDataContainers = new ArrayList<MacroDataContainer>(50);

	/**
	 * Method is used during the serialization of the instance.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// The list is the only thing this class writes. defaultWriteObject is not called.
		out.writeObject(listMacroDataContainers);
	}

	// Reads back what writeObject writes, in the same order.
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		listMacroDataContainers = (ArrayList<MacroDataContainer>) in.readObject();
	}

	/**
	 * Makes the object ready to be reused by the initial constructor.
	 */
	public void deInitialize(){
		// clear() keeps the same list object, so references obtained from
		// getListMacroDataContainers see it empty afterwards.
		listMacroDataContainers.clear();
	}

	/**
	 * Adds a macro data container.
	 *
	 * @param macroDataContainer the container to add
	 * @return true if the container was added
	 */
	public abstract boolean addMacroDataContainer(MacroDataContainer macroDataContainer);

	/**
	 *
	 * @return Returns the list of macro data containers.
	 */
	public ArrayList<MacroDataContainer> getListMacroDataContainers() {
		// This returns the live list rather than a copy, so callers that change it change the
		// provider's data.
		return listMacroDataContainers;
	}
}
