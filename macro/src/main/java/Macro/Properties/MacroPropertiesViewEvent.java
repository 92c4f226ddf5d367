package Macro.Properties;

import PelteDor.utils.CombinedClasses.StringListAndInt;

import java.awt.Color;

/**
 * Event of the MacroPropertiesController to its views; the action names what the view shall do
 */
public class MacroPropertiesViewEvent {

	private String sAction = null;

	public String sText = null;
	public Color colText = null;
	public StringListAndInt slaiLanguages = null;
	public int skillAsInt = 0;

	public MacroPropertiesViewEvent(String sAction) {
		this.sAction = sAction;
	}

	public String getAction() {
		return sAction;
	}

	public void setAction(String sAction) {
		this.sAction = sAction;
	}
}
