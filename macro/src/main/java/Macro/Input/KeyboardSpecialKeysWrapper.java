/*
 * Turns a typed two- or three-character shortcut into one special character by scanning a flat
 * table of character and shortcut pairs. The lookup is a linear scan by prefix, so the order of
 * the table decides which entry wins when several shortcuts fit.
 */
package Macro.Input;

public class KeyboardSpecialKeysWrapper {

	/**
	 * Pairs of special character and its keyboard shortcut.
	 */
	private final String[] accentPairs = { "\u00c1", "A'", "\u00e1", "a'", "\u00c1", "A\u00c2\u00b4", "\u00e1",
			"a\u00c2\u00b4", "\u00c5", "A*", "\u00e5", "a*", "\u00c2", "A^", "\u00e2", "a^", "\u00c0", "A`", "\u00e0",
			"a`", "\u00c3", "A~", "\u00e3", "a~", "\u00c4", "A\"", "\u00e4", "a\"", "\u0102", "A&", "\u0103",
			"a&", "\u00c6", "AE", "\u00e6", "ae", "\u00a6", "/|", "\u00c7", "C,", "\u00e7", "c,", "\u00b8",
			",,", "\u00b7", "^.", "\u00a9", "C0", "\u00a9", "c0", "\u00a9", "(C)", "\u00a9", "(c)", "\u00b0",
			"/0", "\u00f7", ":-", "\u00c9", "E'", "\u00e9", "e'", "\u00c9", "E\u00c2\u00b4", "\u00e9", "e\u00c2\u00b4", "\u00ca",
			"E^", "\u00ea", "e^", "\u00c8", "E`", "\u00e8", "e`", "\u00cb", "E\"", "\u00eb", "e\"", "\u2014",
			"--", "\u00f0", "d-", "\u00d0", "D-", "\u00aa", "a_", "\u00aa", "A_", "\u00ad", "-=", "\u00cd",
			"I'", "\u00ed", "i'", "\u00cd", "I'", "\u00ed", "i'", "\u00ce", "I^", "\u00ee", "i^", "\u00cc",
			"I`", "\u00ec", "i`", "\u00cf", "I\"", "\u00ef", "i\"", "\u00a1", "!!", "\u00bf", "??", "\u00ab",
			"<<", "\u00ba", "O_", "\u00ba", "o_", "\u00b5", "/u", "\u00d7", "xx", "\u00d7", "XX", "\u00d1",
			"N~", "\u00f1", "n~", "\u00ac", "-]", "\u2260", "/=", "\u00d3", "O'", "\u00f3", "o'", "\u00d3",
			"O\u00c2\u00b4", "\u00f3", "o\u00c2\u00b4", "\u00d4", "O^", "\u00f4", "o^", "\u00d2", "O`", "\u00f2", "o`", "\u00d8",
			"O/", "\u00f8", "o/", "\u00d5", "O~", "\u00f5", "o~", "\u00d6", "O\"", "\u00f6", "o\"", "\u00af",
			"^_", "\u00b6", "/p", "\u00b1", "+-", "\u00ae", "R0", "\u00ae", "r0", "\u00ae", "(R)", "\u00ae",
			"(r)", "\u00bb", ">>", "\u015e", "S,", "\u015f", "s,", "\u00a7", "/s", "\u00df", "ss", "\u0162",
			"T,", "\u0163", "t,", "\u00fe", "p-", "\u00de", "P-", "\u2122", "T0", "\u2122", "t0", "\u2122",
			"(T)", "\u2122", "(t)", "\u00da", "U'", "\u00fa", "u'", "\u00da", "U\u00c2\u00b4", "\u00fa", "u\u00c2\u00b4", "\u00db",
			"U^", "\u00fb", "u^", "\u00d9", "U`", "\u00f9", "u`", "\u00dc", "U\"", "\u00fc", "u\"", "\u00dd",
			"Y'", "\u00fd", "y'", "\u00ff", "y\"", "\u00a4", "X0", "\u00a4", "x0", "\u00a2", "c|", "\u00a2",
			"c/", "\u00a2", "C|", "\u00a2", "C/", "\u20ac", "C=", "\u20ac", "c=", "\u20ac", "C-", "\u20ac",
			"c-", "\u00a3", "L=", "\u00a3", "l=", "\u00a3", "L-", "\u00a3", "l-", "\u00a5", "Y=", "\u00a5",
			"y=", "\u00a5", "Y-", "\u00a5", "y-", "\u2070", "^0", "\u00b9", "^1", "\u00b2", "^2", "\u00b3",
			"^3", "\u2074", "^4", "\u2075", "^5", "\u2076", "^6", "\u2077", "^7", "\u2078", "^8", "\u2079",
			"^9", "\u207a", "^+", "\u207b", "^-", };

	/**
	 * Returns null for input of length 0 or 1 and for input whose start matches no shortcut; a
	 * null argument throws NullPointerException at length().
	 */
	public String getSpecialCharacter(String strSearchedCharacter) {
		String strFoundCharacter = null;
		// Holds the odd index of the first matching shortcut, or Integer.MIN_VALUE when none
		// matched.
		int iFount = Integer.MIN_VALUE;
		if (strSearchedCharacter.length() > 1) {
			// shortcuts are at the odd indices
			for (int i = 1; i < accentPairs.length; i += 2) {
				// startsWith lets longer input match, so "ss!" matches the shortcut "ss"; the scan
				// stops at the first pair in table order that fits.
				if (strSearchedCharacter.startsWith(accentPairs[i])) {
					iFount = i;
					break;
				}
			}
		}
		if (iFount != Integer.MIN_VALUE) {
			// The character sits just before its shortcut, at the even index iFount - 1; e.g. a
			// shortcut found at index 1 yields the entry at index 0.
			strFoundCharacter = accentPairs[iFount - 1];
		}

		return strFoundCharacter;
	}

}
