/*
 * Shows the options dialog: the first time it builds the view and controller together on the event
 * dispatch thread, and after that it reshows the same dialog.
 */
package MainProgram.Config.Options;

import MainProgram.Config.Options.control.OptionsController;
import MainProgram.Config.Options.view.OptionsDlgView;

import PelteDor.GUITools.Frames.FramePositioningServices;

import java.awt.EventQueue;

import javax.swing.JFrame;

public class OptionsManager {

    private OptionsController optionsController = null;
    private OptionsDlgView optionsDlgView = null;

    /**
     * Shows the options dialog, creating it on first use
     *
     * @param parentFrame
     */
    public void manage(final JFrame parentFrame) {
        
        if ( optionsController == null ) {
            
            // Creation and showing run on the Swing event thread, and the fields are assigned
            // there, so they stay null until this task has run.
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {

                    optionsDlgView = new OptionsDlgView(parentFrame, true); // Its a modal dlg, waits for an activation
                    optionsController = new OptionsController(optionsDlgView);
                    optionsDlgView.setController(optionsController);
                    // centers given dialog
                    FramePositioningServices.centerDialog(optionsDlgView, true);
                    optionsDlgView.setVisible(true);
                }
            });
        } else {
            
            // Later calls only make the existing dialog visible again, with whatever state it
            // kept.
            optionsDlgView.setVisible(true);
        }
    }
}
