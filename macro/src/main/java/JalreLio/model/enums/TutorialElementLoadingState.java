/*
 * Names the loading states of a tutorial element: default, macro end, unknown.
 */
package JalreLio.model.enums;

public enum TutorialElementLoadingState {
	DEFAULT,// default state (before state changes)
	MACRO_END,// End of the MacroFile
	UNKNOWN // loading state is unknown
}
