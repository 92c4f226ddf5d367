/*
 * Decides whether two strings are nearly equal by dividing their Levenshtein edit distance by the
 * shorter string's length and comparing that ratio with one minus the threshold.
 */
package RuleBase.processing.algorithms;

public class LevenshteinServices
{

    public static boolean areStringsNearlyEqualByLs(String stringA, String stringB, double thresholdText)
    {
        int lengthA = stringA.length();
        int lengthB = stringB.length();
        Levenshtein levenshtein = new Levenshtein(stringA, stringB);

        // Example: "abc" and "abd" differ by one edit, so the value is 1/3 ≈ 0.333.
        double value = (double) levenshtein.getSimilarity() / Math.min(lengthA, lengthB);

        // With threshold 0.6 the limit is 0.4 ≥ 0.333, giving true; with 0.7 it is 0.3, giving
        // false. An empty string makes the value infinite, or NaN when both are empty, so the
        // result is false.
        if ((1 - thresholdText) >= value)
        {
            return true;
        }

        return false;
    }
}
