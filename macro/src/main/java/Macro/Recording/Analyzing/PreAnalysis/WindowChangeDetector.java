/*
 * Detects a window whose title changed while its handle stayed the same and marks the matching
 * entries in the list of used programs. detectAndUpdateWindowList takes the first earlier entry
 * with the same handle but another title, collects the words of the new title that appear in order
 * in the old one and keeps those also found in titles with that handle. findCommonStem joins the
 * kept words into the longest run present in the new title. applyStemToWindows writes that stem,
 * or an empty one, into the new window, the earlier entry and every entry with the handle,
 * flagging each as changing on the same id.
 */
package Macro.Recording.Analyzing.PreAnalysis;

import Macro.Program.ListProgramDtctdAndWnds;
import Macro.Program.ProgramDetctdWithWindows;
import Macro.Recording.MRE;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class WindowChangeDetector {

	/**
	 * Calculates if a window name is changing on the same id and updates 
	 * the current list of windows respectively to that.
	 * 
	 * @param listProgramDtctdAndWnds : list of programs with windows respective to its processes
	 * @param mreCurrentRecorded : recorded element to be analyzed if the window title and the id within the list of
	 * 								window is changing on the same id.
	 * @return true if the list contains a window with the same handle but a different window name,
	 * 			false otherwise
	 */
	public static boolean detectAndUpdateWindowList(ListProgramDtctdAndWnds listProgramDtctdAndWnds,
			MRE mreCurrentRecorded) {
		
		// An empty list or an element without window properties leaves nothing to compare, so
		// false is returned without changes.
		if(listProgramDtctdAndWnds == null || listProgramDtctdAndWnds.isEmpty() || mreCurrentRecorded == null ||
				mreCurrentRecorded.windowsPropertiesCurrentWindow == null)
			return false;
		
		boolean bAlreadySimilarWinHandle = false;
		
		// Only the first entry with the same handle and a different title is handled; the break
		// below ends the search there.
		for(ProgramDetctdWithWindows pdtTemp : listProgramDtctdAndWnds.getListPrograms()){
			
			// Only if both are matching (Same id and also same title), no analysis can be done
			if(mreCurrentRecorded.windowsPropertiesCurrentWindow.lWindowHandle == pdtTemp.getWindowsProperties().lWindowHandle &&
					!mreCurrentRecorded.windowsPropertiesCurrentWindow.sWindowName.equals(pdtTemp.getWindowsProperties().sWindowName)){

				WindowsProperties wpCurr = mreCurrentRecorded.windowsPropertiesCurrentWindow;
				WindowsProperties wpPrevTemp = pdtTemp.getWindowsProperties();
				
				ArrayList<ProgramDetctdWithWindows> alProgsDtctdWithWindows = listProgramDtctdAndWnds.getListPrograms();

				WindowsProperties wpTempCurrent = wpCurr;
				WindowsProperties wpTempHist = wpPrevTemp;
				
				String sCurrentWindowTitle = wpCurr.sWindowName;
				String sHistoricTitle = wpPrevTemp.sWindowName;
				
				// Only check the substring if the current title is not already empty
				if(!sCurrentWindowTitle.equals("")){
				
					// Example: with new title "Report 1 - Editor" and old "Report 2 - Editor",
					// "Report" is found and the old title cut to " 2 - Editor", "1" is not found,
					// "-" cuts it to " Editor", and "Editor" matches, giving [Report, -, Editor].
					StringTokenizer st = new StringTokenizer(sCurrentWindowTitle, " ");
					ArrayList<String> alContainedWords = new ArrayList<>(3);
					String sHistoricTitleReduced = sHistoricTitle;
					while(st.hasMoreTokens()){
						String sTemp = st.nextToken();
						if(sHistoricTitleReduced.contains(sTemp)){
							alContainedWords.add(sTemp);
							// Cutting the old title after each match means later words must appear
							// after earlier ones; matching uses contains, so a word may also match
							// inside a longer word.
							sHistoricTitleReduced = sHistoricTitleReduced.substring(sHistoricTitleReduced.indexOf(sTemp) + sTemp.length());
						}
					}

					// If the string is not contained in the other string
					if(alContainedWords.isEmpty()){
						
						// No word in common: every entry with this handle gets an empty stem but
						// is still flagged as changing.
						applyStemToWindows(wpTempCurrent, wpTempHist, alProgsDtctdWithWindows, "");
					}

					else{
						// Add all words that have something in common with the observed
						// program
						
						ArrayList<String> alContainedWordsWithOtherProgram = new ArrayList<>(3);
						// Keeps each word once if some entry with the same handle has it in its
						// title; the earlier entry itself always qualifies, since the words were
						// found in its title.
						for(String sCurrTemp : alContainedWords){
							for(ProgramDetctdWithWindows pdcwTemp : alProgsDtctdWithWindows){
								if(wpTempCurrent.lWindowHandle == pdcwTemp.getWindowsProperties().lWindowHandle &&
										pdcwTemp.getWindowsProperties().sWindowName.contains(sCurrTemp)){
									if(!alContainedWordsWithOtherProgram.contains(sCurrTemp))
										alContainedWordsWithOtherProgram.add(sCurrTemp);
								}
							}
						}
						
						boolean bAllContainedInOtherProgram = false;
						
						// Count the words shorter than two characters
						int iLongestSequenceLength = 0;
						for(int i = 0; i < alContainedWordsWithOtherProgram.size(); i++){

							// One-character words such as "-" are counted; if all kept words are
							// that short, or none were kept, the empty stem is used. In the
							// example one of three is short, so a stem is searched.
							if(alContainedWordsWithOtherProgram.get(i).length() < 2)
								iLongestSequenceLength++;
						}
						// No common stem is used if all common words are that short
						if(iLongestSequenceLength >= alContainedWordsWithOtherProgram.size())
							bAllContainedInOtherProgram = true;
						
						if(bAllContainedInOtherProgram){
							applyStemToWindows(wpTempCurrent, wpTempHist, alProgsDtctdWithWindows, "");
						}
						else{
							// Join the common words to the longest stem found in the current title
							String sTemp = findCommonStem(sCurrentWindowTitle, alContainedWordsWithOtherProgram);
							// findCommonStem gives null only for an empty word list, which cannot
							// reach this branch.
							if(sTemp != null){
								applyStemToWindows(wpTempCurrent, wpTempHist, alProgsDtctdWithWindows, sTemp);
							}
							
						}
					}
				}
				
				bAlreadySimilarWinHandle = true;
				break;
			}
		}
		
		return bAlreadySimilarWinHandle;
	}

	
	private static String findCommonStem(String sFullString,
			ArrayList<String> alAllWords) {

		// Returns null for a missing title or an empty word list.
		if(sFullString == null || alAllWords == null || alAllWords.isEmpty())
			return null;
		else{
			// A single word is returned as it is; more words are joined left to right.
			if(alAllWords.size() == 1){
				return alAllWords.get(0);
			}
			else{
				// Find the maximum gap length that the substrings are jointed
				int iMaxGapLength = 0;
				// The gap limit is the longest run of spaces in the title; "A  B" contains one and
				// two spaces but not three, giving 2.
				String sContainsGap = " ";
				while(sFullString.contains(sContainsGap)){
					iMaxGapLength++;
					sContainsGap = sContainsGap + " ";
				}
				
				// Attach the next string to the result string if they are both able to find the their substring
				// within the original one jointed with the respective gap
				String sTempResult = alAllWords.get(0);
				for(int i = 1; i < alAllWords.size(); i++){
					
					String sTempGap = "";
					
					// Gaps are tried from one space upward and the first joined form found in the
					// title is kept; a word that fits with no gap is skipped and the next word is
					// tried against the unchanged result.
					for(int itwo = 1; itwo <= iMaxGapLength; itwo++){
						sTempGap = sTempGap + " ";
						
						String sTemp = sTempResult + sTempGap + alAllWords.get(i);
						
						if(sFullString.contains(sTemp)){
							sTempResult = sTemp;
							break;
						}
					}
				}
				
				// In the example neither "Report -" nor "Report Editor" occurs in "Report 1 -
				// Editor", so the stem is "Report".
				return sTempResult;
			}
		}
	}

	
	/**
	 * Write the new stem into all attributes that should contain them, that are, the most recent windows properties
	 * and all windows properties that have this id.
	 * 
	 * @param wpCurrentProgram : most recent windows properties
	 * @param wpHistoricTemp : second elemnt of the observed window properties
	 * @param alProgsDtctdWithWindows : list of all the programs and their windows
	 * @param sStemWindow : text to be written into respective attributes
	 */
	private static void applyStemToWindows(WindowsProperties wpCurrentProgram, WindowsProperties wpHistoricTemp,
			ArrayList<ProgramDetctdWithWindows> alProgsDtctdWithWindows, String sStemWindow) {

		// Overwrite the stem of the current window
		wpCurrentProgram.setsStemOfWindow(sStemWindow);
		wpCurrentProgram.setbWinNameChangesOnSameId(true);
		
		// Overwrite the stem of the first window
		wpHistoricTemp.setsStemOfWindow(sStemWindow);
		wpHistoricTemp.setbWinNameChangesOnSameId(true);
		
		// Overwrite the stem of all windows with the same handle
		for(ProgramDetctdWithWindows pdcwTemp2 : alProgsDtctdWithWindows){
			// Matching uses the handle of the current window, so every list entry recorded for
			// that handle gets the same stem and flag.
			if(wpCurrentProgram.lWindowHandle == pdcwTemp2.getWindowsProperties().lWindowHandle){
				pdcwTemp2.getWindowsProperties().setbWinNameChangesOnSameId(true);
				pdcwTemp2.getWindowsProperties().setsStemOfWindow(sStemWindow);
			}
		}
				
	}

	
	
}
