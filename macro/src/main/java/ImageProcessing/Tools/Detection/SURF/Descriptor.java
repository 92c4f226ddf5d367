/*
 * Declares the step that computes descriptors for previously detected interest points.
 */
package ImageProcessing.Tools.Detection.SURF;

/**
 * Generates the SURF descriptors of interest points.
 * 
 */
public interface Descriptor
{
    public void generateAllDescriptors();
}
