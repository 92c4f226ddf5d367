/*
 * A non-modal dialog that lists recommended tutorials in a table without a header, one 80-pixel
 * row per tutorial. The renderer and the editor for RecommenderSystemPanelElement cells both get
 * the controller. Closing the window hides it and calls every closing listener with true. Each
 * setRecommendations call builds one panel element per tutorial and installs a fresh table model.
 */
package Macro.RecommenderSystem.View;

import Macro.MacroInformation;
import Macro.RecommenderSystem.RecommenderSystemController;
import Macro.RecommenderSystem.View.Preview.RecommenderSystemCellRenderer;
import Macro.RecommenderSystem.View.Preview.RecommenderSystemMacroCellEditor;
import Macro.RecommenderSystem.View.Preview.RecommenderSystemMacroTableModel;
import Macro.RecommenderSystem.View.Preview.RecommenderSystemPanelElement;
import Macro.RecommenderSystem.event.RecommenderSystemClosingRSViewListener;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The docked dialog beside the main view that lists the recommended tutorials.
 */
public class RecommenderSystemDatabasesView extends JDialog
{
	private final JTable jTableRecommendations = new JTable();
	private final ArrayList<RecommenderSystemClosingRSViewListener> alClosingListeners = new ArrayList<>();

	public RecommenderSystemDatabasesView(Frame owner, RecommenderSystemController controller)
	{
		// false makes the dialog non-modal, so the owner frame stays usable while it is open.
		super(owner, false);
		jTableRecommendations.setTableHeader(null);
		jTableRecommendations.setRowHeight(80);
		// JTable picks these by the column class the model reports, so they apply only to columns
		// typed as RecommenderSystemPanelElement.
		jTableRecommendations.setDefaultRenderer(RecommenderSystemPanelElement.class, new RecommenderSystemCellRenderer(controller));
		jTableRecommendations.setDefaultEditor(RecommenderSystemPanelElement.class, new RecommenderSystemMacroCellEditor(controller));
		setContentPane(new JScrollPane(jTableRecommendations));
		setSize(360, 500);
		// With HIDE_ON_CLOSE the dialog and its table survive closing and can be shown again; the
		// listeners below run before the hide.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				for (RecommenderSystemClosingRSViewListener listener : alClosingListeners)
					listener.recommenderViewClosing(true);
			}
		});
	}

	public void addClosingListener(RecommenderSystemClosingRSViewListener listener)
	{
		alClosingListeners.add(listener);
	}

	public void setRecommendations(List<MacroInformation> alMacroInformation)
	{
		List<RecommenderSystemPanelElement> alElements = new ArrayList<>();
		for (MacroInformation mi : alMacroInformation)
			alElements.add(new RecommenderSystemPanelElement(mi, mi.getShortDescription(), mi.getUserRating(), mi.getUsedProgramListWithVersion(), false));
		// Replacing the model drops all earlier rows, and an empty list gives an empty table.
		jTableRecommendations.setModel(new RecommenderSystemMacroTableModel(alElements));
	}
}
