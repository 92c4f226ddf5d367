/*
 * Holds the four corner indexes, 0 to 3 clockwise from upper left; RE inherits them.
 */
package PelteDor.Math.Geometric;

public class RectangleExtension {
	
	public static final int UL = 0; // UpperLeft
	public static final int UR = 1; // UpperRight
	public static final int LR = 2; // LowerRight
	public static final int LL = 3; // LowerLeft
        
        
}
