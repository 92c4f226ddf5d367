/*
 * Lists eight directions: the four sides and the four corners.
 */
package RuleBase.objects.enums;

public enum  TopologyType 
{     
    TOP,
    TOP_LEFT,
    TOP_RIGHT,
    LEFT,
    RIGHT,
    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
