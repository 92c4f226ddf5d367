/*
 * Reads and writes the four algorithm-hint bit words of macro elements and resolves an element's
 * image. Bits are addressed 1-based within a word selected by iLong from 1 to 4. Any other word
 * number does nothing, or returns false. The analyzers use these helpers to record detector
 * findings and to test them later during playback.
 */
package Macro.Recording.Analyzing;

import Macro.File.MAFE;
import Macro.File.Tools.MacroDataFileTools;
import Macro.File.Tools.MacroFileServices;
import Macro.Playing.MacroPlayerElement;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Tools.utils.MouseTools;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class MaeServices {
	
	

	/**
	 * Last element currently running for object recognition must be for the same window and bit 1 of the
	 * algorithm hints must be set. Otherwise, false is returned.
	 */
	public static boolean isLastElementForObjDtctnUsable (MAE mae, MacroPlayerElement lastActiveMacroPlayerElement) {
		if (mae.lAlgorithmHints1 != null && lastActiveMacroPlayerElement != null) {
			if (mae.windowsProperties != null && lastActiveMacroPlayerElement.windowsProperties != null &&
					mae.windowsProperties.sWindowName.equals(lastActiveMacroPlayerElement.windowsProperties.sWindowName) && 
					(mae.lAlgorithmHints1 & 1L) == 1L) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	
	public static double getRelationOfImagesOutOfAlgorithmHints(MAE mae) {
		// Bits 17 to 23 of word 1 hold a percentage from 0 to 127, e.g. 0x4B0000 gives 75 and a
		// relation of 0.75. Stored values from 101 to 127 return -1.
		long result = (mae.lAlgorithmHints1 & 0x7f0000L) >> 16;
		double relation = (double) result / 100;
		if (relation <= 1) {
			return relation;
		} else {
			return -1;
		}
	}

	
	
	/**
	 * Scans from the end for a button-up entry whose directly preceding entry is a left press or
	 * double-click on the same window handle, and returns that preceding entry. It returns null
	 * when no such pair exists.
	 */
	public static MAE getLastWithSameWindowIfMouseBtnDown (ListMacroElements<MAE> listMAE, MAE mae) {
		for (int j = listMAE.size() - 1; j >= 0; j--) {
			MAE maeIntern = listMAE.get(j);
			if (MouseTools.isMouseButtonUpEvent(maeIntern)) {
				if (j > 0) {
					MAE maeInternBtnDown = listMAE.get(j - 1);
					if (maeInternBtnDown.windowsProperties.lWindowHandle == mae.windowsProperties.lWindowHandle && 
							(maeInternBtnDown.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN ||
							maeInternBtnDown.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK)) {
						return maeInternBtnDown;
					}
				}
			}
		}
		return null;
	}
	
	
	
	/**
	 * The mask is 2^(bitNumber - 1), e.g. bit 30 gives 536870912. Setting a bit that is already
	 * set leaves the word unchanged.
	 */
	public static void setBitNumberInAlgorithmHints (MAE mae, int bitNumber, int iLong) {
		switch (iLong) {
		case 1:
			mae.lAlgorithmHints1  |= (long)Math.pow(2, bitNumber - 1);
			break;

		case 2:
			mae.lAlgorithmHints2  |= (long)Math.pow(2, bitNumber - 1);
			break;

		case 3:
			mae.lAlgorithmHints3  |= (long)Math.pow(2, bitNumber - 1);
			break;

		case 4:
			mae.lAlgorithmHints4  |= (long)Math.pow(2, bitNumber - 1);
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Clears with the complement of the same mask, so all other bits are kept.
	 */
	public static void setBitToZeorInAlgorithmHints (MAE mae, int bitNumber, int iLong) {
		switch (iLong) {
		case 1:
			mae.lAlgorithmHints1  &= ~(long)Math.pow(2, bitNumber - 1);
			break;

		case 2:
			mae.lAlgorithmHints2  &= ~(long)Math.pow(2, bitNumber - 1);
			break;

		case 3:
			mae.lAlgorithmHints3  &= ~(long)Math.pow(2, bitNumber - 1);
			break;

		case 4:
			mae.lAlgorithmHints4  &= ~(long)Math.pow(2, bitNumber - 1);
			break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * Unknown word numbers report false.
	 */
	public static boolean isBitNumberSetInAlgorithmHints (MAE mae, int bitNumber, int iLong) {
		long bit = (long)Math.pow(2, bitNumber - 1);
		switch (iLong) {
		case 1:
			if ((mae.lAlgorithmHints1 & bit) == bit) {
				return true;
			} else {
				return false;
			}

		case 2:
			if ((mae.lAlgorithmHints2 & bit) == bit) {
				return true;
			} else {
				return false;
			}

		case 3:
			if ((mae.lAlgorithmHints3 & bit) == bit) {
				return true;
			} else {
				return false;
			}

		case 4:
			if ((mae.lAlgorithmHints4 & bit) == bit) {
				return true;
			} else {
				return false;
			}


		default:
			return false;
		}
	}
	
	/**
	 * Clears bits 25 to 32 of word 1, the range the OCR analysis uses (26, 27 and 30 are set
	 * there), so that a re-analysis starts from clear bits.
	 */
	public static void removeOcrBitsFromAlgorithmHints (MAE mae) {
		setBitToZeorInAlgorithmHints (mae, 25, 1);
		setBitToZeorInAlgorithmHints (mae, 26, 1);
		setBitToZeorInAlgorithmHints (mae, 27, 1);
		setBitToZeorInAlgorithmHints (mae, 28, 1);
		setBitToZeorInAlgorithmHints (mae, 29, 1);
		setBitToZeorInAlgorithmHints (mae, 30, 1);
		setBitToZeorInAlgorithmHints (mae, 31, 1);
		setBitToZeorInAlgorithmHints (mae, 32, 1);
	}
	
	
	/**
	 * Any one of an in-memory screenshot, a file name, or MAFE container images counts as having
	 * an image.
	 */
	public static boolean hasImage (MAE mae)  {
		if (mae.getImageScreenshotsProcessed() != null) {
			return true;
		} else if (mae.getFileName() != null) {
			return true;
		} else  if (((mae instanceof MAFE))) {
			MAFE mafeN = (MAFE) mae;
			if (mafeN.getMAFICont() != null && mafeN.getMAFICont().areImagesAvailable()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Prefers the in-memory screenshot. A non-MAFE element then falls back to
	 * getImageScreenshotsProcessedNotNull, and a MAFE element loads the first image file in its
	 * locale list.
	 */
	public static BufferedImage getImageFromMAE(MAE mae) {
		if (!hasImage(mae)) {
			return null;
		} else {
			if (mae.getImageScreenshotsProcessed() != null) {
				return mae.getImageScreenshotsProcessed(); 
			} else if (!(mae instanceof MAFE))  {
				return mae.getImageScreenshotsProcessedNotNull(); 
			} else {
				MAFE mafe = (MAFE) mae;
				ArrayList<String> listImages = MacroFileServices.getImageFilesInLocale(mafe);
				return MacroDataFileTools.loadBufferedImage(listImages.get(0));
			}
		}
	}
	
}
