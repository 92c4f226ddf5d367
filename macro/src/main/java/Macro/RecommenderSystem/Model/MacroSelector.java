package Macro.RecommenderSystem.Model;

import Macro.MacroInformation;

/**
 * Receives the macro the user selected in the recommender view.
 */
public interface MacroSelector
{
	public void macroSelected(MacroInformation macroInformation);
}
