/*
 * Looks up the name typed in the dialog's name field in local title knowledge, on a background
 * thread, and decides whether it names one known program. A match is stored in the dialog's
 * titleKnowledge and the popup is hidden. Several candidates fill the popup table and clear
 * titleKnowledge and the other fields, and no result hides the popup. Finally FoundTitleUpdate or
 * NotFoundUpdate is posted to the event thread, depending on whether titleKnowledge has versions.
 */
package Macro.Search;

import Macro.Program.ProgramKnowledge.ProgramKnowledgeFile;

import SystemExt.Output;

import java.awt.EventQueue;
import java.util.ArrayList;

/** This searches titles on the local system with help of the ProgramKnowledgeLocalSearch class.
  */
class SearchTitlesTask implements Runnable {
          final JDialogProgramTitles owner;

          SearchTitlesTask(JDialogProgramTitles p_owner) {
                this.owner = p_owner;
          }

          public void run() {
            String sTitleName = this.owner.jTextFieldProgramName.getText();

            // Search Locally
            long lStartTime = System.nanoTime();
            ArrayList<ProgramKnowledgeFile> alThisVector = new ArrayList<ProgramKnowledgeFile>(3);
            // A null result is treated the same as an empty list in the checks below.
            alThisVector = this.owner.localSearch.searchTitles(sTitleName, true);
            // Entered for exactly one hit, or for an exact case-sensitive name among several hits.
            // For example, typing firefox with the single hit Firefox matches ignoring case, while
            // typing Fire with hits Firefox and Firebird goes to the candidate branch below.
            if(alThisVector != null && !alThisVector.isEmpty() && (alThisVector.size() == 1 || JDialogProgramTitles.containsProgramName(this.owner, alThisVector, sTitleName))) {
                    // maybe the title is completely entered or only one has been found
                    if((alThisVector.size() == 1 && alThisVector.get(0).getsProgramName().equalsIgnoreCase(sTitleName)) || JDialogProgramTitles.containsProgramName(this.owner, alThisVector, sTitleName)) {
                            // fill all information
                            ProgramKnowledgeFile matchingFile = alThisVector.get(0);
                            for(ProgramKnowledgeFile candidateFile : alThisVector) {
                                if(sTitleName.equals(candidateFile.getsProgramName())) {
                                    matchingFile = candidateFile;
                                    break;
                                }
                            }
                            this.owner.titleKnowledge = matchingFile;
                            // The hit whose name matches becomes the dialog's knowledge file, and the
                            // suggestion popup is closed.
                            this.owner.searchTable.hidePopup();
                    }else {
                        // reset current title knowledge file
                        this.owner.titleKnowledge = null;

                        // fill available title names
                        String[][] asArray = new String[alThisVector.size()][1];
                        // Each program name becomes a one-column row of the popup table.
                        for(int i = 0; i < alThisVector.size();i++) {
                            asArray[i][0] = alThisVector.get(i).getsProgramName();
                        }

                        // Set up data
                        this.owner.searchTable.updateList(asArray);

                        // Reset all fields
                        this.owner.resetFields();
                   }
            }else if(alThisVector != null && !alThisVector.isEmpty()) {
                // reset current title knowledge file
                this.owner.titleKnowledge = null;

                // fill available title names
                  String[][] asArray = new String[alThisVector.size()][1];
                  for(int i = 0; i < alThisVector.size();i++) {
                        asArray[i][0] = alThisVector.get(i).getsProgramName();
                  }

                  // Set up data
                  this.owner.searchTable.updateList(asArray);
                  // Reset all fields
                  this.owner.resetFields();

            }else {// nothing found
                 // reset current title knowledge file
                this.owner.titleKnowledge = null;
                this.owner.searchTable.hidePopup();
                // Reset all fields
                this.owner.resetFields();
            }

            long lEndTime = System.nanoTime();
            long lTotalTime = lEndTime - lStartTime;
            // Elapsed nanoseconds divided by 1000 are printed as microseconds.
            Output.println("Search took " + lTotalTime/1000 + " us");

            // check if title already available
            if(this.owner.titleKnowledge != null && this.owner.titleKnowledge.getAlProgramVersions() != null && !this.owner.titleKnowledge.getAlProgramVersions().isEmpty()) {
                // The check requires a non-empty version list, so a matched file without versions
                // also gets the not-found display.
                EventQueue.invokeLater(new FoundTitleUpdate(this));
            }else {
                EventQueue.invokeLater(new NotFoundUpdate(this));
            }
          }
}
