/*
 * Routes OCR requests to the application's OpenCvHandler through a lazily created singleton. The
 * constructor copies the handler from WelteNiaMainApp into a static field. Each overload passes its
 * images to the matching performOcrOnImage variant, and only the five-argument overload prepares
 * its inputs first.
 */
package RuleBase.processing.recording;

import ImageProcessing.Native.OpenCV.OpenCvHandler;
import ImageProcessing.Tools.ImageUtilities;

import MainProgram.WelteNiaMainApp;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class BasicOcrService {
	
	private static BasicOcrService instance = null;
	private static OpenCvHandler openCvHandler = null;
	

	private BasicOcrService() {
		openCvHandler = WelteNiaMainApp.getOpenCvHandler();
	}

	public static BasicOcrService getInstance() {
		if (instance == null) {
			instance = new BasicOcrService();
		}
		return instance;
	}
	
	/**
	 * @param bimg --> image which will be searched
	 */
	public OcrResultV2 getGeoStringsFromImage(BufferedImage bimg) {
		return openCvHandler.performOcrOnImage(bimg);
	}
	
	public OcrResultV2 getGeoStringsFromImage(BufferedImage bico, ArrayList<BufferedImage> listGoExtraInfo) {
		return openCvHandler.performOcrOnImage(bico, listGoExtraInfo);
	}
	
	
	/**
	 * @param isOriginal --> part of bigger picture which will be searched
	 * @param isNotOriginal --> whole image which will be searched
	 * @param listOriginal --> List with the geo objects in original (isOriginal)
	 */
	public OcrResultV2 getGeoStringsFromImage(BufferedImage isOriginal, BufferedImage isNotOriginal, ArrayList<GoV2> listOriginal) {
		return openCvHandler.performOcrOnImage(isOriginal, isNotOriginal, listOriginal);
	}
	
	/**
	 * @param bicoCut --> part of bigger picture which will be searched
	 * @param bicoWhole --> whole image which will be searched
	 * @param img --> image the geo objects of listOriginal are cut out of
	 * @param listOriginal --> List with the geo objects in original
	 */
	public OcrResultV2 getGeoStringsFromImage(BufferedImage bicoCut, BufferedImage bicoWhole, 
			BufferedImage img, ArrayList<GoV2> listOriginal, ArrayList<GoV2> listGoLinesRecorder) {		
		// Both search images are converted through ImageUtilities when their type is not
		// TYPE_3BYTE_BGR; images already in that type are passed on unchanged.
		if(bicoCut.getType() != BufferedImage.TYPE_3BYTE_BGR) {
			bicoCut = ImageUtilities.getImgWithByteBuffer(bicoCut);
		}
		if(bicoWhole.getType() != BufferedImage.TYPE_3BYTE_BGR) {
			bicoWhole = ImageUtilities.getImgWithByteBuffer(bicoWhole);
		}
		
		ArrayList<BufferedImage> listCutToOcr = new ArrayList<BufferedImage>();
		
		// Each original object's rectangle is cropped out of img, so the crops sent to the handler
		// keep the order of listOriginal; listGoLinesRecorder is forwarded unchanged.
		for(GoV2 go : listOriginal) {			
			BufferedImage cut = ImageUtilities.cropBufferedImg(img, go.getRect());
			listCutToOcr.add(cut);
			
			if( go.getRect().width <=0 || go.getRect().height <= 0) {				
				System.out.println("");
			}			
		}
	
		if( bicoWhole.getWidth() <=0 || bicoWhole.getHeight() <= 0 || bicoCut.getWidth() <=0 || bicoCut.getHeight() <= 0) {				
			System.out.println("");
		}
			
		return openCvHandler.performOcrOnImage(bicoCut, bicoWhole, listCutToOcr, listGoLinesRecorder);
	}
}
