/*
 * Bundles the developer text, user text and stack trace of one error with the program version and
 * the creation time, both taken in the constructor, in a serializable form.
 */
package MainProgram.Error.Data;

import MainProgram.WelteNiaMainApp;

import java.io.Serializable;
import java.util.Date;

public class ErrorFile implements Serializable
{
	private String sErrTextDev = null; 
	private String sErrTextUsr = null;
	private String sStackTrace = null;
	private String sVersion = null;
	private Date dateOccured = null;

	public ErrorFile(String sErrTextDev, String sErrTexUsr, String sStackTrace)
	{
		this.sErrTextDev = sErrTextDev;
		this.sErrTextUsr = sErrTexUsr;
		this.sStackTrace = sStackTrace;
		sVersion = WelteNiaMainApp.getVersionAsString();
		dateOccured = new Date();	
	}
}
