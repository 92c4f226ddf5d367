/*
 * Cleans up the programs detected during a recording. Windows whose own or top-level title is on
 * the ignore list move to a separate ignore list, and so do windows judged to belong to another
 * window. Entries are then split by whether they have parents. Parented entries whose top parent
 * is not itself detected are kept. When the recorded elements are given, windows with an untitled
 * top window are attached to a neighbouring program in the element sequence. The remaining
 * parentless entries replace the detected list.
 */
package Macro.Program;

import Macro.Program.ProgramKnowledge.Tags.ProgramKnowledgeIgnoreList;
import Macro.Recording.Analyzing.MAE;

import PelteDor.utils.OperatingSystems.ParentWindowsProperties;
import PelteDor.utils.OperatingSystems.WindowsProperties;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.util.ArrayList;

public class ProgramNameEstimator {

  /**
   * Both lists are changed in place; returns true when an entry was moved or the detected list was
   * replaced.
   */
  public static boolean estimagePrograms(ListProgramDtctdAndWnds listProgramsDetected, ListProgramDtctdAndWnds listProgramDetectedIgnore, ListMacroElements<MAE> alMacroElements) {
    ArrayList<ProgramDetctdWithWindows> toRemove = null;

    // A null ignore list is replaced by a local one, so in that case the moved entries are not
    // handed back to the caller.
    if (listProgramDetectedIgnore == null) {
      listProgramDetectedIgnore = new ListProgramDtctdAndWnds();
    }
    //move the programs whose title is on the ignore list into listProgramDetectedIgnore
    boolean bListProgramsDetectedChanged = false;
    toRemove = new ArrayList<>(5);
    for (int i = 0; i < listProgramsDetected.getListPrograms().size(); i++) {
      boolean containedInListToMove = false;
      // Titles are compared exactly with the entries of the ignore list.
      if (ProgramKnowledgeIgnoreList.getAlProgTitIgnore().contains(listProgramsDetected.getListPrograms().get(i).getWindowsProperties().sWindowName)) {
        ProgramDetctdWithWindows toMove = listProgramsDetected.getListPrograms().get(i);
        // this window will be ignored in the future
        listProgramDetectedIgnore.getListPrograms().add(toMove);
        toRemove.add(toMove);
        bListProgramsDetectedChanged = true;
        containedInListToMove = true;
      }

      ArrayList<ParentWindowsProperties> listWindowsHandleParent = listProgramsDetected.getListPrograms().get(i).getListWindPropParent();
      // Skipped for an entry already moved, so it is not added to the ignore list twice; the last
      // parent is taken as the top-level window.
      if (!containedInListToMove && listWindowsHandleParent != null && !listWindowsHandleParent.isEmpty()) {
        ParentWindowsProperties mostParentWindow = listWindowsHandleParent.get(listWindowsHandleParent.size() - 1);
        if (ProgramKnowledgeIgnoreList.getAlProgTitIgnore().contains(mostParentWindow.sWindowName)) {
          ProgramDetctdWithWindows toMove = listProgramsDetected.getListPrograms().get(i);
          listProgramDetectedIgnore.getListPrograms().add(toMove);
          toRemove.add(toMove);
          bListProgramsDetectedChanged = true;
        }
      }

    }
    // Removal waits until after the loop so the index-based loop does not skip entries while the
    // list shrinks.
    if (!toRemove.isEmpty()) {
      listProgramsDetected.getListPrograms().removeAll(toRemove);
    }

    //diese liste braucht man später zur zuordnung, wenn zuordnung nicht eindeutig sein sollte (gleiche process herkunft)
    ArrayList<ProgramDetctdWithWindows> listWindowsHasParent = null;
    listWindowsHasParent = new ArrayList(5);

    //liste der fenster, die keine parents haben
    ArrayList<ProgramDetctdWithWindows> listWndHasNoParent = new ArrayList(5);
    toRemove.clear();

    // Both lists hold the same entry objects as listProgramsDetected, so assignments made later
    // are visible through either.
    for (int i = 0; i < listProgramsDetected.getListPrograms().size(); i++) {
      ArrayList<ParentWindowsProperties> listWindowsHandleParent = listProgramsDetected.getListPrograms().get(i).getListWindPropParent();
      if (listWindowsHandleParent != null && !listWindowsHandleParent.isEmpty()) {
        listWindowsHasParent.add(listProgramsDetected.getListPrograms().get(i));
      } else {
        listWndHasNoParent.add(listProgramsDetected.getListPrograms().get(i));
      }
    }

    //es kann vorkommen, das die Elternfenster nicht erkannt werden. Versuche dies zu korrigieren.
    for (int i = 0; i < listWindowsHasParent.size(); i++) {
      ProgramDetctdWithWindows pdww = listWindowsHasParent.get(i);
      // A parented entry is kept as its own program only when no parentless entry has its top
      // parent's handle; otherwise it is left out of the list that may replace the detected list.
      boolean bWindowFound = false;
      for (int j = 0; j < listWndHasNoParent.size(); j++) {
        if (listWndHasNoParent.get(j).getWindowsProperties().lWindowHandle == (pdww.getListWindPropParent().get(pdww.getListWindPropParent().size() - 1)).lWindowHandle) {
          bWindowFound = true;
          break;
        }
      }
      if (!bWindowFound) {
        listWndHasNoParent.add(pdww);
      }

    }

    //find all windows, where the title of the most parent is null / empty
    if (alMacroElements != null) {
      //wenn die ersten element einer gruppe keine parent haben, aber die elemente direkt danach schon.
      //dann ist nicht eindeutig, ob dies zu dem fenster mit parent gehört oder eine eigene anwendung ist
      toRemove.clear();
      // Only entries whose top window title is null or empty are examined, each located as a run
      // of consecutive recorded elements with its window handle.
      for (int i = 0; i < listWndHasNoParent.size(); i++) {
        ProgramDetctdWithWindows pdww = listWndHasNoParent.get(i);

        if (!pdww.isMostParentWindowEmptyString()) {
          continue;
        }
        // -1 when no recorded element carries this window's handle.
        int indexStart = findFirstElementIndex(pdww, alMacroElements);
        int indexEnd = indexStart;
        if (indexEnd < 0) {
          continue;
        }

        // Also -1 when the run reaches the last element, so such a window stays unassigned.
        indexEnd = findLastIndexOfWindowRun(pdww, alMacroElements, indexEnd);
        if (indexEnd < 0) {
          continue;
        }

        //if the current program has not the same process name and process path as the previous app stuck to it
        //check if the current process has the same process name and path as the following application
        //so set current program to handle
        assignGroupToParentWindow(pdww, alMacroElements, listWndHasNoParent, indexStart, indexEnd);
        // Assigned entries go to the ignore list; they are collected and removed after the loop
        // because it walks listWndHasNoParent by index.
        if (pdww.getBelongsToWindowIdInList() > -1l) {
          toRemove.add(pdww);
        }
      }
      listProgramDetectedIgnore.getListPrograms().addAll(toRemove);
      listWndHasNoParent.removeAll(toRemove);

    } else {
      // Without recorded elements nothing new is assigned; only entries that already carry an
      // assignment are moved.
      toRemove.clear();
      //find all windows that are already assigned to another window
      for (int i = 0; i < listWndHasNoParent.size(); i++) {
        if (listWndHasNoParent.get(i).getBelongsToWindowIdInList() > -1l) {
          toRemove.add(listWndHasNoParent.get(i));
        }
      }
      listProgramDetectedIgnore.getListPrograms().addAll(toRemove);
      listWndHasNoParent.removeAll(toRemove);
    }
    // When every entry was removed, the detected list stays as it was after the ignore-title
    // filtering instead of being emptied.
    if (!listWndHasNoParent.isEmpty()) {
      listProgramsDetected.setListPrograms(listWndHasNoParent);
      bListProgramsDetectedChanged = true;
    }
    return bListProgramsDetectedChanged;
  }

  /**
   * Index of the first element recorded in this entry's window, passing over elements without
   * window properties; -1 if there is none.
   */
  private static int findFirstElementIndex(ProgramDetctdWithWindows pdww, ListMacroElements<MAE> alMacroElements) {
    int indexStart = -1;
    for (int j = 0; j < alMacroElements.size(); j++) {
      MAE elmJ = alMacroElements.get(j);
      if (elmJ.windowsProperties == null) {
        continue;
      }
      if (pdww.getWindowsProperties().lWindowHandle == elmJ.windowsProperties.lWindowHandle) {
        indexStart = j;
        break;
      }
    }
    return indexStart;
  }

  /**
   * Returns the index just before the first element of another window, e.g. handles A,B,B,C with
   * start 1 give 2; elements without window properties are passed over, and a run that reaches the
   * end of the list gives -1.
   */
  private static int findLastIndexOfWindowRun(ProgramDetctdWithWindows pdww, ListMacroElements<MAE> alMacroElements, int indexStart) {
    if (indexStart < 0) {
      return -1;
    }
    int indexEnd = -1;
    for (int j = indexStart; j < alMacroElements.size(); j++) {
      MAE elmJ = alMacroElements.get(j);
      if (elmJ.windowsProperties == null) {
        continue;
      }
      // The j > 0 guard keeps indexEnd from becoming -1; the start element itself has this
      // window's handle, so a difference is only found after it.
      if (pdww.getWindowsProperties().lWindowHandle != elmJ.windowsProperties.lWindowHandle && j > 0) {
        //found a element which is not in window
        indexEnd = j - 1;
        break;
      }
    }
    return indexEnd;
  }

  /**
   * Sets pdww's assignment to the top-level handle of the first other parentless entry that fits
   * the programs next to the run, and leaves it unchanged when none fits.
   */
  private static void assignGroupToParentWindow(ProgramDetctdWithWindows pdww,
          ListMacroElements<MAE> alMacroElements,
          ArrayList<ProgramDetctdWithWindows> listWindowsHandleParentEmpty,
          int indexStart,
          int indexEnd) {
    // find the nearest not ignored windows element before the group

    MAE maeBefore = null;
    // Walks back from the run to the nearest element whose own title and top-level title are both
    // off the ignore list; elements without window properties are passed over.
    int iBefore = indexStart - 1;
    while ((iBefore) >= 0) {
      MAE maeTmp = alMacroElements.get(iBefore);
      if (maeTmp.windowsProperties != null && !ProgramKnowledgeIgnoreList.getAlProgTitIgnore().contains(maeTmp.windowsProperties.sWindowName)
              && !ProgramKnowledgeIgnoreList.getAlProgTitIgnore().contains(WindowsProperties.getMostParentWindow(maeTmp).sWindowName)) {
        maeBefore = maeTmp;
        break;
      }
      iBefore--;
    }

    MAE maeAfter = null;
    // Same search forward, starting at the element after the run.
    int iAfter = indexEnd + 1;
    while ((iAfter) < alMacroElements.size()) {
      MAE maeTmp = alMacroElements.get(iAfter);
      if (maeTmp.windowsProperties != null && !ProgramKnowledgeIgnoreList.getAlProgTitIgnore().contains(maeTmp.windowsProperties.sWindowName)
              && !ProgramKnowledgeIgnoreList.getAlProgTitIgnore().contains(WindowsProperties.getMostParentWindow(maeTmp).sWindowName)) {
        maeAfter = maeTmp;
        break;
      }
      iAfter++;
    }

    // These stay null when a neighbour or its detected program is missing, which turns off that
    // comparison.
    String sNameProcBefore = null, sPathProcBefore = null, sNameProcAfter = null, sPathProcAfter = null;
    if (maeBefore != null && maeBefore.macroProgramUsed != null) {
      sNameProcBefore = maeBefore.macroProgramUsed.getsProcessName();
      sPathProcBefore = maeBefore.macroProgramUsed.getsProcessPath();
    } 

    if (maeAfter != null && maeAfter.macroProgramUsed != null) {
      sNameProcAfter = maeAfter.macroProgramUsed.getsProcessName();
      sPathProcAfter = maeAfter.macroProgramUsed.getsProcessPath();
    } 

    for (int j = 0; j < listWindowsHandleParentEmpty.size(); j++) {

      ProgramDetctdWithWindows pdww2 = listWindowsHandleParentEmpty.get(j);
      // Skipped so an entry is never assigned to its own window.
      if (pdww2 == pdww) {
        continue;
      }

      // A candidate with process data matches when both name and path equal the neighbour before,
      // else the neighbour after; the first match ends the search.
      if (pdww2.getMacroProgDtctd() != null && pdww2.getMacroProgDtctd().getsProcessName() != null && pdww2.getMacroProgDtctd().getsProcessPath() != null) {
        if ((sNameProcBefore != null && sPathProcBefore != null) && pdww2.getMacroProgDtctd().getsProcessName().equals(sNameProcBefore) && pdww2.getMacroProgDtctd().getsProcessPath().equals(sPathProcBefore)) {
          pdww.setBelongsToWindowIdInList(pdww2.getMostParentWindowsProperties().lWindowHandle);
          break;
        } else if ((sNameProcAfter != null && sPathProcAfter != null) && pdww2.getMacroProgDtctd().getsProcessName().equals(sNameProcAfter) && pdww2.getMacroProgDtctd().getsProcessPath().equals(sPathProcAfter)) {
          pdww.setBelongsToWindowIdInList(pdww2.getMostParentWindowsProperties().lWindowHandle);
          break;
        }
      } else if (maeBefore != null && maeAfter != null && maeBefore.windowsProperties.lWindowHandle == maeAfter.windowsProperties.lWindowHandle
              && pdww2.getWindowsProperties().lWindowHandle == maeBefore.windowsProperties.lWindowHandle) {
        pdww.setBelongsToWindowIdInList(pdww2.getMostParentWindowsProperties().lWindowHandle);
        break;
      } else if ((maeBefore != null && maeAfter != null) && (WindowsProperties.getMostParentWindow(maeBefore).lWindowHandle == WindowsProperties.getMostParentWindow(maeAfter).lWindowHandle)
              && pdww2.getMostParentWindowsProperties().lWindowHandle == WindowsProperties.getMostParentWindow(maeBefore).lWindowHandle) {
        pdww.setBelongsToWindowIdInList(pdww2.getMostParentWindowsProperties().lWindowHandle);
        break;
      }
    }
  }

}
