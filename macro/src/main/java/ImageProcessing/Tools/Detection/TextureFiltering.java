/*
 * Declares a public class in the detection package with no members.
 */
package ImageProcessing.Tools.Detection;

public class TextureFiltering {
	
}
