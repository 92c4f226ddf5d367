/*
 * Filters a business-object list builder's options by search text. Matches come either from the
 * management system or from a local macro search. setOptionsListFilter picks the source on each
 * call by copying the view's local flag into a static field, then replaces the shown options with
 * the results. Texts shorter than three characters restore the full available list instead.
 */
package com.bramevan.managementsystem.workflow.selection.tutorial;

import Macro.File.MacroLocalFileSearch;
import Macro.Search.event.SearchDatabaseListener;

import MainProgram.WelteNiaMainApp;

import Web.RESTClient.Tools.Wrapper.MacroOverviewDBGlobWrapper;

import com.almanac.model.MacroOverviewV2;
import com.almanac.model.MacroOverviewsV2;
import com.weltenia.bo.gui.list.BusinessObjListBuilderModel;
import com.weltenia.bo.gui.list.BusinessObjListBuilderView;

import java.util.ArrayList;
import java.util.List;

public class MacroFileListBuilderModel<MacroFile> extends BusinessObjListBuilderModel {

	private MacroLocalFileSearch macroSearchLocal = null; 
	private ArrayList<SearchDatabaseListener> alSearchDatabaseListeners = null;

	//Determines Global if Local or Managementsystem-MacroFile should be searched
	private static boolean localMode;
	
	public MacroFileListBuilderModel(ArrayList optionsToAdd) {
		super(optionsToAdd);
		macroSearchLocal = new MacroLocalFileSearch();
		alSearchDatabaseListeners = new ArrayList<SearchDatabaseListener>(2);
	}
	
	@Override
	public void setOptionsListFilter( String filterText ) {
		// Short input skips the search. For example, "ab" has length 2, so the options reset to
		// availableOptionList. A null filterText throws NullPointerException at isEmpty.
		if (filterText.isEmpty() || filterText.length() < 3) {
			this.setOptionsItems(this.availableOptionList);
		} else {
			
			// The flag is re-read on every filter call, so a change to the view's local setting
			// takes effect on the next call. Because the field is static, all models share it.
			localMode = BusinessObjListBuilderView.isLocalMF();
			
			if (!localMode) {
				//mangementsystem start
				MacroOverviewsV2 overviews = WelteNiaMainApp.getClientManager().getWelteniaClient().searchManagSysTutorials(filterText, null, null, 1000, 0, false);
				// Remote results are converted one by one into the type returned by
				// MacroOverviewDBGlobWrapper before they become options. The list is pre-sized to
				// the reported result count.
				ArrayList actResultsMO = new ArrayList(overviews.getNumOfResults());
				// The double raw-type cast lets the returned list be iterated as MacroOverviewV2
				// elements, whatever its declared element type.
				for (MacroOverviewV2 mo : (List<MacroOverviewV2>) (List) overviews.getMacroOverviews()) {
					actResultsMO.add(MacroOverviewDBGlobWrapper.getMOdbGlobfromMacroOverview(mo));
				}
				this.setOptionsItems(actResultsMO);
				//managementsystem end
			} else {
				//Local search
				ArrayList searchResMF = macroSearchLocal.searchMacros(filterText);
				// Local hits from MacroLocalFileSearch become the options as returned, without
				// conversion.
				this.setOptionsItems(searchResMF);
			}
			
		}	
	}


}
