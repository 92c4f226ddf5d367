/*
 * Groups matched interest point pairs that share one reference distance and counts how often each
 * first-image point was reported. Index i of the parallel lists alIPsImg1, alIPsImg2, alDistances
 * and counts describes one pair. The constructor seeds the group with one pair, so totalCount is
 * never 0. isDistanceEqual decides whether a distance belongs to the group,
 * getElementWithMaxElements picks the group with the most additions, and getAvgDistance returns a
 * count-weighted mean.
 */
package ImageProcessing.Tools.Detection.SURF;

import java.util.ArrayList;

public class IpMapWithDistance
{
	public ArrayList<InterestPoint> alIPsImg1 = new ArrayList<InterestPoint>();
	public ArrayList<InterestPoint> alIPsImg2 = new ArrayList<InterestPoint>();
	public ArrayList<Double> alDistances = new ArrayList<Double>();
	private ArrayList<Integer> counts = new ArrayList<Integer>();
	/**
	 * Reference distance fixed at construction, separate from the per-pair values in alDistances.
	 */
	private double distance = 0;
	/**
	 * Number of pairs ever added, repeats included; it always equals the sum of counts.
	 */
	private int totalCount = 0;
	
	public IpMapWithDistance(InterestPoint p1, InterestPoint p2, double iDistance, double vDistance)
	{
		this.distance = iDistance;
		this.alIPsImg1.add(p1);
		this.alIPsImg2.add(p2);
		this.alDistances.add(vDistance);
		this.counts.add(1);
		this.totalCount = 1;
	}
	
	/**
	 * Adds a new element<br>
	 * If an element with same coordinates exist, <br>
	 * only the count of the existing element<br>
	 * is increased
	 * 
	 * @param p1
	 * @param p2
	 * @param distance2
	 */
	public void addElement(InterestPoint p1, InterestPoint p2, double distance2)
	{
		int i = 0;
		
		// Incremented before the duplicate check, so repeats still count toward
		// getElementWithMaxElements and getAvgDistance.
		totalCount++;
		
		for (InterestPoint ipoint : alIPsImg1)
		{
			// When the first point's exact X and Y repeat, only that entry's count grows, and p2
			// and distance2 are dropped.
			if (p1.getX() == ipoint.getX() && p1.getY() == ipoint.getY())//the element exists
			{
				int tempInt = counts.get(i);
				tempInt++;//increase the number of times
				counts.set(i, tempInt);
				return;
			}
			
			i++;
		}
		
		alIPsImg1.add(p1);
		alIPsImg2.add(p2);
		alDistances.add(distance2);
		counts.add(1);
	}
	
	/**
	 * Checks if the distance that is passed as<br>
	 * a parameter is equal to the 'allowed limits'<br>
	 * of this class's distance
	 * 
	 * @param distanceToCheck
	 */
	public boolean isDistanceEqual(double distanceToCheck)
	{
		// The window is half-open: with distance 5.0, 4.95 matches and 5.2 does not.
		if (( distance - 0.1 ) <= distanceToCheck && ( distance + 0.1 ) > distanceToCheck)
			return true;
		
		return false;
	}
	
	/**
	 * Returns the element with the max number of elements in it<br>
	 * NOT the element with the max distance saved
	 * 
	 * @param iMaps
	 */
	public static IpMapWithDistance getElementWithMaxElements(ArrayList<IpMapWithDistance> iMaps)
	{
		if (iMaps == null || iMaps.isEmpty())
			return null;
		
		if (iMaps.size() == 1)
			return iMaps.get(0);
		else
		{
			IpMapWithDistance tempElement = iMaps.get(0);
			for (int a = 1; a < iMaps.size(); a++)
			{
				// Ranks by totalCount, which includes repeats, rather than by the number of
				// distinct pairs; ties keep the earliest group.
				if (iMaps.get(a).totalCount > tempElement.totalCount)
					tempElement = iMaps.get(a);
			}
			
			return tempElement;
		}
	}
	
	/**
	 * Calculates the average distance<br>
	 * weighted by how often each element was added
	 */
	public double getAvgDistance()
	{
		double sum = 0;
		int i = 0;
		
		for (Double tempDouble : alDistances)
		{
			sum += tempDouble * counts.get(i);
			i++;
		}
		
		// Example: distance 2.0 with count 3 and distance 4.0 with count 1 give (6.0 + 4.0) / 4 =
		// 2.5. totalCount starts at 1, so this never divides by 0.
		sum = sum / totalCount;
		
		return sum;
	}
	
	public double getiDistance()
	{
		return distance;
	}
	
	/**
	 * Only the point lists are nulled. alDistances, counts and totalCount remain, so
	 * getAvgDistance still works, but addElement afterwards throws NullPointerException when it
	 * iterates alIPsImg1.
	 */
	public void unload()
	{
		alIPsImg1 = null;
		alIPsImg2 = null;
	}
}
