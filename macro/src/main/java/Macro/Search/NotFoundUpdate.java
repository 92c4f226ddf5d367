/*
 * Runs on the event thread when the search left no program with stored versions, clearing the
 * availability hint and putting the placeholder entry back into the versions list.
 */
package Macro.Search;

import Macro.Search.Txt.JDialogProgramTitlesTxtCrUsr;

/** Runnable posted by SearchTitlesTask when no available title was found */
class NotFoundUpdate implements Runnable {
      private SearchTitlesTask owner = null;

      NotFoundUpdate(SearchTitlesTask p_owner) {
            this.owner = p_owner;
      }

      public void run() {
    	this.owner.owner.jLabelTitleWarning.setText("");
    	this.owner.owner.jListAvailableVersions.setListData(new String[] {JDialogProgramTitlesTxtCrUsr.getNoneAvailableTxt()});
      }
}
