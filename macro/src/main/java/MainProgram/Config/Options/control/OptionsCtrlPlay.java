/*
 * Links the playback options panel to its model through one flag: the constructor loads it into
 * the panel, saveData stores the panel's value and resetDefaultData restores the stored one.
 */
package MainProgram.Config.Options.control;

import MainProgram.Config.Options.model.OptionsModelPlay;
import MainProgram.Config.Options.view.PanelOptionsPlayView;

public class OptionsCtrlPlay {
		
	private PanelOptionsPlayView view = null;
	private OptionsModelPlay model = null;

	public OptionsCtrlPlay(PanelOptionsPlayView playView) {
		
	    // View
		this.view = playView;
		view.setController(this);

	   // Create the model
	   model = new OptionsModelPlay();

	   // Set the view with the loaded data
	   view.setDefaultValues(model.isbContributeInPlayerProbs());
	}

	
		
	// Save data 
    public boolean saveData() {
    	// Always returns true afterwards.
    	this.model.saveData(view.isbContribution());
    	return true;
    }

    // Reset default data 
    public void resetDefaultData() { 
    	// Overwrites any unsaved change made in the panel.
    	this.view.setDefaultValues(model.isbContributeInPlayerProbs());
     }


}
