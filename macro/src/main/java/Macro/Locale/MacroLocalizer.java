/*
 * Holds the macro's locale settings as static state shared across the program. The macro locale
 * and the initial default locale are filled lazily from the JVM default locale on first read and
 * can be replaced later. The mandatory and preferred getters always return the current JVM
 * default. Setting a new macro locale writes its language code into the application configuration
 * and stores that configuration.
 */
package Macro.Locale;

import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.OSP;
import PelteDor.utils.OperatingSystems.OperatingSystemHandler;

import java.util.Locale;

public class MacroLocalizer
{
	private static Locale localeMacro = null;//language of the macro itself
	private static Locale localeMandatory = null;//this is mandatory language of the macro itself
	private static Locale localePreferred = null;//this is preferred language of the macro itself
	
	private static Locale initDefaultLocale = null;

	public static OSP operatingSystemProps = new OSP(OperatingSystemHandler.operatingSystemType,
			System.getProperty("os.name"),
			System.getProperty("os.version"));//operating system properties

	public static Locale getLocaleMandatory()
	{
		return Locale.getDefault();
	}

	public static Locale getLocalePreferred()
	{
		return Locale.getDefault();
	}

	public static Locale getInitDefault()
	{
		// The JVM default is cached on the first call, so a later Locale.setDefault does not
		// change this value until setInitDefault replaces it.
		if(initDefaultLocale == null) initDefaultLocale = Locale.getDefault();
		return initDefaultLocale;
	}

	public static void setInitDefault(Locale value)
	{
		initDefaultLocale = value;
	}

	public static Locale getLocaleMacro()
	{
		if(localeMacro == null) localeMacro = Locale.getDefault();
		return localeMacro;
	}
	
	public static void setLocaleMacro(Locale value)
	{
		// The old value is kept for the comparison; value must not be null since equals is called
		// on it, and a first set after a null previous locale always stores.
		Locale previousLocale = localeMacro;
		localeMacro = value;
		//store the configuration only when the macro locale has changed
		if(!value.equals(previousLocale))
		{
			WelteNiaMainApp.WelteNiaConfiguration.localeMacroDefault = localeMacro.getLanguage();
			WelteNiaConfigurationFactory.storeConfiguration(WelteNiaMainApp.WelteNiaConfiguration, WelteNiaMainApp.getMainGUI(true));
		}
	}
}
