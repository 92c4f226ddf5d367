/*
 * Declares a class with no fields or methods in the SURF tools package.
 */
package ImageProcessing.Tools.Detection.SURF.Tools;

public class ImagePartitioningTools {
}
