/*
 * Mutable holder pairing a string with a boolean flag; toString prints both fields.
 */
package Macro.Locale;

public class MacroProgramUsedAndLocale
{
	public String string = null;
	public boolean bool = false;
	
	public MacroProgramUsedAndLocale()
	{}

	public MacroProgramUsedAndLocale(String string, boolean bool)
	{
		this.string = string;
		this.bool = bool;
	}
	
	@Override
	public String toString()
	{
		return "string: " + string + " boolean: " + bool;
	}
}
