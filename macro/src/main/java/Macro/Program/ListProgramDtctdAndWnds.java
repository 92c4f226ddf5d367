/*
 * Keeps an in-memory list of detected programs, each paired with its main window properties and an
 * optional list of parent window properties. It also answers lookups on that list by window title,
 * parent title or window handle. Most methods lock on the list object itself. Title lookups
 * compare the main window name first and, only where noted, the parent names. Removal by title and
 * the "empty program" query collect matches before removing or returning them. Static writeList
 * and readList pass the whole instance to and from a password-protected file through
 * XStreamSerializer.
 */
package Macro.Program;

import PelteDor.utils.File.XStreamSerializer;
import PelteDor.utils.OperatingSystems.ParentWindowsProperties;
import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class that holds a collection of detected programs together with their windows.
 */
public class ListProgramDtctdAndWnds implements Serializable{
    //The collection.
    private ArrayList<ProgramDetctdWithWindows> listPrograms = null;

    /**
     * Constructor.
     */
    public ListProgramDtctdAndWnds() {
        // The capacity of 30 only presizes the list; it grows past that as needed. Every
        // synchronized block locks on this list object, so after setListPrograms the new list
        // becomes the monitor that later calls lock on.
        listPrograms = new ArrayList<ProgramDetctdWithWindows>(30);
    }




    /**
     * Whether the given title is present in the list, as main or parent window title.
     * @param sTitle the title
     * @return whether the given title is present in the list.
     */
    public boolean containsTitle(String sTitle) {
        // A null sTitle returns false, because equals(null) is false. The main window name is
        // called without a null check, so every stored entry must carry a non-null main title.
        synchronized(listPrograms) {
            for(ProgramDetctdWithWindows dtctd: listPrograms){
                if(dtctd.getWindowsProperties().sWindowName.equals(sTitle)) {
                    return true;
                }
                
                // Entries without parents have a null parent list and are skipped; parent names
                // themselves may be null and are tested before equals.
                if(dtctd.getListWindPropParent() != null) {
                    for(ParentWindowsProperties wndProp: dtctd.getListWindPropParent()) {
                        if(wndProp.sWindowName != null && wndProp.sWindowName.equals(sTitle)) {
                            return true;
                        }
                    }
                }
            }
        }
        
        return false;
    }

    /**
     * Deletes the elements with the given title.
     * @param sTitle
     * @return whether at least one element with the given title was present in the list
     *         and removed.
     */
    public boolean deleteElementWithTitle(String sTitle) {
        // Returns before taking the lock, so a null title never touches the list.
        if(sTitle == null) return false;

        // Matches are gathered first and removed afterwards, because removing from an ArrayList
        // inside its for-each loop throws ConcurrentModificationException.
        ArrayList<ProgramDetctdWithWindows> toRemove = new ArrayList<>(2);

        synchronized(listPrograms)
        {
            // Only the main window name is compared here; an entry whose title appears only among
            // its parents is kept.
            for (ProgramDetctdWithWindows dtctd: listPrograms) {
                if(dtctd.getWindowsProperties().sWindowName.equals(sTitle)) {
                    toRemove.add(dtctd);
                }
            }
            
            if(!toRemove.isEmpty()) {
                // ArrayList.removeAll drops every element that equals one of the collected ones.
                // For example, three entries titled "Editor" all go in one call, and the method
                // returns true.
                listPrograms.removeAll(toRemove);
                return true;
            }
            else {
                return false;
            }
        }
    }

    /**
     * Adds element into the collection.
     * @param mProg program detected.
     * @param windProp window name and properties
     * @param alWinPropParent the properties of the parent windows.
     * @return whether the element was added.
     */
    public boolean add(MacroProgramDetected mProg, WindowsProperties windProp, ArrayList<ParentWindowsProperties> alWinPropParent) {
        synchronized(listPrograms)
        {
            // The three parts are wrapped in a new holder each time. ArrayList.add always returns
            // true, so the result is always true.
            ProgramDetctdWithWindows dtctd = new ProgramDetctdWithWindows(mProg, windProp, alWinPropParent);
            return listPrograms.add(dtctd);
        }
    }


    /**
     * Adds element into the collection.
     * @param dtctd element to add.
     * @return whether the element was added.
     */
    public boolean add(ProgramDetctdWithWindows dtctd) {
        synchronized(listPrograms)
        {
            // No duplicate check is made: the same holder can be added twice and then occupies two
            // positions.
            return listPrograms.add(dtctd);
        }
    }

    /**
     * Gets all programs detected without any doubles.
     * @return array list containing all the programs detected.
     * (Same program used under various titles is listed only once).
     */
    public ArrayList<MacroProgramDetected> getAlProgramsDtctdWithoutDbls() {
        ArrayList<MacroProgramDetected> alResult = new ArrayList<MacroProgramDetected>();

        synchronized(listPrograms)
        {
            for (ProgramDetctdWithWindows dtctd: listPrograms) {
                // contains relies on MacroProgramDetected.equals, which compares name and version.
                // Two entries for the same name and version under different titles therefore give
                // one result, the first one in list order.
                if(!alResult.contains(dtctd.getMacroProgDtctd())) {
                    alResult.add(dtctd.getMacroProgDtctd());
                }
            }
        }
        return alResult;
    }

    /**
     * Gets all programs detected.
     * @return array list containing all the programs detected.
     */
    public ArrayList<MacroProgramDetected> getAlProgramsDtctd() {
        ArrayList<MacroProgramDetected> alResult = new ArrayList<MacroProgramDetected>();

        synchronized(listPrograms)
        {
            for (ProgramDetctdWithWindows dtctd: listPrograms) {
                // Keeps list order and duplicates, so the result has exactly size() elements, one
                // per entry.
                alResult.add(dtctd.getMacroProgDtctd());
            }
        }
        return alResult;
    }
        
    /**
     * Gets program from the collection by the specified window name
     * @param sWindowTitle - the window name
     * @return the program found. Otherwise returns null.
     */
    public MPU getProgramFromWindowName(String sWindowTitle) {
        int index = 0;

        // The empty check runs before the lock, so an empty list returns null without
        // synchronizing.
        if(listPrograms.isEmpty()) {
            return null;
        }

        synchronized(listPrograms)
        {
            // index counts the entries before the first main-title match. For example, with three
            // entries and a match on the second, the loop breaks with index 1.
            for(ProgramDetctdWithWindows dtctd: listPrograms) {
                if(dtctd.getWindowsProperties().sWindowName.equals(sWindowTitle)) {
                    break;
                }
                index++;
            }

            // Without a match the loop runs to the end, leaving index equal to size(), and null is
            // returned.
            if(index >= listPrograms.size()) return null;
        
            MacroProgramDetected mprog;

            // The result is the detected program of that entry, returned through its MPU
            // supertype.
            mprog = listPrograms.get(index).getMacroProgDtctd();
        
            return mprog;
        }
    }
    
    
    
    
    /**
     * Gets the index of the given window title. First is searched the main window,
     * if there is no such, there is searched for parent window.
     * Most nested parent window is searched first.
     * @param sWindowTitle the window title searched.
     * @return the index of the element, or -1 if there is no such element.
     */
    public int getIndexOfTitle(String sWindowTitle) {
        
        // First pass: any entry whose main title matches wins, before any parent title is looked
        // at in any entry.
        for(int i = 0; i < listPrograms.size(); i++) {
            if(listPrograms.get(i).getWindowsProperties().sWindowName.equals(sWindowTitle)) {
                return i;
            }
        }
        
        // Second pass, reached only when no main title matched.
        for(int i = 0; i < listPrograms.size(); i++) {
            ParentWindowsProperties parProp;

            // Getting the parent properties.
            if(listPrograms.get(i).getListWindPropParent() != null) {
                // Parents are scanned from the last index down to 0, so for parents [A, B] a
                // search for B finds it at k = 1 before A is tried.
                for(int k = listPrograms.get(i).getListWindPropParent().size() - 1; k >= 0; k--) {
                    parProp = listPrograms.get(i).getListWindPropParent().get(k);
                    
                    if(parProp.sWindowName != null && parProp.sWindowName.equals(sWindowTitle)) {
                        return i;    
                    }
                }                
            }
            else {
                continue;
            }
        }
        
        return -1;
    }
    
    /**
     * Gets the index of the given window title id.
     * @param lWindowId the window title id searched.
     * @return the index of the element, or -1 if there is no such element.
     */
    public int getIndexOfWindowId(long lWindowId) {
        for(int i = 0; i < listPrograms.size(); i++) {
            // Compares the stored window handle with ==; the first entry with that handle wins,
            // and -1 means none has it.
            if(listPrograms.get(i).getWindowsProperties().lWindowHandle == lWindowId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        // Builds the text with += in a loop. Each entry adds its program name, a tab and its
        // window properties on one line.
        String sResult = "ListProgramUsedAndTitle{\n";

        for(int i = 0; i < listPrograms.size(); i++) {
            sResult += "Program: " + listPrograms.get(i).getMacroProgDtctd().sProgramName +
                    "\t";
            sResult += "Window: " + listPrograms.get(i).getWindowsProperties() + '\n';
            
            // Parent numbering restarts at 1 for every program. The parent strings are appended
            // with no separator or newline between them.
            int nCounter = 1;
            if(listPrograms.get(i).getListWindPropParent() != null) {
                for(ParentWindowsProperties parProp : listPrograms.get(i).getListWindPropParent()) {
                    sResult += "Parent" + nCounter + ": " + parProp;
                    nCounter++;
                }
            }
        }

        return sResult +
                '}';
    }


    /**
     * Gets all programs which have no title, no program name, no process name and no process path.
     * The title must be equal to "", the program name, process name and path must be equal to "" or equal to null.
     * A program whose detected program is null is returned if its title is "".
     * @return all programs which have neither title nor program data.
     */
    public ArrayList<ProgramDetctdWithWindows> getEmptyPrograms() {
        // Collects entries whose main title is exactly "". When a detected program exists, its
        // process name, program name and process path must also each be null or "". For example,
        // title "" with program name "Calc" is not returned.
        ArrayList<ProgramDetctdWithWindows> alProgDtctd = new ArrayList<>(2);

        synchronized(listPrograms)
        {
            for (ProgramDetctdWithWindows dtctd : listPrograms) {
                boolean bEmptyName = dtctd.getWindowsProperties().sWindowName.equals("");
                boolean bEmptyProgName = true;
                boolean bEmptyProcName = true;
                boolean bEmptyProcPath = true;
                
                if(dtctd.getMacroProgDtctd() != null) {
                    bEmptyProgName = dtctd.getMacroProgDtctd().getsProcessName() == null || dtctd.getMacroProgDtctd().getsProcessName().equals("");
                    bEmptyProcName = dtctd.getMacroProgDtctd().getsProgramName() == null || dtctd.getMacroProgDtctd().getsProgramName().equals("");
                    bEmptyProcPath = dtctd.getMacroProgDtctd().getsProcessPath() == null || dtctd.getMacroProgDtctd().getsProcessPath().equals("");
                    
                    if(bEmptyName && bEmptyProgName && bEmptyProcName && bEmptyProcPath) {
                        alProgDtctd.add(dtctd);
                    }
                }
                else {
                    if(bEmptyName) {
                        alProgDtctd.add(dtctd);
                    }
                }
            }
        }
        return alProgDtctd;
    }


    /**
     * Removes the given elements.
     * @param alElements the elements that will be removed.
     * @return whether the method was successful.
     */
    public boolean removeAll(ArrayList<ProgramDetctdWithWindows> alElements) {
        synchronized(listPrograms)
        {
            // Returns true only if at least one element equal to one in alElements was removed.
            return listPrograms.removeAll(alElements);
        }
    }
    
    
    
    

    /**
     * Gets the title of the element with the specified index.
     * @param nIndex the index of the needed element.
     * @return the title of the element with the specified index.
     */
    public String getTitle(int nIndex) {
        // nIndex must be in 0..size()-1, otherwise ArrayList.get throws IndexOutOfBoundsException;
        // the same holds for getMPU.
        return listPrograms.get(nIndex).getWindowsProperties().sWindowName;
    }

    /**
     * Gets the MacroProgramUsed of the element with the specified index.
     * @param nIndex the index of the needed element.
     * @return MacroProgramUsed of the element with the specified index.
     */
    public MPU getMPU(int nIndex) {
        return listPrograms.get(nIndex).getMacroProgDtctd();
    }


    /**
     * Gets the size, int current number of elements in the list.
     * @return the size.
     */
    public int size() {
        return listPrograms.size();
    }

    /**
     * Gets whether the list is empty (has no elements).
     * @return whether the list is empty.
     */
    public boolean isEmpty() {
        return listPrograms.isEmpty();
    }


    /**
     * Returns the internal list itself, not a copy, so callers see and change the same object the
     * other methods lock on.
     */
    public ArrayList<ProgramDetctdWithWindows> getListPrograms() {
        return listPrograms;
    }

    public void setListPrograms(ArrayList<ProgramDetctdWithWindows> listPrograms) {
        this.listPrograms = listPrograms;
    }

    
    /**
     * Writes the given list of programs and windows in folder under selected file name.
     * @param dtctd the list of programs and titles.
     * @param sFileName the folder in which the list must be written,
     * ending with file separator.
     * @param sPassword the password used for saving the file.
     * @return The name of the file in which the list is written,
     * null if writing ends unsuccessfull.
     */
    public static String writeList(ListProgramDtctdAndWnds dtctd, String sFileName, String sPassword) {
        // A missing folder or password gives null before any file is touched.
        if(sFileName == null || sPassword == null) {
            return null;
        }
        
        //Concatenating the list file name and folder.
        String sNewName = sFileName + "ProgDtctdAndWins.xml";
        
        // sFileName is used as a folder prefix ending in a separator, so "out/" becomes
        // "out/ProgDtctdAndWins.xml". The result is that full name on success and null when
        // saveFile reports failure.
        boolean bresult = XStreamSerializer.saveFile(dtctd, 
                sNewName, null, sPassword, ListProgramDtctdAndWnds.class.getName(), true
        );
            
        if(bresult)
            return sNewName;
        else
            return null;
    }

    /**
     * Reads the list of programs and titles from the file
     * with the given file name.
     * @param sFileName the name of the file in which the list was written.
     * @param sPassword the password used for loading the file.
     * @return The list of programs and titles read.
     */
    public static ListProgramDtctdAndWnds readList(String sFileName, String sPassword) {
        if(sFileName == null || sPassword == null) {
            return null;
        }
        
        // Unlike writeList, sFileName here is the full file name, such as the one writeList
        // returned. The loaded object is cast, so a file holding another type throws
        // ClassCastException.
        ListProgramDtctdAndWnds lstResult = (ListProgramDtctdAndWnds)XStreamSerializer.loadFile(sFileName, null, sPassword, 
            sPassword, ListProgramDtctdAndWnds.class.getName(), true
        );
        return lstResult;
    }    
}
