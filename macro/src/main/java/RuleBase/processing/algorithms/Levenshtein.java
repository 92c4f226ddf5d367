package RuleBase.processing.algorithms;

/**
 * Levenshtein distance between two texts
 */
public class Levenshtein
{

    private String sourceText;
    private String targetText;
    private int[][] distanceMatrix;
    private Boolean computed = false;

    /**
     * Constructor
     */
    public Levenshtein(String sourceText, String targetText)
    {
        this.sourceText = sourceText;
        this.targetText = targetText;
    }

    public int getSimilarity()
    {
        if (!computed)
        {
            computeMatrix();
        }

        return distanceMatrix[sourceText.length()][targetText.length()];
    }

    public int[][] getMatrix()
    {
        computeMatrix();
        return distanceMatrix;
    }

    private void computeMatrix()
    {
        distanceMatrix = new int[sourceText.length() + 1][targetText.length() + 1];

        for (int u = 0; u <= sourceText.length(); ++u)
        {
            distanceMatrix[u][0] = u;
        }

        for (int w = 0; w <= targetText.length(); ++w)
        {
            distanceMatrix[0][w] = w;
        }

        for (int u = 1; u < distanceMatrix.length; ++u)
        {
            for (int w = 1; w < distanceMatrix[u].length; ++w)
            {
                if (sourceText.charAt(u - 1) == targetText.charAt(w - 1))
                {
                    // Text identical at same relative position
                    distanceMatrix[u][w] = distanceMatrix[u - 1][w - 1];
                }
                else
                {
                    // Check the "cheapest" route
                    int minimum = Integer.MAX_VALUE;

                    // Upper neighbor
                    if (1 + distanceMatrix[u - 1][w] < minimum)
                    {
                        minimum = 1 + distanceMatrix[u - 1][w];
                    }

                    // Left neighbor
                    if (1 + distanceMatrix[u][w - 1] < minimum)
                    {
                        minimum = 1 + distanceMatrix[u][w - 1];
                    }

                    // Upper left neighbor
                    if (1 + distanceMatrix[u - 1][w - 1] < minimum)
                    {
                        minimum = 1 + distanceMatrix[u - 1][w - 1];
                    }

                    distanceMatrix[u][w] = minimum;
                }
            }
        }

        computed = true;
    }

    public static void main(String[] args)
    {
        Levenshtein levenshtein = new Levenshtein("·A; abstimmen", "ÄA abstimmen");
        System.out.println("result: " + levenshtein.getSimilarity());

        double similarity = (double) levenshtein.getSimilarity() / Math.min("·A\u000e abstimmen".length(), "ÄA abstimmen".length());
        System.out.println(1 - similarity);
    }
}
