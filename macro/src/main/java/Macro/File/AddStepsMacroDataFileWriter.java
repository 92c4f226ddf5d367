package Macro.File;

import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;

import PelteDor.utils.String.StringOperations;

import com.weltenia.almanach.macro.data.ListMacroElements;
import com.weltenia.macro.datastructures.dp.ConfigManagementMacroData;
import com.weltenia.macro.datastructures.dp.enums.MacroFileType;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * Writes steps recorded in addition to an existing tutorial into its data directory, numbered after the steps
 * already there, between a start and an end marker. Insert: the steps follow the given step in the chain of the
 * tutorial and lead to its old next step. Additional: the steps are listed as additional steps of the given step
 * and lead to the step the user chose as next one.
 */
public class AddStepsMacroDataFileWriter extends MacroDataFileWriter {

	private MacroFile macroFile = null;
	private MAFE mafeReplacedFirst = null;
	private boolean bIsReplacementOfElements = false;
	private String sNextFileName = null;
	private boolean bAdditionalElementsWritten = false;
	private int iFirstNewStep = 0;

	/**
	 * @param mafeReplacedFirst the step the new steps are added to
	 * @param bIsReplacementOfElements true: insert into the chain; false: additional steps
	 */
	public AddStepsMacroDataFileWriter(MacroFile macroFile, MAFE mafeReplacedFirst, boolean bIsReplacementOfElements) {
		super();
		//the directory the super class prepared for a new tutorial is not used
		new File(sMacroDataPath).delete();
		this.macroFile = macroFile;
		this.mafeReplacedFirst = mafeReplacedFirst;
		this.bIsReplacementOfElements = bIsReplacementOfElements;
		sMacroInfoFile = macroFile.getsFileOfThis();
		sMacroDataPath = FilenameUtils.getFullPathNoEndSeparator(macroFile.getsFileNameOfMacroStart());
		fileNameAIData = macroFile.getFileNameSpaceData();
		//new steps are numbered after the highest step of the directory
		File[] arFiles = new File(sMacroDataPath).listFiles();
		if (arFiles != null) {
			for (File file : arFiles) {
				if (file.getName().matches("\\d+\\.xml")) {
					iCurrentStep = Math.max(iCurrentStep, ConfigManagementMacroData.getNumberFromFileName(file.getName(), MacroFileType.DEFAULT));
				}
			}
		}
		iFirstNewStep = iCurrentStep + 1;
	}

	@Override
	public boolean writeMacroDataToFile(ListMacroElements<MAE> listAnalyzedElements, boolean finished) {
		if (bAdditionalElementsWritten) {
			return true;
		}
		//the start and the end of the recording mark the added steps
		if (!listAnalyzedElements.isEmpty() && iCurrentStep < iFirstNewStep) {
			listAnalyzedElements.get(0).actionToTake = bIsReplacementOfElements ? ActionToTake.DEFAULT_INSERT_START : ActionToTake.DEFAULT_ADDITIONAL_START;
		}
		if (finished && listAnalyzedElements.size() > 1) {
			listAnalyzedElements.get(listAnalyzedElements.size() - 1).actionToTake = bIsReplacementOfElements ? ActionToTake.DEFAULT_INSERT_END : ActionToTake.DEFAULT_ADDITIONAL_END;
		}
		for (MAE mae : listAnalyzedElements) {
			mae.setbAdditional(!bIsReplacementOfElements);
		}
		boolean bRet = super.writeMacroDataToFile(listAnalyzedElements, finished);
		if (finished && bAllDataToFileWritten && !abort) {
			synchronized (this) {
				linkNewSteps();
				bAdditionalElementsWritten = true;
			}
		}
		return bRet;
	}

	private String getStepFileName(int iStep) {
		return sMacroDataPath + "/" + StringOperations.createNumberWithLeadingZeros(iStep, 5) + ".xml";
	}

	/**
	 * links the written steps into the tutorial
	 */
	private void linkNewSteps() {
		if (iCurrentStep < iFirstNewStep) {
			return;
		}
		MAFE mafeParent = MAFE.loadAnalyzedFileElement(mafeReplacedFirst.getFileName(), false);
		MAFE mafeLast = MAFE.loadAnalyzedFileElement(getStepFileName(iCurrentStep), false);
		if (bIsReplacementOfElements) {
			mafeLast.setsNextFile(mafeParent.getsNextFile());
			mafeParent.setsNextFile(getStepFileName(iFirstNewStep));
		} else {
			ArrayList<String> alAdditionalMAFEs = new ArrayList<String>();
			for (int iStep = iFirstNewStep; iStep <= iCurrentStep; iStep++) {
				alAdditionalMAFEs.add(getStepFileName(iStep));
			}
			mafeParent.setAdditionalMAFEs(alAdditionalMAFEs);
			mafeLast.setsNextFile(sNextFileName);
		}
		mafeLast.saveWithoutImage(mafeLast.getFileName());
		mafeParent.saveWithoutImage(mafeParent.getFileName());
	}

	@Override
	public boolean isFileNameFirstMacroElementAvlbl() {
		return true;
	}

	@Override
	public String getFileNameFirstMacroElement() {
		return macroFile.getsFileNameOfMacroStart();
	}

	@Override
	public String getFileNameMacroInfoFile() {
		return macroFile.getsFileOfThis();
	}

	public boolean isbIsReplacementOfElements() {
		return bIsReplacementOfElements;
	}

	/**
	 * the step following the additional steps, chosen by the user (possibly after the steps were written)
	 */
	public synchronized void setNextFileName(String sNextFileName) {
		this.sNextFileName = sNextFileName;
		if (bAdditionalElementsWritten && !bIsReplacementOfElements) {
			MAFE mafeLast = MAFE.loadAnalyzedFileElement(getStepFileName(iCurrentStep), false);
			mafeLast.setsNextFile(sNextFileName);
			mafeLast.saveWithoutImage(mafeLast.getFileName());
		}
	}

	public synchronized boolean isbAdditionalElementsWritten() {
		return bAdditionalElementsWritten;
	}
}
