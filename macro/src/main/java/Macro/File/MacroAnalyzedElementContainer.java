/*
 * Holds several analyzed macro elements, one per language and operating system, in parallel lists
 * where the same index describes the same entry, and picks the one to use for a requested locale.
 * getElementInCurrentLocale walks a fallback chain of languages through findElementForLocale,
 * which matches language, OS name and OS version and loads a missing element from its own file.
 * The chosen element is stored in mafeActive, which the comment-editor and action accessors
 * delegate to. Saving writes a stripped copy to XML with XStream, holding one null entry per
 * element, so after loadAnalyzedElementContainer reads it back the elements are filled in only
 * when looked up.
 */
package Macro.File;

import Macro.Locale.MacroData.MAFEandLocale;
import Macro.Locale.MacroData.MacroLocaleState;
import Macro.Locale.MacroLocalizer;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.CommentEditorElement;

import PelteDor.utils.OperatingSystems.OSP;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.StreamException;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Container for ArrayList of alMacroAnalyzedFileElements
 * It also contains ArrayList alMafeLocales, which contains the Locales of each of the MacroAnalyzedFileElements
 * ATTENTION: should never be serialized directly! Use method serializeAnalyzedElementContainer for that!!!
 * os is: operating System
 * mafe: MacroAnalyzedFileElement
 *
 */
public class MacroAnalyzedElementContainer implements Serializable {
    
    /**
     * Information from more than one analyzed file - You can switch between the different languages
     */
    private ArrayList<MAFE> alMacroAnalyzedFileElements;
    /**
     * MacroAnalyzedFileElement that is currently active
     */
    private MAFE mafeActive;
    /**
     * The Locales corresponding with the MacroAnalyzedFileElements in alMafe
     */
    private ArrayList<String>         alMafeLocales;
    /**
     * The Locale language this was last saved in
     */
    private String                      sLocLangLastSaved;
    /**
     * Contains the Strings for the files a certain MacroAnalyzedFileElement is saved in
     */
    private ArrayList<String>         alMafeFiles;
    /**
     * The necessary operatingSystemProps
     */
    private ArrayList<OSP> alOpsSysProps;
    /**
     * Date & Time of creation
     */
    private Date dateCreated;
    /**
     * Next File Name
     */
    private String sNextFileName;
    /**
     * Name of this file
     */
    private String sFileName;
    /**
     * ArrayList containing Strings of additional data that might be necessary for playing a certain Macro
     */
    private ArrayList<String>    alAdditionalElements;
    
    /**
     * This is the Constructor we use if only one language is analyzed at a time
     * @param mafe
     * @param sLocLangLastSaved (the Locale the element has been saved in)
     * @param fileName (Complete path to file!)
     * @param osp
     * @param dateCreated
     * @param sNextFileName 
     */
    public MacroAnalyzedElementContainer(MAFE mafe, String sLocLangLastSaved, String fileName, OSP osp, Date dateCreated, String sNextFileName) {
	// Each list gets one entry, and every later add must keep the element, locale, file and OSP
	// lists the same length because lookups use one index across all of them.
	alMacroAnalyzedFileElements = new ArrayList<MAFE>(2);
	alMacroAnalyzedFileElements.add(mafe);
	alMafeLocales = new ArrayList<String>(2);
	alMafeLocales.add(sLocLangLastSaved);
        this.sLocLangLastSaved = sLocLangLastSaved;
        alMafeFiles = new ArrayList<String>(2);
        // The given path is recorded as the file of this element, not as sFileName, which stays
        // null until setFileName is called.
        alMafeFiles.add(fileName);
        alOpsSysProps= new ArrayList<OSP>(2);
        alOpsSysProps.add(osp);
        this.dateCreated = dateCreated;
        this.sNextFileName = sNextFileName;
    }
    
    /**
     * Creates an empty container
     */
    public MacroAnalyzedElementContainer() {
	// Only the parallel lists are created; the date, next file name, additional elements and
	// active element stay null.
	alMacroAnalyzedFileElements = new ArrayList<MAFE>(2);
	alMafeLocales = new ArrayList<String>(2);
	alMafeFiles = new ArrayList<String>(2);
	alOpsSysProps = new ArrayList<OSP>(2);
    }
    
    /**
     * Find the MacroAnalyzedFileElement we should take for a certain Locale
     * First, try finding a Locale that matches the given Locale using Method findElementForLocale
     * If that fails, try the mandatory Locale, then the Default Locale
     * If that fails, try finding the element for the preferred Locale
     * If that fails, we try the English Locale
     * If that fails, we simply use the first array element of alMacroAnalyzedFileElements
     * Also, it sets the active MacroAnalyzedFileElement belonging to the struct MacroAnalyzedFileElementContainer 
     * OSP IS NULLABLE!!!
     * @param locale (should be what the system currently tries to run!
     * @param osp (actually nullable)
     * @return the found MacroAnalyzedFileElement together with the Locale it was found for (the Locale of the first entry if none matched)
     */
    public MAFEandLocale getElementInCurrentLocale(Locale locale, OSP osp) {
	if (alMacroAnalyzedFileElements == null || alMacroAnalyzedFileElements.isEmpty())
	    return null;
	// A locale list of a different length from the element list leaves no index that can be
	// trusted, so no element is chosen.
	if (alMacroAnalyzedFileElements.size() != alMafeLocales.size())
	    return null;
        MAFE mafe;
        MAFEandLocale localeElement = null;
	// Each step of the chain runs only while no element has been found, trying in order the
	// requested language, the mandatory locale, the system default, the preferred locale and
	// English. The mandatory and preferred steps are skipped when MacroLocalizer returns null for
	// them.
	if ((mafe = findElementForLocale(locale.getLanguage(), osp)) == null);
        else localeElement = new MAFEandLocale(mafe, locale, MacroLocaleState.GIVEN_LOCALE);
	if (mafe == null && MacroLocalizer.getLocaleMandatory() != null) // try the mandatory Locale
	    if ((mafe = findElementForLocale(MacroLocalizer.getLocaleMandatory().getLanguage(), osp)) == null);
            else localeElement = new MAFEandLocale(mafe, MacroLocalizer.getLocaleMandatory(), MacroLocaleState.MANDATORY_LOCALE);
        if (mafe == null) // try the default Locale
	    if ((mafe = findElementForLocale(Locale.getDefault().getLanguage(), osp)) == null);
            else localeElement = new MAFEandLocale(mafe, Locale.getDefault(), MacroLocaleState.DEFAULT_LOCALE);
	if (mafe == null && MacroLocalizer.getLocalePreferred() != null) // try the preferred Locale
	    if ((mafe = findElementForLocale(MacroLocalizer.getLocalePreferred().getLanguage(), osp)) == null);
            else localeElement = new MAFEandLocale(mafe, MacroLocalizer.getLocalePreferred(), MacroLocaleState.PREFERRED_LOCALE);
        if (mafe == null) // try the English Locale
	    if ((mafe = findElementForLocale(new Locale("en", "", "").getLanguage(), osp)) == null);
            else localeElement = new MAFEandLocale(mafe, new Locale("en", "", ""), MacroLocaleState.ENGLISH_LOCALE);
	// With a null osp every findElementForLocale call returns null, so in that case this first
	// stored element is always the one chosen.
	if (mafe == null)
	    mafe = alMacroAnalyzedFileElements.get(0); // well, take the first one we have...
        if (localeElement == null)
            localeElement = new MAFEandLocale(mafe, new Locale(alMafeLocales.get(0)), MacroLocaleState.OTHER_LOCALE);
	// The comment-editor and action accessors below read from this field, so they only work after
	// a lookup has set it.
	mafeActive = mafe; // the MacroAnalyzedFileElement that is currently active
	return localeElement;
    }
    
    /**
     * Check all saved MacroAnalyzedFileElements
     * and check their Locale and operating system name and version
     * to see if they match the given ones
     * OSP IS NULLABLE!!!
     * @param languageName
     * @param osp (actually nullable!)
     * @return the MacroAnalyzedFileElement for the given Locale (null if none was found)
     */
    private MAFE findElementForLocale(String languageName, OSP osp) {
	// A null osp ends the search at once, since the OS name and version checks below need one to
	// compare against.
	if (languageName == null)
	    return null;
	if (osp == null)
	    return null;
        // -1 marks no match. The loop keeps the first index whose language, OS name and OS version
        // all match: with locales ["de","en","en"] where only the third entry has the requested
        // OS, index 2 is chosen.
        int iForGivenLanguage = -1;
	for (int i=0; i<alMafeLocales.size(); i++) {
	    // Rebuilding a Locale lowercases the stored language the same way the caller's Locale did,
	    // so a stored "EN" still matches "en".
	    Locale loc = new Locale(alMafeLocales.get(i), "", ""); // only the language is stored
	    if (loc.getLanguage().equals(languageName)) {
                OSP ospCurr = alOpsSysProps.get(i);
                if (!ospCurr.sOperatingSystemName.equals(osp.sOperatingSystemName)) {
                    continue;                    
                }
                if (!ospCurr.sOperatingSystemVersion.equals(osp.sOperatingSystemVersion)) {
                    continue;
                }
                iForGivenLanguage = i;
		break;
            }
	}
	if (iForGivenLanguage != -1) {
	    // check if index exists in both lists; a missing element is loaded from its file
	    if (iForGivenLanguage >= 0 && iForGivenLanguage < this.alMacroAnalyzedFileElements.size() && iForGivenLanguage < this.alMafeFiles.size()) {
                // Entries are null after a container has been read from XML, because saving writes
                // one null per element. The element is read from the file at the same index and
                // stored back, so later lookups reuse it.
                if (this.alMacroAnalyzedFileElements.get(iForGivenLanguage) == null) {
                    MAFE maFile = MAFE.loadAnalyzedFileElement(this.alMafeFiles.get(iForGivenLanguage), true);
                    this.alMacroAnalyzedFileElements.set(iForGivenLanguage, maFile);
                    return maFile;
                }
                return this.alMacroAnalyzedFileElements.get(iForGivenLanguage);
            }
        }
	return null;
    }
    
    /**
     * Save the analyzed element container to disk (It is already available in memory)
     * @return false if saving failed
     */
    public boolean saveContainer(String fileName) {
        // serializeAnalyzedElementContainer returns null only when opening, writing or closing the
        // file threw an IOException.
        if(MacroAnalyzedElementContainer.serializeAnalyzedElementContainer(fileName, false, this) == null)
            return false;
        return true;
    }

    /**
     * Read an already analyzed element container into memory
     * and activate the element for the given language
     * OSP IS NULLABLE!!!
     * @param sFileToOpen
     * @param sLanguageToRun (language of current locale, for which we want the element)
     * @param osp (actually nullable)
     * @return the loaded container
     */    
    public static MacroAnalyzedElementContainer loadAnalyzedElementContainer(String sFileToOpen, String sLanguageToRun, OSP osp) {
        // A null osp is replaced by the process-wide operating system properties, so the lookup
        // below always compares against a real OSP.
        if (osp == null) {
            osp = MacroLocalizer.operatingSystemProps;
        }
        MacroAnalyzedElementContainer container;
        MAFE macroAnalyzedFileElement;
        // A file that is missing or cannot be read yields an empty container, for which the
        // lookup returns no pair and no element is made active.
        container = serializeAnalyzedElementContainer(sFileToOpen, true, new MacroAnalyzedElementContainer());
        MAFEandLocale localeElement = container.getElementInCurrentLocale(new Locale(sLanguageToRun, "", ""), osp);
        macroAnalyzedFileElement = localeElement == null ? null : localeElement.macroAnalyzedFileElement;
        container.mafeActive = macroAnalyzedFileElement;
        return container;
    }
    
    /**
     * Writes a container to or reads a container from an XML file using XStream.
     * When writing, the analyzed elements themselves are replaced by null entries.
     * @param sFileName  path of the XML file
     * @param inCommand  true to read the file, false to write it
     * @param macroAnalyzedElementContainer  the container to write (returned unchanged if reading fails)
     * @return  the written copy or the read container; null if writing failed
     */
    public static MacroAnalyzedElementContainer serializeAnalyzedElementContainer(String sFileName, boolean inCommand, MacroAnalyzedElementContainer macroAnalyzedElementContainer) {
        MacroAnalyzedElementContainer result = macroAnalyzedElementContainer;
        if (inCommand == false) {
            // The copy shares the list objects of the original rather than cloning them.
            // sLocLangLastSaved, sFileName and mafeActive are not carried over, so they are absent
            // from the file.
            MacroAnalyzedElementContainer maientElemConIntermed = new MacroAnalyzedElementContainer();
            maientElemConIntermed.alMafeFiles = macroAnalyzedElementContainer.alMafeFiles;
            maientElemConIntermed.alMafeLocales = macroAnalyzedElementContainer.alMafeLocales;
            maientElemConIntermed.alOpsSysProps = macroAnalyzedElementContainer.alOpsSysProps;
            maientElemConIntermed.alAdditionalElements = macroAnalyzedElementContainer.alAdditionalElements;
            maientElemConIntermed.dateCreated = macroAnalyzedElementContainer.dateCreated;
            maientElemConIntermed.sNextFileName = macroAnalyzedElementContainer.sNextFileName;
            // One null is added per element so that indices stay aligned with the locale and file
            // lists; findElementForLocale loads the real element from its file when needed.
            for (Object obj : macroAnalyzedElementContainer.alMacroAnalyzedFileElements) {
                maientElemConIntermed.alMacroAnalyzedFileElements.add(null);
            }
            macroAnalyzedElementContainer = maientElemConIntermed;
            // The caller gets back the stripped copy, not its own container, whose elements stay
            // in memory.
            result = maientElemConIntermed;
            OutputStream fileStream = null;
            try {
                fileStream = new FileOutputStream(sFileName);
                // The declaration is written by hand with the same UTF-8 charset the reader below
                // uses, so both sides agree on the encoding.
                OutputStreamWriter writer = new OutputStreamWriter(fileStream, Charset.forName("UTF-8"));
                writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
                XStream xstream = new XStream();
                xstream.toXML(macroAnalyzedElementContainer, writer);
            }
            catch (IOException ex) {
                // A failed write shows an error dialog and returns null, which saveContainer turns
                // into false.
                result = null;
                JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR WRITING MACROANALYZEDELEMENTCONTAINER FILE!!!") + "\n" + 
                        ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT!"), ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FILEWRITER EXCEPTION"), JOptionPane.ERROR_MESSAGE);
            }
            finally {
                try {
                    if (fileStream != null) {
                        fileStream.close();
                    }
                }
                catch (IOException ex) {

                    // A failure while closing also counts as a failed save, even if the XML was
                    // written.
                    result = null;
                }
            }
        }
        else {
            InputStream fileStream = null;
            File file = new File(sFileName);
            boolean fileExists = file.exists();
            // A missing file is not an error for the caller: a dialog is shown and a new empty
            // container is returned instead of null.
            if (fileExists == false) {
                JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MACROANALYZEDELEMENTCONTAINER FILE DOESN'T EXIST!!!") + "\n" + 
                        ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TAKING DEFAULT VALUES!") + "\n" + 
                        ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("THE PROGRAM SHOULD RUN WITHOUT SERIOUS FAILURES!"), 
                        ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MACROANALYZEDELEMENTCONTAINER FILE NOT FOUND"), JOptionPane.ERROR_MESSAGE);
                return new MacroAnalyzedElementContainer(); // we call our simple constructor, which leaves all lists empty
            }
            try {
                fileStream = new FileInputStream(sFileName);
                // Reading uses the restricted XStream from createReadingXStream, while writing
                // uses a default instance.
                XStream xstream = createReadingXStream();
                result = (MacroAnalyzedElementContainer) xstream.fromXML(new InputStreamReader(fileStream, Charset.forName("UTF-8")));
                // The path is not part of the XML, so it is set here after every successful read.
                result.setFileName(sFileName);
            }
            catch (IOException ex) {

                // After a read error result still holds the container that was passed in, which is
                // an empty container when called from loadAnalyzedElementContainer.
                JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR READING MACROANALYZEDELEMENTCONTAINER FILE!!!") + "\n" + 
                        ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT"), ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FILEWRITER EXCEPTION"), JOptionPane.ERROR_MESSAGE);
            }
            catch (StreamException ex) {

                JOptionPane.showMessageDialog(null, "Error Reading MacroAnalyzedElementContainer file!!!" + "\n" + 
                        ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT"), ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FILEWRITER EXCEPTION"), JOptionPane.ERROR_MESSAGE);
            }
            finally {
                try {
                    if (fileStream != null) {
                        fileStream.close();
                    }
                }
                catch (IOException ex) {
                    // the read result is still returned
                }
            }
        }
        return result;
    } 

    /**
     * Creates an XStream instance that only reads the types a container file consists of
     * @return the configured XStream
     */
    private static XStream createReadingXStream() {
        XStream xstream = new XStream();
        // Clearing all permissions first turns the rest into a whitelist: only null, primitives,
        // collections, maps, String, Date, Locale and classes under the Macro and PelteDor
        // packages may be created. The "**" wildcard also covers their subpackages, and XStream
        // rejects any other type found in the XML.
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.allowTypeHierarchy(Collection.class);
        xstream.allowTypeHierarchy(Map.class);
        xstream.allowTypes(new Class[] {String.class, Date.class, Locale.class});
        xstream.allowTypesByWildcard(new String[] {"Macro.**", "PelteDor.**"});
        return xstream;
    }
    
    public CommentEditorElement getCommentEditorElement() {
	// mafeActive is null until getElementInCurrentLocale or loadAnalyzedElementContainer has
	// chosen an element, so these four accessors need one of those calls first.
	return mafeActive.getCommentEditorElement();
    }

    public void setCommentEditorElement(CommentEditorElement commentEditorElement) {
	mafeActive.setCommentEditorElement(commentEditorElement);
    }    
    
    public void setActionToTake(ActionToTake actionToTake) {
	mafeActive.actionToTake = actionToTake;
    }
    
    public ActionToTake getActionToTake() {
	return mafeActive.actionToTake;
    }

    public ArrayList<String> getAlAdditionalElements() {
        return alAdditionalElements;
    }

    public void setAlAdditionalElements(ArrayList<String> alAdditionalElements) {
        this.alAdditionalElements = alAdditionalElements;
    }

    public String getsNextFileName() {
        return sNextFileName;
    }

    /**
     * Only set by setFileName, which reading a container calls with the path it was read from.
     */
    public String getFileName() {
        return this.sFileName;
    }
    
    /**
     * Set filename
     * @param sFileName 
     */
    public void setFileName(String sFileName) {
        this.sFileName = sFileName;
    }

    public MAFE getMafeActive() {
        return mafeActive;
    }
    
}
