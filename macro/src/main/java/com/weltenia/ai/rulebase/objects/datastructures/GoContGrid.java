/*
 * Adds to a container a two-dimensional array of cell containers plus row and column counts. The
 * counts and the array are set independently, and printGrid2Image walks rows by cols over the
 * array. So the array must be set and at least that large before drawing.
 */
package com.weltenia.ai.rulebase.objects.datastructures;

import ImageProcessing.Tools.Detection.SURF.SURF_Tools;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class represents a grid of geo objects that exist inside a geo
 * container. This class is used for any object that has a grid representation
 * like data in a table
 *
 */
public final class GoContGrid extends GoContainerV2{

    /**
     * Indexed [row][column]; a null cell is skipped when drawing.
     */
    GoContainerV2[][] gridObjects = null;
    int rows, cols;

    public GoContGrid() {
        super();
    }

    /**
     * Records the counts only; the array stays null until setGridObjects.
     */
    public GoContGrid(int rows, int cols) {
        super();
        this.rows=rows;
        this.cols=cols;
    }

    public final GoContainerV2[][] getGridObjects() {
        return gridObjects;
    }

    public final void setRows(int rows) {
        this.rows = rows;
    }

    public final void setCols(int cols) {
        this.cols = cols;
    }

    public final int getRows() {
        return rows;
    }

    public final int getCols() {
        return cols;
    }

    public final void setGridObjects(GoContainerV2[][] gridObjects) {
        this.gridObjects = gridObjects;
    }

    /**
     * Serialization hook that writes only the grid array to the stream.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(this.gridObjects);
    }

    // Reads back what writeObject writes, in the same order.
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        this.gridObjects = (GoContainerV2[][]) ois.readObject();
        if (this.gridObjects != null) {
            this.rows = this.gridObjects.length;
            this.cols = (this.rows > 0 && this.gridObjects[0] != null) ? this.gridObjects[0].length : 0;
        }
    }

    /**
     * For each non-null cell, draws its rectangle in red and labels it in white with its indices,
     * so the cell at row 2, column 3 gets the text "2 , 3". Drawing goes straight onto the given
     * image through fresh Graphics from bi.getGraphics().
     */
    public final void printGrid2Image(BufferedImage bi){
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                if(gridObjects[i][j] != null){
                    SURF_Tools.drawRectangleToImage(bi, gridObjects[i][j].getRect(), bi.getGraphics(), Color.red);
                    SURF_Tools.drawTextToImage(bi, gridObjects[i][j].getRect(), String.valueOf(i) + " , " + String.valueOf(j), bi.getGraphics(), Color.WHITE);
                }
            }
        }
    }
}
