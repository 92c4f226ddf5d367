/*
 * Extends MPU with the program knowledge file that matched a window title, and redefines equality
 * so that null names and versions are allowed. Two objects are equal when name and version are
 * both null on both sides, or both non-null and equal. Any mix of null and non-null is unequal.
 * getClass is compared, so these objects never equal a plain MPU; getParent produces such a plain
 * MPU from just the name and version. The constructors pass different field subsets to MPU and set
 * titleKnowledge only where a knowledge file is given.
 */
package Macro.Program;

import Macro.Program.ProgramKnowledge.ProgramKnowledgeFile;

import java.io.Serializable;

/**
 * This class extends the information given for detecting a program by version
 * with the program knowledge used for the title.
 */
public class MacroProgramDetected extends MPU implements Serializable{

    /**
     * Contains the found knowledge about the version of the title and program name.
     */
    protected ProgramKnowledgeFile titleKnowledge = null;
    
    /**
     * titleKnowledge stays null and the MPU fields keep their defaults.
     */
    public MacroProgramDetected() {
        
    }
    
    public MacroProgramDetected(MPU macroProg){
        // Copies the name, version, process name, internal name, company, description, language
        // and character set. sLang, sProcessPath and bEstimated are not copied; bProgramDetected
        // returns to true and titleKnowledge is null.
        super(macroProg.sProgramName, macroProg.sCurrentVersion, macroProg.sProcessName, macroProg.sProgramInternalName, macroProg.sCompanyName, 
                macroProg.sFileDescription, macroProg.windowsLanguage, macroProg.windowsCharacterSet);
    }
    
    /**
     * Constructor.
     * @param sProgramName Program Name that is presented ex. in Add/ Remove Programs and manually detected.
     * @param sCurrentVersion Program Version that is presented ex. in Add/ Remove Programs dialog.
     * @param titleKnowledge contains the window title knowledge File.
     */
    public MacroProgramDetected(String sProgramName, String sCurrentVersion, ProgramKnowledgeFile titleKnowledge) {
        super(sProgramName, sCurrentVersion);
        this.titleKnowledge = titleKnowledge;
    }

    
    /**
     * Constructor.
     * @param sProgramName Program Name that is presented ex. in Add/ Remove Programs and manually detected.
     * @param sCurrentVersion Program Version that is presented ex. in Add/ Remove Programs dialog.
     */
    public MacroProgramDetected(String sProgramName, String sCurrentVersion) {
        super(sProgramName, sCurrentVersion);
    }
    
    
    /**
     * Constructor.
     * @param sProgramName Program Name that is presented ex. in Add/ Remove Programs and manually detected.
     * @param sCurrentVersion Program Version that is presented ex. in Add/ Remove Programs dialog.
     * @param programKnowledgeFile contains the title knowledge File.
     * @param bProgramDetected whether the program was detected by hand (false) or on detection (true)
     */
    public MacroProgramDetected(String sProgramName, String sCurrentVersion, ProgramKnowledgeFile programKnowledgeFile, boolean bProgramDetected) {
        super(sProgramName, sCurrentVersion, bProgramDetected);
        this.titleKnowledge = programKnowledgeFile;
    }
    
    /**
     * Constructor used for the system detection process.
     * @param sProgramName the Program Name from the title.
     * @param sCurrentVersion the Program Version from the title.
     * @param bProgramDetected whether the program was detected by hand (false) or on detection (true)
     * @param sLang the detected operating system language.
     * @param sProcessName the executable file name of the program.
     * @param sProcessPath the process file path of the program.
     */
    public MacroProgramDetected(String sProgramName, String sCurrentVersion, boolean bProgramDetected, String sLang,
            String sProcessName, String sProcessPath)
    {
        // No knowledge file is taken here, so titleKnowledge stays null until setTitleKnowledge is
        // called.
        super(sProgramName, sCurrentVersion, bProgramDetected, sLang, sProcessName, sProcessPath);
    }    

    public MPU getParent(){
        // Builds a new plain MPU with only name and version; every other field takes the MPU
        // defaults.
        return new MPU(sProgramName, sCurrentVersion);
    }
    
    /*
     * Overrides the basic equals() method.
     * Called usually when Hashtables or other complex methods (contains() for example) are called.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MacroProgramDetected oth = (MacroProgramDetected) obj;
        // Example: name "X" with a null version on both sides falls through to the next check and
        // is unequal, because this branch needs all four fields null.
        if(((oth.sCurrentVersion == null && sCurrentVersion == null) && (oth.sProgramName == null && sProgramName == null))) {
            return true;
        }
        else {
            if(oth.sCurrentVersion == null || sCurrentVersion == null || oth.sProgramName == null || sProgramName == null) {
                return false;
            }
            else {                
                // Once all four are known to be non-null, both strings must match exactly;
                // titleKnowledge and the other fields take no part.
                if ((!oth.sCurrentVersion.equals(this.sCurrentVersion)) || (!oth.sProgramName.equals(this.sProgramName))) {
                    return false;
                }                
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Seed 7 and multiplier 59 over name and version, as equals compares, with null counted as 0.
        int hash = 7;
        hash = 59 * hash + (this.sProgramName != null ? this.sProgramName.hashCode() : 0);
        hash = 59 * hash + (this.sCurrentVersion != null ? this.sCurrentVersion.hashCode() : 0);
        return hash;
    }

    public ProgramKnowledgeFile getTitleKnowledge() {
        return titleKnowledge;
    }

    public void setTitleKnowledge(ProgramKnowledgeFile titleKnowledge) {
        this.titleKnowledge = titleKnowledge;
    }
    
}
