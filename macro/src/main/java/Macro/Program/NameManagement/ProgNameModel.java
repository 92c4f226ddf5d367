/*
 * Holds the detected and estimated program lists behind the naming dialog and converts between
 * them and the parallel string arrays the table uses. The constructor drops empty programs, runs
 * ProgramNameEstimator to fill the estimated list, and reads the available and mandatory locales.
 * The getters then build one array entry per detected program, and updateData writes edited rows
 * back through indexMap. getListOfWindowTitles must run before updateData, because it is the only
 * method that fills indexMap.
 */
package Macro.Program.NameManagement;

import Macro.Locale.MacroLocalizer;
import Macro.Program.ListProgramDtctdAndWnds;
import Macro.Program.MPU;
import Macro.Program.MacroProgramDetected;
import Macro.Program.ProgramDetctdWithWindows;
import Macro.Program.ProgramNameEstimator;
import Macro.Recording.Analyzing.MAE;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.CombinedClasses.StringListAndInt;
import PelteDor.utils.OperatingSystems.WindowsProperties;
import PelteDor.utils.Tools.LocaleUtils;
import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Class to store the all the data of the ProgramNameGUI and perform all the
 * necessary computation without the usage of the GUI
 * 
 */
public class ProgNameModel {
	
	
	private ListProgramDtctdAndWnds detectedPrograms = null;

	private ListProgramDtctdAndWnds estimatedPrograms = null;
	
	private ArrayList<Locale> availableLocales = null;
	
	private Locale defaultLocale = null;

	// Maps the table rows to the indices of the detected programs
	private Map<Integer, Integer> indexMap = new HashMap<Integer, Integer>(4);

	public ProgNameModel(ListProgramDtctdAndWnds listProgramDtctd,
			ListMacroElements<MAE> listMacroElems) {

		
		//Delete all empty programs
		ArrayList<ProgramDetctdWithWindows> alPrgsToDel = listProgramDtctd.getEmptyPrograms();
		
		// Empty programs are always removed. An error for support is reported only when at least
		// one of them still carried a MacroProgDtctd, and both the list and the removed entries
		// are attached for the log.
		if (!alPrgsToDel.isEmpty()) {
			
			boolean bDataDeleted = false;

			for (ProgramDetctdWithWindows pdwWnd : alPrgsToDel) {
				if (pdwWnd.getMacroProgDtctd() != null) {
					bDataDeleted = true;
				}
			}
			
			if (bDataDeleted) {
				
				ArrayList<Object> alDataToLogFile = new ArrayList<Object>(2);
				alDataToLogFile.add(listProgramDtctd);
				alDataToLogFile.add(alPrgsToDel);
				
				listProgramDtctd.getListPrograms().removeAll(alPrgsToDel);
				
				ErrorElement eErrorElem = new ErrorElement(ResourceBundle
						.getBundle("Macro/resources/BundleMacro").getString(
								"ERROR IN ANALYZED DATA - SUPPORT WILL BE CONTACTED"),
						"Empty window title - deleted", alDataToLogFile,
						UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()),
						ErrorElementState.SUPPORT_ERROR);

				WelteNiaMainApp.getGlobalErrorHandler().errorOccured(eErrorElem);
			}
			
			listProgramDtctd.removeAll(alPrgsToDel);
		}

		this.detectedPrograms = listProgramDtctd;
		this.estimatedPrograms = new ListProgramDtctdAndWnds();
		
		// The estimator receives the already-cleaned detected list and writes into the fresh
		// estimated list, which getFinalData later appends.
		ProgramNameEstimator.estimagePrograms(this.detectedPrograms, estimatedPrograms, listMacroElems);
		
		availableLocales = LocaleUtils.getAvailableLanguagesWithoutSubLangs();

		defaultLocale = MacroLocalizer
				.getLocaleMandatory();

	}
	
	
	/**
	 * Method called when ProgramNameGUI sends the new data after pressing OK
	 */
	public boolean updateData(String[] sWindowTitles, String[] sProgramNames,
			String[] sProgramVersions, String[] sProgramLangs) {

		for (int i = 0; i < sWindowTitles.length; i++) {

			if (sWindowTitles[i] != null) {

				// If the detected program for this row has no MacroProgramDetected, a new one is
				// created and attached to the matching ProgramDetctdWithWindows, so the edits
				// below have a target.
				MacroProgramDetected mndDetected = this.detectedPrograms
						.getAlProgramsDtctd().get(indexMap.get(i));
				if (mndDetected == null) {
					ProgramDetctdWithWindows pdtWWnd = this.detectedPrograms
							.getListPrograms().get(indexMap.get(i));
					mndDetected = new MacroProgramDetected();
					pdtWWnd.setMacroProgDtctd(mndDetected);
				}

				// An empty name also clears the version, so a row without a program never keeps an
				// old version; null and "" are treated alike.
				if (sProgramNames[i] == null || sProgramNames[i].equals("")) {
					mndDetected.setsProgramName("");
					mndDetected.setsCurrentVersion("");
				} else {
					mndDetected.setsProgramName(sProgramNames[i]);

					if (sProgramVersions[i] == null || sProgramVersions[i].equals("")) {
						mndDetected.setsCurrentVersion("");
					} else {
						mndDetected.setsCurrentVersion(sProgramVersions[i]);
					}
				}

				
				// The table sends a language display name; it is mapped back to a Locale from
				// availableLocales, and only the language code is stored.
				Locale localeStr = LocaleUtils.getLocaleByDisplayName(
						this.availableLocales, sProgramLangs[i]);
				// An unknown display name stops at once with false, leaving the rows before this
				// one already updated and the later rows untouched.
				if (localeStr == null) {
					Output.println("Fehler in ProgramModel, locale == null");
					return false;
				} else {
					mndDetected.setsLang(localeStr.getLanguage());
				}

			}

		}

		return true;
	}
	
	
	public String[] getListOfWindowTitles() {

		if ((this.detectedPrograms == null) || this.detectedPrograms.isEmpty()) {
			return null;
		}

		String[] sWindowTitles = new String[this.detectedPrograms.size()];

		for (int i = 0; i < this.detectedPrograms.size(); i++) {

			indexMap.put(i, i);

			String sTitle = this.detectedPrograms.getTitle(i);

			// Fallback chain for the row label: window title, then process name, then a parent
			// window name, then a fixed text.
			if (sTitle == null || sTitle.equals("")) {
				MPU mpu = this.detectedPrograms.getMPU(i);
				sTitle = (mpu != null) ? mpu.getsProcessName() : null;

				if (sTitle == null || sTitle.equals("")) {

					ProgramDetctdWithWindows pWWnd = detectedPrograms.getListPrograms()
							.get(i);
					if ((pWWnd.getListWindPropParent() != null)
							&& (!pWWnd.getListWindPropParent().isEmpty())) {

						// The loop walks from the last parent to the first and overwrites on each
						// non-empty name, so the lowest-index non-empty name wins; with names "",
						// "Main", "Child" the result is "Main".
						for (int j = pWWnd.getListWindPropParent().size() - 1; j >= 0; j--) {

							WindowsProperties wndProps = pWWnd
									.getListWindPropParent().get(j);

							if ((wndProps.sWindowName != null)
									&& (!wndProps.sWindowName.equals(""))) {
								sTitle = wndProps.sWindowName;
							}
						}
					}

					if (sTitle == null || sTitle.equals("")) {
						sTitle = "No program found";
					}
				}
			}
			sWindowTitles[i] = sTitle;
		}

		return sWindowTitles;
	}
	

	public String[] getListOfPrograms() {

		if ((this.detectedPrograms == null) || this.detectedPrograms.isEmpty()) {
			return null;
		}

		String[] sProgrmNms = new String[this.detectedPrograms.size()];

		for (int i = 0; i < this.detectedPrograms.size(); i++) {

			// MPU entries may be null; missing names, versions or languages become "" here and in
			// the two getters below, so every array has one non-null string per program.
			MPU mpu = this.detectedPrograms.getMPU(i);
			if (mpu != null && mpu.getsProgramName() != null) {
				sProgrmNms[i] = mpu.getsProgramName();
			} else {
				sProgrmNms[i] = "";
			}
		}

		return sProgrmNms;
	}

	public String[] getListOfVersions() {

		if (this.detectedPrograms == null || this.detectedPrograms.isEmpty()) {
			return null;
		}

		String[] sProgrmVers = new String[this.detectedPrograms.size()];

		for (int i = 0; i < this.detectedPrograms.size(); i++) {

			MPU mpu = this.detectedPrograms.getMPU(i);
			if (mpu != null && mpu.getsCurrentVersion() != null) {
				sProgrmVers[i] = mpu.getsCurrentVersion();
			} else {
				sProgrmVers[i] = "";
			}
		}
		return sProgrmVers;
	}
	
	public String[] getListOfLanguages() {

		if ((this.detectedPrograms == null) || this.detectedPrograms.isEmpty()) {
			return null;
		}

		String[] sProgrmNms = new String[this.detectedPrograms.size()];

		for (int i = 0; i < this.detectedPrograms.size(); i++) {

			MPU mpu = this.detectedPrograms.getMPU(i);
			if (mpu != null && mpu.getsLang() != null) {
				sProgrmNms[i] = mpu.getsLang();
			} else {
				sProgrmNms[i] = "";
			}
		}

		return sProgrmNms;
	}
	
	
	public StringListAndInt getLanguagesAndDefautlIndexAsString() {
		ArrayList<String> displayStrings = LocaleUtils.getDisplayLangListFromLocList(this.availableLocales);
		// The list is sorted case-insensitively before the lookup, so the index points into the
		// sorted list; it is -1 when the default locale's display language is not among the
		// entries.
		Collections.sort(displayStrings, String.CASE_INSENSITIVE_ORDER);
		int initialIndex = displayStrings.indexOf(this.defaultLocale.getDisplayLanguage());

		return new StringListAndInt(displayStrings, initialIndex);
	}
	
	public ListProgramDtctdAndWnds getFinalData() {
		if(this.detectedPrograms != null && this.estimatedPrograms != null) {
			// Appends into the detected list itself, so the returned object is the model's own
			// list and each call appends the estimated programs again.
			this.detectedPrograms.getListPrograms().addAll(this.estimatedPrograms.getListPrograms());
		}
		
		return this.detectedPrograms;

	}
	
}
