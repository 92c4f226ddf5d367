/*
 * Shows the display names of the given locales in a list and records, on OK, the locales at the
 * selected rows. The list model is filled in the order of alLocales, so a row index is also an
 * index into that list. Callers show the dialog, then read getReturnStatus and, after OK,
 * getArSelLocales. With a modal dialog, setVisible(true) returns only once a button has hidden it.
 */
package PelteDor.GUITools.Dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lets the user select one or several languages out of a list of locales
 */
public class DlgSelectLanguage extends JDialog {

	public static final int RET_CANCEL = 0;
	public static final int RET_OK = 1;

	/**
	 * Starts as RET_CANCEL, so closing the window without a button also reads as cancel.
	 */
	private int iReturnStatus = RET_CANCEL;
	private ArrayList<Locale> alLocales = null;
	private ArrayList<Locale> arSelLocales = null;
	private JList<String> jListLanguages = null;

	/**
	 * @param bSingleSelection only one language can be selected
	 */
	public DlgSelectLanguage(Window owner, boolean modal, ArrayList<Locale> alLocales, boolean bSingleSelection) {
		super(owner, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		this.alLocales = alLocales;
		ResourceBundle rb = ResourceBundle.getBundle("PelteDor/PelteDorBundle");
		setTitle(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SELECT LANGUAGE:"));
		DefaultListModel<String> listModel = new DefaultListModel<String>();
		for (Locale locale : alLocales) {
			listModel.addElement(locale.getDisplayName());
		}
		jListLanguages = new JList<String>(listModel);
		jListLanguages.setSelectionMode(bSingleSelection ? ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JButton jButtonOk = new JButton(rb.getString("OK"));
		jButtonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new list is made on each OK; it is empty, not null, when no row was selected.
				arSelLocales = new ArrayList<Locale>();
				// getSelectedIndices gives rows in ascending order, so with rows 2 and 0 selected
				// it gives [0, 2] and the locales come back in list order.
				for (int iIndex : jListLanguages.getSelectedIndices()) {
					arSelLocales.add(DlgSelectLanguage.this.alLocales.get(iIndex));
				}
				iReturnStatus = RET_OK;
				// Hides instead of disposing, so the caller can still read the results.
				setVisible(false);
			}
		});
		JButton jButtonCancel = new JButton(rb.getString("CANCEL"));
		jButtonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				iReturnStatus = RET_CANCEL;
				setVisible(false);
			}
		});
		JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jPanelButtons.add(jButtonOk);
		jPanelButtons.add(jButtonCancel);
		getContentPane().add(new JScrollPane(jListLanguages), BorderLayout.CENTER);
		getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
		setSize(320, 400);
		setLocationRelativeTo(owner);
	}

	public int getReturnStatus() {
		return iReturnStatus;
	}

	/**
	 * @return the selected locales, null if not closed with OK
	 */
	public ArrayList<Locale> getArSelLocales() {
		return arSelLocales;
	}
}
