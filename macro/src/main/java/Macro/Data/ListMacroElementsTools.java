/*
 * Searches a list of macro elements backwards for the most recent entry that belongs to a given
 * window, matched by window handle. The element type is decided from the first entry alone: either
 * analysed elements (MAE) with their windowsProperties, or recorded elements (MRE) with
 * windowsPropertiesCurrentWindow. Both methods return the found element as Object. They return
 * null when the list is null or empty, when nothing matches, or when the first entry is neither
 * type.
 */
package Macro.Data;

import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.MRE;
import Macro.Tools.utils.MouseTools;

import PelteDor.utils.OperatingSystems.WindowsProperties;

/**
 * Diese Klasse dient für nützliche Toolmethoden mit der Liste
 * mit Daten der Macroaktionen. 
 */
public class ListMacroElementsTools {

   /**
    * Methode zum Finden des letzten Elementes der Liste, welches das gleiche
    * Windowshandle wie der Parameter mit Namen <param>wpToCheck</param> aufweist.
    * 
    * @param wpToCheck sind diejenigen Fenstereigenschaften, die verwendet werden sollen
    * @param listMacroElementsList ist die Liste mit Macroelementen, welche
    * nach dem Handle gesucht werden sollen
    * 
    * @return ist das Element, das gefunden wurde und wenn nichts gefunden wurde,
    * wird sonst <param>null</param> zurückgegeben
    */
    public static Object searchLastWindowsPropertiesWithSameId(
            WindowsProperties wpToCheck,
            ListMacroElements listMacroElementsList) {

        // wpToCheck is dereferenced only once the list has entries, so it must be non-null
        // whenever the list is non-empty.
        if (listMacroElementsList == null || listMacroElementsList.isEmpty()) {
            return null;
        }

        //falls die Liste aus MAE besteht
        if (listMacroElementsList.get(0) instanceof MAE) {

            // Every entry is cast to MAE, so the list must hold MAE objects throughout. Scanning
            // from the end returns the latest match: with handles [5, 7, 5] and a search for 5,
            // index 2 is returned.
            MAE actMae = null;
            //rückwärtz laufen
            for (int i = listMacroElementsList.size() - 1; i >= 0; i--) {

                actMae = ((MAE) listMacroElementsList.get(i));

                if (wpToCheck.lWindowHandle == actMae.windowsProperties.lWindowHandle) {
                    return actMae;
                }
            }
        } else if (listMacroElementsList.get(0) instanceof MRE) {
            //falls diese von MRE besteht
            MRE actMRE = null;
            //rückwärts
            for (int i = listMacroElementsList.size() - 1; i >= 0; i--) {
                // The same backward scan for recorded elements, where each entry is cast to MRE.
                actMRE = (MRE) listMacroElementsList.get(i);
                if (wpToCheck.lWindowHandle == actMRE.windowsPropertiesCurrentWindow.lWindowHandle) {
                    return actMRE;
                }
            }
        }
        return null;
    }

   /**
    * Methode zum Finden des letzten Elementes, welches kein Loslassen einer
    * Maustaste ist, ein Bild enthält und dasselbe Fenster wie als Parameter
    * bezeichntet ist.
    * 
    * @param wpToCheck ist der Windows Eigenschafts Wert um das
    * Fenster zu prüfen
    * @param listMacroElementsList ist die Liste mit Daten mit dem
    * dieses Objekt arbeitet
    */
    public static Object searchLastMaeNotMouseBtnUpWithImgWpSameId(
            WindowsProperties wpToCheck,
            ListMacroElements listMacroElementsList) {

        if (listMacroElementsList == null || listMacroElementsList.isEmpty()) {
            return null;
        }

        //falls die Liste aus MAE besteht
        if (listMacroElementsList.get(0) instanceof MAE) {

            MAE actMae = null;
            //rückwärtz laufen
            for (int i = listMacroElementsList.size() - 1; i >= 0; i--) {
                actMae = ((MAE) listMacroElementsList.get(i));
                // The condition lets through every non-mouse action and every mouse action that is
                // not a button release, so only button-up events are skipped.
                if (actMae.actionToTake != ActionToTake.MOUSE_EVENT
                        || !MouseTools.isMouseButtonUpEvent(actMae.actionMouseToTake)) {
                    // Once the window handle matches, an element counts as having an image if it
                    // has processed screenshots or an image file name.
                    if (wpToCheck.lWindowHandle == actMae.windowsProperties.lWindowHandle) {
                        //jetzt wird geprüft ob dieses Element Bilder besitzt
                        if (actMae.getImageScreenshotsProcessed() != null || actMae.getFileNameImage() != null) {

                            return actMae;
                        }
                    }
                }
            }
        } else if (listMacroElementsList.get(0) instanceof MRE) {
            //falls diese von MRE besteht
            MRE actMRE = null;
            //rückwärts
            for (int i = listMacroElementsList.size() - 1; i >= 0; i--) {
                actMRE = (MRE) listMacroElementsList.get(i);
                // Same filter as the MAE branch, except that the mouse action is derived from the
                // recorded element through MouseTools instead of being stored on it.
                if (actMRE.actRec != ActRec.MOUSE_EVENT
                        || !MouseTools.isMouseButtonUpEvent(MouseTools.getActionFromRecordedElement(actMRE))) {
                    // Here the raw screenshot or the image file name decides whether the element
                    // has an image.
                    if (wpToCheck.lWindowHandle == actMRE.windowsPropertiesCurrentWindow.lWindowHandle) {

                        //jetzt wird geprüft ob dieses Element Bilder besitzt
                        if (actMRE.imageScreenShot != null || actMRE.getsFileNameImage() != null) {
                            return actMRE;
                        }
                    }
                }
            }
        }
        return null;
    }
}
