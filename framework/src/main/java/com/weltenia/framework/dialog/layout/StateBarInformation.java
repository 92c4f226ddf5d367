/*
 * Routes messages to the status bar and warning or error display of one dialog held in the static
 * frame field, which must be set before use; until then messages are only printed to standard
 * output. An empty message shows just the title, otherwise title and message are joined with a
 * colon, and warnings and errors also beep.
 */
package com.weltenia.framework.dialog.layout;

import com.weltenia.framework.dialog.SpecialBusinessObjectDialog;

import java.awt.HeadlessException;

public class StateBarInformation
{
	public static SpecialBusinessObjectDialog	frame	= null;

	public static void showInformation(String message, String title) throws HeadlessException
	{
		if (frame != null) {
			// message must be non-null whenever frame is set, since its length is read here.
			if (message.length() > 0)
				frame.setStateBarInformation(title + ": " + message);
			else
				frame.setStateBarInformation(title);
		}
		else
			System.out.println("information in processbar: error frame = null");
	}

	public static void showWarning(String message, String title) throws HeadlessException
	{
		if (frame != null) {
			if (message.length() > 0)
				frame.showWarning("warning at " + title + ": " + message);
			else
				frame.showWarning("warning at " + title);
			frame.getToolkit().beep();
		}
		else
			System.out.println("information in processbar: error frame = null");
	}

	public static void showError(String message, String title) throws HeadlessException
	{
		if (frame != null) {
			if (message.length() > 0)
				frame.showError("Error at " + title + ": " + message);
			else
				frame.showError("error at " + title);
			frame.getToolkit().beep();
		}
		else
			System.out.println("information in processbar: error frame = null");
	}
}
