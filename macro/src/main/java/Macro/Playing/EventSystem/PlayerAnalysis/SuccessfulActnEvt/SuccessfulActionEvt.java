/*
 * Describes a successful action as a type plus up to two MRE elements, the second named as the one
 * with an image. Each constructor fills a leading subset of these fields, and the rest keep their
 * defaults.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt;

import Macro.Recording.MRE;

public class SuccessfulActionEvt
{
	private SuccessfulActionEvtType type = SuccessfulActionEvtType.DEFAULT;
	
	private MRE mreSuccess = null;
	
	private MRE mreSuccessWithImg = null;
	
	/**
	 * Leaves type at DEFAULT and both elements null.
	 */
	public SuccessfulActionEvt()
	{
		
	}
	
	/**
	 * Leaves mreSuccessWithImg null.
	 */
	public SuccessfulActionEvt(SuccessfulActionEvtType type, MRE mreSuccess)
	{
		this.type = type;
		this.mreSuccess = mreSuccess;
	}
	
	public SuccessfulActionEvt(SuccessfulActionEvtType type, MRE mreSuccess, MRE mreSuccessWithImg)
	{
		this.type = type;
		this.mreSuccess = mreSuccess;
		this.mreSuccessWithImg = mreSuccessWithImg;
	}

	public SuccessfulActionEvtType getType()
	{
		return type;
	}

	public MRE getMreSuccess()
	{
		return mreSuccess;
	}

	public MRE getMreSuccessWithImg()
	{
		return mreSuccessWithImg;
	}
}
