package Macro.Recording.Analyzing;

import Macro.Progress.MacroProgressEvent;
import Macro.Progress.MacroProgressEventCaller;
import Macro.Progress.MacroProgressInvalidException;
import Macro.Progress.MacroProgressListener;
import Macro.Progress.MacroProgressType;
import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Data.MRARecDataManager;
import Macro.Recording.Analyzing.PreAnalysis.MacroPreAnalyzer;
import Macro.Recording.Analyzing.Rulez.MacroAnalyzerRulez;
import Macro.Recording.MRE;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.util.ArrayList;

/**
 * Analyzes the recorded elements one by one in time slices: it takes the next element loaded by the
 * MRARecDataManager and applies the MacroAnalyzerRulez to it, which appends the analyzed elements (MAE) to the list.
 * An element is analyzed only when enough following elements are loaded (mouse rules look ahead), or when the
 * recording is finished and all files are loaded (forced analysis).
 */
public class MacroAnalyzer implements MacroProgressEventCaller {

	//directory the analyzed elements (NNNNNana.xml) are written to; "" = working directory
	public static String sDirectoryToSaveImages = "";

	//number of following elements the rules want to look at (mouse watcher records not counted, the mouse rules look past them)
	private static final int INUM_ELEMENTS_LOOK_AHEAD = 3;

	public String sMacroName = "";

	//analyze even without look ahead (recording finished)
	public boolean bForceAnalysis = false;

	private MacroPreAnalyzer macroPreAnalyzer = null;
	private MacroAnalyzerRulez macroAnalyzerRulez = new MacroAnalyzerRulez();
	private MRARecDataManager mRARecDataManager = new MRARecDataManager();
	private ListMacroElements<MAE> listAnalyzedElements = new ListMacroElements<MAE>(50);
	private ArrayList<MacroProgressListener> progressListeners = new ArrayList<MacroProgressListener>(2);

	private boolean bFirstElementAnalyzed = false;
	private boolean bAnalysisFinished = false;
	private int iAnalyzedElements = 0;
	private int iCounterAnalysis = 0;
	private int iMouseWatcherRecsNext = 0;

	private MRE recElLast = null;
	private MRE recElLastWithImage = null;
	private MRE recElLastUseAgainOnFail = null;

	public MacroAnalyzer(String sMacroName, MacroPreAnalyzer macroPreAnalyzer) {
		this.sMacroName = sMacroName;
		this.macroPreAnalyzer = macroPreAnalyzer;
		macroAnalyzerRulez.setMacroPreAnalyzer(macroPreAnalyzer);
	}

	/**
	 * starts loading the recorded elements
	 */
	public void prepareForAnalysis() {
		mRARecDataManager.init();
	}

	/**
	 * analyzes the next recorded element if possible
	 * @param bRecorderFinished true if the recorder has written all elements
	 * @return false if there was nothing to analyze
	 */
	public boolean analyzeData(boolean bRecorderFinished) {
		if (bAnalysisFinished) {
			return false;
		}
		ListMacroElements<MRE> listNext = mRARecDataManager.getArRecordedElementsNext();
		bForceAnalysis = bRecorderFinished && mRARecDataManager.getmRARecDataLoaderThread().areAllFilesLoaded();
		int iLookAhead = 0;
		for (int i = 0; i < listNext.size(); i++) {
			if (listNext.get(i).actRec != ActRec.MOUSE_WATCHER_RECORDING) iLookAhead++;
		}
		if (!bForceAnalysis && iLookAhead <= INUM_ELEMENTS_LOOK_AHEAD) {
			//the loader keeps one more element with image for each mouse watcher record in the look-ahead
			for (; iMouseWatcherRecsNext < listNext.size() - iLookAhead; iMouseWatcherRecsNext++) {
				mRARecDataManager.increaseMaxNumElsWithImgNext();
			}
			mRARecDataManager.checkDataNeeds();
			return false;
		}
		MRE recElCurrent = mRARecDataManager.getNextElementToUse(bForceAnalysis);
		if (recElCurrent == null) {
			if (bForceAnalysis) {
				bAnalysisFinished = true;
				informMacroProgressListeners(100d, MacroProgressType.RECORDING_ANALYZING_FINISHED);
			}
			return false;
		}
		MRE recElNext = listNext.isEmpty() ? null : listNext.get(0);
		boolean bSuccess;
		if (!bFirstElementAnalyzed) {
			bSuccess = macroAnalyzerRulez.applyRulezToFirstElement(recElCurrent, listAnalyzedElements);
			bFirstElementAnalyzed = true;
		} else {
			iCounterAnalysis++;
			bSuccess = macroAnalyzerRulez.applyRulezToRecordedElements(listNext, listAnalyzedElements, recElCurrent, recElLast,
					recElNext, recElLastWithImage, iCounterAnalysis, bForceAnalysis, bForceAnalysis);
		}
		recElCurrent.setAnalyzed(true);
		iAnalyzedElements++;
		recElLast = recElCurrent;
		if (recElCurrent.hasImage()) {
			recElLastWithImage = recElCurrent;
		}
		if (bSuccess) {
			recElLastUseAgainOnFail = recElCurrent;
		}
		int iTotal = mRARecDataManager.getmRARecDataLoaderThread().getRecordingThreadData().iRecordedElementsTotally;
		if (iTotal > 0) {
			informMacroProgressListeners(100d * Math.min(iAnalyzedElements, iTotal) / iTotal, MacroProgressType.RECORDING_ANALYZING);
		}
		return true;
	}

	private void informMacroProgressListeners(double dValue, MacroProgressType type) {
		try {
			informMacroProgressListeners(new MacroProgressEvent(dValue, type));
		} catch (MacroProgressInvalidException e) {
		}
	}

	@Override
	public boolean informMacroProgressListeners(MacroProgressEvent mpe) {
		boolean bRet = true;
		for (MacroProgressListener listener : new ArrayList<MacroProgressListener>(progressListeners)) {
			if (!listener.updateProgress(mpe)) {
				bRet = false;
			}
		}
		return bRet;
	}

	public boolean isAnalysisFinished() {
		return bAnalysisFinished;
	}

	public MacroAnalyzerRulez getMacroAnalyzerRulez() {
		return macroAnalyzerRulez;
	}

	public MRARecDataManager getmRARecDataManager() {
		return mRARecDataManager;
	}

	public MacroPreAnalyzer getMacroPreAnalyzer() {
		return macroPreAnalyzer;
	}

	public ListMacroElements<MAE> getVectorAnalyzedElements() {
		return listAnalyzedElements;
	}

	public ListMacroElements<MAE> getListAnalyzedElements() {
		return listAnalyzedElements;
	}

	public ListMacroElements<MRE> getListRecordedElementsNext() {
		return mRARecDataManager.getArRecordedElementsNext();
	}

	public int getiAnalyzedElements() {
		return iAnalyzedElements;
	}

	public int getiCounterAnalysis() {
		return iCounterAnalysis;
	}

	public MRE getRecElLast() {
		return recElLast;
	}

	public MRE getRecElLastWithImage() {
		return recElLastWithImage;
	}

	public MRE getRecElLastUseAgainOnFail() {
		return recElLastUseAgainOnFail;
	}

	@Override
	public boolean addMacroProgressListener(MacroProgressListener l) {
		return progressListeners.add(l);
	}

	@Override
	public boolean removeMacroProgressListener(MacroProgressListener l) {
		return progressListeners.remove(l);
	}
}
