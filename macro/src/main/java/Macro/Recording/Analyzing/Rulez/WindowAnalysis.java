/*
 * Works out which window an analyzed macro element (MAE) belongs to by copying the window
 * properties and the parent-window list from a recorded element (MRE), and replacing them with the
 * previous MAE's window where the recorded window gives too little to go on.
 * analyseWindowProperties is the entry point. It picks the source window, lets checkMAEConsistency
 * correct it for mouse-up events and empty window names, then sets the wait-for-window flags, the
 * taskbar properties and the detected macro program. Taskbar properties are kept in one static
 * field shared by all calls, so results depend on the order in which elements are analyzed. Every
 * method reports failure through a false return value rather than an exception.
 */
package Macro.Recording.Analyzing.Rulez;

import Macro.Program.ListProgramDtctdAndWnds;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.MRE;
import Macro.Tools.utils.MouseTools;

import MainProgram.Config.WelteNiaGUIConfiguration;

import SystemExt.Output;

import PelteDor.utils.OperatingSystems.WindowsProperties;
import PelteDor.utils.String.StringOperations;

import com.weltenia.almanach.macro.data.ListMacroElements;

/**
 * Verwaltet die WindowsAnalysis des MacroRecorders und stellt daher die analyze-Methode für die Analyse des Windows zu einen MAE bereit
 * 
 * 
 */
public class WindowAnalysis {
	/**
	 * Properties der Taskbar
	 */
	private static WindowsProperties taskbarProperties = null;
	
	
	/**
	 * Returns false when nothing is recorded yet and this is not the last element, when there is
	 * no previous MAE, when either window-properties object is null, or when the final window is
	 * null; otherwise it returns the result of checkMAEConsistency. Taskbar, program and flag
	 * handling only happen inside the branch that has a previous element with a window.
	 * checkMAEConsistency runs before the handle comparisons, so its corrections take part in
	 * them.
	 */
	public static boolean analyseWindowProperties(MAE maeAct, MAE maePrevious, MRE recElAct, MRE recElPrev, MRE recordedElementNext, ListMacroElements<MRE> macRecels, boolean bAnalyzingLastElement, ListMacroElements<MAE> listAnalyzedElements, ListProgramDtctdAndWnds arDetectedProgramsAndCorrespondingWindows)
	{
		
		// Nicht ausführen wenn noch nichts da ist (außer methode gibt es dann null sind dann mögliche fehlerquellen)
			if ((macRecels.isEmpty()) && (!bAnalyzingLastElement))
			{
				// checkMAEConsistency repeats this test and also returns false for it.
				return false;
			}
			
			// An element created as an additional event takes its window from the next recorded
			// element if that element has a named window. For example, if the next window is named
			// "Dialog", that window is used; if its name is "", the current element's own window
			// is kept.
			if (recElAct.bCreatingAdditionalEvent == true)
			{
				if (recordedElementNext != null)
				{
					// An empty window name counts as "no usable window" throughout this class.
					if (!recordedElementNext.windowsPropertiesCurrentWindow.sWindowName.equals(""))
					{
						maeAct.windowsProperties = recordedElementNext.windowsPropertiesCurrentWindow;
						maeAct.arWinPropsParents = recordedElementNext.arWindowsPropsParent;
					}
					else
					{
						maeAct.windowsProperties = recElAct.windowsPropertiesCurrentWindow;
						maeAct.arWinPropsParents = recElAct.arWindowsPropsParent;
					}
				}
				else
				{
					maeAct.windowsProperties = recElAct.windowsPropertiesCurrentWindow;
					maeAct.arWinPropsParents = recElAct.arWindowsPropsParent;
				}
			}
			else
			{
				// In the normal case the recorded element's own window and parent list are used
				// unchanged.
				maeAct.windowsProperties = recElAct.windowsPropertiesCurrentWindow;
				maeAct.arWinPropsParents = recElAct.arWindowsPropsParent;
			}
			// Wait For Window; Generell für alles, da immer voher Windows aktiv sein muss im Test
			// Ok, winPropsParents-Liste enthält Infos, aber Info in dieser bringt eigentlich wenig (da nur auf Parent bezogen), keine Infos über Windows dazwischen (brauche ich auch im Tut nicht, da es nur auf das äusserst aktive Windows ankommt während des Schrittes)
			// Im WinProps-Objekt selbst steht aber, was gerade herauskommt
			int iUsedPreviousWindow = 0;
			
			if (recElAct.windowsPropertiesCurrentWindow == null)
			{
				// This only logs the element's contents; nothing else depends on this check.
				Output.println("recElAct.windowsPropertiesCurrentWindow == null:\n" + StringOperations.toString(recElAct));
			}
			
				// Ausführen, weil ich beide hilfsobjekte
			boolean bSuccess = checkMAEConsistency(maeAct, maePrevious, macRecels, bAnalyzingLastElement, listAnalyzedElements);
			
				// Windows stimmt hier schon rein vom Window (Handle+parents), was gebraucht ist, jetzt allenfalls noch was aus Eigenschaften
					if ((maePrevious != null) && (maePrevious.windowsProperties != null) && (maeAct.windowsProperties != null))
		{
			// Da es bei Recorder logischerweise keine Leerzeiten -> keiine Nachfolgenden Mouse alleine über andere Fenster im Test = exakte notwendigkeiten
			// aber nicht alle Wiederherstellungen -> verfahren:
			// Wenn Fenster == Previous --> Immer ausführen
			// Wenn Fenster != Previous
			// --> Nur ausführen, wenn auf das Fenster vorher schon einmal geklicktw urde
			// --> auch ausführen bei bestimmten Buttons
			// Problem: Bsp Popup, Popup ruft anderes Popup auf etc
				// Daher 2te idee einfach, wenn Previous != Macrofenster immer
		
			try
			{
				// The handles differ, but the previous window may still be kept. That happens when
				// the previous window is the window of the first element left in macRecels and its
				// title is not one of the current WelteNia titles. Example: previous handle 100,
				// current handle 200, first recorded handle 100 with a title not in that list, so
				// the current element takes handle 100 and the previous parents.
				if (maeAct.windowsProperties.lWindowHandle != maePrevious.windowsProperties.lWindowHandle)
				{
					if (!macRecels.isEmpty())
					{
						MRE recordElFirst = macRecels.get(0);
						
							if ((maePrevious.windowsProperties.lWindowHandle == recordElFirst.windowsPropertiesCurrentWindow.lWindowHandle) && (!WelteNiaGUIConfiguration.getCurrentWelteNiaTitles().contains(recordElFirst.windowsPropertiesCurrentWindow.sWindowName)))
						{
							// MacroProgramm ignorieren
							// Bedeutet auch, dass zwischendrin KEINE Aktionen gemacht wurden (deutet die erste action an, logischerweise klick), kann also die Hauptmethode genutzt werden (das ganze klappt nicht ganz, wenn das Programm zwischendrin verschoben wird o.ä.)
							maeAct.windowsProperties = maePrevious.windowsProperties;
							maeAct.arWinPropsParents = maePrevious.arWinPropsParents;
							// A value of 1 stops the wait-for-window flags below from being set
							// for this element.
							iUsedPreviousWindow = 1;
						}
					}
				}
			}
			catch (Exception excp2)
			{
				// Any exception in the comparison above is only logged, and the window chosen
				// earlier stays in place.
				Output.println("Fehler");
			}
		
			// Called after the possible substitution, so it receives the parent list the element
			// finally keeps.
			WinAnalysisOpSpec.analyzedOpSpecWindows(maeAct.arWinPropsParents);
			
			// Runs once per analyzed element, so the shared taskbar state follows the recording
			// order.
			analyzeTaskbarProperties(maeAct, recElAct);
						
			// This compares the possibly replaced window. After the substitution at 103 the two
			// handles are equal, so this block is skipped.
			if ((maePrevious != null) && (maeAct.windowsProperties.lWindowHandle != maePrevious.windowsProperties.lWindowHandle))
		{
			// Für Windows mit leeren Namen (und/oder)
			// 1. Fall parent gleich window raus
				// Immer raushauen. Die Regel ist: Immer, wenn ein Window-namen leer parent gleich dem vorigen ist, vorherige Eigenschaften nutzen für den aktuellen Schritt, ob es Sinnvoll ist oder nicht, und egal warum, wird dadurch abgefangen
				// Jetzt eigentlich auch für das fenster. Bei beiden ist der Inhalt laut Liste gleich, bei dem in der parentliste sind aber potentiell Bilder dabei, die auf checkWindow() zeigen, daher parent ersetzen, oder?
				// Sonst funzt auch auch wunderbar ist wechsel, weil picture dann auf checkwindow zeigt
			if (maeAct.windowsProperties.sWindowName.equals(""))
				{
					if (!maeAct.arWinPropsParents.isEmpty())
					{
						// Only the first entry of the parent list is compared with the previous
						// window's name.
						String sParentWindowNamerNEW = maeAct.arWinPropsParents.get(0).sWindowName;
						
					// Example: the current window name is "", parent[0] is "Editor" and the
					// previous window is "Editor", so the current element takes the previous
					// window and its parents.
					if (sParentWindowNamerNEW.equals(maePrevious.windowsProperties.sWindowName))
					{
						// Mit Objekt (ohne hinweis funktioniert es), so hat allgemein fenster
						maeAct.windowsProperties = maePrevious.windowsProperties;
						maeAct.arWinPropsParents = maePrevious.arWinPropsParents;
						
						// ACHTUNG, wichtig: Fenster = parentFenster egal was für bilder worauf gezeigt wird (immer checkwindow, ist ja ein Element in der Liste)
						// Da wenn dann auch, fügt man es nach dem Mausklick zum Parent ein, also im gleichen Fenster
						// ABER weil ich es überall nutze
						// NEIN -> WCH-Problem: checkwindow kann sich vom Window entfernen
					}
					}
				}
				else
				{
					// A named window that differs from the previous one makes the replay wait for
					// it to be active. When the recorded element has parents, it also waits for a
					// child window.
					if (iUsedPreviousWindow == 0)
					{
						// Macro-Wait-For-Window-Active neuer stil, da aktiv = Foreground prüfen:
						maeAct.bWaitForWindowActive = true;
						
						if (!(recElAct.arWindowsPropsParent.isEmpty()))
						{
							// Bedeutet Wait-For-Window-Active=false
							maeAct.bWaitForChildWindow = true;
						}
					}
				}
			}
			
			// Copied for every element that reaches this point, regardless of which window was
			// chosen.
			maeAct.windowPropsWelteNia = recElAct.windowsPropsComputerHelper;
			
				// Einzelwert übernehmen
				if (maeAct.windowsProperties == null)
				{
					// Nicht nullsetzen, da ohne andernfalls Elementpraktisch leer (Oder null setzen, leeres WindowsProp gibt bei onderen Abfragen aber nichtmehr NullPointerException)
					return false;
				}
				else
				{
					// Macroprogramm
					maeAct.macroProgramUsed = arDetectedProgramsAndCorrespondingWindows.getProgramFromWindowName(maeAct.windowsProperties.sWindowName);
					// The program is looked up by window name, so it follows any substitution made
					// above.
					return bSuccess;
				}
			}
		
			// Reached when there is no previous element or either element has no window
			// properties.
			return false;
	}
	
	/**
	 * Analysiert die Taskbar-Properties des recordedElements und updated die Eigenschaften dann in dem Analyzed-Element recAct
     * Grund, warum ich es in diese Methode ausgelagert habe: In sich geschlossene Methode für das Mergen geeignet!
     * Siehe merge-methode
	 * @param recElAct
	 */
	public static boolean analyzeTaskbarProperties(MAE maeAct, MRE recElAct)
	{
		// A null value keeps the last stored taskbar properties. The field starts as null, so
		// elements analyzed before any recorded element carries taskbar data get null. The method
		// always returns true.
		if (recElAct.windowPropsTaskBar != null)
		{
			// Wenn null ignorieren, alte werte dann nutzen
			taskbarProperties = recElAct.windowPropsTaskBar;
		}
		
		// Element auf statischen Stand setzen -> Zeitpunkt egal, ob vor dem Ändern des Angefügten Listenobjekts oder Danach, da es immer eine Eigenschaft (Getter/Setter) per Reference ab.
		maeAct.setWinPropTaskBar(taskbarProperties);
		
		// Kann nicht null sein
		return true;
	}
	
	/**
	 * Für ganz kurze MAEs wird eine andere analyse Methode genutzt, daher getrennte Methoden wie folgt:
	 * 1. Trennworkflow
	 * 2. Gemeinsamer
	 * 
	 */
	public static boolean checkMAEConsistency(MAE maeAct, MAE maePrevious, ListMacroElements<MRE> macRecels, boolean bAnalyzingLastElement, ListMacroElements<MAE> listAnalyzedElements)
	{
		// Returns false for an empty macRecels while not on the last element, and false on any
		// exception; otherwise it returns true, even when nothing changed. It applies two
		// corrections in order: first a mouse-up fix, then the rule for empty window names.
		try
		{
			// Nicht ausführen wenn noch nichts da ist (außer methode gibt es dann null sind dann mögliche fehlerquellen)
			if ((macRecels.isEmpty()) && (!bAnalyzingLastElement))
			{
				return false;
			}
			
		
			if (!bAnalyzingLastElement)
			{
				// This takes the first element still in macRecels, not an element passed in by the
				// caller.
				MRE recElAct = macRecels.get(0);
				if (MouseTools.isMouseButtonUpEvent(MouseTools.getActionFromRecordedElement(recElAct)))
				{
					if ((recElAct == null) || (recElAct.windowsPropertiesCurrentWindow == null) || (maeAct == null) || (maeAct.windowsProperties == null))
					{
						// This only prints. A null found here makes the next comparison throw, and
						// the catch at 275 turns that into false.
						System.out.println("Fehler");
					}
					// Example: a mouse-up recorded in window 300 named "Dialog" while the MAE
					// holds window 200, so the MAE switches to window 300. A mouse-up in a window
					// with an empty name changes nothing.
					if ((recElAct.windowsPropertiesCurrentWindow.lWindowHandle != maeAct.windowsProperties.lWindowHandle) && (!recElAct.windowsPropertiesCurrentWindow.sWindowName.equals("")))
					{
						maeAct.windowsProperties = recElAct.windowsPropertiesCurrentWindow;
						// A null parent list keeps the MAE's current parents instead of clearing
						// them.
						if (recElAct.arWindowsPropsParent != null)
						{
							maeAct.arWinPropsParents = recElAct.arWindowsPropsParent;
						}
						// ACHTUNG: Reupdate, oder nur beim update abeilten
					}
				}
			}
			
				// 1. Trennworkflow:
				if ((macRecels.isEmpty()) && (!bAnalyzingLastElement))
				{
					return false;
				}
				else
				{
					// oder Workflow, alles nebeneinander korrekt
				if ((macRecels.isEmpty()) && (bAnalyzingLastElement))
				{
					// Name leer und auch keine Aktion da?? Zeitverlust allenfalls => Vorgänger nehmen
					if ((maeAct.windowsProperties.sWindowName.equals("")) && (maePrevious != null) && (!maePrevious.windowsProperties.sWindowName.equals("")))
					{
						// Einfach nur copy, weil nichts los ist im Schritt (Risiko an sich egal)
						maeAct.windowsProperties = maePrevious.windowsProperties; 
						// On the last element with no recorded elements left, an unnamed window
						// simply inherits a named previous window.
						maeAct.arWinPropsParents = maePrevious.arWinPropsParents;
					}
				}
				else
				{
					// .isEmpty() in if() vorher
					if ((maeAct.windowsProperties.sWindowName.equals("")) && (maePrevious != null))
					{
						// TODO: Fehler bei Vergleich
						if (macRecels.get(0).windowsPropertiesCurrentWindow.lWindowHandle == maePrevious.windowsProperties.lWindowHandle)
						{
							// copy, langer MAE, bedeutet nicht, dass im schritt nicht doch was passiert
							maeAct.windowsProperties = maePrevious.windowsProperties; 
							// Otherwise an unnamed window inherits the previous one only if the
							// first recorded element sits in that same window. Example: first
							// recorded handle 100 and previous handle 100, so the MAE copies the
							// previous window and parents.
							maeAct.arWinPropsParents = maePrevious.arWinPropsParents;
						}
					}
				 }
				}
			
		}
		catch (Exception e)
		{
			// analyseWindowProperties passes this false on as its own result.
			return false;
		}
		return true;
	}
	
	
	
}
