package Macro.Program;

/**
 * Result of checking a window title against a program knowledge file (MacroProgKnowldgeBodyChecker)
 */
public class MacroProgKnowldgeBodyCheckData {

	private boolean bProgNameIsIncluded = false;
	private String sProgramNameFound = null;
	private boolean bBody = false;
	private boolean bBodyBeforePN = false;
	private boolean bBodyAfterPN = false;
	private boolean bVersionFound = false;
	private boolean bVersionCorrect = false;
	private String sVersion = null;

	public MacroProgKnowldgeBodyCheckData(boolean bProgNameIsIncluded, String sProgramNameFound, boolean bBody, boolean bBodyBeforePN,
			boolean bBodyAfterPN, boolean bVersionFound, boolean bVersionCorrect, String sVersion) {
		this.bProgNameIsIncluded = bProgNameIsIncluded;
		this.sProgramNameFound = sProgramNameFound;
		this.bBody = bBody;
		this.bBodyBeforePN = bBodyBeforePN;
		this.bBodyAfterPN = bBodyAfterPN;
		this.bVersionFound = bVersionFound;
		this.bVersionCorrect = bVersionCorrect;
		this.sVersion = sVersion;
	}

	/**
	 * @return true if the title fits the knowledge: with the program name in it the parts before and after the name
	 * fit, without it the whole title fits the body
	 */
	public boolean isbTitleFound() {
		return bProgNameIsIncluded ? (bBodyBeforePN && bBodyAfterPN) : bBody;
	}

	public String getsProgramNameFound() {
		return sProgramNameFound;
	}

	/**
	 * @return the version cut out of the title, null if none was found
	 */
	public String getsVersionFound() {
		return bVersionFound ? sVersion : null;
	}
}
