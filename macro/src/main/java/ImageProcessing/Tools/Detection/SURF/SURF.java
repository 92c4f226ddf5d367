/*
 * The SURF factory: holds the integral image of one picture and the detector settings (balance
 * value = weight of Dxy in the Hessian determinant, threshold, octaves) and hands out the Hessian
 * detector and the descriptor working on that integral image.
 */
package ImageProcessing.Tools.Detection.SURF;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class SURF implements SURF_Factory
{
	private IntegralImageImpl integralImage;
	private float fBalanceValue;
	private float fThreshold;
	private int iOctaves;

	private SURF(BufferedImage image, float fBalanceValue, float fThreshold, int iOctaves)
	{
		setIntegralImage(image);
		this.fBalanceValue = fBalanceValue;
		this.fThreshold = fThreshold;
		this.iOctaves = iOctaves;
	}

	public static SURF_Factory createInstance(BufferedImage image, float fBalanceValue, float fThreshold, int iOctaves)
	{
		return new SURF(image, fBalanceValue, fThreshold, iOctaves);
	}

	@Override
	public Detector createDetector() { return new SURF_Detector(this); }

	@Override
	public Descriptor createDescriptor(ArrayList<InterestPoint> interestPoints)
	{
		return new SURF_Descriptor(interestPoints, integralImage);
	}

	@Override
	public void setIntegralImage(BufferedImage image) { integralImage = new IntegralImageImpl(image); }
	@Override
	public IntegralImageImpl getIntegralImage() { return integralImage; }
	@Override
	public float getBalanceValue() { return fBalanceValue; }
	@Override
	public void setBalanceValue(float fBalanceValue) { this.fBalanceValue = fBalanceValue; }
	@Override
	public float getThreshold() { return fThreshold; }
	@Override
	public void setThreshold(float fThreshold) { this.fThreshold = fThreshold; }
	@Override
	public int getOctaves() { return iOctaves; }
	@Override
	public void setOctaves(int iOctaves) { this.iOctaves = iOctaves; }
}
