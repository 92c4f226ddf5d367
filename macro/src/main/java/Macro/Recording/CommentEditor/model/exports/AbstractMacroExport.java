/*
 * Holds the shared state of the export threads (the macro file, step count, panels and output
 * name) and computes how far the progress bar advances per step. Subclasses run the export in run,
 * set fileOutName and imgPanel themselves, and implement buildErrorElement to report failures.
 */
package Macro.Recording.CommentEditor.model.exports;

import Macro.File.MacroFile;
import Macro.Recording.CommentEditor.view.ExportImgPanel;
import Macro.Recording.CommentEditor.view.MainPanel;

/**
 * Abstract base class for the macro export threads.
 */
public abstract class AbstractMacroExport extends Thread {

    /** Instance of the macro file. */
    protected MacroFile mF;
    /** Number of steps of the macro file. */
    protected int numSteps;
    /** Name of the output. */
    protected String fileOutName;
    /** The main panel. */
    protected MainPanel mainPanel;
    /** The image panel where the image are drawn additionnaly. */
    protected ExportImgPanel imgPanel;

    /**
     * Constructor of the class.
     * @param mainPanel mainPanel
     * @param numSteps number of steps
     * @param mF instance of the macro file
     */
    public AbstractMacroExport(final MainPanel mainPanel, final int numSteps, final MacroFile mF) {
        this.mainPanel = mainPanel;
        this.numSteps = numSteps;
        this.mF = mF;
    }

    /**
     * Builds the error element if the exporting failed.
     * @param e error object
     */
    protected abstract void buildErrorElement(final Object e);

    /**
     * Initializes the progress step array.
     * @return Integer array with step increments.
     */
    protected int[] initializeProgressStepArray() {
        // Increment of the progressbar.
        int[] iIncrement;

        // Zero or negative step counts yield an empty array, so none of the divisions below can
        // divide by zero.
        if (numSteps <= 0) {
            return new int[0];
        }

        iIncrement = new int[numSteps];

        // Above 200 steps iIncr is numSteps / 100 rounded up, and every index divisible by it gets
        // 1: for 250 steps iIncr is 3, so 84 indices add 1 and the others add 0.
        if (numSteps > 200) {
            int iIncr = (numSteps + 99) / 100;
            for (int i = 0; i < iIncrement.length; i++) {
                if (i % iIncr == 0) {
                    iIncrement[i] = 1;
                }
            }
        } else if (numSteps > 150) {
            // From 151 to 200 steps the odd indices get 1 and the even ones 0; 180 steps give 90
            // increments of 1.
            for (int i = 0; i < iIncrement.length; i++) {
                if (i % 2 != 0) {
                    iIncrement[i] = 1;
                }
            }
        } else if (numSteps > 100) {
            // From 101 to 150 steps the divisor is at least 1 and iIncr at least 2: for 120 steps
            // iIncr is 5, so the 96 indices not divisible by 5 each add 1.
            int iIncr = 100 / (numSteps - 100);
            for (int i = 0; i < iIncrement.length; i++) {
                if (i % iIncr != 0) {
                    iIncrement[i] = 1;
                }
            }
        } else {
            // Up to 100 steps every step gets the same integer share: 30 steps give 3 each,
            // totalling 90, because the remainder is dropped.
            int iIncr = 100 / numSteps;
            for (int i = 0; i < iIncrement.length; i++) {
                iIncrement[i] = iIncr;
            }
        }
        return iIncrement;
    }

    //=========== Getter and setter methods ===================================
    /**
     * The name of the output.
     * @return fileOutName the name of the output
     */
    public String getFileOutName() {
        return fileOutName;
    }

    /**
     * @param fileOutName The name of the output.
     */
    public void setFileOutName(String fileOutName) {
        this.fileOutName = fileOutName;
    }
}
