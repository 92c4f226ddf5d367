/*
 * Runs on the event thread after a search matched a known program with stored versions. It shows
 * the program-already-available hint and fills the versions list from the dialog's titleKnowledge,
 * which is read when run executes, not when the task posted it.
 */
package Macro.Search;

import java.util.ResourceBundle;

/** Runnable posted by SearchTitlesTask when the searched title is already available */
class FoundTitleUpdate implements Runnable {
        private SearchTitlesTask owner = null;

        FoundTitleUpdate(SearchTitlesTask p_owner) {
             this.owner = p_owner;
        }

         @Override
         public void run() {
            this.owner.owner.jLabelTitleWarning.setText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML>PROGRAM ALREADY AVAILABLE. ") + ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("YOU CAN ADD A NEW VERSION OR ADD A STRUCTURE!"));
       	    this.owner.owner.jListAvailableVersions.setFocusable(true);
       	    this.owner.owner.jListAvailableVersions.setListData(this.owner.owner.titleKnowledge.getTitleVersionVector().toArray());
         }

}
