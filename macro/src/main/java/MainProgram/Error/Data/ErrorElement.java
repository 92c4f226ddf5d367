/*
 * Holds one error report as public fields that producers fill through one of four constructors and
 * that GlobalErrorHandler reads. Those fields are the user text for the dialog, the developer text
 * and stack trace that together form the duplicate key, optional attached objects, macro context
 * and a state that steers how the report is handled. Fields the chosen constructor does not set
 * keep their declared defaults.
 */
package MainProgram.Error.Data;

import Macro.MacroRunState;
import Macro.MacroSortOf;
import Macro.MacroStatus;

import java.util.ArrayList;
import java.util.Locale;

/**
 * sErrorTextDeveloper and sStackTrace may be null; GlobalErrorHandler joins them with string
 * concatenation, where a null becomes the text "null" and still forms a usable key.
 */
public class ErrorElement
{
	//Text for the user, that is shown in dialog messages
	public String sErrorTextUser = null;		//!< Error text for the user. Shown in dialog-message.

	//Text for the developer, that is sent to the server
	public String sErrorTextDeveloper = null;		//!< Error text for the developer, that is sent to the server
	//In this String the error cause should be described that it might be corrected by the developers.

	public String sStackTrace = null;		//!< Stacktrace of the error.
	public Object object = null;		//!< Object that might be connected to the error.
	public ArrayList<Object> alObjects = null;		//!< Objects that might be connected to the error.
	//Extended
	public MacroSortOf macroSortOfRunningMacro = MacroSortOf.DEFAULT;		//!< Sort of the running macro.
	public MacroStatus macroStateOfMacro = MacroStatus.DEFAULT;		//!< The status of the macro.
	public MacroRunState macroRunState = MacroRunState.DEFAULT;		//!< The state of the run.

	public boolean bContainsMacroData = false;		//!< Flag to indicate, whether the object contains macro data.

	/**
	 * Captured when each element is created and lower-cased with Locale.US, so the text does not
	 * depend on the default locale.
	 */
	public String operatingSystem = System.getProperty("os.name").toLowerCase(Locale.US);		//!< The operating system WelteNia was running on.

	/**
	 * GlobalErrorHandler checks only the first element's state: FAIL_DETECTION_REPORT and
	 * ERRONOUS_TUTORIAL batches are turned into files without asking the user.
	 */
	public ErrorElementState errorElementState = ErrorElementState.DEFAULT;		//!< The error element state.

	/**
	 *
	 * Simple Constructor for a object based error.
	 *
	 * @param sErrorTextUser The error text for the user.
	 * @param sErrorTextDeveloper The error text for the developer.
	 * @param object The object.
	 * @param sStackTrace The stack trace.
	 * @param errorElementState The error element state.
	 */
	public ErrorElement(String sErrorTextUser, String sErrorTextDeveloper, Object object, String sStackTrace,
		ErrorElementState errorElementState)
	{
		// Single-object report: alObjects stays null and the macro fields stay DEFAULT.
		this.sErrorTextUser = sErrorTextUser;
		this.sErrorTextDeveloper = sErrorTextDeveloper;
		this.object = object;
		this.sStackTrace = sStackTrace;
		this.errorElementState = errorElementState;
	}

	/**
	 *
	 * Constructor for a error, that has multiple objects connected.
	 *
	 * @param sErrorTextUser The error text for the user.
	 * @param sErrorTextDeveloper The error text for the developer.
	 * @param alObjects The list of objects.
	 * @param sStackTrace The stack trace.
	 * @param errorElementState The error element state.
	 */
	public ErrorElement(String sErrorTextUser, String sErrorTextDeveloper, ArrayList<Object> alObjects, String sStackTrace, ErrorElementState errorElementState)
	{
		// The list reference is stored as given, so later changes the caller makes to it show up
		// in this element; object stays null.
		this.sErrorTextUser = sErrorTextUser;
		this.sErrorTextDeveloper = sErrorTextDeveloper;
		this.alObjects = alObjects;
		this.sStackTrace = sStackTrace;
		this.errorElementState = errorElementState;
	}

	/**
	 *
	 * Constructor for a macro based error.
	 *
	 * @param sErrorTextUser The error text for the user.
	 * @param sErrorTextDeveloper The error text for the developer.
	 * @param object The object.
	 * @param macroSortOfRunningMacro The running macro.
	 * @param macroStateOfMacro The macro status.
	 * @param sStackTrace The stack trace.
	 * @param macroRunState The state of the run.
	 * @param errorElementState The error element state.
	 */
	public ErrorElement(String sErrorTextUser, String sErrorTextDeveloper, Object object, MacroSortOf macroSortOfRunningMacro, MacroStatus macroStateOfMacro,
		String sStackTrace, MacroRunState macroRunState, ErrorElementState errorElementState)
	{
		// Macro-based report where bContainsMacroData stays false; use the next constructor to
		// mark that macro data is attached.
		this.sErrorTextUser = sErrorTextUser;
		this.sErrorTextDeveloper = sErrorTextDeveloper;
		this.object = object;
		this.macroSortOfRunningMacro = macroSortOfRunningMacro;
		this.macroStateOfMacro = macroStateOfMacro;
		this.macroRunState = macroRunState;
		this.sStackTrace = sStackTrace;
		this.errorElementState = errorElementState;
	}

	/**
	 *
	 * Constructor for a macro based error.
	 *
	 * @param sErrorTextUser The error text for the user.
	 * @param sErrorTextDeveloper The error text for the developer.
	 * @param object The object.
	 * @param macroSortOfRunningMacro The running macro.
	 * @param macroStateOfMacro The state of the macro.
	 * @param bContainsMacroData Flag if the element contains macro data.
	 * @param sStackTrace The stack trace.
	 * @param macroRunState The state of the run.
	 * @param errorElementState The error element state.
	 */
	public ErrorElement(String sErrorTextUser, String sErrorTextDeveloper, Object object, MacroSortOf macroSortOfRunningMacro, MacroStatus macroStateOfMacro,
		boolean bContainsMacroData, String sStackTrace, MacroRunState macroRunState, ErrorElementState errorElementState)
	{
		// Same as the previous macro constructor, but it also sets bContainsMacroData.
		this.sErrorTextUser = sErrorTextUser;
		this.sErrorTextDeveloper = sErrorTextDeveloper;
		this.object = object;
		this.macroSortOfRunningMacro = macroSortOfRunningMacro;
		this.macroStateOfMacro = macroStateOfMacro;
		this.bContainsMacroData = bContainsMacroData;
		this.sStackTrace = sStackTrace;
		this.macroRunState = macroRunState;
		this.errorElementState = errorElementState;
	}
}
