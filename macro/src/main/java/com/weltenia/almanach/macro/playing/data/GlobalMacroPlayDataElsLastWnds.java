/*
 * Maintains one shared static list that holds at most one recorded MRE per window, matched by the
 * window handle of its current window. clearListRecPlayElsLastInWnd must run before any other
 * method, because the list starts as null and every other method iterates or changes it directly.
 * Adding replaces the entry of the same window, lookups and removals search by handle, and the
 * trimming method acts only once a size limit is exceeded.
 */
package com.weltenia.almanach.macro.playing.data;

import Macro.Recording.MRE;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps the last recorder-play element that occurred in each window.
 */
public class GlobalMacroPlayDataElsLastWnds {

  /**
   * Null until the first clearListRecPlayElsLastInWnd call; the getter hands out this live list,
   * so changes made through it affect every later lookup.
   */
  private static ListMacroElements<MRE> listRecPlayElsLastInWnd = null;

  public static ListMacroElements<MRE> getListRecPlayElsLastInWnd() {
    return listRecPlayElsLastInWnd;
  }

  /**
   * Besides adding the Recorder-Play MRE, the last occurrence in a window must be
   * unique, therefore only the newest MRE is added and the old one of the same window is removed.
   * 
   * @param mereNew The newest MRE to be added
   * @return Returns TRUE, if the new MRE has a current window and was added.
   */
  public static boolean addRecPlayElsLastInWnd(MRE mereNew) {
    MRE mereToReplace = null;
    // Elements without a current window are rejected here, so nothing added through this method
    // lacks the window that the handle comparisons below dereference.
    if (mereNew.windowsPropertiesCurrentWindow == null) return false;
    for (MRE mre : listRecPlayElsLastInWnd)
      if (mereNew.windowsPropertiesCurrentWindow.lWindowHandle == mre.windowsPropertiesCurrentWindow.lWindowHandle)
        mereToReplace = mre;
    // Dropping the previous entry with the same handle keeps one entry per window; adding a new
    // MRE for handle 42 removes the stored one for 42 and appends the new one.
    if (mereToReplace != null) listRecPlayElsLastInWnd.remove(mereToReplace);
    return listRecPlayElsLastInWnd.add(mereNew);
  }

  public static void clearListRecPlayElsLastInWnd() {
    // Creates the list on the first call and afterwards empties the same instance, so references
    // obtained through the getter stay valid.
    if (listRecPlayElsLastInWnd == null)
      listRecPlayElsLastInWnd =
          new ListMacroElements<MRE>(6);
    else listRecPlayElsLastInWnd.clear();
  }

  /**
   * Retrieves the last written element to just in this window
   * 
   * @param wp WindowsProperties of the "searched" window
   * @return Last occurrence of the window or null, if not occured yet
   */
  public static MRE getElementByWindow(WindowsProperties wp) {
    for (MRE mre : listRecPlayElsLastInWnd)
      if (mre.windowsPropertiesCurrentWindow.lWindowHandle == wp.lWindowHandle) return mre;
    return null;
  }

  /**
   * Trims this database when it holds more than the given number of elements
   * 
   * @param iMaxElements Number of elements above which the database is trimmed
   */
  public static void removeOldestElementsFromRecPlayElements(int iMaxElements) {
    // Nothing happens while the list holds no more than iMaxElements entries.
    if (listRecPlayElsLastInWnd.size() > iMaxElements) {
      ListMacroElements<MRE> mereToRemove = new ListMacroElements<MRE>(iMaxElements);
      ArrayList<Long> alListLongTimeStamps = new ArrayList<Long>(listRecPlayElsLastInWnd.size());
      for (MRE mre : listRecPlayElsLastInWnd)
        if (mre.lTimeStamp != -1) alListLongTimeStamps.add(mre.lTimeStamp);
      Collections.sort(alListLongTimeStamps);
      ArrayList<Long> alOldTimeStamps = new ArrayList<Long>();
      if (alListLongTimeStamps.size() > iMaxElements) {
        int iCutCount = alListLongTimeStamps.size() - iMaxElements;
        for (int i = 0; i < iCutCount; i++)
          alOldTimeStamps.add(alListLongTimeStamps.remove(0));
      }
      // collecting the elements without time stamp or with one of the cut (oldest) time stamps
      for (MRE mre : listRecPlayElsLastInWnd)
        for (Long lVal : alOldTimeStamps)
          if (mre.lTimeStamp == -1) mereToRemove.add(mre);
          else if (mre.lTimeStamp != -1 && mre.lTimeStamp == lVal) {
            mereToRemove.add(mre);
            break;
          }
      // Removing the collected elements from the list
      listRecPlayElsLastInWnd.removeAll(mereToRemove);
    }
  }

  /**
   * Removes the last occurrence of a window
   * 
   * @param wp WindowsProperties of the window that must be removed
   */
  public static void removeSpecificWindowFromRecPlayElements(WindowsProperties wp) {
    MRE mreToRemove = null;
    for (MRE mre : listRecPlayElsLastInWnd)
      if (mre.windowsPropertiesCurrentWindow != null)
        if (wp.lWindowHandle == mre.windowsPropertiesCurrentWindow.lWindowHandle) mreToRemove = mre;
    if (mreToRemove != null) listRecPlayElsLastInWnd.remove(mreToRemove);
  }

}
