package Macro.Properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The properties of a macro in one language: short and long description and tags
 */
public class MacroPropertyContainer {

	public Locale locale = null;
	public String sDescriptionShort = null;
	public String sDescriptionLong = null;
	private ArrayList<String> alTags = null;

	public MacroPropertyContainer(Locale locale, String sDescriptionShort, String sDescriptionLong, ArrayList<String> alTags) {
		this.locale = locale;
		this.sDescriptionShort = sDescriptionShort;
		this.sDescriptionLong = sDescriptionLong;
		this.alTags = alTags;
	}

	/**
	 * @param sTags the tags as text, separated by ", "
	 */
	public MacroPropertyContainer(Locale locale, String sDescriptionShort, String sDescriptionLong, String sTags) {
		this(locale, sDescriptionShort, sDescriptionLong, new ArrayList<String>());
		if (sTags != null && !sTags.trim().isEmpty()) {
			for (String sTag : Arrays.asList(sTags.split(","))) {
				if (!sTag.trim().isEmpty()) {
					alTags.add(sTag.trim());
				}
			}
		}
	}

	public ArrayList<String> getAlTags() {
		return alTags;
	}

	/**
	 * @return the tags separated by ", "
	 */
	public String getTagsAsString() {
		return alTags == null ? "" : String.join(", ", alTags);
	}
}
