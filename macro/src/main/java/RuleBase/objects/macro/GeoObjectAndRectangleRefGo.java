/*
 * Adds a third public field, refGo, to the GeoObject and Rectangle pair. It is another GeoObject,
 * set with the other two at construction.
 */
package RuleBase.objects.macro;

import RuleBase.objects.basic.GeoObject;

import java.awt.Rectangle;

public class GeoObjectAndRectangleRefGo extends GeoObjectAndRectangle
{
    public GeoObject refGo;
    
    public GeoObjectAndRectangleRefGo(Rectangle rectangle, GeoObject go, GeoObject refGo)
    {
        super(rectangle, go);
        this.refGo = refGo;
    }    
}
