/*
 * Links the recording options panel to its model through a single full-CPU flag. The constructor
 * and resetDefaultData push the model's value into the panel, and saveData writes the panel's
 * value back.
 */
package MainProgram.Config.Options.control;

import MainProgram.Config.Options.model.OptionsModelRec;
import MainProgram.Config.Options.view.PanelOptionsRecView;

public class OptionsCtrlRec {
		
	private PanelOptionsRecView view = null;
	private OptionsModelRec model = null;

	public OptionsCtrlRec(PanelOptionsRecView recView) {
		
	    // View
		this.view = recView;
		view.setController(this);

	   // Create the model
	   model = new OptionsModelRec();

	   // Set the view with the loaded data
	   this.view.setDefaultValues( model.isUseFullCpuOnRec());
	}

		
	// Save data 
    public boolean saveData() {
    	// Always returns true afterwards.
    	model.saveData(view.isbFullCpu());
    	return true;
    }

    // Reset default data 
    public void resetDefaultData() { 
    	view.setDefaultValues( model.isUseFullCpuOnRec());
     }


}
