/*
 * Names the source kinds MacroInformation branches on; DEFAULT and COMPANY take its fallback
 * paths.
 */
package Macro;

public enum MacroSortOf
{
	DEFAULT, // Not used
	LOCAL,
	GLOBAL,
	COMPANY;
}
