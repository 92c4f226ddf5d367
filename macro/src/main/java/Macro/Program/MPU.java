/*
 * Holds the identifying data of one program: display name and version, language, process name and
 * path, detection flags, and file-version data from the executable. Identity is only the display
 * name and the current version. equals requires the exact same class and compares those two
 * strings, and hashCode mixes the same two, so both agree for equal objects. The overloaded
 * constructors each fill a different subset of fields. Whatever a constructor leaves out stays
 * null, or true for bProgramDetected, false for bEstimated and -1 for both short fields. The
 * subclass MacroProgramDetected reads the protected fields directly.
 */
package Macro.Program;

import java.io.Serializable;

/**
 * Contains information for detecting the version and language of a program.
 * Used mainly in xml encoding/ decoding, so it's not alright to change the
 * field names.
 */
public class MPU implements Serializable{

    /**
     * Program Name that is presented ex. in Add/ Remove Programs                
     */
    protected String sProgramName = null;

    /**
     * Program Version that is presented ex. in Add/ Remove Programs dialog, that is
     * ex. 3.2
     */
    protected String sCurrentVersion = null;
    
    /**
     * The operating system locale of the program.
     */
    protected String sLang = null;
    
    /**
     * The executable file name of the program.
     */
    protected String sProcessName = null;
    
    /**
     * The path of the file.
     */
    protected String sProcessPath = null;
    
    /**
     * Detected or manually added
     */
    protected boolean bProgramDetected = true;
    
    /**
     * Wheher or not the application estimated that the program is the one
     * the user is actually working with.
     **/
    protected boolean bEstimated = false;

    /**
     * The internal name as is provided by the executable file.
     * Ex for Microsoft Office Notepad this field value is "NOTEPAD".
     */
    protected String sProgramInternalName = null;

    /**
     * The company name as is provided by the executable file.
     * Ex for Microsoft Office Notepad this field value is "Microsoft Corporation".
     */
    protected String sCompanyName = null;

    /**
     * The file description provided by the executable file.
     * Ex for Mozilla Firefox this field value is "Firefox".
     */
    protected String sFileDescription = null;

    /**
     * The Windows language provided by the executable file.
     * Ex for US English this field value should be 1033. This
     * value can be represented into Java through short.
     */
    protected short windowsLanguage = (short) -1;

    /**
     * The Windows character set provided by the executable file.
     * This value can be represented into Java through short.
     */
    protected short windowsCharacterSet = (short) -1;

    /**
     * Leaves every field at its declared default: strings null, bProgramDetected true, bEstimated
     * false, both shorts -1.
     */
    public MPU(){
        
    }
    
    /**
     * Constructor.
     * @param sProgramName the visible program name.
     * @param sCurrentVersion the program version.
     */
    public MPU(String sProgramName, String sCurrentVersion) {
        // Only name and version are set, so bProgramDetected stays true and the process and
        // file-version fields stay null.
        this.sProgramName = sProgramName;
        this.sCurrentVersion = sCurrentVersion;        
    }
    
    /**
     * 
     * @param sProgramName the visible program name.
     * @param sCurrentVersion the program version.
     * @param bProgramDetected whether the program was added by hand --> false or detected automatically --> true.
     */
    public MPU(String sProgramName, String sCurrentVersion, boolean bProgramDetected) {
        this.sProgramName = sProgramName;
        this.sCurrentVersion = sCurrentVersion;
        this.bProgramDetected = bProgramDetected;
    }

    /**
     * 
     * @param sProgramName the visible program name.
     * @param sCurrentVersion the program version.
     * @param bProgramDetected whether the program was added by hand --> false or detected automatically --> true.
     * @param sLang the detected language for the program title.
     */
    public MPU(String sProgramName, String sCurrentVersion, boolean bProgramDetected, String sLang) {
        // Adds sLang to the three-argument form; process name, process path and file-version data
        // remain null.
        this.sProgramName = sProgramName;
        this.sCurrentVersion = sCurrentVersion;
        this.bProgramDetected = bProgramDetected;
        this.sLang = sLang;
    }
    
    /**
     * 
     * @param sProgramName the visible program name.
     * @param sCurrentVersion the program version.
     * @param bProgramDetected whether the program was added by hand --> false or detected automatically --> true.
     * @param sLang the detected language for the program title.
     * @param sProcessName the process name.
     * @param sProcessPath the process file path.
     */
    public MPU(String sProgramName, String sCurrentVersion, boolean bProgramDetected, String sLang, 
            String sProcessName, String sProcessPath) 
    {
        // Sets the process name and path as well, but leaves the internal name, company name and
        // file description null.
        this.sProgramName = sProgramName;
        this.sCurrentVersion = sCurrentVersion;
        this.bProgramDetected = bProgramDetected;
        this.sLang = sLang;
        this.sProcessName = sProcessName;
        this.sProcessPath = sProcessPath;
    }   
    
    /**
     * 
     * @param sProgramName the Program name that is presented ex. in Add/ Remove Programs or
     *                  manually added name.
     * @param sCurrentVersion the Program Version that is presented ex. in Add/ Remove Programs dialog.
     * @param sProcessName the executable file name.
     * @param sProgramInternalName the internal name of the program executable file. It is presented by the
     *                          executable file. Ex for Microsoft Office Notepad this field value is "NOTEPAD".
     * @param sCompanyName the company name of the product developer provided by the executable file.
     *                  Ex for Microsoft Office Notepad this field value is "Microsoft Corporation".
     * @param sFileDescription The file description provided by the executable file.
     *                      Ex for Mozilla Firefox this field value is "Firefox".
     */
    public MPU(String sProgramName, String sCurrentVersion, String sProcessName, String sProgramInternalName,
            String sCompanyName, String sFileDescription)
    {
        // Fills the file-version strings but not sLang, sProcessPath or bProgramDetected, which
        // keeps its default of true.
        this.sProgramName = sProgramName;
        this.sCurrentVersion = sCurrentVersion;
        this.sProcessName = sProcessName;
        this.sProgramInternalName = sProgramInternalName;
        this.sCompanyName = sCompanyName;
        this.sFileDescription = sFileDescription;
    }


    /**
     * 
     * @param sProgramName the Program name that is presented ex. in Add/ Remove Programs or
     *                  manually added name.
     * @param sCurrentVersion the Program Version that is presented ex. in Add/ Remove Programs dialog.
     * @param sProcessName the executable file name.
     * @param sProgramInternalName the internal name of the program executable file. It is presented by the
     *                          executable file. Ex for Microsoft Office Notepad this field value is "NOTEPAD".
     * @param sCompanyName the company name of the product developer provided by the executable file.
     *                  Ex for Microsoft Office Notepad this field value is "Microsoft Corporation".
     * @param sFileDescription The file description provided by the executable file.
     *                      Ex for Mozilla Firefox this field value is "Firefox".
     * @param windowsLanguage the Windows language provided by the executable file.
     * @param windowsCharacterSet the Windows character set provided by the executable file.
     */
    public MPU(String sProgramName, String sCurrentVersion, String sProcessName, String sProgramInternalName,
            String sCompanyName, String sFileDescription, short windowsLanguage, short windowsCharacterSet)
    {
        // Delegates the six string fields to the previous constructor, then sets the two shorts
        // that it leaves at -1.
        this(sProgramName, sCurrentVersion, sProcessName, sProgramInternalName, sCompanyName, sFileDescription);
        this.windowsLanguage = windowsLanguage;
        this.windowsCharacterSet = windowsCharacterSet;        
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
        // getClass comparison means a plain MPU never equals a MacroProgramDetected with the same
        // name and version, and the reverse is also false.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MPU oth = (MPU) obj;

        // Version and name are compared on either side, and a null field matches only another
        // null field. Language, process data and
        // flags are ignored.
        if ((oth.sCurrentVersion == null ? this.sCurrentVersion != null
                    : !oth.sCurrentVersion.equals(this.sCurrentVersion)) ||
                (oth.sProgramName == null ? this.sProgramName != null
                    : !oth.sProgramName.equals(this.sProgramName)))
        {
            return false;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        // Seed 5 and multiplier 47 over name then version, with null counted as 0. Both fields
        // null give 47 * (47 * 5) = 11045.
        int hash = 5;
        hash = 47 * hash + (this.sProgramName != null ? this.sProgramName.hashCode() : 0);
        hash = 47 * hash + (this.sCurrentVersion != null ? this.sCurrentVersion.hashCode() : 0);
        return hash;
    }


    public String getsProgramName() {
        return sProgramName;
    }

    public void setsProgramName(String sProgramName) {
        this.sProgramName = sProgramName;
    }

    public String getsCurrentVersion() {
        return sCurrentVersion;
    }

    public void setsCurrentVersion(String sCurrentVersion) {
        this.sCurrentVersion = sCurrentVersion;
    }

    public boolean isbProgramDetected() {
        return bProgramDetected;
    }

    public String getsLang() {
        return sLang;
    }

    public void setsLang(String sLang) {
        this.sLang = sLang;
    }

    public String getsProcessName() {
        return sProcessName;
    }

    public void setsProcessName(String sProcessName) {
        this.sProcessName = sProcessName;
    }

    public String getsProcessPath() {
        return sProcessPath;
    }

    public void setsProcessPath(String sProcessPath) {
        this.sProcessPath = sProcessPath;
    }

    public boolean isbEstimated() {
        return bEstimated;
    }

    public void setbEstimated(boolean bEstimated) {
        this.bEstimated = bEstimated;
    }

    public String getsProgramInternalName() {
        return sProgramInternalName;
    }

    public void setsProgramInternalName(String sProgramInternalName) {
        this.sProgramInternalName = sProgramInternalName;
    }

    public String getsCompanyName() {
        return sCompanyName;
    }

    public void setsCompanyName(String sCompanyName) {
        this.sCompanyName = sCompanyName;
    }

    public String getsFileDescription() {
        return sFileDescription;
    }

    public void setsFileDescription(String sFileDescription) {
        this.sFileDescription = sFileDescription;
    }

    public short getWindowsLanguage() {
        return windowsLanguage;
    }

    public void setWindowsLanguage(short windowsLanguage) {
        this.windowsLanguage = windowsLanguage;
    }

    public short getWindowsCharacterSet() {
        return windowsCharacterSet;
    }

    public void setWindowsCharacterSet(short windowsCharacterSet) {
        this.windowsCharacterSet = windowsCharacterSet;
    }
}
