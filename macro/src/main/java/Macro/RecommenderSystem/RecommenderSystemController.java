/*
 * Fills the recommendations dialog with the tutorials returned by the client manager, each wrapped
 * as a GLOBAL MacroInformation, and shows or hides that dialog. When a tutorial is picked through
 * macroSelected, the dialog is hidden and the choice goes to every registered search receiver in
 * registration order. setRsView must be called first, since both methods use the view without a
 * null check.
 */
package Macro.RecommenderSystem;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.RecommenderSystem.Model.MacroSelector;
import Macro.RecommenderSystem.View.RecommenderSystemDatabasesView;

import Macro.Search.event.SearchResultReceiver;
import MainProgram.WelteNiaMainApp;

import java.util.ArrayList;

/**
 * Shows the tutorials the server recommends and hands a selected one to the search receivers.
 */
public class RecommenderSystemController implements MacroSelector
{
	private RecommenderSystemDatabasesView rsView = null;
	private final ArrayList<SearchResultReceiver> alSearchReceivers = new ArrayList<>();

	public boolean addSearchListener(SearchResultReceiver receiver)
	{
		return alSearchReceivers.add(receiver);
	}

	public void setRsView(RecommenderSystemDatabasesView rsView)
	{
		this.rsView = rsView;
	}

	public RecommenderSystemDatabasesView getRsView()
	{
		return rsView;
	}

	public void setRecommendations(boolean bShow)
	{
		if (bShow)
		{
			ArrayList<MacroInformation> alRecommendations = new ArrayList<>();
			ArrayList<MacroOverviewDBGlobl> alOverviews = WelteNiaMainApp.getClientManager().getRecommendationFromDatabases();
			// A null result leaves the list empty, so the view is cleared rather than keeping
			// older rows.
			if (alOverviews != null)
			{
				for (MacroOverviewDBGlobl macroOverview : alOverviews)
					alRecommendations.add(new MacroInformation(MacroSortOf.GLOBAL, macroOverview));
			}
			rsView.setRecommendations(alRecommendations);
		}
		// Hiding skips the fetch and leaves the current rows in place.
		rsView.setVisible(bShow);
	}

	@Override
	public void macroSelected(MacroInformation macroInformation)
	{
		// The dialog is hidden before the receivers run.
		rsView.setVisible(false);
		for (SearchResultReceiver receiver : alSearchReceivers)
			receiver.receiveSearchResult(macroInformation);
	}
}
