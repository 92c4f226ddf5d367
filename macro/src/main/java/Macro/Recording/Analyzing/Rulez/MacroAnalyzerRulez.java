/*
 * Turns recorded macro elements (MRE) into analyzed elements (MAE) and appends them to the
 * caller's analyzed list. The first record, and any LAST_DEFAULT_EVENT record, take a short path:
 * image, taskbar, mouse coordinates and OCR, then the result is written to file and registered
 * with MacroDataRecorderDp. Every other record is checked against the last analyzed element
 * through window, keyboard, image, mouse and mouse-watcher steps. Each step can fail the whole
 * record, or it can leave the record out of the list while it is still written to file and
 * registered. The first-element path must run before any other record, and setMacroPreAnalyzer
 * must be called before it.
 */
package Macro.Recording.Analyzing.Rulez;

import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.MacroAnalyzer;
import Macro.Recording.Analyzing.MacroImageAnalyzer;
import Macro.Recording.Analyzing.PreAnalysis.MacroPreAnalyzer;
import Macro.Recording.Data.GlobalMacroRecAnData;
import Macro.Recording.MRE;
import Macro.Tools.utils.MouseTools;

import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.String.StringOperations;

import com.weltenia.almanach.macro.data.ListMacroElements;
import com.weltenia.macro.datastructures.dp.MacroDataRecorderDp;
import com.weltenia.macro.objects.MacroDataContainerFactory;
import com.weltenia.macro.recording.analysis.MacroRecorderOcrAnalyzerV2;

import java.util.ArrayList;

/**
 * this class apply rulez to record elements.
 */
public class MacroAnalyzerRulez {

	/**
	 * Created once in the constructor and reused for every record of the recording.
	 */
	private KeyBoardAnalysis oKeyBoardAnalysis = null;
	private MacroImageAnalyzer oMacroImageAnalyzer = null;
	/**
	 * Keeps state across calls; it is reset on every record that is not a mouse wheel event, so
	 * its state only spans a run of consecutive wheel events.
	 */
	private MouseAnalyzer oMouseAnalyzer = null;
	private AdditionalElementsAnalyzer oAdditionalElementsAnalyzer = null;
	/**
	 * Not created by the constructor; it stays null until setMacroPreAnalyzer is called, and
	 * applyRulezToRecordedElements dereferences it.
	 */
	private MacroPreAnalyzer oMacroPreAnalyzer = null;

	/**
	 * Set once and never cleared in this class, so the first window activation search runs only
	 * once for this instance.
	 */
	private boolean bFirstWindowActivationDone = false;
	
	private ArrayList<String> alUsedPrograms = new ArrayList<String> (2);
		
	public MacroAnalyzerRulez() {
		oKeyBoardAnalysis = new KeyBoardAnalysis();
		oMacroImageAnalyzer = new MacroImageAnalyzer();
		oMouseAnalyzer = new MouseAnalyzer();
		oAdditionalElementsAnalyzer = new AdditionalElementsAnalyzer();
	}
	
	public boolean applyRulezToFirstElement(MRE _oCurrentRecordedElement, ListMacroElements<MAE> _alAnalyzedElements ) {
		return applyRulezToFirstElement(_oCurrentRecordedElement, _alAnalyzedElements, 0);
	}

	private boolean applyRulezToFirstElement(MRE _oCurrentRecordedElement, ListMacroElements<MAE> _alAnalyzedElements, int _iFileIndex) {

		//bSuccess returns true if analyzing is okay
		boolean bSuccess = true;

		//create new analyzed element
		MAE oCurrentAnalyzedElement = new MAE();
		
		//if the current recorded element has a image, load it and analyze it
		if (_oCurrentRecordedElement.hasImage()) {
			// The screenshot is stored on the recorded element itself, because the image analyzer
			// reads it from there.
			_oCurrentRecordedElement.imageScreenShot = MacroDataFileTools.loadBufferedImage(_oCurrentRecordedElement.getsFileNameImage());
			
			// No next record is passed for a first element.
			oMacroImageAnalyzer.analyseRecordedElements(_oCurrentRecordedElement, null, oCurrentAnalyzedElement );
		}
						
		//analyze all properties for the taskbar
		WindowAnalysis.analyzeTaskbarProperties(oCurrentAnalyzedElement, _oCurrentRecordedElement);		
		//get the windows properties from the current window
		oCurrentAnalyzedElement.windowsProperties = _oCurrentRecordedElement.windowsPropertiesCurrentWindow;
		//calculate the mouse coordinates from the current element
		if (!MouseAnalyzer.analyzeMouseCoords(oCurrentAnalyzedElement, _oCurrentRecordedElement)) bSuccess = false;
		//get the current timestamp from the records element because we need it later
		oCurrentAnalyzedElement.lTimeStamp = _oCurrentRecordedElement.lTimeStamp;
					
		//add the current analyzed element to the list - necessary for OCR - which is started below
		_alAnalyzedElements.add(oCurrentAnalyzedElement);

		MacroRecorderOcrAnalyzerV2.performOcrAndAnalyzeFirst(oCurrentAnalyzedElement, true, null, true);		

		// The index is padded to four digits, so a first element is written to
		// sDirectoryToSaveImages + "0000ana.xml".
		String sNumber = StringOperations.createNumberWithLeadingZeros(_iFileIndex, 4);
		
		MacroDataFileTools.writePlayerElementToFile(oCurrentAnalyzedElement, MacroAnalyzer.sDirectoryToSaveImages + sNumber + "ana.xml", false, true);
		
		// The element is registered after OCR and after the file is written, so both see the same
		// state of the element.
		MacroDataRecorderDp.getInstance().addMacroDataContainer(MacroDataContainerFactory.createContainerFromMae(oCurrentAnalyzedElement));			
		
		return bSuccess;
	}
	
	/**
	 * this Method apply rulez to recorded elements
	 */
	public boolean applyRulezToRecordedElements(ListMacroElements<MRE> _oListMacroElements, ListMacroElements<MAE> _alAnalyzedElements, 
											MRE _oCurrentRecordedElement, MRE _oMacroRecordedElementPrevious, 
											MRE _oMacroRecordedElementNext, MRE _oMacroRecordedElementLast,
											int _iCounter, boolean _bUseStartwindow, boolean _bWindowActivationCancelable) {
		
		//ADDITIONAL_EVENT is not analysed, LAST_DEFAULT_EVENT is analysed like the first element
		if (_oCurrentRecordedElement.actRec == ActRec.ADDITIONAL_EVENT) {
			//return true, indicate, the element is analyzed successfully
			return true;
		} else if (_oCurrentRecordedElement.actRec == ActRec.LAST_DEFAULT_EVENT) {
			// The result is appended to the list just as for a first element, and its success
			// value is returned unchanged.
			return applyRulezToFirstElement(_oCurrentRecordedElement, _alAnalyzedElements, _iCounter);
		}

		// The list must not be empty, because the previous element is read at index size - 1.
		// applyRulezToFirstElement guarantees this by appending its element.
		int iNumberOfAnalyzedElements = _alAnalyzedElements.size();

		boolean bSuccess = true;
		//create new analyzed element
		MAE oCurrentAnalyzedElement = new MAE();
		
		//get the analyzed element for the previous pointer
		MAE oPreviousAnalyzedElement = _alAnalyzedElements.get(iNumberOfAnalyzedElements - 1);
	
		// Becomes false when a step produces a result that must not enter the list. The element is
		// still written to file and registered.
		boolean bOkayToCreateAnalyzedElement = true;
		
		//analyse the properties of the window (active window)
		if (WindowAnalysis.analyseWindowProperties(oCurrentAnalyzedElement, oPreviousAnalyzedElement, _oCurrentRecordedElement, _oMacroRecordedElementPrevious, _oMacroRecordedElementLast, _oListMacroElements, _bUseStartwindow, _alAnalyzedElements, oMacroPreAnalyzer.getUsedPrograms()) == false) {
			///return false, because something went wrong... --> it is not possible to create the analyzed element
			return false;
		}

		//apply the mouse coordinates from the current element
		if (MouseAnalyzer.analyzeMouseCoords(oCurrentAnalyzedElement, _oCurrentRecordedElement)== false) bSuccess = false;
		//get the current timestamp from the records element because we need it later
		oCurrentAnalyzedElement.lTimeStamp = _oCurrentRecordedElement.lTimeStamp;
		
		//wenn gedrückte Taste, dann anaylsieren...
		if (_oCurrentRecordedElement.bKeyboardPressed == true) {
			// If this returns null, the original element is kept, but it will not be appended to
			// the list.
			MAE[] aMAE = oKeyBoardAnalysis.analyseKeyboardProperties(oCurrentAnalyzedElement, _oCurrentRecordedElement, _alAnalyzedElements, false);
			
			//return false - ERROR - something went wrong
			if (aMAE == null) {
				bOkayToCreateAnalyzedElement = false;
			} else {
				//if the array has two values, then two commands stored - add the first value to the analyzedListMacroElements and take the second for the current analyzed element
				if (aMAE[1] != null) {
					// aMAE[0] is appended now, so it comes before aMAE[1] in the list.
					// oPreviousAnalyzedElement was read earlier, so the mouse steps below still
					// compare against the element that was last before this record.
					_alAnalyzedElements.add(aMAE[0]);
					oCurrentAnalyzedElement = aMAE[1];
				} else { //otherwise, copy first an only value into oCurrentAnalyzedElement
					oCurrentAnalyzedElement = aMAE[0];
  		   		}
			}
		}
		
		// The image analyzer writes into oCurrentAnalyzedElement, so it must run after a keyboard
		// result may have replaced that object.
		if (_oCurrentRecordedElement.hasImage() == true) {
			//this part of the next step is necessary for images 
			//and should be done if there is the possibility for an analyzed element
			if (bOkayToCreateAnalyzedElement == true) {
				//activate "GRAPHICS ANALYZER"	
				oMacroImageAnalyzer.analyseRecordedElements(_oCurrentRecordedElement, _oMacroRecordedElementNext, oCurrentAnalyzedElement );	
			}
		}
										
				
		if (_oCurrentRecordedElement.bMouseEvent == true) {
			oCurrentAnalyzedElement.actionToTake = ActionToTake.MOUSE_EVENT;
			oCurrentAnalyzedElement.actionMouseToTake = MouseTools.getActionFromRecordedElement(_oCurrentRecordedElement);
			
			if (MouseTools.isMouseButtonDownEvent(oCurrentAnalyzedElement) == true) {
				//mouse down analysieren
				int iReturn = oMouseAnalyzer.analyzeMouseDownEvent(oCurrentAnalyzedElement, _oCurrentRecordedElement, _oMacroRecordedElementNext, _oListMacroElements, _bWindowActivationCancelable, false, oPreviousAnalyzedElement);
				// Return codes for the mouse steps: 0 means failure and makes the method return
				// false below; 2 means the element is kept out of the list; any other value
				// continues normally.
				if (iReturn == 0) bSuccess = false;
				else if (iReturn == 2) bOkayToCreateAnalyzedElement = false;
			} else if (MouseTools.isMouseButtonUpEvent(oCurrentAnalyzedElement) == true) {
				//mouse up analysieren
				int iReturn = oMouseAnalyzer.analyzeMouseUpEvent(oCurrentAnalyzedElement, _oCurrentRecordedElement, _oMacroRecordedElementNext, _oListMacroElements, _bUseStartwindow, false, oPreviousAnalyzedElement, _alAnalyzedElements);
				if (iReturn == 0)  bSuccess = false;
				else if (iReturn == 2) bOkayToCreateAnalyzedElement = false;
			} 
			//check if it is a mousewheel --> then play with scrolling actions 
			if (MouseTools.isMouseWheelEvent(oCurrentAnalyzedElement)) {
				int iReturn = oMouseAnalyzer.analyzeMouseWheelEvt(oCurrentAnalyzedElement, oPreviousAnalyzedElement, _oCurrentRecordedElement);
				if (iReturn == 0) bSuccess = false;
				else if (iReturn == 2) bOkayToCreateAnalyzedElement = false;
			} else {
				// Any mouse record that is not a wheel event ends a run of wheel events.
				oMouseAnalyzer.resetMouseAnalyzer(); //reset the mouseAnalyzer Object
			}
			
			//if bSuccess returns false, than something went wrong.. we cannot doing something else
			if (bSuccess == false) return false;
			
		} else {
			oMouseAnalyzer.resetMouseAnalyzer(); //reset the mouseAnalyzer Object
		}

		//check for mouse_watcher
		if (_oCurrentRecordedElement.actRec == ActRec.MOUSE_WATCHER_RECORDING) {
			//analyse special recording type MOUSE_WATCHER_RECORDING
			oAdditionalElementsAnalyzer.analyzeElement(oCurrentAnalyzedElement, _oCurrentRecordedElement);
			// This overrides a failed mouse-coordinate step for mouse-watcher records. A failed
			// mouse event has already returned false above.
			bSuccess = true;
		}
						
		if (oCurrentAnalyzedElement.actionToTake == ActionToTake.DRAG_AND_DROP) {
			//@change--> detect here user interruptions..
		}
		
		//return false, because something went wrong in the last steps
		if (bSuccess == false) return false;
		
		//create analyzed element for the OCR, if necessary, and start the OCR
		MacroRecorderOcrAnalyzerV2.performOcrAndAnalyze(_oCurrentRecordedElement, oCurrentAnalyzedElement, _alAnalyzedElements);
		
		//if the current analyzed element contains no action at all, write out this
		//error... 
		if ((oCurrentAnalyzedElement.actionToTake == ActionToTake.DEFAULT) && (_oCurrentRecordedElement.bKeyDown == true)) {
			// Diagnostic output only; processing continues.
			Output.println("Hier stimmt was nicht");
		}

		// This runs on the first record handled by this method, when the list holds at least the
		// first element. The search may flag an earlier list entry or the current element.
		if (bFirstWindowActivationDone == false) {
			//find the real first window activation and set this war.
			//not don on the first two elements, but on the very real first real element
			MacroAnalyzerRulezServices.findAndSetFirstWindowActivation(oCurrentAnalyzedElement, _alAnalyzedElements);	
			
			bFirstWindowActivationDone = true;
		}
		
		// This is written even when bOkayToCreateAnalyzedElement is false, so the file sequence
		// follows _iCounter and not the list.
		MacroDataFileTools.writeElementsToFile(_iCounter, _oCurrentRecordedElement, oCurrentAnalyzedElement, false, true);
		
		MacroDataRecorderDp.getInstance().addMacroDataContainer(MacroDataContainerFactory.createContainerFromMae(oCurrentAnalyzedElement));			

		//add oCurrentAnalyzedElement to the ListMacroElements
		if (bOkayToCreateAnalyzedElement == true) _alAnalyzedElements.add(oCurrentAnalyzedElement);
		
		// If useful, remove image from RecordedElements and call GarbageCollector...
		GlobalMacroRecAnData.removeImagesFromLast(4, false);
	
		//before returning, call the GarbageCollector
		WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName (), 2);

		// Always true here, because every path that sets it to false has returned earlier.
		return bSuccess;
	}

   /************************************************************************************************
    * 								ALL GET and SET METHODS										   *
 	************************************************************************************************/

	public ArrayList<String> getAlUsedPrograms() {
		return alUsedPrograms;
	}

	/**
	 * Must be called before applyRulezToRecordedElements.
	 */
	public void setMacroPreAnalyzer(MacroPreAnalyzer _oMacroPreAnalyzer) {
		oMacroPreAnalyzer = _oMacroPreAnalyzer;
	}

}
