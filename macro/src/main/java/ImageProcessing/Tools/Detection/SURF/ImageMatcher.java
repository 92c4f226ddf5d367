/*
 * Matches SURF interest points of two images by their descriptors: each point of the first list
 * is paired with its nearest neighbour in the second when that one is clearly nearer than the
 * second-nearest (distance ratio below the threshold).
 */
package ImageProcessing.Tools.Detection.SURF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageMatcher
{
	public static Map<InterestPoint, InterestPoint> findMatches(ArrayList<InterestPoint> alIPs1, ArrayList<InterestPoint> alIPs2, float fThreshold)
	{
		Map<InterestPoint, InterestPoint> mapMatches = new HashMap<InterestPoint, InterestPoint>();
		for (InterestPoint ip1 : alIPs1)
		{
			InterestPoint ipBest = null;
			double dBest = Double.MAX_VALUE, dSecond = Double.MAX_VALUE;
			for (InterestPoint ip2 : alIPs2)
			{
				double d = distance(ip1.getDescriptorOfTheInterestPoint(), ip2.getDescriptorOfTheInterestPoint());
				if (d < dBest)
				{
					dSecond = dBest;
					dBest = d;
					ipBest = ip2;
				}
				else if (d < dSecond)
					dSecond = d;
			}
			if (ipBest != null && dBest < fThreshold * dSecond)
				mapMatches.put(ip1, ipBest);
		}
		return mapMatches;
	}

	private static double distance(float[] d1, float[] d2)
	{
		double dSum = 0;
		for (int i = 0; i < d1.length; i++)
			dSum += (d1[i] - d2[i]) * (d1[i] - d2[i]);
		return Math.sqrt(dSum);
	}
}
