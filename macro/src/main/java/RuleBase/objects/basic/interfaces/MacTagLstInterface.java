/*
 * Declares a list of MacroTag values that can be added to, checked for a tag, and read or replaced
 * as a whole.
 */
package RuleBase.objects.basic.interfaces;

import RuleBase.objects.basic.MacroTag;

import java.util.ArrayList;

public interface MacTagLstInterface 
{
    public boolean addTag(MacroTag tMacroTag);    
    public boolean exist(MacroTag tMacroTag);
    public ArrayList<MacroTag> getListTags();
    public void setListTags(ArrayList<MacroTag> alTMacroTag);
}
