/*
 * Names the two playing modes and gives a boolean check for each one.
 */
package com.weltenia.almanach.macro.playing.data.enums;

public enum PlayingMode
{
	WIZARD, COACH;

	public final boolean isCoach()
	{
		return this.equals(PlayingMode.COACH);
	}
	
	public final boolean isWizard()
	{
		return this.equals(PlayingMode.WIZARD);
	}

}
