/*
 * Holds three lists of extra data for a macro's recorded elements: image names as strings, mouse
 * points and dates. The constructor starts each list empty, and the getters return the lists
 * themselves, so callers fill them in place.
 */
package Macro.Recording.Analyzing;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Date;

/**
 * This class stores additonal data of a macro: the images, the mouse points
 * and the dates of the recorded elements.
 */
public class AddtnAnalyzedData
{
    private ArrayList<String> imagesList = null;
    private ArrayList<Point> mousePointsList = null;
    private ArrayList<Date> datesList = null;

    public AddtnAnalyzedData()
    {
        imagesList = new ArrayList<String>();
        mousePointsList = new ArrayList<Point>();
        datesList = new ArrayList<Date>();
    }

    public ArrayList<String> getImagesList()
    {
        return imagesList;
    }

    /**
     * The list reference is stored as given, so passing null makes getImagesList return null; the
     * same holds for the other two setters.
     */
    public void setImagesList(ArrayList<String> imagesList)
    {
        this.imagesList = imagesList;
    }

    public ArrayList<Point> getMousePointsList()
    {
        return mousePointsList;
    }

    public void setMousePointsList(ArrayList<Point> mousePointsList)
    {
        this.mousePointsList = mousePointsList;
    }

    // Date
    public ArrayList<Date> getDatesList()
    {
        return datesList;
    }

    public void setDatesList(ArrayList<Date> datesList)
    {
        this.datesList = datesList;
    }
}
