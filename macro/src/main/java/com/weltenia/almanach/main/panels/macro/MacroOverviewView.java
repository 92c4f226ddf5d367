/*
 * Builds a Swing panel that lists tutorials and courses from a server source, a local source, or
 * both, next to a details preview and a button stack that change with the listed kind. The
 * constructor only stores the models and flags. initComponents must run next to create the search
 * fields, radio pairs, tables, row sorters and cards, and buildPanel (through buildTablePanel)
 * then lays them out from those fields. Two CardPanels are shared by both sources, so only one
 * details card and one button card are visible at a time. showView later switches those cards and,
 * on request, swaps a table's model and reapplies the column layout and date sorting.
 */
package com.weltenia.almanach.main.panels.macro;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.factories.Forms;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.builder.FormBuilder;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.component.JGSearchField;
import com.jgoodies.sandbox.table.TableColumns;
import com.jgoodies.uif2.component.CardPanel;
import com.weltenia.almanach.main.model.macro.DateComparator;
import com.weltenia.almanach.main.model.macro.MacroTableModel;
import com.weltenia.almanach.main.panels.macro.enums.MacroOverviewViewType;
import com.weltenia.almanach.main.panels.macro.txt.MacroOverviewViewTxtCrUsr;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class MacroOverviewView {

	/**
	 * Preview and button holders stay null for any source that is disabled, because initComponents
	 * fills only the enabled side; showView dereferences them without checks.
	 */
	MacroDetailsPreviewView serverMacroDetailsPreview = null;
	LocalMacroDetailsPreviewView localMacroDetailsPreview = null;
	CourseDetailsPreviewView serverCourseDetailsPreview = null;
	LocalCourseDetailsPreviewView localCourseDetailsPreview = null;

	LocalMacroButtonPanel localMacroButtonPanel = null;
	ServerMacroButtonPanel serverMacroButtonPanel = null;
	ServerCourseButtonPanel serverCourseButtonPanel = null;
	LocalCourseButtonPanel localCourseButtonPanel = null;

	/**
	 * Which sources exist is fixed at construction, and initComponents and buildTablePanel both
	 * branch on these two flags.
	 */
	private boolean serverEnabled = false;
	private boolean localEnabled = false;
	/**
	 * Passed unchanged to both server preview views; this class does not read them otherwise.
	 */
	private boolean serverOptionV = false;
	private boolean serverOptionW = false;

	/**
	 * Holds the bound state of the server courses radio button and is created only when the server
	 * side is enabled.
	 */
	private ValueModel serverCourseSelection;
	
	JGSearchField serverSearchField;
	/** Selector for tutorial type listed */
	JRadioButton serverCoursesRadio;
	/** Selector for tutorial type listed */
	JRadioButton serverTutorialsRadio;
	private ButtonGroup serverRadioGroup;
	
	private ValueModel localCourseSelection;

	JGSearchField localSearchField;
	/** Selector for tutorial type listed */
	JRadioButton localCoursesRadio;
	/** Selector for tutorial type listed */
	JRadioButton localTutorialsRadio;
	private ButtonGroup localRadioGroup;
	
	JTable serverTable;
	JTable localTable;
	
	/**
	 * Shared by both sources: each preview panel is added as a card, and that same panel is the
	 * key passed to showCard and compared against getVisibleCard.
	 */
	private CardPanel detailsCardPanel;

	/**
	 * Holds one button stack per view, keyed by each button panel's buttonPanel field, which is
	 * set by that class's buildPanel.
	 */
	private CardPanel buttonCardPanel;
	
	private MacroTableModel serverMacroTableModel;
	private MacroTableModel localMacroTableModel;
	
	/**
	 * showView uses these course models when switching to a course view, but this class never
	 * assigns them, so they must be set before such a switch is made with resetTable true.
	 */
	MacroTableModel serverCourseTableModel;
	MacroTableModel localCourseTableModel;

	/**
	 * Both models must be MacroTableModel instances, or the casts throw ClassCastException; the
	 * model for a disabled source is stored but never shown.
	 */
	public MacroOverviewView(TableModel serverModel, TableModel localModel, boolean serverEnabled, boolean localEnabled, boolean serverOptionV, boolean serverOptionW) {
		serverMacroTableModel = (MacroTableModel) serverModel;
		localMacroTableModel = (MacroTableModel) localModel;
		this.localEnabled = localEnabled;
		this.serverEnabled = serverEnabled;
		this.serverOptionV = serverOptionV;
		this.serverOptionW = serverOptionW;
	}
	/**
	 * Row sorters of the server and local tables.
	 */
	private TableRowSorter<MacroTableModel> serverRowSorter = null;
	/**
	 * Kept so that showView can reinstall the same sorter after setModel, which replaces the
	 * table's sorter with a new one while auto-create is on.
	 */
	private TableRowSorter<MacroTableModel> localRowSorter = null;
	
	/**
	 * Must run before buildPanel and showView; nothing is created for a source whose flag is off.
	 */
	public void initComponents() {
		JGComponentFactory factory = JGComponentFactory.getCurrent();

		buttonCardPanel = new CardPanel();
		buttonCardPanel.setOpaque(false);

		detailsCardPanel = new CardPanel();
		detailsCardPanel.setOpaque(false);
		
		//Components for the part of the panel concerning server playlists
		if (serverEnabled) {
			serverSearchField = factory.createSearchField(JGSearchField.SearchMode.INSTANT);
			serverSearchField.setPrompt(MacroOverviewViewTxtCrUsr.getTxtSearchonserver());
			
			serverTutorialsRadio = factory.createRadioButton(MacroOverviewViewTxtCrUsr.getTxtTutorials());
			serverCoursesRadio = factory.createRadioButton(MacroOverviewViewTxtCrUsr.getTxtCourses());
			serverCourseSelection = new ValueHolder();
			Bindings.bind(serverCoursesRadio, serverCourseSelection);
			
			serverRadioGroup = new ButtonGroup();
			serverRadioGroup.add(serverCoursesRadio);
			serverRadioGroup.add(serverTutorialsRadio);
			// Grouping makes the two buttons mutually exclusive, and tutorials starts selected.
			serverTutorialsRadio.setSelected(true);
			
			serverTable = factory.createReadOnlyTable(serverMacroTableModel);
			serverTable.setAutoCreateRowSorter(true);
			// Column state is persisted under this id; the first column gets at least 100dlu and
			// the next two at least 10dlu, each widening to its preferred size.
			TableColumns.on(serverTable).persistAt("macroTableServerId").layout("[100dlu,pref], [10dlu,pref], [10dlu,pref]");
			
			TableRowSorter serverSorter = new TableRowSorter<MacroTableModel>(serverMacroTableModel);
			
			// The explicit sorter replaces the one made by setAutoCreateRowSorter, and reading it
			// back gives the typed field that showView reuses; column 2 then sorts with
			// DateComparator instead of the sorter's default comparator.
			serverTable.setRowSorter(serverSorter);
			serverRowSorter = (TableRowSorter<MacroTableModel>) serverTable.getRowSorter();
			/* Set sort algorithms for columns to mach expectations */
			serverRowSorter.setComparator(2,  new DateComparator());
			serverTable.setRowSorter(serverRowSorter);
			
			serverMacroDetailsPreview = new MacroDetailsPreviewView(serverOptionV, serverOptionW);
			serverMacroDetailsPreview.buildPanel();
			detailsCardPanel.add(serverMacroDetailsPreview.panel);
			// With only the server side enabled, its macro cards become visible here; when local
			// is also on, the local block below decides which cards are visible.
			if (!localEnabled) {
				detailsCardPanel.showCard(serverMacroDetailsPreview.panel);
			}
			
			serverMacroButtonPanel = new ServerMacroButtonPanel();
			buttonCardPanel.add(serverMacroButtonPanel.buildPanel());
			if (!localEnabled) {
				buttonCardPanel.showCard(serverMacroButtonPanel.buttonPanel);				
			}
			// The course cards are added but not shown; showView brings them up for
			// SERVER_COURSES.
			serverCourseDetailsPreview = new CourseDetailsPreviewView(serverOptionV, serverOptionW);
			serverCourseDetailsPreview.buildPanel();
			detailsCardPanel.add(serverCourseDetailsPreview.panel);
			
			serverCourseButtonPanel = new ServerCourseButtonPanel();
			buttonCardPanel.add(serverCourseButtonPanel.buildPanel());
			
		}
		
		//Components for This-PC Playlists / Local storage / offline
		if (localEnabled) {
			localSearchField = factory.createSearchField(JGSearchField.SearchMode.INSTANT);
			localSearchField.setPrompt(MacroOverviewViewTxtCrUsr.getTxtSearchlocally());
			
			localTutorialsRadio = factory.createRadioButton(MacroOverviewViewTxtCrUsr.getTxtTutorials());
			localCoursesRadio = factory.createRadioButton(MacroOverviewViewTxtCrUsr.getTxtCourses());
			localCourseSelection = new ValueHolder();
			Bindings.bind(localCoursesRadio, localCourseSelection);
			
			localRadioGroup = new ButtonGroup();
			localRadioGroup.add(localCoursesRadio);
			localRadioGroup.add(localTutorialsRadio);
			localTutorialsRadio.setSelected(true);

			localTable = factory.createReadOnlyTable(localMacroTableModel);
			localTable.setAutoCreateRowSorter(true);
			TableColumns.on(localTable).persistAt("macroTableLocalId").layout("[100dlu,pref], [10dlu,pref], [10dlu,pref]");
			
			TableRowSorter localSorter = new TableRowSorter<MacroTableModel>(localMacroTableModel);

			localTable.setRowSorter(localSorter);
			localRowSorter = (TableRowSorter<MacroTableModel>) localTable.getRowSorter();
			/* Set sort algorithms for columns to mach expectations */
			localRowSorter.setComparator(2,  new DateComparator());
			localTable.setRowSorter(localRowSorter);
			
			
			// Each showCard call overrides the previous one, so with local enabled the local
			// macro preview and buttons are the ones left visible after initComponents, even when
			// the server side was also built.
			localMacroDetailsPreview = new LocalMacroDetailsPreviewView();
			localMacroDetailsPreview.buildPanel();
			detailsCardPanel.add(localMacroDetailsPreview.panel);
			detailsCardPanel.showCard(localMacroDetailsPreview.panel);

			localMacroButtonPanel = new LocalMacroButtonPanel();
			buttonCardPanel.add(localMacroButtonPanel.buildPanel());
			buttonCardPanel.showCard(localMacroButtonPanel.buttonPanel);
			
			localCourseDetailsPreview = new LocalCourseDetailsPreviewView();
			localCourseDetailsPreview.buildPanel();
			detailsCardPanel.add(localCourseDetailsPreview.panel);
			detailsCardPanel.showCard(localMacroDetailsPreview.panel);

			localCourseButtonPanel = new LocalCourseButtonPanel();
			buttonCardPanel.add(localCourseButtonPanel.buildPanel());
			buttonCardPanel.showCard(localMacroButtonPanel.buttonPanel);
		}
	}
	/**
	 * Holds the last view requested through showView and stays null until the first call.
	 */
	MacroOverviewViewType currentViewType = null;
	/**
	 * @param showModel - which model Table to display
	 * @param resetTable - if table was switched, it needs new Settings as well.
	 */
	public void showView(MacroOverviewViewType showModel, boolean resetTable) {
		// showModel must not be null, and any value other than the three checked falls through to
		// SERVER_MACROS. A branch acts only when its preview card is not already visible, so
		// repeating a call for the current view leaves the table as it is, even with resetTable
		// true. Example: right after initComponents with local on, showView(LOCAL_MACROS, true)
		// changes nothing except currentViewType.
		if (showModel.equals(MacroOverviewViewType.LOCAL_MACROS)) {
			currentViewType = MacroOverviewViewType.LOCAL_MACROS;
			if (!detailsCardPanel.getVisibleCard().equals(localMacroDetailsPreview.panel)) {
				buttonCardPanel.showCard(localMacroButtonPanel.buttonPanel);
				detailsCardPanel.showCard(localMacroDetailsPreview.panel);
			
				if (resetTable) {
					// setModel rebuilds the columns and, because auto-create is on, installs a new
					// sorter; the steps below redo the persisted layout and put back the saved
					// sorter with its date comparator.
					localTable.setModel(localMacroTableModel);
					localMacroTableModel.fireTableDataChanged();
					localTable.createDefaultColumnsFromModel();
					TableColumns.on(localTable).persistAt("macroTableLocalId").layout("[100dlu,pref], [10dlu,pref], [10dlu,pref]");
					
					/* Apply the row sorter settings for the date column */
					localRowSorter.setModel(localMacroTableModel);
					localRowSorter.setComparator(2,  new DateComparator());
					localTable.setRowSorter(localRowSorter);
				}
			}
		}
		else if (showModel.equals(MacroOverviewViewType.LOCAL_COURSES)) {
			currentViewType = MacroOverviewViewType.LOCAL_COURSES;
			if (!detailsCardPanel.getVisibleCard().equals(localCourseDetailsPreview.panel)) {
				buttonCardPanel.showCard(localCourseButtonPanel.buttonPanel);
				detailsCardPanel.showCard(localCourseDetailsPreview.panel);
			
				if (resetTable) {
					// Course views use only two column specs, and on the local table the date
					// comparator goes on column 1.
					localTable.setModel(localCourseTableModel);
					localCourseTableModel.fireTableDataChanged();
					localTable.createDefaultColumnsFromModel();
					TableColumns.on(localTable).persistAt("macroTableLocalId").layout("[100dlu,pref], [10dlu,pref]");
					
					/* Apply the row sorter settings for the date column */
					localRowSorter.setModel(localCourseTableModel);
					localRowSorter.setComparator(1,  new DateComparator());
					localTable.setRowSorter(localRowSorter);
				}
			}
		}
		else if (showModel.equals(MacroOverviewViewType.SERVER_COURSES)) {
			currentViewType = MacroOverviewViewType.SERVER_COURSES;
			if (!detailsCardPanel.getVisibleCard().equals(serverCourseDetailsPreview.panel)) {
				buttonCardPanel.showCard(serverCourseButtonPanel.buttonPanel);
				detailsCardPanel.showCard(serverCourseDetailsPreview.panel);
			
				// Course views use only two column specs, and the date comparator goes on
				// column 1.
				if (resetTable) {
					serverTable.setModel(serverCourseTableModel);
					serverCourseTableModel.fireTableDataChanged();
					serverTable.createDefaultColumnsFromModel();
					TableColumns.on(serverTable).persistAt("macroTableServerId").layout("[100dlu,pref], [10dlu,pref]");
					
					/* Apply the row sorter settings for the date column */
					serverRowSorter.setModel(serverCourseTableModel);
					serverRowSorter.setComparator(1,  new DateComparator());
					serverTable.setRowSorter(serverRowSorter);
				}
			}
		}
		else {
			currentViewType = MacroOverviewViewType.SERVER_MACROS;
			// This branch is also reached for any unmatched type, so it requires the server side
			// to have been initialised.
			if (!detailsCardPanel.getVisibleCard().equals(serverMacroDetailsPreview.panel)) {
				buttonCardPanel.showCard(serverMacroButtonPanel.buttonPanel);
				detailsCardPanel.showCard(serverMacroDetailsPreview.panel);
			
				if (resetTable) {
					serverTable.setModel(serverMacroTableModel);
					serverMacroTableModel.fireTableDataChanged();
					/* Recreate columns and apply new sort features */
					serverTable.createDefaultColumnsFromModel();
					TableColumns.on(serverTable).persistAt("macroTableServerId").layout("[100dlu,pref], [10dlu,pref], [10dlu,pref]");
					
					/* Apply the row sorter settings for the date column */
					serverRowSorter.setModel(serverMacroTableModel);
					serverRowSorter.setComparator(2,  new DateComparator());
					serverTable.setRowSorter(serverRowSorter);
				}
			}
		}
	}
	
	/**
	 * Stacks a header and a table for each enabled source in a single column; it reads the fields
	 * set by initComponents, so it must run after that method.
	 */
	public JComponent buildTablePanel() {
		String rowSpecs;
		String columnSpecs = "[300px,pref]:grow";
        String labelText_servertable = MacroOverviewViewTxtCrUsr.getTxtGlobaltutorials();
        String labelText_localtable = MacroOverviewViewTxtCrUsr.getTxtLocaltutorials();
        
		if (localEnabled && serverEnabled) {
			// Nine rows: the local header is in row 1, the local table spans rows 2 to 4, row 5 is
			// a 10dlu gap, the server header is in row 6 and the server table spans rows 7 to 9,
			// so local is listed above server.
			rowSpecs = "pref, f:[5dlu, p]:grow, $rg, p:grow, "
					+ "10dlu, pref, f:[5dlu, p]:grow, $rg, p:grow ";

			// With both sources, each table is wrapped in a scroll pane through addScrolled; the
			// single-source branches below add the table directly.
			FormBuilder builder = FormBuilder.create()
					.rows(rowSpecs)
					.columns(columnSpecs)
					.add(buildHeaderPanel(localSearchField, labelText_localtable, buildRadioPair(localCoursesRadio, localTutorialsRadio))).xy(1, 1)
					.addScrolled(localTable).xywh(1, 2, 1, 3)
					.add(buildHeaderPanel(serverSearchField, labelText_servertable, buildRadioPair(serverCoursesRadio, serverTutorialsRadio))).xy(1, 6)
					.addScrolled(serverTable).xywh(1, 7, 1, 3);

			return builder.build();
			
		}
		else if (localEnabled) {
			// With one source, the table row fills the remaining height and is at least 500px
			// tall.
			rowSpecs = "pref, fill:[500px, pref]:grow";

			FormBuilder builder = FormBuilder.create()
					.rows(rowSpecs)
					.columns(columnSpecs)
					.add(buildHeaderPanel(localSearchField, labelText_localtable, buildRadioPair(localCoursesRadio, localTutorialsRadio))).xy(1, 1)
					.add(localTable).xy(1, 2);

			return builder.build();
		}
		else {
			// Reached when only the server side is enabled; if neither flag is set, the server
			// fields are still null at this point.
			rowSpecs = "pref, fill:[500px, pref]:grow";

			FormBuilder builder = FormBuilder.create()
					.rows(rowSpecs)
					.columns(columnSpecs)
					.add(buildHeaderPanel(serverSearchField, labelText_servertable, buildRadioPair(serverCoursesRadio, serverTutorialsRadio))).xy(1, 1)
					.add(serverTable).xy(1, 2);

			return builder.build();
		
		}

	}
	
	/**
	 * Places the table panel on the left across all three rows, and the details and button cards
	 * in columns 3 and 5 of the middle row; the growing first and last rows keep the cards
	 * vertically centred.
	 */
	public JComponent buildPanel() {
		JComponent tablePanel = buildTablePanel();

		String rowSpecs = 
				"fill:p:grow,"
				+ " center:[100dlu, pref],"
				+ " fill:p:grow";
		
        // $ug puts the unrelated-component gap between the three columns, and only the table
        // column grows.
        String columnSpecs = 
        		"pref:grow, $ug,"
        		+ " [150,pref], $ug,"
				+ " [120px,pref]";

        FormBuilder builder = FormBuilder.create()
                .rows(rowSpecs)
                .columns(columnSpecs)
                .add(tablePanel).xywh(1, 1, 1, 3)
                .add(detailsCardPanel).xywh(3, 2, 1, 1)
                .add(buttonCardPanel).xywh(5, 2, 1, 1);

        return builder.build();
	}
	

	/**
	 * Builds the header with a label and the search field of a table.
	 */
	public JComponent buildHeaderPanel(JComponent filterField, String labelText, JComponent bottomComponent) {
		// Two columns 9dlu apart: the label sits on the left and the filter field takes at least
		// 100dlu on the right; below a 1dlu spacer the bottom component sits under the field.
		FormLayout layout = new FormLayout("default:grow, 9dlu, fill:100dlu:grow", "[14dlu,p], 1dlu, p");
		JLabel filterLabel = JGComponentFactory.getCurrent().createLabel(labelText);
		PanelBuilder builder = new PanelBuilder(layout);
		// Turns off the builder's label-for linking, so the label is not associated with the
		// field.
		builder.labelForFeatureEnabled(false);
		
		builder.add(filterLabel, CC.xy(1, 1));
		builder.add(filterField, CC.xy(3, 1));
		builder.add(bottomComponent, CC.xy(3, 3));

		return builder.build();
	}
	
    /**
     * Lays the two buttons side by side with a 6dlu gap between them.
     */
    private static JComponent buildRadioPair(JComponent comp1, JComponent comp2) {
        return Forms.horizontal("6dlu", comp1, comp2);
    }

}
