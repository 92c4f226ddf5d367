/*
 * Drives the program-naming dialog. The constructor builds the ProgNameView on the event dispatch
 * thread and creates a ProgNameModel, startControlling fills the table from the model and shows
 * the dialog, and the view calls back into the OK and cancel handlers. Those handlers write
 * returnState, which starts as RET_DEFAULT. isFinished turns true once it changes, and a waiting
 * caller polls that before reading getReturnState and getFinalData.
 */
package Macro.Program.NameManagement;

import Macro.Program.ListProgramDtctdAndWnds;
import Macro.Program.NameManagement.Txt.ProgNameContrUsrTxtCr;
import Macro.Recording.Analyzing.MAE;

import MainProgram.GUIComponents.JDialogYesNo;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.utils.Threads.EventQueueCallerService;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Controller of the ProgramNameGUI
 */
public final class ProgNameContr {

	private volatile ProgNameView progNameGUI = null;
	private ProgNameModel progNameModel = null;

	public static final int RET_CANCEL = 0;
	public static final int RET_OK = 1;
	public static final int RET_DEFAULT = 2;

	/**
	 * RET_DEFAULT means the dialog is still open; only startControlling, the OK handler and the
	 * cancel handler move it to RET_OK or RET_CANCEL.
	 */
	private volatile int returnState = RET_DEFAULT;

	public ProgNameContr(ListProgramDtctdAndWnds listProgramDtctdAndWnds,
			ListMacroElements<MAE> listMacroElems,
			final JFrame outerFrame, boolean bAllowDefButton,
			boolean bAllowCancelButton) {

		final boolean useDefButton = bAllowDefButton;
		final boolean useCanButton = bAllowCancelButton;

		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				progNameGUI = new ProgNameView(ProgNameContr.this, outerFrame,
						useDefButton, useCanButton); // open GUI in EDT
			}

		};

		EventQueueCallerService.executeInEDT(runnable);

		progNameModel = new ProgNameModel(listProgramDtctdAndWnds,
				listMacroElems);

		// The view is assigned inside the runnable on the event dispatch thread, so this loop
		// polls every 50 ms until that assignment has happened; an interrupt is swallowed and
		// polling goes on.
		while (this.progNameGUI == null) { // wait until GUI is created
			// Sleep some ms
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}

	}

	public final void startControlling() {

		progNameGUI.setExampleLanguages(progNameModel
				.getLanguagesAndDefautlIndexAsString());

		// The model returns null for all three lists together when it has no detected programs, so
		// this catches the empty case; setting RET_CANCEL lets a caller's isFinished loop end
		// without the dialog ever being shown.
		if (progNameModel.getListOfWindowTitles() == null
				&& progNameModel.getListOfPrograms() == null
				&& progNameModel.getListOfVersions() == null) {
			// There is a problem, don't show GUI
			JOptionPane.showMessageDialog(this.progNameGUI,
					"Data are not correct", "Error loading data",
					JOptionPane.ERROR_MESSAGE);
			this.returnState = RET_CANCEL;
			return;
		}

		progNameGUI.setTableData(progNameModel.getListOfWindowTitles(),
				progNameModel.getListOfPrograms(),
				progNameModel.getListOfVersions(),
				progNameModel.getLanguagesAndDefautlIndexAsString(),
				progNameModel.getListOfLanguages());

		FramePositioningServices.centerDialog(progNameGUI, false);
		progNameGUI.setVisible(true);
	}

	/**
	 * Called when OK-Button in GUI was pressed
	 */
	public final void okBtnPressedsetTableData(String[] sWindowTitles,
			String[] sProgramNames, String[] sProgramVersions,
			String[] sProgramLangs) {

		boolean bContinue = true;

		// check if not all programs are entered
		for (int i = 0; i < sWindowTitles.length; i++) {
			// Rows with a null title are ignored. The first row with a title but a null or empty
			// program name triggers one question that lists every such row, then the loop stops;
			// for example, titles A and C without names give one message naming both A and C.
			if (sWindowTitles[i] != null) {
				if (sProgramNames[i] == null || sProgramNames[i].equals("")) {

					String strTitle = ResourceBundle.getBundle(
							"Macro/resources/BundleMacro").getString(
							"NOT ALL PROGRAMS ENTERED");

					String strMessage = ResourceBundle.getBundle(
							"Macro/resources/BundleMacro").getString(
							"YOU DIDN'T ENTER THE PROGRAMS FOR THE FOLLOWING DATA: ")
							+ "\n";
					for (int j = 0; j < sWindowTitles.length; j++) {
						if (sWindowTitles[j] != null
								&& (sProgramNames[j] == null || sProgramNames[j]
										.equals(""))) {
							strMessage += sWindowTitles[j] + "\n";
						}
					}
					strMessage += "\n"
							+ ResourceBundle.getBundle(
									"Macro/resources/BundleMacro").getString(
									"DO YOU WANT TO LEAVE IT AS IT IS?");
					strMessage += "\n"
							+ ResourceBundle.getBundle(
									"Macro/resources/BundleMacro").getString(
									"IF YES THE DATA WILL BE STORED AS IS, IF NO YOU CAN UPDATE THE DATA.");
					int eOption = JOptionPane.showConfirmDialog(null,
							strMessage, strTitle, JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE);
					// Only an explicit No keeps the dialog open for editing; Yes, or closing the
					// question, goes on to store the data as entered.
					if (eOption == JOptionPane.NO_OPTION) {
						bContinue = false;
					}
					break;
				}
			}
		}

		if (!bContinue) {
			return;
		}

		// update all data
		progNameModel.updateData(sWindowTitles, sProgramNames, sProgramVersions,
				sProgramLangs);

		// The model is updated before the dialog is disposed, and RET_OK is set last, so a caller
		// that sees isFinished already finds the stored data.
		this.progNameGUI.setVisible(false);
		this.progNameGUI.dispose();

		this.returnState = RET_OK;
	}

	public final void cancelBtnPressed() {
		JDialogYesNo doYouWantToCancel = new JDialogYesNo(
				WelteNiaMainApp.getMainGUI(true), true);

		doYouWantToCancel
				.setLabelText(ProgNameContrUsrTxtCr.getDoYouReallyWantToCancelTxt());
		doYouWantToCancel.centerToScreen();
		doYouWantToCancel.setVisible(true);
		// Only RET_YES from the confirmation dialog cancels; any other status leaves the
		// naming dialog open and returnState unchanged.
		if (doYouWantToCancel.getReturnStatus() == JDialogYesNo.RET_YES) {
			this.returnState = RET_CANCEL;
			this.progNameGUI.setVisible(false);
			this.progNameGUI.dispose();
		}
	}

	public final boolean isFinished() {
		if (this.returnState != RET_DEFAULT) {
			return true;
		} else {
			return false;
		}
	}

	public final ListProgramDtctdAndWnds getFinalData() {
		return this.progNameModel.getFinalData();
	}

	public final int getReturnState() {
		return this.returnState;
	}

}
