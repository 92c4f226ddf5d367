/*
 * Opens the desktop's default mail client with a prefilled message by building a mailto URI from
 * the recipient, subject and body. Null arguments become empty strings. An IOException from the
 * launch, or the UnsupportedOperationException of a desktop that offers no mail action, is shown in
 * an error dialog over the main window and gives a false result.
 */
package com.weltenia.almanach.services.email;

import MainProgram.WelteNiaMainApp;

import com.jgoodies.jsdl.basics.MessagePaneBuilder;

import java.awt.Desktop;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

public class BasicEmailService {
	public static boolean sendMail(String recipient, String subject,
			String body) {
		if (recipient == null) {
			recipient = "";
		}

		if (subject == null) {
			subject = "";
		}

		if (body == null) {
			body = "";
		}

		// Every character other than letters, digits and ".-*_" is percent-encoded as UTF-8. CRLF is
		// replaced before LF, so "a\r\nb" becomes "a%0Ab" rather than "a%0D%0Ab".
		String subjectMailTo = encodeMailToPart(subject);
		subjectMailTo = subjectMailTo.replaceAll("\r\n", "%0A");
		subjectMailTo = subjectMailTo.replaceAll("\n", "%0A");
		subjectMailTo = subjectMailTo.replaceAll("\"", "%22");

		String bodyMailTo = encodeMailToPart(body);
		bodyMailTo = bodyMailTo.replaceAll("\r\n", "%0A");
		bodyMailTo = bodyMailTo.replaceAll("\n", "%0A");
		bodyMailTo = bodyMailTo.replaceAll("\"", "%22");

		String mailTo = "mailto:" + recipient;
		mailTo += "?";
		mailTo += "subject=" + subjectMailTo;
		mailTo += "&";
		mailTo += "body=" + bodyMailTo;

		// URI.create throws IllegalArgumentException for any character in the recipient that a URI
		// does not allow, because the recipient is not encoded.
		URI uri = URI.create(mailTo);
		boolean mailSent = true;

		try {
			Desktop.getDesktop().mail(uri);
		} catch (IOException | UnsupportedOperationException e) {
			MessagePaneBuilder.create()
					.parent(WelteNiaMainApp.getMainGUI(true)).title("Error")
					.mainInstructionText("Failed to open mail program")
					.supplementalInstructionText("You probably don't have a " + "mail program, "
			+ "the could not be sent").showError();
			mailSent = false;
		} // IOException, UnsupportedOperationException

		return mailSent;
	}

	private static String encodeMailToPart(String text) {
		try {
			return URLEncoder.encode(text.replace("\r\n", "\n"), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
