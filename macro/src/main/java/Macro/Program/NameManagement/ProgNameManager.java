/*
 * Wraps ProgNameContr in a blocking call: manage shows the dialog, then polls isFinished every 80
 * ms, and hands back the final data only for RET_OK, or null after a cancel or failed loading.
 */
package Macro.Program.NameManagement;

import Macro.Program.ListProgramDtctdAndWnds;
import Macro.Recording.Analyzing.MAE;

import com.weltenia.almanach.macro.data.ListMacroElements;

import javax.swing.JFrame;

public class ProgNameManager {
	private ProgNameContr prgNmContr = null;

	public ProgNameManager(ListProgramDtctdAndWnds lsPrgDtctd,
			final ListMacroElements<MAE> listMacroElems,
			JFrame outerFrame, boolean bAllowDefaultButton) {

		// The default-button flag is always true here, and the caller's flag is passed in the
		// cancel-button position.
		prgNmContr = new ProgNameContr(lsPrgDtctd, listMacroElems, outerFrame,
				true, bAllowDefaultButton);
	}

	/**
	 * Opens the ProgramName-GUI and allows user to give feedback
	 * 
	 * @return final data Given from user
	 */
	public ListProgramDtctdAndWnds manage() {

		this.prgNmContr.startControlling();

		while (this.prgNmContr.isFinished() == false) {
			try {
				Thread.sleep(80);
			} catch (InterruptedException ex) {
			}
		}

		if (this.prgNmContr.getReturnState() == ProgNameContr.RET_OK) {

			return this.prgNmContr.getFinalData();

		} else {
			return null;
		}
	}

}
