/*
 * Holds what one row of the macro preview table shows: the macro information the details button
 * opens, the description text, a rating, the names of the programs used and a text-only flag. All
 * fields are set once in the constructor and only read afterwards.
 */
package Macro.Search.View.Preview;

import Macro.MacroInformation;

import java.util.ArrayList;

public class PanelPreviewElement {
    private MacroInformation macroInformation;
    private String shortDesc = null;
    /**
     * A negative value means no rating; the constructor always overwrites this default.
     */
    private double rating = -1D;
    private ArrayList<String> programs = null;
    private boolean showTextOnly = false;

    public PanelPreviewElement(MacroInformation macroInformation, String shortDesc, double rating, ArrayList<String> programs, boolean showTextOnly) {
        this.macroInformation = macroInformation;
        this.shortDesc = shortDesc;
        this.rating = rating;
        // The list is stored as given, not copied, so later changes by the caller appear at the
        // next updateData.
        this.programs = programs;
        this.showTextOnly = showTextOnly;
    }

    /**
     * @return the shortDesc
     */
    public String getShortDesc() {
        return shortDesc;
    }

    /**
     * @return the rating
     */
    public double getRating() {
        return rating;
    }

    /**
     * @return the programs
     */
    public ArrayList<String> getPrograms() {
        return programs;
    }

    /**
     * @return the showTextOnly
     */
    public boolean isShowTextOnly() {
        return showTextOnly;
    }

    /**
     * @return the macroInformation
     */
    public MacroInformation getMacroInformation() {
        return macroInformation;
    }
}
