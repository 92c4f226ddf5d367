/*
 * Finds loaded macros by text, using the macro list and file map held by the application's shared
 * MacroFileManager. The constructor blocks until that manager exists, so both search methods can
 * assume it is set. searchForMacroName looks for one exact, case-insensitive name match.
 * searchMacros scores every listed macro file against the text: short description, used programs
 * and long description each add to the file's search rating. Each matching file is added once to a
 * shared result list, and the caller gets a copy of that list. Entries whose file is missing from
 * the map are dropped from the manager's list along the way.
 */
package Macro.File;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.CombinedClasses.StringAndBoolean;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class MacroLocalFileSearch 
{
    /**
     * Set once in the constructor and never null afterwards, because the constructor only leaves
     * its wait loop after the manager appears.
     */
    private MacroFileManager macroFileManager = null;

    /**
     * Reused by every searchMacros call and cleared at the start of each one, which is why that
     * method is synchronized and returns a copy.
     */
    private ArrayList<MacroFile> searchResults = null;
    
    public MacroLocalFileSearch() 
    {
        //Wait until it's loaded
        while(WelteNiaMainApp.getMacroFileManager() == null)
        {
            // Polls the main application every 50 ms until it has created the manager. An
            // interrupt is swallowed, so the loop keeps waiting.
            try {Thread.sleep(50);} catch (InterruptedException e1) {}
        }

        //Get the created element
        this.macroFileManager = WelteNiaMainApp.getMacroFileManager();
        
        //Create the search results
        this.searchResults = new ArrayList<MacroFile>(100);
    }
    
    /**
     * Searches for a macro name
     * @param macroName
     * @return
     */
    public String searchForMacroName( final String macroName )
    {
        // Null or empty input falls straight through to the null result.
        if( ( macroName != null ) && !macroName.equals("") )
        {
            // Only the search text is lower-cased here; each candidate name is lower-cased in the
            // loop, so "ab" matches a stored "AB" and returns "AB".
            final String searchTextL;
                                                    //At least 2 characters should be searched
            if( (searchTextL=macroName.toLowerCase()).length() > 1 )
            {
                //Create a copy of the array so that no concurrent access error occurs
                ArrayList<MacroAndFile> clonedArrayList = (ArrayList<MacroAndFile>) macroFileManager.getAlFileNameMacroFiles().clone();
                
                //Iterate through all macros
                for( int idx=0; idx < clonedArrayList.size(); idx++ )
                {
                    // The first match in list order wins, so when two names differ only in case,
                    // the earlier entry is returned.
                    MacroAndFile mf = clonedArrayList.get(idx);
                    // Entries without a macro name are skipped rather than compared.
                    if( mf.sMacroName != null )
                    {
                        // The stored spelling, not the lower-cased one, is what gets returned on a
                        // match.
                        String lowerVal = mf.sMacroName.toLowerCase();
                        
                        //Compare case-insensitively
                        if( lowerVal.equals(searchTextL) )
                        {
                            //Found it
                            return mf.sMacroName;
                        }
                    }
                }
            }
        }
        
        //Nothing found
        return null;
    }
    
    /**
     * Searches the list of loaded macros
     * @param searchText
     * @return
     */
    public synchronized ArrayList<MacroFile> searchMacros( final String searchText )
    {
        // Null or empty text returns null without touching the previous results.
        if( ( searchText != null ) && !searchText.equals("") )
        {                                       
            //First of all, reset the search results list
            searchResults.clear();
            
            // A one-character text clears the old results and then returns null from the else
            // branch below.
            final String searchTextL;
                                                //At least 2 characters should be searched
            if( (searchTextL=searchText.toLowerCase()).length() > 1 )
            {
                //Clone the list, so that no concurrent access error occurs
                ArrayList<MacroAndFile> mfClone = (ArrayList<MacroAndFile>) macroFileManager.getAlFileNameMacroFiles().clone();

                //Iterate through all macros' files
                for( int i=0; i < mfClone.size(); i ++ )
                {
                    //Get the MacroAndFile
                    MacroAndFile da = mfClone.get(i);
                    
                    //Read out the file of this
                    MacroFile loaded;
                    // A list entry whose file has no loaded MacroFile is removed from the
                    // manager's list. Iterating over the clone keeps that removal from shifting
                    // the indices being walked here.
                    if( ( loaded = macroFileManager.getMapMacroFiles().get(da.sFile)) == null )
                    {
                        this.macroFileManager.removeFileNameFromList(da.sFile);
                    }
                    //Else
                    else
                    {
                        //Variable whether an entry in the results list was added
                        boolean bResultAddedToResultsList = false;
                        
                        //Check for a valid entry
                        //The short description has a higher priority
                        if( ( loaded.getCurrentLocaleShortDescription() != null ) && ( searchTextL != null ) )
                        {
                            // A short-description hit adds 2 to the rating and puts the file into
                            // the results first.
                            String lowerStrShortDescription = loaded.getCurrentLocaleShortDescription().string.toLowerCase();
                            
                            //check if contained in short description
                            if( lowerStrShortDescription.contains( searchTextL ) )
                            {
                                //Rate it higher if found
                                loaded.setSearchRating( loaded.getSearchRating() + 2 );
                                // The flag makes sure the later checks raise the rating without
                                // adding the same file a second time.
                                bResultAddedToResultsList = true;
                                searchResults.add(loaded);
                            }
                        }
                        
                        //Search for the text in the Progs used
                        ArrayList<String> alUsedPrograms = loaded.getAlUsedPrograms();
                        // Each used program whose lower-cased name contains the text adds 1. For
                        // example, programs "Editor" and "TextEdit" both contain "edit", which
                        // adds 2.
                        for( int i2=0; i2 < alUsedPrograms.size(); i2++ )
                        {
                            //Check for an available element
                            if( ( alUsedPrograms.get(i2) ) != null )
                            {
                                //Get the lower string of it
                                String lowerStrI2 = alUsedPrograms.get(i2).toLowerCase();
                                
                                //Check if it's contained in the used Programs
                                if( lowerStrI2.contains( searchTextL ) )
                                {
                                    // Ratings are added to whatever value the MacroFile already
                                    // holds; this method never resets them.
                                    loaded.setSearchRating( loaded.getSearchRating() + 1 );
                                    
                                  //Add the data of this page to the results
                                    if( !bResultAddedToResultsList )
                                    {
                                        // The file is added only if the short description did not
                                        // already add it.
                                        bResultAddedToResultsList=true;
                                        searchResults.add(loaded);
                                    }
                                }
                            }
                        }
                        
                        //Search for the text in the long description
                        // The flag on the long description only picks the branch; both branches
                        // add twice the number of matches.
                        StringAndBoolean sabGetCurrLocLongDesc;
                        // A file with no long description string skips this last scoring step.
                        if( ( sabGetCurrLocLongDesc = loaded.getCurrentLocaleLongDescription() ).string != null )
                        {
                            //Get the lower case variant
                            String lowerSabGetCurrLocLongDesc = sabGetCurrLocLongDesc.string.toLowerCase();
                            
                            // countMatches counts non-overlapping occurrences. For example, "aa"
                            // in "aaaa" counts 2, which adds 4 to the rating.
                            int nContains = 0;
                            
                            //Check here if the Multi-Language definitions are used to count the elements
                            if( sabGetCurrLocLongDesc.bool )
                            {
                                //For now simply contains - bad search algorithm
                                nContains = StringUtils.countMatches( lowerSabGetCurrLocLongDesc, searchTextL );
                                
                                // Shifting the count left by one doubles it, so 3 matches add 6.
                                if( nContains > 0 )
                                {
                                    //TODO: Weigh search more words?
                                    loaded.setSearchRating( loaded.getSearchRating() + ( (nContains) << 1 ) );
                                    
                                    //Add the data of this page to the results
                                    if( !bResultAddedToResultsList )
                                    {
                                        // The flag is set here as well, although nothing after
                                        // this branch reads it.
                                        bResultAddedToResultsList=true;
                                        searchResults.add(loaded);
                                    }
                                }
                            }
                            else
                            {
                                //Weigh contains twice as high
                                nContains = StringUtils.countMatches( lowerSabGetCurrLocLongDesc, searchTextL ) * 2;
                                
                                // The count was already doubled above, so it is added as it
                                // stands.
                                if( nContains > 0 )
                                {
                                    // For example, 2 matches of the text give nContains 4, which
                                    // adds 4 to the rating.
                                    loaded.setSearchRating( loaded.getSearchRating() + nContains );
                                    
                                    //Add the data of this page to the results
                                    if( !bResultAddedToResultsList )
                                    {
                                        //Not set here as no further entry can be added
                                        searchResults.add(loaded);
                                    }
                                }
                            }
                        }
                    } //File not null
                } //Iteration MacroAndFile
            } //Text length > 1
            else
            {
                //Search text too short
                return null;
            }
            
            //Return a set of the search results as ArrayList
            return new ArrayList<MacroFile>(searchResults);
        }    
        else
        {
            // Null or empty search text.
            return null;
        }
    }
}
