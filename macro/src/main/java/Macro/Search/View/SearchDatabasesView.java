/*
 * Lets the user type a search term, choose between searching this computer and the server and
 * between tutorials and courses, then page through the results in a one-column table and confirm
 * one. Each user action is passed to the SearchController given by setController. The controller
 * runs the search and calls back into setSearchResultMI or setSearchResultCourses,
 * setPagesLabelText and the enable methods to show the outcome. Closing only hides the dialog, and
 * startNewSearch shows it again with a fresh search. When an internet connection is reported, a
 * popup holding an autocomplete table is offered to the search field through the
 * AutoCompleteComponentInterface methods.
 */
package Macro.Search.View;

import Macro.MacroInformation;
import Macro.Search.JDialogSearchDBProperties;
import Macro.Search.SearchController;
import Macro.Search.View.Preview.CourseMacroPreviewCellEditor;
import Macro.Search.View.Preview.CourseMacroPreviewCellRenderer;
import Macro.Search.View.Preview.CourseMacroPreviewTableModel;
import Macro.Search.View.Preview.CoursePanelPreviewElement;
import Macro.Search.View.Preview.MacroPreviewCellEditor;
import Macro.Search.View.Preview.MacroPreviewCellRenderer;
import Macro.Search.View.Preview.MacroPreviewTableModel;
import Macro.Search.View.Preview.PanelPreviewElement;
import Macro.Search.View.Txt.SearchDatabasesViewTxtCrUsr;
import Macro.managementsystem.objects.Course;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.AutoCompleteComponentInterface;
import PelteDor.GUITools.JTable.AutoCompleteSearchTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The dialog to search tutorials and courses on this computer or on the server; OK hands the
 * selected result to the SearchController.
 */
public class SearchDatabasesView extends JDialog implements AutoCompleteComponentInterface
{
	/**
	 * Must be set through setController before the dialog reacts to any input, because the
	 * listeners call it without a null check.
	 */
	private SearchController controller = null;

	private final JTextField jTextFieldSearch = new JTextField(30);
	private final JRadioButton jRadioLocal = new JRadioButton(SearchDatabasesViewTxtCrUsr.getLocalTxt());
	private final JRadioButton jRadioGlobal = new JRadioButton(SearchDatabasesViewTxtCrUsr.getGlobalTxt());
	private final JCheckBox jCheckBoxCourses = new JCheckBox(SearchDatabasesViewTxtCrUsr.getCoursesTxt());
	private final JTable jTableResults = new JTable();
	private final JLabel jLabelPages = new JLabel();
	private final JButton jButtonPrev;
	private final JButton jButtonNext;
	private JPopupMenu popup = null;
	private AutoCompleteSearchTable searchTable = null;

	public SearchDatabasesView(Frame owner, boolean bModal)
	{
		super(owner, bModal);
		ResourceBundle bundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");
		setTitle(bundle.getString("SEARCH WORD"));
		// Closing only hides the dialog, so the same instance keeps its last results and can be
		// shown again.
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		JButton jButtonSearch = new JButton(bundle.getString("SEARCH WORD"));
		jButtonSearch.addActionListener(evt -> searchStarted());
		jTextFieldSearch.addActionListener(evt -> searchStarted());
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(jRadioLocal);
		buttonGroup.add(jRadioGlobal);
		jRadioLocal.addActionListener(evt -> controller.searchDBLocalSelected(true));
		jRadioGlobal.addActionListener(evt -> controller.searchDBGlobalSelected(true));
		// A ticked box means courses are searched, so the controller receives the inverse as its
		// tutorials flag.
		jCheckBoxCourses.addActionListener(evt -> controller.setbSearchTutorials(!jCheckBoxCourses.isSelected()));

		JPanel jPanelSearch = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jPanelSearch.add(jTextFieldSearch);
		jPanelSearch.add(jButtonSearch);
		jPanelSearch.add(jRadioLocal);
		jPanelSearch.add(jRadioGlobal);
		jPanelSearch.add(jCheckBoxCourses);

		jTableResults.setTableHeader(null);
		// Rows are 80 pixels tall so that each result preview panel fits; the header is removed
		// above.
		jTableResults.setRowHeight(80);
		// JTable picks a default renderer and editor by the class the model reports for a column,
		// so tutorial and course previews each get their own pair.
		jTableResults.setDefaultRenderer(PanelPreviewElement.class, new MacroPreviewCellRenderer());
		jTableResults.setDefaultEditor(PanelPreviewElement.class, new MacroPreviewCellEditor());
		jTableResults.setDefaultRenderer(CoursePanelPreviewElement.class, new CourseMacroPreviewCellRenderer());
		jTableResults.setDefaultEditor(CoursePanelPreviewElement.class, new CourseMacroPreviewCellEditor());

		jButtonPrev = new JButton(bundle.getString("PREVIOUS"));
		jButtonPrev.addActionListener(evt -> controller.previousSearchResults());
		jButtonNext = new JButton(bundle.getString("NEXT"));
		jButtonNext.addActionListener(evt -> controller.nextSearchResults());
		JButton jButtonOK = new JButton(bundle.getString("OK"));
		jButtonOK.addActionListener(evt -> {
			// Passes the selected row index, which is -1 when no row is selected, and then hides
			// the dialog.
			controller.macroSelectedAndOK(jTableResults.getSelectedRow());
			setVisible(false);
		});
		JButton jButtonCancel = new JButton(bundle.getString("CANCEL"));
		jButtonCancel.addActionListener(evt -> setVisible(false));
		JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jPanelButtons.add(jButtonPrev);
		jPanelButtons.add(jLabelPages);
		jPanelButtons.add(jButtonNext);
		jPanelButtons.add(jButtonOK);
		jPanelButtons.add(jButtonCancel);

		JPanel jPanelMain = new JPanel(new BorderLayout(0, 8));
		jPanelMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jPanelMain.add(jPanelSearch, BorderLayout.NORTH);
		JScrollPane jScrollPane = new JScrollPane(jTableResults);
		jScrollPane.setPreferredSize(new java.awt.Dimension(820, 420));
		jPanelMain.add(jScrollPane, BorderLayout.CENTER);
		jPanelMain.add(jPanelButtons, BorderLayout.SOUTH);
		setContentPane(jPanelMain);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Only closing through the window's own close control reaches the controller here;
				// OK and Cancel call setVisible(false), which does not fire windowClosing.
				controller.viewClosing();
			}
		});
		// pack runs before the autocomplete setup so that the search field already has its
		// laid-out height, which is used to size the autocomplete table.
		pack();

		// Without an internet connection, popup and searchTable stay null, so getPopupMenu and
		// getSearchTable return null.
		if (!WelteNiaMainApp.getTaCod().codHasNoInternetConnection)
		{
			searchTable = new AutoCompleteSearchTable(this, 20, 4, jTextFieldSearch.getHeight() - 4);
			popup = new JPopupMenu();
			popup.add(searchTable);
			popup.setVisible(false);
			popup.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, Color.GRAY));
		}
	}

	public void setController(SearchController controller)
	{
		this.controller = controller;
	}

	public SearchController getController()
	{
		return controller;
	}

	public void initializeManualComponents(JDialogSearchDBProperties searchProperties)
	{
		jRadioLocal.setSelected(searchProperties.isSearchDatabaseLocal());
		jRadioGlobal.setSelected(searchProperties.isSearchDatabaseGlobal());
		// The checkbox shows the inverse of the tutorials flag, matching its listener.
		jCheckBoxCourses.setSelected(!searchProperties.isbSearchTutorials());
	}

	/** Shows the dialog with a new search for the given text. */
	public void startNewSearch(String sText)
	{
		jTextFieldSearch.setText(sText);
		// The search is requested before setVisible, which blocks for a modal dialog until the
		// dialog is hidden.
		searchStarted();
		setVisible(true);
	}

	public void searchStarted()
	{
		if (popup != null)
			popup.setVisible(false);
		// Example: "  ab " trims to two characters, so a message is shown and the controller is
		// not asked.
		if (jTextFieldSearch.getText().trim().length() < 3)
		{
			JOptionPane.showMessageDialog(this, SearchDatabasesViewTxtCrUsr.getMinimumCharactersTxt());
			return;
		}
		controller.searchDatabase(jTextFieldSearch.getText().trim());
	}

	public void enableNextResults(boolean bEnable)
	{
		jButtonNext.setEnabled(bEnable);
	}

	public void enablePrevResults(boolean bEnable)
	{
		jButtonPrev.setEnabled(bEnable);
	}

	public JLabel getjLabelPages()
	{
		return jLabelPages;
	}

	public void setPagesLabelText(int iCurPage, int iPages)
	{
		// For page 2 of 5 the label is the page text, 2, the "of" text and 5, each separated by
		// one space.
		jLabelPages.setText(SearchDatabasesViewTxtCrUsr.getPageTxt() + " " + iCurPage + " " + SearchDatabasesViewTxtCrUsr.getOfTxt() + " " + iPages);
	}

	public void setSearchResultMI(List<MacroInformation> alMacroInformation)
	{
		List<PanelPreviewElement> alElements = new ArrayList<>();
		for (MacroInformation mi : alMacroInformation)
			alElements.add(new PanelPreviewElement(mi, mi.getShortDescription(), mi.getUserRating(), mi.getUsedProgramListWithVersion(), false));
		// Each call installs a new model, so the previous results are dropped from the table.
		jTableResults.setModel(new MacroPreviewTableModel(alElements));
	}

	public void setSearchResultCourses(List<Course> alCourses)
	{
		List<CoursePanelPreviewElement> alElements = new ArrayList<>();
		for (Course course : alCourses)
			alElements.add(new CoursePanelPreviewElement(course.getRootFolder().getName(), course.getdUserRating(), false, course));
		jTableResults.setModel(new CourseMacroPreviewTableModel(alElements));
	}

	@Override
	public JPopupMenu getPopupMenu()
	{
		return popup;
	}

	@Override
	public JTextField getSearchTextField()
	{
		return jTextFieldSearch;
	}

	@Override
	public AutoCompleteSearchTable getSearchTable()
	{
		return searchTable;
	}
}
