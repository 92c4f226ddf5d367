package Macro.Error;

import Macro.MacroRunState;
import Macro.MacroStatus;

import java.util.ArrayList;

/**
 * Index of the files of an error report: which file holds which element of the MacErrData.
 */
public class MacErrFileData
{
	private MacroStatus macroStatus = MacroStatus.DEFAULT;
	private MacroRunState macroRunState = MacroRunState.DEFAULT;
	private String sMreFileCurrent = null;
	private String sMreFileImgCurrent = null;
	private String sMafeFileCurrent = null;
	private String sMafeFileImgCurrent = null;
	private ArrayList<String> alFilesMacroAnFileElsLast = new ArrayList<>();
	private ArrayList<String> alFilesMacroAnFileElsNext = new ArrayList<>();
	private ArrayList<String> alFilesMacroAnFileElsImgLast = new ArrayList<>();
	private ArrayList<String> alFilesMacroAnFileElsImgNext = new ArrayList<>();

	public void setMacroStatus(MacroStatus macroStatus) {
		this.macroStatus = macroStatus;
	}

	public void setMacroRunState(MacroRunState macroRunState) {
		this.macroRunState = macroRunState;
	}

	public void setMreFileCurrent(String sMreFileCurrent) {
		this.sMreFileCurrent = sMreFileCurrent;
	}

	public void setMreFileImgCurrent(String sMreFileImgCurrent) {
		this.sMreFileImgCurrent = sMreFileImgCurrent;
	}

	public void setMafeFileCurrent(String sMafeFileCurrent) {
		this.sMafeFileCurrent = sMafeFileCurrent;
	}

	public void setMafeFileImgCurrent(String sMafeFileImgCurrent) {
		this.sMafeFileImgCurrent = sMafeFileImgCurrent;
	}

	public ArrayList<String> getAlFilesMacroAnFileElsLast() {
		return alFilesMacroAnFileElsLast;
	}

	public ArrayList<String> getAlFilesMacroAnFileElsNext() {
		return alFilesMacroAnFileElsNext;
	}

	public ArrayList<String> getAlFilesMacroAnFileElsImgLast() {
		return alFilesMacroAnFileElsImgLast;
	}

	public ArrayList<String> getAlFilesMacroAnFileElsImgNext() {
		return alFilesMacroAnFileElsImgNext;
	}
}
