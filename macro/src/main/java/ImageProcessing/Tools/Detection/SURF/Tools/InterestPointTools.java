/*
 * Runs SURF interest-point extraction on one image. A factory built from the image and the
 * threshold, sampling and octave settings first creates a detector that finds the points, then a
 * descriptor built on that same list, and finally a garbage-collection run is requested before the
 * points are returned.
 */
package ImageProcessing.Tools.Detection.SURF.Tools;

import ImageProcessing.Tools.Detection.SURF.Descriptor;
import ImageProcessing.Tools.Detection.SURF.Detector;
import ImageProcessing.Tools.Detection.SURF.InterestPoint;
import ImageProcessing.Tools.Detection.SURF.SURF;
import ImageProcessing.Tools.Detection.SURF.SURF_Factory;

import MainProgram.WelteNiaMainApp;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Class is used to calculate the Interest Points of an image.
 *
 */
public class InterestPointTools
{
/**
 * Returns an Arraylist with the interest points of an image
 *
 * @param a_Image is the image to whom the interest points should be returned
 * @param n is the value of initial sampling steps. Smaller n results in more final Interest Points 
 * @param t is an threshold value that the Hesse determinant has to exceed to be an IP 
 * @param octaves is the number of octaves
 *
 * @return ArrayList with the InterestPoints of the image
 */
	public static ArrayList<InterestPoint> getInterestPointsOfImg(
		BufferedImage a_Image, float n, float t, int octaves)
	{
		// Return null if parameters aren't correct
		if (a_Image == null || n < 0 || t < 0 || octaves <= 0)
			return null;
		
		// The threshold t is passed before the sampling step n here, the reverse of this method's
		// own parameter order.
		SURF_Factory factory = SURF.createInstance(a_Image,
												    t,
												    n, 
												    octaves);
		Detector detector = factory.createDetector();
		ArrayList<InterestPoint> alIPs = detector.generateInterestPoints();
		
		Descriptor a_Descriptor = factory.createDescriptor(alIPs);
		// Must run after generateInterestPoints, since the descriptor is created from that list;
		// the same list object is returned below.
		a_Descriptor.generateAllDescriptors();
		
		// GarbageCollection
		WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread("ComplexComparisonGarbCollCall", 2);

		return alIPs;
	}
}
