/*
 * Drives the resuming of a paused recording. It shows a message asking the user to bring the right
 * program window to the front, waits for that window, then fires a RESUMED_SUCCESSFUL interaction
 * event through recIntrEvtCr. RecWindowHandling polls the active window and calls back
 * onWindowEvent, and the message's button can also finish resuming at once. The resumingActive
 * flag ties the two paths together so that the event fires once per startResuming call.
 */
package Macro.Recording.Interaction;

import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.Interaction.Txt.MacroInteractorTxtCrUsr;
import Macro.Recording.EventSystem.InteractionEvents.DefaultRecIntractionEvtCreator;
import Macro.Recording.EventSystem.InteractionEvents.RecIntractionEvt;
import Macro.Recording.EventSystem.InteractionEvents.RecIntractionEvtCreator;
import Macro.Recording.EventSystem.InteractionEvents.RecIntractionType;
import Macro.Recording.MRE;
import Macro.Recording.WindowListener;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.OperatingSystemHandler;
import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

/**
 * class to handle recording interactions with the user and the user's OS
 * 
 */
final public class RecInteractor implements WindowListener
{
	public RecIntractionEvtCreator recIntrEvtCr = new DefaultRecIntractionEvtCreator();
	private RecGuiInteractor recGuiInteractor = null;
	private RecWindowHandling winHandling = null;

	/**
	 * 
	 * @param osHandler
	 *            used to query the active window
	 */
	public RecInteractor(OperatingSystemHandler osHandler)
	{
		this.winHandling = new RecWindowHandling(osHandler);
		winHandling.addWindowListener(this);
		// onTopActionListener is declared further down, but field initializers run before this
		// constructor body, so it is already set here.
		this.recGuiInteractor = new RecGuiInteractor(WelteNiaMainApp.getMainGUI(true), onTopActionListener);
	}

	/**
	 * shows how to activate the window to resume and starts waiting until that window is active
	 * 
	 * @return true if waiting for the window was started
	 */
	public final boolean startResuming(MRE recordedElement, WindowsProperties windowsPropertiesResume)
	{
		PlayerInteractionEvt interactionEvt = new PlayerInteractionEvt();
		// Explicit resume properties take precedence; otherwise the element's current window is
		// awaited. The message text always names the element's current window.
		if (windowsPropertiesResume != null) {
			interactionEvt.setWinPropsAnEl(windowsPropertiesResume);
		} else {
			interactionEvt.setWinPropsAnEl(recordedElement.windowsPropertiesCurrentWindow);
		}
		// show how to activate the currentprogram
		recGuiInteractor.showOnTopMessage(
				ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("OPEN PROGRAM"),
				recordedElement.windowsPropertiesCurrentWindow.sWindowName, true,
				MacroInteractorTxtCrUsr.getWindowIntractnBtnTxt());
		// resuming is now waiting for the window
		resumingActive = true;
		return winHandling.winWaitActive(interactionEvt);
	}
	/**
	 * true if startResuming was called and resumingActive has not been set to false
	 */
	private boolean resumingActive = false;

	/**
	 * finishes resuming: hides the message and fires a RESUMED_SUCCESSFUL event
	 */
	@Override
	final public synchronized void onWindowEvent(WindowsProperties windowsPropertiesEvent)
	{
		// Both the window thread and the button can land here; the synchronized check-and-clear
		// lets only the first of them hide the message and fire the event.
		if (resumingActive == false) {
			return;
		}
		resumingActive = false;
		// hide message box
		recGuiInteractor.hideOnTopMessage();
		RecIntractionEvt recIntractionEvt = new RecIntractionEvt(RecIntractionType.RESUMED_SUCCESSFUL);
		recIntrEvtCr.fireRecIntractionEvent(recIntractionEvt);
	}

	/**
	 * action listener to react if the button of the OnTopMessage was pressed
	 */
	private ActionListener onTopActionListener = new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent arg0)
		{
			// Setting the running state to true does not stop the waiting thread; if the window
			// appears later, its callback finds resumingActive false and returns.
			winHandling.isRunningOrStopThrd(true);
			onWindowEvent(null);
		}
	};
}
