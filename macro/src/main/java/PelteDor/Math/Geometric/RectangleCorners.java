/*
 * Corner indexes 0 to 3, running clockwise from upper left; RectangleExtension holds the same
 * values.
 */
package PelteDor.Math.Geometric;

public class RectangleCorners {
        public static final int UL = 0; // UpperLeft
	public static final int UR = 1; // UpperRight
	public static final int LR = 2; // LowerRight
	public static final int LL = 3; // LowerLeft
}
