package Macro.File.Tools;

import Macro.File.MAFE;
import Macro.File.MacroFile;

import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * This class contains several services needed to read data from MAFE and
 * Macro-File-Elements.
 *
 */
public class MacroFileServices {

    
    /**
     * Sort by desc date.
     *
     * @param list
     *      The list to sort
     */
    public static void sortByDescDate(ArrayList<MacroFile> list) {
		for (int i = 0; i<list.size(); i++){
		for (int j = 1; j< list.size()-i; j++){
			if (list.get(j-1).getDateCreated().before(list.get(j).getDateCreated())){
			MacroFile test = list.get(j-1);
			list.set(j-1, list.get(j));
			list.set(j, test);
			}}}
	}
    
    /**
     * Sort the ArrayList containing the MacroFiles by ascending date
     * @param list
     *      The list to sort
     */
     public static void sortByAscDate(ArrayList<MacroFile> list) {
		for (int i = 0; i<list.size(); i++){
		for (int j = 1; j< list.size()-i; j++){
			if (list.get(j-1).getDateCreated().after(list.get(j).getDateCreated())){
			MacroFile test = list.get(j-1);
			list.set(j-1, list.get(j));
			list.set(j, test);
			}}}
	}
    
    /**
     * Private constructor to allow no instantiation.
     */
    private MacroFileServices() {
        super();
    }
    
    public static int getNumberFromFileName(String fileName, int amountStart) {
        System.out.println(fileName);
        String justFileName = FilenameUtils.getBaseName(fileName);
        String number = justFileName.substring(amountStart);
        int iRetVal = Integer.MIN_VALUE;
        try {
            iRetVal = Integer.valueOf(number);
        } catch (NumberFormatException nfe) {
      }
        return iRetVal;
    }
    
    /**
     * Returns a arrayList of strings, which represents the image filenames in the order of preference
     * 
     * @param mafe
     *            the file element to get the image file names from
     * @return the image file names, or null if no images are available
     */
    public static ArrayList<String> getImageFilesInLocale(MAFE mafe) {
        if (mafe == null || mafe.getMAFICont() == null) {
            System.out.println("Error");
            return null;
        }
        if (!mafe.getMAFICont().areImagesAvailable()) {
            return null;
        }
        ArrayList<String> alStrRes = new ArrayList<String>(2);
        alStrRes.addAll(mafe.getMAFICont().getFileNames());
        if (alStrRes.isEmpty()) {
            alStrRes.addAll(mafe.getMAFICont().getFileNames());
        }
        if (alStrRes.isEmpty()) {
            alStrRes.addAll(mafe.getMAFICont().getFirstFileName());
        }
        return alStrRes;
    }

    
    /**
     * Gets the locale value from a Filename. This is needed for to identify the
     * locale and thus to load the correct translation.
     * 
     * @param sName
     *            the name of the currently analyzed file
     * @return the locale value from file name
     */
    public static String getLocaleFromFileName(String sName) {
        String iRetVal = null;
        if (sName == null) {
            return iRetVal;
        }
        if (sName.equals("")) {
            return iRetVal;
        }
        String sExt = FilenameUtils.getExtension(sName);
        sExt = sExt.replace("chp", "");
        if (sExt.length() < 2) {
            return iRetVal;
        }
        iRetVal = sExt.substring(0, sExt.length()-2);
        return iRetVal;
    }
}
