/*
 * Holds matched interest points from two images as three parallel lists, where index i in each
 * list describes one pair: a point from image 1, its partner from image 2, and their descriptor
 * distance. containsPair scans these lists by index, and getAvgDistance averages the distance
 * list.
 */
package ImageProcessing.Tools.Detection.SURF.Tools;

import ImageProcessing.Tools.Detection.SURF.InterestPoint;

import java.util.ArrayList;


public class InterestPointMap
{
	// Stores 2 InterestPoints
	// that belong together
    
    	//--------Fields--------------
    	public ArrayList<InterestPoint> alIPsImg1;
    	/**
    	 * Must stay the same length as alIPsImg1 and alDistances, because every lookup pairs
    	 * entries by their shared index.
    	 */
    	public ArrayList<InterestPoint> alIPsImg2;
    	public ArrayList<Double> alDistances;
    	
    	//---------Constructor--------
    	
    	public InterestPointMap(int iMapSize)
    	{
    		// The size only sets the initial capacity; all three lists start empty.
    		alIPsImg1 = new ArrayList<InterestPoint>(iMapSize);
    		alIPsImg2 = new ArrayList<InterestPoint>(iMapSize);
    		alDistances = new ArrayList<Double>(iMapSize);
    	}
    	
    	
    	
    	public boolean containsPair(InterestPoint a_InterestPointImg1, InterestPoint a_InterestPointImg2)
    	{
    		// Linear scan that checks both points at the same index with arePointsEqual, so a pair
    		// matches only when both sides match at one position.
    		for (int i = 0; i < alIPsImg1.size(); i++)
				if (a_InterestPointImg1.arePointsEqual(alIPsImg1.get(i))
					&& a_InterestPointImg2.arePointsEqual(alIPsImg2.get(i)))
					return true;
    		
    		return false;
    	}

    	/**
    	 * Returns the average distance between the matches in 
    	 * descriptor vector space of Image 1 and Image 2.
    	 */
		public double getAvgDistance()
		{
			double dSum = 0.0;
			
			for (double dist : alDistances)
				dSum += dist;
			
			// Divides by the size of alIPsImg1, not of alDistances, so both lists need equal
			// length; distances 1.0 and 3.0 give 2.0, and with no pairs the result is 0.0/0.0,
			// which is NaN.
			return dSum / (double) alIPsImg1.size();
		}

    	
    }// ---------------------EoC--------------------------
