/*
 * Keeps a fixed master list of business objects and shows a name-filtered subset of it as the list
 * builder's options. The constructor stores the list and publishes it unfiltered. Each
 * setOptionsListFilter call rebuilds the subset from that master list, so successive filters never
 * stack on one another.
 */
package com.weltenia.bo.gui.list;

import com.jgoodies.sandbox.basics.choice.list_builder.DefaultListListBuilderModel;
import com.weltenia.framework.object.BusinessObject;

import java.util.ArrayList;

/**
 * Holds the state as the abstract representation of the list builder.
 */
public class BusinessObjListBuilderModel<E extends BusinessObject> extends DefaultListListBuilderModel<E> {

	// ****************************************************************
	// Fields
	// ****************************************************************
	/**
	 * Holds the original options set as given in the initializer;
	 * used by the filter.
	 */
	protected ArrayList<E> availableOptionList;

	// ****************************************************************
	// Instance Creation
	// ****************************************************************
	/**
	 * Constructs the list builder model and sets the given options as its option items.
	 */
	public BusinessObjListBuilderModel(ArrayList<E> optionsItems) {
		super();
		// Kept by reference, so later changes to the caller's list are seen by the next filter
		// pass.
		this.availableOptionList = optionsItems;
		setOptionsItems(optionsItems);
	}

	// ****************************************************************
	// Accessing Data
	// ****************************************************************
	/**
	 * Shows only those options whose name contains the given string, ignoring case.<br />
	 *
	 * @param pattern
	 *            a pattern to filter options
	 */
	public void setOptionsListFilter(String pattern) {
		// An empty pattern gives the whole master list, since every name contains "".
		if (pattern.isEmpty()) {
			setOptionsItems(availableOptionList);
		}

		ArrayList<E> filteredOptions = new ArrayList<>();
		for (E item : availableOptionList) {
			String itemString = item.getName();
			// This is a case-insensitive substring match because both sides are lowercased. For
			// example, pattern "Tut" keeps an item named "my tutorial".
			if (itemString.toLowerCase().toLowerCase().contains(pattern.toLowerCase())) {
				filteredOptions.add(item);
			}
		}
		setOptionsItems(filteredOptions);
	}
}
