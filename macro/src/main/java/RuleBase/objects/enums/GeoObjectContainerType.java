/*
 * Names the three kinds a GeoObjectContainer can be: default, list or tree.
 */
package RuleBase.objects.enums;

public enum GeoObjectContainerType 
{
    DEFAULT,
    LIST,
    TREE    
}
