/*
 * Keeps the horizontal and vertical lines that split an image into regions; the lists are set only
 * at construction, and the getters return those same list objects.
 */
package ImageProcessing.Native.ocr.objects;

import ImageProcessing.Tools.Detection.Line.ImageLine;

import java.io.Serializable;
import java.util.ArrayList;

public class OcrImageSegmentationData implements Serializable {
	
	private ArrayList<ImageLine> linesHorizontal;
	private ArrayList<ImageLine> linesVertical;
	
	
	public OcrImageSegmentationData(ArrayList<ImageLine> linesHorizontal,
			ArrayList<ImageLine> linesVertical) {
		super();
		this.linesHorizontal = linesHorizontal;
		this.linesVertical = linesVertical;
	}
	
	public ArrayList<ImageLine> getLinesHorizontal() {
		return linesHorizontal;
	}
	public ArrayList<ImageLine> getLinesVertical() {
		return linesVertical;
	}
	
	
}
