/*
 * Holds matched interest point pairs for a bucket labelled by angleStart and angleEnd; the class
 * stores these bounds but never checks them. The pairs sit in parallel lists, where index i of
 * alIPsImg1, alIPsImg2 and distances describes one pair. Every addElement call adds its hval to a
 * running histogram value. getElementWithMaxElements picks, among several buckets, the one with
 * the largest total, and unload empties a bucket so it can be refilled.
 */
package ImageProcessing.Tools.Detection.SURF;

import java.util.ArrayList;

public class IpMapWithAngle
{
	public ArrayList<InterestPoint> alIPsImg1 = new ArrayList<InterestPoint>();
	public ArrayList<InterestPoint> alIPsImg2 = new ArrayList<InterestPoint>();
	private ArrayList<Double> distances = new ArrayList<Double>();//lengths
	private double histogramValue = 0;//accumulated histogram value of the added elements
	
	public double angleStart = 0;
	public double angleEnd = 0;
	
	public IpMapWithAngle(double aStart, double aEnd)
	{
		this.angleStart = aStart;
		this.angleEnd = aEnd;
	}
	
	/**
	 * Adds a new element<br>
	 * If an element with same coordinates exist, <br>
	 * the new element isn't added
	 * 
	 * @param p1
	 * @param p2
	 * @param distance
	 * @param hval
	 */
	public void addElement(InterestPoint p1, InterestPoint p2, double distance, double hval)
	{
		// The value is added before the duplicate check, so a pair rejected below still raises
		// histogramValue.
		this.histogramValue += hval;
		
		// Duplicates are judged only by the first point's exact X and Y using ==; p2, distance and
		// hval play no part. The scan is linear in the number of stored pairs.
		for (InterestPoint ipoint : alIPsImg1)
		{
			if (p1.getX() == ipoint.getX() && p1.getY() == ipoint.getY())//the element exists
				return;//do not add any elements
		}
		
		alIPsImg1.add(p1);
		alIPsImg2.add(p2);
		distances.add(distance);
	}
	
	/**
	 * Returns the element of the ArrayList<br>
	 * with max histogram value
	 * 
	 * @param alIpms
	 */
	public static IpMapWithAngle getElementWithMaxElements(ArrayList<IpMapWithAngle> alIpms)
	{
		if (alIpms == null || alIpms.isEmpty())
			return null;
		
		if (alIpms.size() == 1)
			return alIpms.get(0);
		
		IpMapWithAngle tempElement = alIpms.get(0);
		
		// The strict > keeps the earliest bucket on ties; with values 3, 5, 5 the second element
		// is returned.
		for (int a = 1; a < alIpms.size(); a++)
		{
			if (alIpms.get(a).histogramValue > tempElement.histogramValue)
				tempElement = alIpms.get(a);
		}
		
		return tempElement;
	}
	
	/**
	 * Assigns new empty lists rather than clearing the old ones, so a list a caller took earlier
	 * from alIPsImg1 or alIPsImg2 keeps its contents; angleStart and angleEnd are left unchanged.
	 */
	public void unload()
	{
		alIPsImg1 = new ArrayList<InterestPoint>();
		alIPsImg2 = new ArrayList<InterestPoint>();
		distances = new ArrayList<Double>();
		histogramValue = 0;
	}

	public double getHistogramValue()
	{
		return histogramValue;
	}
	
	/**
	 * Static table of 101 ascending values, evenly spaced by about 0.0628 from 0.0 and shared by
	 * all instances.
	 */
	public static final double[] angles = new double[]{
    	    0.0000000000, 0.0628318531, 0.1256637061,
    	    0.1884955592, 0.2513274123, 0.3141592654,
    	    0.3769911184, 0.4398229715, 0.5026548246,
    	    0.5654866776, 0.6283185307, 0.6911503838,
    	    0.7539822369, 0.8168140899, 0.8796459430,
    	    0.9424777961, 1.0053096491, 1.0681415022,
    	    1.1309733553, 1.1938052084, 1.2566370614,
    	    1.3194689145, 1.3823007676, 1.4451326207,
    	    1.5079644737, 1.5707963268, 1.6336281799,
    	    1.6964600329, 1.7592918860, 1.8221237391,
    	    1.8849555922, 1.9477874452, 2.0106192983,
    	    2.0734511514, 2.1362830044, 2.1991148575,
    	    2.2619467106, 2.3247785637, 2.3876104167,
    	    2.4504422698, 2.5132741229, 2.5761059759,
    	    2.6389378290, 2.7017696821, 2.7646015352,
    	    2.8274333882, 2.8902652413, 2.9530970944,
    	    3.0159289474, 3.0787608005, 3.1415926536,
    	    3.2044245067, 3.2672563597, 3.3300882128,
    	    3.3929200659, 3.4557519189, 3.5185837720,
    	    3.5814156251, 3.6442474782, 3.7070793312,
    	    3.7699111843, 3.8327430374, 3.8955748905,
    	    3.9584067435, 4.0212385966, 4.0840704497,
    	    4.1469023027, 4.2097341558, 4.2725660089,
    	    4.3353978620, 4.3982297150, 4.4610615681,
    	    4.5238934212, 4.5867252742, 4.6495571273,
    	    4.7123889804, 4.7752208335, 4.8380526865,
    	    4.9008845396, 4.9637163927, 5.0265482457,
    	    5.0893800988, 5.1522119519, 5.2150438050,
    	    5.2778756580, 5.3407075111, 5.4035393642,
    	    5.4663712172, 5.5292030703, 5.5920349234,
    	    5.6548667765, 5.7176986295, 5.7805304826,
    	    5.8433623357, 5.9061941887, 5.9690260418,
    	    6.0318578949, 6.0946897480, 6.1575216010,
    	    6.2203534541, 6.2831853072};
	
}
