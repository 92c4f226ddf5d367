/*
 * Nine positions (none, the four sides and the four corners) with a lookup from an ordinal back to
 * a constant.
 */
package PelteDor.Math.Geometric;

public enum Directions {
    DEFAULT,
    TOP,
    LEFT,
    BOTTOM,
    RIGHT,

    TOP_LEFT, 
    TOP_RIGHT,
    BOTTOM_LEFT, 
    BOTTOM_RIGHT;


    /// returns the direction with the given ordinal, DEFAULT if none matches
    public static Directions getTypeByOrdinal(int ord){
        // Compares against each constant in declaration order, 0 to 8; a negative or larger
        // ordinal falls through to DEFAULT, the same result as 0.
        if(ord == DEFAULT.ordinal()){
            return DEFAULT;
        }
        if(ord == TOP.ordinal()){
            return TOP;
        }
        if(ord == LEFT.ordinal()){
            return LEFT;
        }
        if(ord == BOTTOM.ordinal()){
            return BOTTOM;
        }
        if(ord == RIGHT.ordinal()){
            return RIGHT;
        }

        if(ord == TOP_LEFT.ordinal()){
            return TOP_LEFT;
        }
        if(ord == TOP_RIGHT.ordinal()){
            return TOP_RIGHT;
        }
        if(ord == BOTTOM_LEFT.ordinal()){
            return BOTTOM_LEFT;
        }
        if(ord == BOTTOM_RIGHT.ordinal()){
            return BOTTOM_RIGHT;
        }
        
        
        return DEFAULT;
        
    }
}
