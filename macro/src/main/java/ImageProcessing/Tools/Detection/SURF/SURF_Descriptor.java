/*
 * Builds a 64-value SURF descriptor for every interest point and stores it on that point. For each
 * point, the code derives a square window and Gaussian weights from the point's scale. It passes
 * these to a HaarConvolutionImpl built over the given integral image, which fills the descriptor.
 * The descriptor is then scaled to unit length before it is attached.
 */
package ImageProcessing.Tools.Detection.SURF;

import java.util.ArrayList;

public final class SURF_Descriptor implements Descriptor {

    private ArrayList<InterestPoint> interestPoints = null;

    private HaarConvolutionImpl haarConvolution = null;


    public SURF_Descriptor(ArrayList<InterestPoint> interestPoints, IntegralImageImpl integralImage) {
	this.interestPoints = interestPoints;
	haarConvolution = new HaarConvolutionImpl(integralImage);
    }


    @Override
    public final void generateAllDescriptors() {
	final int interestPoints_descriptor_length = 64;

	float[] descriptor = new float[interestPoints_descriptor_length];
	int len = interestPoints.size();

	for (int i = 0; i < len; ++i) {
	    // Cleared at the start of every point because the same array is reused for all points.
	    for (int j = 0; j < interestPoints_descriptor_length; ++j)
		descriptor[j] = 0.0f;

	    InterestPoint interestPoint = null;
	    final int s = 10;
	    float x = (interestPoint = interestPoints.get(i)).getX();
	    float y = interestPoint.getY();
	    float scale_factor = interestPoint.getScale();
	    float scale_factor_2 = scale_factor * 2;

	    // Half the side of the square window around the point, for example scale 2 gives 20, so a
	    // point at x=50 yields xRand=30 and sizeX=70-30=40.
	    float surf_filter_rule_size_radius = scale_factor * s; // the length of the radius of the square/quad
	    int xRand = (int) (x - surf_filter_rule_size_radius);
	    int yRand = (int) (y - surf_filter_rule_size_radius);
	    int sizeX = (int) (x + surf_filter_rule_size_radius) - xRand;
	    int sizeY = (int) (y + surf_filter_rule_size_radius) - yRand;

	    final float gauFactor = 3.3f;
	    // Gaussian width is 3.3*scale; the code stores 2*(3.3*scale)^2, for example 87.12 at scale
	    // 2, and rootOfSigma becomes 1/sqrt(pi*87.12).
	    double sigma = Math.pow(gauFactor * scale_factor, 2);
	    sigma *= 2.0;
	    double rootOfSigma = 1 / Math.sqrt(sigma * Math.PI);

	    haarConvolution.makeConvolutionDxDyFast(descriptor, xRand, yRand, sizeX, sizeY, x, y, rootOfSigma, sigma, scale_factor_2);

	    float[] aDescriptor = descriptor;
	    float norm = 0.0f;
	    int m = 0;
	    // L2 normalisation; skipping zero entries only avoids adding zeros, so the resulting norm
	    // is the same.
	    for (; m < interestPoints_descriptor_length; m++) {
		if (aDescriptor[m] != 0.0)
		    norm += aDescriptor[m] * aDescriptor[m];
	    }
	    norm = (float) Math.sqrt(norm);
	    for (m = 0; m < interestPoints_descriptor_length; m++)
		aDescriptor[m] /= norm;

	    interestPoint.setDescriptorOfTheInterestPoint(descriptor);
	}
    }
}
