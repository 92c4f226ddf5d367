/*
 * Fast-Hessian detector: per octave four box-filter sizes (9,15,21,27 doubled per octave) give
 * approximated Dxx, Dyy, Dxy on a grid whose step doubles per octave; det = Dxx*Dyy - (balance*Dxy)^2.
 * A point is kept where det exceeds the threshold and all 26 neighbours in position and scale.
 */
package ImageProcessing.Tools.Detection.SURF;

import java.util.ArrayList;

public final class SURF_Detector implements Detector
{
	private final SURF_Factory factory;
	private final IntegralImageImpl ii;

	public SURF_Detector(SURF_Factory factory)
	{
		this.factory = factory;
		this.ii = factory.getIntegralImage();
	}

	@Override
	public ArrayList<InterestPoint> generateInterestPoints()
	{
		ArrayList<InterestPoint> alIPs = new ArrayList<InterestPoint>();
		float fBalance = factory.getBalanceValue();
		for (int o = 0; o < factory.getOctaves(); o++)
		{
			int iStep = 1 << o;
			int w = ii.imgWidth / iStep, h = ii.imgHeight / iStep;
			int[] size = new int[4];
			float[][][] det = new float[4][h][w];
			for (int i = 0; i < 4; i++)
			{
				size[i] = 3 * ((2 << o) * (i + 1) + 1);
				for (int gy = 0; gy < h; gy++)
					for (int gx = 0; gx < w; gx++)
						det[i][gy][gx] = hessianDet(gx * iStep, gy * iStep, size[i], fBalance);
			}
			for (int i = 1; i < 3; i++)
			{
				int iBorder = (size[i + 1] / 2 + 1 + iStep - 1) / iStep;
				for (int gy = Math.max(1, iBorder); gy < h - Math.max(1, iBorder); gy++)
					for (int gx = Math.max(1, iBorder); gx < w - Math.max(1, iBorder); gx++)
						if (det[i][gy][gx] > factory.getThreshold() && isMaximum(det, i, gx, gy))
							alIPs.add(new InterestPoint(gx * iStep, gy * iStep, 1.2f * size[i] / 9f));
			}
		}
		return alIPs;
	}

	private static boolean isMaximum(float[][][] det, int i, int gx, int gy)
	{
		float v = det[i][gy][gx];
		for (int s = i - 1; s <= i + 1; s++)
			for (int y = gy - 1; y <= gy + 1; y++)
				for (int x = gx - 1; x <= gx + 1; x++)
					if ((s != i || y != gy || x != gx) && det[s][y][x] >= v)
						return false;
		return true;
	}

	/** Hessian determinant at (x,y) for filter size l (a multiple of 3), responses normalised by area. */
	private float hessianDet(int x, int y, int l, float fBalance)
	{
		int lobe = l / 3, b = l / 2;
		float dxx = box(x - b, y - lobe + 1, l, 2 * lobe - 1) - 3 * box(x - lobe / 2, y - lobe + 1, lobe, 2 * lobe - 1);
		float dyy = box(x - lobe + 1, y - b, 2 * lobe - 1, l) - 3 * box(x - lobe + 1, y - lobe / 2, 2 * lobe - 1, lobe);
		float dxy = box(x + 1, y - lobe, lobe, lobe) + box(x - lobe, y + 1, lobe, lobe)
				- box(x - lobe, y - lobe, lobe, lobe) - box(x + 1, y + 1, lobe, lobe);
		float fNorm = 1f / (l * l);
		dxx *= fNorm;
		dyy *= fNorm;
		dxy *= fNorm * fBalance;
		return dxx * dyy - dxy * dxy;
	}

	/** Sum of the w x h pixels starting at (x,y), clipped to the image. */
	private float box(int x, int y, int w, int h)
	{
		int x1 = Math.min(Math.max(x - 1, -1), ii.imgWidth - 1), y1 = Math.min(Math.max(y - 1, -1), ii.imgHeight - 1);
		int x2 = Math.min(Math.max(x + w - 1, -1), ii.imgWidth - 1), y2 = Math.min(Math.max(y + h - 1, -1), ii.imgHeight - 1);
		return ii.getIntegralSquare(x1, y1, x2, y2);
	}
}
