/*
 * Key listener for a search text field that drives an autocomplete table. It acts only during a
 * global database search or when attached to the program titles dialog. Arrow keys move or accept
 * the table selection. Typed characters, backspace or delete with at least two characters in the
 * field start a background thread. That thread fetches suggestions (tutorial or course ones,
 * depending on the search properties) and loads them into the table. Shorter text hides the popup
 * or resets the dialog. The event source is always cast to JTextField, so the listener must only
 * be added to text fields.
 */
package Macro.Search.Control;

import Macro.Search.JDialogProgramTitles;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.AutoCompleteComponentInterface;

import Web.RESTClient.ClientManager;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class SearchFieldKeyHandler implements KeyListener {
	private AutoCompleteComponentInterface searchComponent = null;

	public SearchFieldKeyHandler(
			AutoCompleteComponentInterface searchComponent) {
		this.searchComponent = searchComponent;
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	@Override
	public void keyPressed(KeyEvent e) {

	}

	/**
	 * Work happens on release, so the field text read below already includes the typed character
	 * or deletion.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		/*
		 * key events are only processed on global search or for the program
		 * titles dialog
		 */
		if (!((WelteNiaMainApp.getMainController().getSearchController() != null && WelteNiaMainApp
				.getMainController().getSearchController()
				.getSearchProperties().isSearchDatabaseGlobal()) || this.searchComponent instanceof JDialogProgramTitles)) {
			return;
		}

		switch (e.getKeyCode()) {
		// up
		case KeyEvent.VK_UP:
			this.searchComponent.getSearchTable().cycleTableSelectionUp();
			return;

			// down
		case KeyEvent.VK_DOWN:
			this.searchComponent.getSearchTable().cycleTableSelectionDown();
			return;

			// right
		case KeyEvent.VK_RIGHT:
			// Right arrow copies the selected suggestion into the field; the program titles dialog
			// is then told a key was typed so it can refresh from the new text.
			this.searchComponent.getSearchTable()
					.updateSearchFieldFromAutoComplete();

			if (this.searchComponent instanceof JDialogProgramTitles)
				((JDialogProgramTitles) this.searchComponent).keyTyped();
			
			return;
		}

		// Printable ASCII (32 space through 126 tilde) or an editing key, plus a minimum of two
		// characters, triggers a lookup; e.g. typing "j" into an empty field does nothing, typing
		// "a" after it queries "ja".
		if (((e.getKeyChar() >= 32 && e.getKeyChar() <= 126)
				|| e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE)
				&& ((JTextField) e.getSource()).getText().length() >= 2) {

			// The lookup is a network call, so it runs off the event thread; every qualifying key
			// release starts a new thread.
			final JTextField searchField = (JTextField) e.getSource();
			final String searchText = searchField.getText();
			Thread autoCompleteThread = new Thread(new Runnable() {
				@Override
				public void run() {
					if (searchComponent instanceof JDialogProgramTitles) {
						((JDialogProgramTitles) searchComponent).keyTyped();
						return;
					}
						
					final ClientManager clientManager = WelteNiaMainApp
							.getClientManager();

					// When not logged in the thread ends without touching the table, so the
					// previous suggestions stay shown.
					if (clientManager.isLoggedIn()) {
						List<String> allResults;

						// programming tutorial search
						if (WelteNiaMainApp.getMainController()
								.getSearchDataBasesView().getController()
								.getSearchProperties().isbSearchTutorials()) {

							// get result list
							allResults = clientManager.getAutoCompleteStrings(
									searchText)
									.getAutoCompleteStrings();
						}
						// course search
						else {
							allResults = clientManager
									.getCourseAutoCompleteStrings(searchText);
						}

						// updateList takes rows of columns, so each suggestion becomes a
						// one-column row: ["java","javac"] becomes [["java"],["javac"]].
						final String[][] allResultsStringArray = new String[allResults
								.size()][1];
						// Strings to String array
						for (int i = 0; i < allResults.size(); i++) {
							allResultsStringArray[i][0] = allResults.get(i);
						}
						
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								if (searchText.equals(searchField.getText()))
									searchComponent.getSearchTable().updateList(allResultsStringArray);
							}
						});
					}

				}
			}, "AutoCompleteThread");

			autoCompleteThread.start();
		} else if (this.searchComponent instanceof JDialogProgramTitles && e.getKeyCode() == KeyEvent.VK_ENTER
				&& ((JTextField) e.getSource()).getText().length() >= 2) {
			// Enter in the titles dialog accepts the current suggestion and then runs the search
			// with it.
			this.searchComponent.getSearchTable()
					.updateSearchFieldFromAutoComplete();
			this.searchComponent.getSearchTable().search();
		} else if(this.searchComponent instanceof JDialogProgramTitles && ((JTextField) e.getSource()).getText().length() < 2){
			((JDialogProgramTitles) this.searchComponent).resetFields();
		}
		else if (((JTextField) e.getSource()).getText().length() < 2) {
			// Hiding the popup is also done on a separate thread, named like the lookup thread.
			Thread autoCompleteHidePopUp = new Thread(new Runnable() {
				@Override
				public void run() {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							searchComponent.getSearchTable().hidePopup();
						}
					});
				}
			}, "AutoCompleteThread");

			autoCompleteHidePopUp.start();
		}
	}
}
