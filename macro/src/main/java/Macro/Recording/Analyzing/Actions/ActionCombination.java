/*
 * Pairs a general action kind with a mouse action kind in one mutable holder, and the constructor
 * stores either value as given, even null.
 */
package Macro.Recording.Analyzing.Actions;

public class ActionCombination {
	public ActionToTake action;
	public ActionMouseToTake actionMouse;
	
	public ActionCombination(ActionToTake curAction, ActionMouseToTake actionMouse) {
		super();
		this.action = curAction;
		this.actionMouse = actionMouse;
	}
}
