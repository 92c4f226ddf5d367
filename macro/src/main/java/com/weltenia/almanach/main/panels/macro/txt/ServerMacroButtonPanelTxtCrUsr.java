/*
 * Provides the labels for the server macro button panel. The simulator, export and interactive
 * play labels come from the main program bundle. The play label and the trainer, coach and wizard
 * mode labels come from the Macro bundle, so both bundles must carry their keys.
 */
package com.weltenia.almanach.main.panels.macro.txt;

import java.util.ResourceBundle;

/**
*
* Textclass with user creatable txt for ServerMacroButtonPanel
* 
*/
public final class ServerMacroButtonPanelTxtCrUsr {

    public static String getTxtPlayInSimulator() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ServerMacroButtonPanel.PlayInSimulator");
    }

    public static String getTxtExport() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ServerMacroButtonPanel.Export");
    }

    public static String getTxtPlayInteractive() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ServerMacroButtonPanel.PlayInteractive");
    }

    /**
     * Unlike the other keys, Play has no panel prefix, so it is a shared entry of the Macro
     * bundle.
     */
    public static String getTxtPlay() {
       return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Play");
    }

    public static String getTxtTrainerInteractiveSimulation() {
       return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ServerMacroButtonPanel.TrainerInteractiveSimulation");
    }

    public static String getTxtCoachParallelScreenInProgram() {
       return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ServerMacroButtonPanel.CoachParallelScreenInProgram");
    }

    public static String getTxtWizardFullyInProgram() {
       return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ServerMacroButtonPanel.WizardFullyInProgram");
    }
}
