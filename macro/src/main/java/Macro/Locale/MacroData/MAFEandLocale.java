/*
 * Bundles a MAFE element with a locale and a MacroLocaleState; the state field starts as DEFAULT,
 * but the constructor always overwrites it with its argument.
 */
package Macro.Locale.MacroData;

import Macro.File.MAFE;

import java.util.Locale;

public class MAFEandLocale
{
	public MAFE macroAnalyzedFileElement = null;
	public Locale locale = null;
	public MacroLocaleState macroLocaleState = MacroLocaleState.DEFAULT;
	
	public MAFEandLocale(MAFE macroAnalyzedFileElement, Locale locale, MacroLocaleState macroLocaleState)
	{
		this.macroAnalyzedFileElement = macroAnalyzedFileElement;
		this.locale = locale;
		this.macroLocaleState = macroLocaleState;
	}
}
