/*
 * Pairs a macro name with a file name and file number, with an optional database id. Two objects
 * count as equal when their name, file and number match.
 */
package Macro.File;

import java.io.Serializable;
import java.util.Objects;

/**
 * Simple class to hold a macro and a file
 * 
 */
public class MacroAndFile implements Serializable {
    // Kept at the value computed before equals(Object) and hashCode were added, so stored file
    // lists written by older versions stay readable.
    private static final long serialVersionUID = 3859450982995469211L;
    // Database ID for the record
    public Long lDbID = null;
    // Macro Name
    public String sMacroName = null;
    // File name
    public String sFile = null;
    // File number
    public int iFileNumb = Integer.MIN_VALUE;
    
    public MacroAndFile(String sMacroName, String sFile, int iFileNumb) {
        this.sMacroName = sMacroName;
        this.sFile = sFile;
        this.iFileNumb = iFileNumb;
    }

    /**
     * The long id is boxed into lDbID; the shorter constructor leaves it null.
     */
    public MacroAndFile(String sMacroName, String sFile, int iFileNumb, long dbId) {
        this.sMacroName = sMacroName;
        this.sFile = sFile;
        this.iFileNumb = iFileNumb;
        this.lDbID = dbId;
    }
    
    /**
     * Check equality of macro name, file and file number
     * @param macroAndFile
     * @return true if all three are equal
     */
    public boolean equals(MacroAndFile macroAndFile){
       // Takes a MacroAndFile rather than Object and does not compare lDbID. The argument and its
       // sMacroName and sFile must not be null, because they are dereferenced.
       if(macroAndFile.sMacroName.equals(this.sMacroName) &&
          macroAndFile.sFile.equals(this.sFile) &&
          macroAndFile.iFileNumb == this.iFileNumb)
            return true;
       
        return false;
    }

    @Override
    public boolean equals(Object o){
        if(this == o)
            return true;
        if(!(o instanceof MacroAndFile))
            return false;
        MacroAndFile other = (MacroAndFile) o;
        return Objects.equals(sMacroName, other.sMacroName) &&
               Objects.equals(sFile, other.sFile) &&
               iFileNumb == other.iFileNumb;
    }

    @Override
    public int hashCode(){
        return Objects.hash(sMacroName, sFile, iFileNumb);
    }
    
}
