/*
 * Gathers OCR results for one image: a growing list of per-part results, and pattern groups from
 * template detection, each group being a list of scored rectangles.
 */
package ImageProcessing.Native.ocr.objects;

import ImageProcessing.Native.OpenCV.Tools.RectangleFloat;

import java.io.Serializable;
import java.util.ArrayList;

public class OcrResult implements Serializable {
	
	
	private ArrayList<OcrResultImgPart> listOcrResultImgPart;
	
	/** Used for template detection in OpenCV **/
        private ArrayList<ArrayList<RectangleFloat>> listDetectedPatterns;

	public ArrayList<ArrayList<RectangleFloat>> getListDetectedPatterns() {
		return listDetectedPatterns;
	}

	public void setListDetectedPatterns(ArrayList<ArrayList<RectangleFloat>> listDetectedPatterns) {
		this.listDetectedPatterns = listDetectedPatterns;
	}

	/**
	 * Both lists start empty, so callers can add to them without null checks.
	 */
	public OcrResult() {
		super();
		listOcrResultImgPart = new ArrayList<OcrResultImgPart>();
				listDetectedPatterns = new ArrayList<>();
	}
	
	public OcrResult(ArrayList<ArrayList<RectangleFloat>> listDetectedPatterns ) {
		// this() first builds the empty lists, then the given pattern list replaces one of them,
		// so a null argument leaves listDetectedPatterns null.
		this();
		this.listDetectedPatterns = listDetectedPatterns;
	}
	
	
	/**
	 * 
	 * @param ocrResultImgPart the part to add to the listOcrResultImgPart
	 */
	public boolean addOcrResultImgPart(final OcrResultImgPart ocrResultImgPart) {
		// ArrayList.add always returns true, so this always returns true.
		return listOcrResultImgPart.add(ocrResultImgPart);
	}

	/**
	 * @return the listOcrResultImgPart
	 */
	public ArrayList<OcrResultImgPart> getListOcrResultImgPart() {
		return listOcrResultImgPart;
	}
	
	
	
	

}
