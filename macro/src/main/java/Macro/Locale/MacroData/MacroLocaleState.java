/*
 * Lists the states a macro locale can be tagged with, including DEFAULT.
 */
package Macro.Locale.MacroData;

public enum MacroLocaleState
{
	GIVEN_LOCALE, DEFAULT_LOCALE, MANDATORY_LOCALE, PREFERRED_LOCALE,
	ENGLISH_LOCALE, OTHER_LOCALE, DEFAULT;
}
