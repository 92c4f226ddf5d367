/*
 * Declares SURF detection returning found interest points as an ArrayList.
 */
package ImageProcessing.Tools.Detection.SURF;

import java.util.ArrayList;

/**
 * Detects SURF interest points.
 * 
 */
public interface Detector
{
    public ArrayList< InterestPoint > generateInterestPoints();
}
