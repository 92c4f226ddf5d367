/*
 * Final subclass that adds nothing, so RectangleExtension's corner constants are also reachable as
 * RE.UL and so on.
 */
package PelteDor.Math.Geometric;

public final class RE extends RectangleExtension {
    
}
