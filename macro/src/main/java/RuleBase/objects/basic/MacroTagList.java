/*
 * Keeps tags in insertion order in an ArrayList and implements MacTagLstInterface on it; lookups
 * scan the whole list.
 */
package RuleBase.objects.basic;

import RuleBase.objects.basic.interfaces.MacTagLstInterface;

import java.io.Serializable;
import java.util.ArrayList;

public class MacroTagList implements MacTagLstInterface, Serializable {
	private static final long serialVersionUID = -55437846474632510L;
	protected ArrayList<MacroTag> listTags;

	public MacroTagList() {
		listTags = new ArrayList<MacroTag>();
	}

	public MacroTagList(MacroTag tag) {
		this();
		listTags.add(tag);
	}

	@Override
	public boolean addTag(MacroTag tag) {
		// Duplicates are accepted; call exist first to keep one tag per type and value.
		return listTags.add(tag);
	}

	@Override
	public boolean exist(MacroTag tag) {
		// Linear scan that matches type and value only, as MacroTag.equals does; weight is
		// ignored.
		for (MacroTag t : listTags) {
			if ((t.getTagType() == tag.getTagType())
					&& (t.getTagValue() == tag.getTagValue())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the listTags
	 */
	@Override
	public ArrayList<MacroTag> getListTags() {
		// Returns the live list, so changes made by callers affect this object.
		return listTags;
	}

	/**
	 * @param listTags
	 *            the listTags to set
	 */
	@Override
	public void setListTags(ArrayList<MacroTag> listTags) {
		this.listTags = listTags;
	}

	@Override
	public String toString() {
		String s = "";
		for (MacroTag tmpTag : listTags) {
			s += "Tag: " + tmpTag.toString() + "\r\n";
		}
		return "MacroTagList{" + "listTags=" + s
				+ '}';
	}

	

	

}
