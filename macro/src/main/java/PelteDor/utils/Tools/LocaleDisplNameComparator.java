/*
 * Orders locales by display name in the default locale, using case-sensitive String comparison.
 */
package PelteDor.utils.Tools;

import java.util.Comparator;
import java.util.Locale;

public class LocaleDisplNameComparator implements Comparator<Locale> {

	@Override
	public int compare(Locale arg0, Locale arg1) {
		return arg0.getDisplayName().compareTo(arg1.getDisplayName());
	}

}
