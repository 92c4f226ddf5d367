/*
 * Checks text entered into fields and returns a ValidationField with a valid flag, a failure
 * message and the possibly trimmed text. Each failed check sets valid to false and overwrites the
 * message, so the last failing check decides the message. Messages come from a resource bundle,
 * and the length messages insert the limit through MessageFormat.
 */
package PelteDor.GUITools;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class JComponentValidator
{

	/**
	 * Result holder that starts valid with no message; the validator methods write modifiedText
	 * directly.
	 */
	public class ValidationField
	{

		private boolean valid = true;
		private String failureText = null;
		private String modifiedText = null;

		public boolean isValid()
		{
			return valid;
		}

		public void setValid(boolean valid)
		{
			this.valid = valid;
		}

		public String getsFailureText()
		{
			return failureText;
		}

		public void setsFailureText(String failureText)
		{
			this.failureText = failureText;
		}

		public String getsModifiedText()
		{
			return modifiedText;
		}

		public void setsModifiedText(String modifiedText)
		{
			this.modifiedText = modifiedText;
		}
	}


	public JComponentValidator()
	{
	}


	/**
	 * sText must be non-null, since it is copied and compared with no null check.
	 */
	public ValidationField validateTextOfJTextfield(String sText, boolean bTrimAtStartOfText,
		boolean bTrimAtEndOfText, boolean bAllowTabs, boolean bAllowUnprintableCharacters,
		int iMinLength, int iMaxLength)
	{
		ValidationField vf = new ValidationField();
		vf.modifiedText = sText.substring(0);
		// Only space characters are trimmed; a leading tab stays and is then caught by the tab
		// check.
		if (bTrimAtStartOfText) {
			while (vf.modifiedText.startsWith(" "))
				vf.modifiedText = vf.modifiedText.substring(1);
		}
		if (bTrimAtEndOfText) {
			while (vf.modifiedText.endsWith(" "))
				vf.modifiedText =
					vf.modifiedText.substring(0, vf.modifiedText.length() - 1);
		}
		if (!bAllowTabs && vf.modifiedText.contains("\t")) {
			vf.setValid(false);
			vf.setsFailureText(ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("FIELD CONTAINS TABULATORS."));
		}
		// The empty and only-spaces checks look at the original text, not the trimmed copy.
		if (sText.equals("")) {
			vf.setValid(false);
			vf.setsFailureText(ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("FIELD IST EMPTY."));
		}
		String sTMP = sText.substring(0);
		// Strips leading spaces from a copy; if nothing remains, as for "   ", the text held only
		// spaces.
		if (sTMP.startsWith(" ")) {
			while (sTMP.startsWith(" "))
				sTMP = sTMP.substring(1);
			if (sTMP.equals("")) {
				vf.setValid(false);
				vf.setsFailureText(ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("FIELD CONTAINS ONLY SPACES."));
			}
		}
		// Length limits apply to the trimmed text: "  ab  " with both trims and minimum 3 fails at
		// length 2.
		if (vf.modifiedText.length() < iMinLength) {
			vf.setValid(false);
			vf.setsFailureText(MessageFormat.format(
				ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("LENGTH OF TEXT TOO SHORT (MIN. {0} CHARACTERS)."), iMinLength));
		}
		if (vf.modifiedText.length() > iMaxLength) {
			vf.setValid(false);
			vf.setsFailureText(MessageFormat.format(
				ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("LENGTH OF TEXT TOO LONG (MAX. {0} CHARACTERS)."), iMaxLength));
		}
		return vf;
	}


	/**
	 * Version text is never trimmed; checks run as length, repeated dots, then characters, and the
	 * last failure's message wins.
	 */
	public ValidationField validateTextOfVersionfield(String sText,
		int iMinLength, int iMaxLength)
	{
		ValidationField vf = new ValidationField();
		vf.modifiedText = sText.substring(0);
		if (vf.modifiedText.length() < iMinLength) {
			vf.setValid(false);
			vf.setsFailureText(MessageFormat.format(
				ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("LENGTH OF TEXT TOO SHORT (MIN. {0} CHARACTERS)."), iMinLength));
		}
		if (vf.modifiedText.length() > iMaxLength) {
			vf.setValid(false);
			vf.setsFailureText(MessageFormat.format(
				ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("LENGTH OF TEXT TOO LONG (MAX. {0} CHARACTERS)."), iMaxLength));
		}
		if (vf.modifiedText.contains("..")) {
			vf.setValid(false);
			vf.setsFailureText(ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("SEVERAL POINTS IN A ROW."));
		}
		if (containsOtherThanPointAndNumber(vf.modifiedText)) {
			vf.setValid(false);
			vf.setsFailureText(ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ONLY NUMBERS AND . ALLOWED."));
		}
		return vf;
	}


	/**
	 * True if any character other than a digit or '.' appears, ignoring one trailing ASCII letter:
	 * "1.2a" gives false, while "1.2ab" gives true because the 'a' is then checked; null or empty
	 * gives false.
	 */
	public boolean containsOtherThanPointAndNumber(String sTextToCheck)
	{
		if (sTextToCheck == null || sTextToCheck.equals(""))
			return false;
		boolean bEndsWithABCHAR = (sTextToCheck.length() != 0
			&& ('A' <= sTextToCheck.charAt(sTextToCheck.length() - 1) && sTextToCheck.charAt(sTextToCheck.length() - 1) <= 'Z'
			|| 'a' <= sTextToCheck.charAt(sTextToCheck.length() - 1) && sTextToCheck.charAt(sTextToCheck.length() - 1) <= 'z'));
		String sTextToCheckWithoutABCHAR = sTextToCheck;
		if (bEndsWithABCHAR)
			sTextToCheckWithoutABCHAR =
				sTextToCheckWithoutABCHAR.substring(0, sTextToCheckWithoutABCHAR.length() - 1);
		for (int i = 0; i < sTextToCheckWithoutABCHAR.length(); i++) {
			String c = sTextToCheckWithoutABCHAR.substring(i, i + 1);
			boolean bIsNumber = false;
			try {
				// Parsing a single character succeeds only for a digit, so the caught
				// NumberFormatException marks every other character.
				Integer.valueOf(c);
				bIsNumber = true;
			} catch (NumberFormatException e) { }
			if (!bIsNumber && !c.equals("."))
				return true;
		}
		return false;
	}
}
