package Macro.Error;

import Macro.File.MAFE;
import Macro.Recording.MRE;

import java.util.ArrayList;

/**
 * Macro data of an error report: the current analyzed and recorded element and the elements before
 * and after it. Carried in ErrorElement.object and written by ErrorFileWriter.
 */
public class MacErrData
{
	private ArrayList<MAFE> alMacroAnFileElsLast = new ArrayList<>();
	private ArrayList<MAFE> alMacroAnFileElsNext = new ArrayList<>();
	private ArrayList<MRE> alMacroRecElsLast = new ArrayList<>();
	private MAFE mafeCurrent = null;
	private MRE mreCurrent = null;

	public ArrayList<MAFE> getAlMacroAnFileElsLast() {
		return alMacroAnFileElsLast;
	}

	@SuppressWarnings("unchecked")
	public void setAlMacroAnFileElsLast(ArrayList<? extends MAFE> alMacroAnFileElsLast) {
		this.alMacroAnFileElsLast = alMacroAnFileElsLast == null ? new ArrayList<>() : (ArrayList<MAFE>) alMacroAnFileElsLast;
	}

	public ArrayList<MAFE> getAlMacroAnFileElsNext() {
		return alMacroAnFileElsNext;
	}

	@SuppressWarnings("unchecked")
	public void setAlMacroAnFileElsNext(ArrayList<? extends MAFE> alMacroAnFileElsNext) {
		this.alMacroAnFileElsNext = alMacroAnFileElsNext == null ? new ArrayList<>() : (ArrayList<MAFE>) alMacroAnFileElsNext;
	}

	public ArrayList<MRE> getAlMacroRecElsLast() {
		return alMacroRecElsLast;
	}

	@SuppressWarnings("unchecked")
	public void setAlMacroRecElsLast(ArrayList<? extends MRE> alMacroRecElsLast) {
		this.alMacroRecElsLast = alMacroRecElsLast == null ? new ArrayList<>() : (ArrayList<MRE>) alMacroRecElsLast;
	}

	public MAFE getMafeCurrent() {
		return mafeCurrent;
	}

	public void setMafeCurrent(MAFE mafeCurrent) {
		this.mafeCurrent = mafeCurrent;
	}

	public MRE getMreCurrent() {
		return mreCurrent;
	}

	public void setMreCurrent(MRE mreCurrent) {
		this.mreCurrent = mreCurrent;
	}
}
