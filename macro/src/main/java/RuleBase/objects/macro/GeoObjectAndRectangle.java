/*
 * Pairs a GeoObject with a Rectangle in two public mutable fields that the constructor sets.
 */
package RuleBase.objects.macro;

import RuleBase.objects.basic.GeoObject;

import java.awt.Rectangle;

public class GeoObjectAndRectangle 
{
    public Rectangle rectangle;
    public GeoObject go;
    
    public GeoObjectAndRectangle(Rectangle rectangle, GeoObject go)
    {
        this.rectangle = rectangle;
        this.go = go;
    }
}
