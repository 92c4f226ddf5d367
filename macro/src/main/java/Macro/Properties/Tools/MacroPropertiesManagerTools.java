/*
 * Static helpers that turn a list of MacroPropertyContainer objects into parallel lists of one
 * field each: short description, long description, locale language code or tag list. Each result
 * has exactly one entry per container in the same order, so index i in any result refers to the
 * same container, and an empty input gives an empty list.
 */
package Macro.Properties.Tools;

import Macro.Properties.MacroPropertyContainer;

import java.util.ArrayList;

/**
 *  Useful methods for the classes of this package to manage a container.
 */
public class MacroPropertiesManagerTools 
{
    /**
     * Generates out of the incoming ArrayList of MacroPropertyContainer an ArrayList of the short descriptions
     *
     * @param pCon the MacroPropertyContainers the descriptions are read from
     * @return ArrayList<String> : the short descriptions from the containers
     */
    public static ArrayList<String> getShortDescriptionFromContainers(ArrayList<MacroPropertyContainer> pCon)
    {
        // Capacity 3 is only an initial size hint, and the list grows for larger inputs; a null
        // input list or a null element throws NullPointerException.
        ArrayList<String> alMessages = new ArrayList<String>(3);
        
        for(MacroPropertyContainer aCon : pCon)
        {
            // Null descriptions are copied as null entries, which keeps positions aligned with the
            // input.
            alMessages.add(aCon.sDescriptionShort);
        }

        return alMessages;
    }

    /**
     * Generates out of the incoming ArrayList of MacroPropertyContainer an ArrayList of the long descriptions
     *
     * @param pCon the MacroPropertyContainers the descriptions are read from
     * @return ArrayList<String> : the long descriptions from the containers
     */
    
    public static ArrayList<String> getLongDescriptionFromContainers(ArrayList<MacroPropertyContainer> pCon)
    {
        ArrayList<String> alMessages = new ArrayList<String>(3);
        
        for(MacroPropertyContainer aCon : pCon)
        {
            alMessages.add(aCon.sDescriptionLong);
        }

        return alMessages;
    }

   /**
     * Generates out of the incoming ArrayList of MacroPropertyContainer an ArrayList of the locale languages
     *
     * @param pCon the MacroPropertyContainers the locales are read from
     * @return ArrayList<String> : the locale languages from the containers
     */
    
    public static ArrayList<String> getStringLocaleFromContainers(ArrayList<MacroPropertyContainer> pCon)
    {
        ArrayList<String> alMessages = new ArrayList<String>(3);
        
        for(MacroPropertyContainer aCon : pCon)
        {
            // Locale.getLanguage gives the lowercase language code, e.g. de for a German locale; a
            // null locale throws NullPointerException.
            alMessages.add(aCon.locale.getLanguage());
        }

        return alMessages;
    }
   
   /**
     * Generates out of the incoming ArrayList of MacroPropertyContainer an ArrayList of the tags lists
     *
     * @param pCon the MacroPropertyContainers the tags are read from
     * @return ArrayList<ArrayList<String>> : the tags lists
     */
    
    public static ArrayList<ArrayList<String>> getTagsListFromContainers(ArrayList<MacroPropertyContainer> pCon)
    {
        ArrayList<ArrayList<String>> alMessages = new ArrayList<ArrayList<String>>(3);
        
        for(MacroPropertyContainer aCon : pCon)
        {
            // Each container's tag list is added as getAlTags returns it, giving one inner list
            // per container.
            alMessages.add(aCon.getAlTags());
        }

        return alMessages;
    }
    
}
