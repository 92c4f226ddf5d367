/*
 * The operations OpenCvHandler hands to the handler of this operating system (native on Windows,
 * OpenCV's Java binding and Tesseract on Linux). Images come as bytes, width, height, bits per
 * pixel and bytes per row, as OpenCvHandler packs them.
 */
package ImageProcessing.Native.OpenCV.OpSys;

import ImageProcessing.Native.OpenCV.Tools.DblPoint;
import ImageProcessing.Native.OpenCV.Tools.PointFloat;

import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;

import java.awt.Rectangle;
import java.util.ArrayList;

public interface OpenCvOsHandler
{
	public boolean isLibLoaded();

	/**
	 * Takes two images, each given as five values (bytes, width, height, bytes per row, channels),
	 * and returns a list of DblPoint; the remaining parameters are handed over as they stand.
	 */
	public ArrayList<DblPoint> getMatchSurfPts(byte[] img1, int width1, int height1, int widthstep1, int nChannels1,
			byte[] img2, int width2, int height2, int widthstep2, int nChannels2,
			double distToRatio, int minHessian, float epsilon_distance);

	public ArrayList<DblPoint> getMatchOrbPts(byte[] img1, int width1, int height1, int widthstep1, int nChannels1,
			byte[] img2, int width2, int height2, int widthstep2, int nChannels2,
			int nfeatures, float scaleFactor, int nlevels, int edgeThreshold, boolean computeDescriptors,
			boolean detectFeatures, float distToRatio, int descriptorType, float ransac_epsilon,
			boolean bUseViconImproveHack, double changeMinTwoFeatures, double changeMaxTwoFeatures);

	/**
	 * Takes the same pair of images as the matching methods but returns PointFloat values.
	 */
	public ArrayList<PointFloat> getTemplateMatching(byte[] img1, int width1, int height1, int widthstep1, int nChannels1,
			byte[] img2, int width2, int height2, int widthstep2, int nChannels2, int iterations, int resultLimit);

	/**
	 * Returns a single OcrResultV2 rather than a list, and takes its settings as parallel int
	 * arrays plus a two-dimensional byte array.
	 */
	public OcrResultV2 performOcrOnImage(boolean imgProcessing, byte[] img1, int width1, int height1, int widthstep1,
			int nChannels1, byte[] img2, int width2, int height2, int widthstep2, int nChannels2,
			byte[][] arrLetterToReplace_AndWith, int[] arr_iParams_to_replace, int[] arrSizeLetter_AndReplacement,
			int[] arrTyps_ValuesSize_Replacements, int[] arrTyps_BetweenMinMax, int[] arr_iParams_BetweenMaxMax,
			int[] arr_iParams_BoundsRectReplaceColor, int[] arr_iParams_IntelliTesseract, int[] arr_iParams_Ocr, int method);

	/**
	 * The only operation here that takes a single image; it returns rectangles.
	 */
	public ArrayList<Rectangle> getContours(byte[] img1, int width1, int height1, int widthstep1, int nChannels1,
			int thresholdNum);
}
