/*
 * Links the comment-editor options panel to its model. The constructor registers itself with the
 * panel, loads the model and fills the panel. saveData copies the panel's values into the model,
 * and resetDefaultData refills the panel from the model, undoing edits.
 */
package MainProgram.Config.Options.control;

import MainProgram.Config.Options.model.OptionsModelCmtEd;
import MainProgram.Config.Options.view.PanelOptionsCmtEdView;

public class OptionsCtrlCmtEd {
		
	private PanelOptionsCmtEdView view = null;
	private OptionsModelCmtEd model = null;

	public OptionsCtrlCmtEd(PanelOptionsCmtEdView cmtEdView) {
		
	    // View
		this.view = cmtEdView;
		// The controller registers with the panel before the model is created.
		view.setController(this);

	   // Create the model
	   model = new OptionsModelCmtEd();

	   // Set the view with the loaded data
	   view.setDefaultValues(model.isbViewNotNecessaryData(), model.isbViewMouseBtnUp(), model.isbViewModifierActvEvts(),
			                            model.isbViewSeveralInputsAsOne(), model.isbViewMousePath(), model.isbDefaultImageSize(),
			                            model.getExportImageDimension());
	}

	
		
	// Save data 
    public boolean saveData() {
    	// Six values from the panel are passed in the model's parameter order, and the method
    	// always returns true.
    	model.saveData(view.isbViewNotNecessaryData(), view.isbViewMouseBtnUp(),
    			               view.isbViewActvtModBeforeShortcut(), view.isbViewMousePath(),
    			               view.isbDefaultImageSize(),  view.getImgDimension());
    	return true;
    }

    // Reset default data 
    public void resetDefaultData() { 
    	// Repeats the constructor's fill with the same seven model values.
    	view.setDefaultValues(model.isbViewNotNecessaryData(), model.isbViewMouseBtnUp(), model.isbViewModifierActvEvts(),
                              model.isbViewSeveralInputsAsOne(), model.isbViewMousePath(), model.isbDefaultImageSize(),
                              model.getExportImageDimension());
     }


}
