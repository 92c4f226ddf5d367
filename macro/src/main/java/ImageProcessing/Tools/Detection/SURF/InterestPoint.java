/*
 * A SURF interest point: position and scale in the image and, once the descriptor ran, its 64
 * descriptor values. Equality is identity, so each point is its own key in the match maps.
 */
package ImageProcessing.Tools.Detection.SURF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class InterestPoint implements Serializable
{
	private float fX;
	private float fY;
	private float fScale;
	private float[] descriptorOfTheInterestPoint = null;

	public InterestPoint(float fX, float fY, float fScale)
	{
		this.fX = fX;
		this.fY = fY;
		this.fScale = fScale;
	}

	public float getX() { return fX; }
	public float getY() { return fY; }
	public void setX(float fX) { this.fX = fX; }
	public void setY(float fY) { this.fY = fY; }
	public float getScale() { return fScale; }

	public float[] getDescriptorOfTheInterestPoint() { return descriptorOfTheInterestPoint; }

	/** Keeps a copy, because the descriptor reuses one array for all points. */
	public void setDescriptorOfTheInterestPoint(float[] descriptor)
	{
		this.descriptorOfTheInterestPoint = descriptor.clone();
	}

	public boolean arePointsEqual(InterestPoint ip)
	{
		return ip != null && fX == ip.fX && fY == ip.fY;
	}

	/** true: the keys (points of image 1), false: the values (points of image 2). */
	public static ArrayList<InterestPoint> mapToArrayList(Map<InterestPoint, InterestPoint> map, boolean bKeys)
	{
		return new ArrayList<InterestPoint>(bKeys ? map.keySet() : map.values());
	}
}
