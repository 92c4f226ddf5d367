/*
 * Holds the MacroWorkerStatus enum, which tells whether a macro worker plays a macro unattended or
 * pre-processes a macro file for tutorial creation.
 */
package Macro.Playing;

/**
 * basic settings/properties of the player
 *
 */
public class MacroPlayerProperties {

	//	the current status a macro worker is set to
	public static enum MacroWorkerStatus {
		/** MacroWorker is used for the playing of the macro automatically, without any help of humans <br> */
		AUTOMATION,
		/** MacroWorker is used for the internally used pre-processing of the macro-file, and mostly to help to create tutorial <br> */
		TUTORIAL;
		private MacroWorkerStatus () {}
	}
}
