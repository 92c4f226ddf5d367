/*
 * For every analyzed element, it builds the lists of elements before and after it and runs the
 * info-action check. An info action copies the OCR data of the nearest following element that is a
 * valid OCR action with an OCR data file, then stores itself. checkActionConsistency ignores the
 * boolean results of these checks.
 */
package Macro.Recording.Analyzing.postanalysis;

import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.MacroOcrAnalyzer;

import java.util.ArrayList;
import java.util.List;

/**
 * Verwaltet alle Services bezüüglich der Konisstenz von Makros (Besonders in Bezug auf Aktionen)
 * 
 * Statische Klasse mit dem ize, dass nur wenige services auf die Mae(for example das Mae des Recorders) Auswirkungen haben
 * 		=> Compexer workflo, daher methoden follen masseals function teilweise, aber einfache rückgabe
 * Damit diese sich auf andere MAE beziehen können kann,
 * 		einfach die liste übergeben, und den swichtigen mae derin
 * 		=> musss dafür dann allerdings intergrationsmae sein
 * 
 */
public class MacroConsistencyServices {
	
	/**
	 * Analyzed jedes Element in der übergebenen Liste auf Konsistenzfehler
	 * 
	 * In erster Linie Aktinskonsistenz
	 * 
	 * 
	 * @param maeList
	 */
	public static void checkActionConsistency(List<? extends MAE> maeList)
	{
		
		
		
		for (int i = 0; i < maeList.size(); i++)
		{
			MAE macAnal = maeList.get(i);
			
			// Original-Liste, zur vermeidung von Fehlern, mehr rechenaufwand, aber von der belastung zum Code-schreiben vertretbar (und unsichtbar)
			List<? extends MAE> maeBeforeList = null;
			// The subList views are backed by maeList, so maeList must not change size while the
			// loop runs.
			List<? extends MAE> maeAfterList = null;
			
			// Vorher und Nachher als Liste besorgen für die Methoden dann:
			if (i > 0)
			{
				// Exklusoiv bis zum maeIndex
				// endIndex (=i) ist exklusive (Bsp: 5, mae[5] dann endet bei 4)
				maeBeforeList = maeList.subList(0, i);
			}
			else
			{
				// keine leere liste, daher haben die methoden weniger checks zu machen
				maeBeforeList = new ArrayList<MAE>(1);
			}
			
			// Example: with size 5, i = 2 gives before = indices 0 to 1 and after = indices 3 to
			// 4. i = 4 gives an empty new list as after, and i = 0 an empty new list as before.
			if (i < maeList.size() - 1)
			{
				maeAfterList = maeList.subList(i + 1, maeList.size());
			}
			else
			{
				// keine leere liste, daher haben die methoden weniger checks zu machen, daher schplengl
				maeAfterList = new ArrayList<MAE>(1);
			}
			
			// Only the after list is read by the current check.
			checkInfoActionConsistency(maeBeforeList, maeAfterList, macAnal);
			
		}
	}
	
	/**
	 * Prüft auf Infoaktionen-Konsistenz
	 * ACHTUNG: Es verlässt sich darauf, dass die Infoaktion in einem geschlossenen Bereich stattfinder (Zwischen Öffnen und schließen eines Programms), es prüft also nur die Actions danach
	 * // TODO: Logischerweise kann dann eine INFO-Action bis unendlich viel laden (sofern nur process nicht finished beendet) => per vorher beenden.
	 * Daher: // TODO: Ne lieber, alle vorher und nachher nehmen, bedeutet also geschlossene Programme fehlend, aber egal
	 * @param maeListBefore
	 * @param maeListAfter
	 * @param maeInfoAction
	 */
	public static boolean checkInfoActionConsistency(List<? extends MAE> maeListBefore, List<? extends MAE> maeListAfter, MAE maeInfoAction)
	{
		// aktion nicht einfo = dann inkonsistenz gar nicht möglich.
		if (!(maeInfoAction.getActionToTake().equals(ActionToTake.INFO_ACTION)))
		{
			// Elements that are not info actions are always reported as consistent.
			return true;
		}
		
		// vorher
		// Allenfalls kann 2x iterriert werden
		// damit ich nicht 2 for-schleifen hab, allenfalls den Chechs doch so durchführen, obwohl ich fertig bin
		// nacher
		for (MAE e : maeListAfter)
		{
			// Ausgedeutete variable (mänsch, nicht codezeilensparen)
			MAE macAnal = e;
			
				// 1. OCR muss richtige Aktion sein, logo
				if (MacroOcrAnalyzer.isValidOcrAction(macAnal))
				{
					// 2. OCR muss Daten haben (auf die Info-Aktion übertragen)
					if (macAnal.getOcrDataFile() != null)
					{
						// Wichtig: Es muss die richtige OCR-Aktion sein, also muss sie überprüft werden, Aktion nicht-recodrin bedeutet, das konsolidierungsergebnis nicht hinhaut (KEINE EINZIGE AKTION, sonst leichte Fehlerhaft, die dann auch hoffentlich nie auftritt)
						// Daten übernehmen:
						maeInfoAction.setOcrData(macAnal.getOcrData()); // wird dabei auch in lengthautoupdate-Modus gesetzt?
						// The method returns after the first match, so only the closest following
						// OCR element is used. The info element is stored right after the copy so
						// the data is not lost.
						maeInfoAction.setOcrDataFile(macAnal.getOcrDataFile());
						
						// Wichtig, sonst = ocr-data weg
						MacroDataFileTools.storeMaeWithoutOcrData(maeInfoAction, maeInfoAction.getFileName(), true);
						
						// Konsistenzwert für diese MAE suggerieren, da das mögliche Information über den ganzen MAE enthält
						return true;
						
					}
				}
		}
		
		
		// When no following element qualifies, the info action is left unchanged, it is not
		// stored, and the method returns false.
		return false;
	}
	

	
}
