/*
 * Parses rule strings: one method picks a named rule out of a semicolon-separated list, the other
 * turns a comma list into ints.
 */
package Macro.Rulez;

import java.util.StringTokenizer;

public class RuleExtractor {

	public static final String shortCutModifiers = "shortCutModifiers";

	/**
	 * Returns null for null input or when no token matches. For example,
	 * "a=1;shortCutModifiers=2,3" with "shortCutModifiers" yields "shortCutModifiers=2,3".
	 */
	public static String extractRule(String sAllRules, String sRuleToExtract) {
		if (sAllRules == null)
			return null;
		if (! sAllRules.contains(sRuleToExtract))
			return null;
		StringTokenizer stRules = new StringTokenizer(sAllRules, ";");		
		while (stRules.hasMoreTokens()) {
			String sToken = stRules.nextToken();
			// This is a prefix match, so the first token beginning with the name wins, even if the
			// token's name is longer.
			if (sToken.startsWith(sRuleToExtract))
				return sToken;
		}		
		return null;
	}

	
	public static int[] extractCommaSeparatedNumbers(String sArgument) {
		String[] saX = sArgument.split(",");
		int[] laX = new int[saX.length];
		for (int i = 0; i < saX.length; i++) {
			// Tokens are not trimmed: "1, 2" throws NumberFormatException on " 2", and an empty
			// argument throws too.
			laX[i] = Integer.parseInt(saX[i]);
		}
		return laX;
	}
	
}
