/*
 * A checkable text item for the Verification interface. Its selected state can be saved as a
 * boolean user setting under an optional property key.
 */
package com.weltenia.almanach.main.dialogs.taskpane;

import MainProgram.Config.UserSettings;

import com.jgoodies.jsdl.core.Verification;

public class VerificationImpl implements Verification
{
    private boolean selected = false;
    private String text = null;
    private String propertyKey = null;
    
    public VerificationImpl(String text, String propertyKey)
    {
    	this(text);
    	this.propertyKey = propertyKey;
    }
    
    public VerificationImpl(String text)
    {
    	this.text = text;
    }

    @Override
    public boolean isSelected()
    {
    	return this.selected;    }

    public void setSelected(boolean sel)
    {
    	this.selected = sel;
    }

    
    @Override
    public String getMarkedText()
    {
        return text;
    }

    /**
     * Does not change the selected flag. A missing setting reads as false, and so does any value
     * other than "true" (case ignored).
     */
    public boolean getPropertyValue()
    {
    	String v = UserSettings.getProperty(this.propertyKey);
    	if(v == null)
    		return false;
    	else
    		return Boolean.parseBoolean(v);
    }
    
    public void saveProperty()
    {
    	// Without a key nothing is stored; the flag is written as the text "true" or "false".
    	if(this.propertyKey != null)
    		UserSettings.setProperty(this.propertyKey, this.selected + "");
    }
}
