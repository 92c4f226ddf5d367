/*
 * Abstract factory for the SURF pipeline. A single implementation hands out a detector, and a
 * descriptor for a given list of interest points. It also keeps the settings they share: the
 * integral image built from a BufferedImage, the detector threshold, a balance value and the
 * number of octaves.
 */
package ImageProcessing.Tools.Detection.SURF;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public interface SURF_Factory {
    
    /** Returns the class which can detect features in images
     * 
     */
    public Detector createDetector();

    
    /** Returns the class which describes the features with <code>InterestPoints</code>
     * 
     */
    public Descriptor createDescriptor(ArrayList<InterestPoint> interestPoints);

    
    

    /** Sets the integral image. Only needed, if detector/descriptor are created with default IntegralImageImpl.
     *  Otherwise the needed values are set within the factory.
     *  Say: if you want to load an other image, set the according integral image here
     * 
     */
    public void setIntegralImage(BufferedImage image);
    
    /** Get the used IntegralImageImpl
     * 
     */
    public IntegralImageImpl getIntegralImage();


    /** Get the used balance value*/
    float getBalanceValue();
    
    /** Set the balance value
     * 
     */
    public void setBalanceValue(float balanceValue);
    

    /** Get the threshold of the detector*/
    public float getThreshold();

    /** Set the threshold of the detector
     * 
     */
    public void setThreshold(float threshold);
    
    
    /** get number of used scales*/
    public int getOctaves();
    
    /** Set number of used scales
     * 
     */
    public void setOctaves(int octaves);
    

}
