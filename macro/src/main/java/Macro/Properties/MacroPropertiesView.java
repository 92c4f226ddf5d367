/*
 * Read-only access to the description, tags and language text a properties view shows.
 */
package Macro.Properties;

public interface MacroPropertiesView
{
	public abstract String getShortDescriptionText();
	
	public abstract String getLongDescriptionText();
	
	public abstract String getTagsText();
	
	public abstract String getSelectedLanguageDisplayText();
}
