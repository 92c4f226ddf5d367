/*
 * Holds what OCR found in one rectangular part of an image: recognised strings, graphical objects,
 * detected rectangles and the line segmentation of that part. The constructor stores the passed
 * references directly, and the getters hand back those same objects, so a change made through a
 * getter alters this part. listGraphicalObject is not set by the constructor and stays null until
 * setListGraphicalObject is called. The other lists and the segmentation data are null whenever
 * the caller passes null.
 */
package ImageProcessing.Native.ocr.objects;

import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.OcrRectangle;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * This class stores the Ocr result for a rectangle part within an image. An OCR
 * image is spit into rectangles, an OcrResultImgPart stores the result for one
 * of these parts.
 * 
 */
public class OcrResultImgPart implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized parts be read back as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -2089011817058642806L;

	/** List of GeoStrings which have been detected in the rectangle part */
	private ArrayList<GeoString> listGeoString;

	/**
	 * List of GraphicalObjects which have been detected in the rectangle part
	 */
	protected ArrayList<GraphicalObject> listGraphicalObject;

	/** The rectangle of the image */
	private Rectangle rectangleImgPart;

	/**
	 * An OcrResultSegmentationImagePart stores the lines in which an image is
	 * split in order to identify ocr regions for structured tables such as
	 * form. These lines are stored in here.
	 */
	private OcrImageSegmentationData segmentationData;
	
	
	/**
	 * OpenCv TemplateDetection does not detects only segmenetation but also control elements
	 */
	 protected ArrayList<OcrRectangle> listDetectedRectangles;

	/**
	 * Constructor
	 * 
	 * @param rectangleImgPart
	 * @param listGeoString
	 * @param segmentationData
	 * @param listDetectedRectangles
	 */
	public OcrResultImgPart(final Rectangle rectangleImgPart, final ArrayList<GeoString> listGeoString,
			final OcrImageSegmentationData segmentationData, final ArrayList<OcrRectangle> listDetectedRectangles) {
		super();
		this.rectangleImgPart = rectangleImgPart;
		this.listGeoString = listGeoString;
		this.segmentationData = segmentationData;
		this.listDetectedRectangles = listDetectedRectangles;
	}

	/**
	 * @return the listGeoString
	 */
	public ArrayList<GeoString> getListGeoString() {
		return listGeoString;
	}

	/**
	 * @return the rectangleImgPart
	 */
	public Rectangle getRectangleImgPart() {
		return rectangleImgPart;
	}

	/**
	 * @return the segmentationData
	 */
	public OcrImageSegmentationData getSegmentationData() {
		return segmentationData;
	}

	/**
	 * @return the listGraphicalObject
	 */
	public ArrayList<GraphicalObject> getListGraphicalObject() {
		return listGraphicalObject;
	}

	/**
	 * @param listGraphicalObject
	 *            the listGraphicalObject to set
	 */
	public void setListGraphicalObject(ArrayList<GraphicalObject> listGraphicalObject) {
		this.listGraphicalObject = listGraphicalObject;
	}

	public ArrayList<OcrRectangle> getListDetectedRectangles() {
		return listDetectedRectangles;
	}

	/**
	 * Replaces the list given to the constructor, and this part no longer refers to the earlier
	 * list object.
	 */
	public void setListDetectedRectangles(ArrayList<OcrRectangle> listDetectedRectangles) {
		this.listDetectedRectangles = listDetectedRectangles;
	}
}
