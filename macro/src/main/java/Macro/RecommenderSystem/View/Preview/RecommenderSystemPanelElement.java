/*
 * Holds one recommendation's data, set in the constructor and only read afterwards through getters
 * by the preview panel.
 */
package Macro.RecommenderSystem.View.Preview;

import Macro.MacroInformation;

import java.util.ArrayList;

/**
 * Diese Klasse dient als Hilfsklasse um die ausstehenden Informationen in eine Preview Komponente zu laden.
 */
public class RecommenderSystemPanelElement {

    private MacroInformation macroInformation;
    private String shortDesc = null;
    /**
     * The preview treats any negative rating as having no rating.
     */
    private double rating = -1d;
    /**
     * When null, the preview shows a no-programs text instead of a joined list.
     */
    private ArrayList<String> programs = null;
    private boolean showTextOnly = false;

    public RecommenderSystemPanelElement(MacroInformation macroInformation, String shortDesc, double rating, ArrayList<String> programs, boolean err){
        this.macroInformation = macroInformation;
        this.shortDesc = shortDesc;
        this.rating = rating;
        this.programs = programs;
        // The err argument becomes showTextOnly, which makes the preview blank its rating and
        // program labels and hide the Details button and stars.
        this.showTextOnly = err;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public double getRating() {
        return rating;
    }

    public ArrayList<String> getPrograms() {
        return programs;
    }

    public boolean isShowTextOnly() {
        return showTextOnly;
    }

    public MacroInformation getMacroInformation() {
        return macroInformation;
    }
}
