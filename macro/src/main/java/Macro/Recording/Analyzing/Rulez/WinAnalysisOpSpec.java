/*
 * Trims a window's parent chain by removing the entries it shares, counted from the end, with the
 * main window's parent chain, then drops a trailing entry that has no name and a zero rectangle.
 * The static fields hold the main-window context, and winPropsMainWindow must be set before
 * analyzedOpSpecWindows is called, or it throws UnsupportedOperationException. The list passed in
 * is modified in place.
 */
package Macro.Recording.Analyzing.Rulez;

import PelteDor.utils.OperatingSystems.ParentWindowsProperties;
import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.util.ArrayList;

/**
 * Die Klasse filtert Fenster, die nicht dem Kontext entsprechen.
 *
 */
public class WinAnalysisOpSpec
{
  /**
   * Must be non-null before analyzedOpSpecWindows runs.
   */
  public static WindowsProperties winPropsMainWindow = null;

  /**
   * Elternfenster-Properties des Hauptfensters
   */
  public static ArrayList<ParentWindowsProperties> arMainWinPropsParents = null;

  public static void analyzedOpSpecWindows(ArrayList<ParentWindowsProperties> arrLvlWps)
  {
    if(winPropsMainWindow == null)
      throw new UnsupportedOperationException(
              WinAnalysisOpSpec.class.toString() +": Main window properties not initialized.");

    ArrayList<ParentWindowsProperties> arWpFreeLvl0Wps = new ArrayList<ParentWindowsProperties>(2);
    if(arMainWinPropsParents != null && !arMainWinPropsParents.isEmpty())
    {
      if(arrLvlWps!= null && !arrLvlWps.isEmpty())
      {
        // Elternfenster von hinten vergleichen und gemeinsame Einträge entfernen
        int cnt1 = 0;
        int maxLength = arrLvlWps.size() - 1;
        // Compares position by position from the end, and a mismatch does not stop the walk. Index
        // 0 of either list is never compared. Example: main [A,B,C] and list [X,B,C] collect C and
        // B, leaving [X]. removeAll then removes every equal entry wherever it occurs.
        for(int i = arMainWinPropsParents.size() - 1; i > 0; i--)
        {
          ParentWindowsProperties p0 = arMainWinPropsParents.get(i);
          if(maxLength - cnt1 <= 0)
            break;

          ParentWindowsProperties p1 = arrLvlWps.get(maxLength - cnt1);
          if(p1.equals(p0))
            arWpFreeLvl0Wps.add(p1);

          cnt1++;
        }
        arrLvlWps.removeAll(arWpFreeLvl0Wps);
      }
    }
    // Leeres letztes Fenster ohne Namen und Ausdehnung entfernen
    WindowsProperties lastWindow = null;
    if(arrLvlWps != null && arrLvlWps.size() > 0
       && (lastWindow = arrLvlWps.get(arrLvlWps.size() - 1)).sWindowName.equals("")
       && lastWindow.rectWindow.x == 0 && lastWindow.rectWindow.y == 0
     && lastWindow.rectWindow.width == 0 && lastWindow.rectWindow.height == 0)
      arrLvlWps.remove(arrLvlWps.size() - 1);
  }
}
