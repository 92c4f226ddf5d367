/*
 * Models a line segment in image coordinates as two java.awt.Point endpoints, a direction code (0
 * vertical, 90 horizontal) and an optional parent Rectangle. The direction, not the points,
 * decides which axis getLength and getDistanceToParallelLine measure. Lines sort by direction,
 * then coordinates, then parent rectangle. A default-built line holds Integer.MAX_VALUE sentinels
 * that isDummy detects. findIntersection and isPointOnHorVertLine test how lines and points meet,
 * and the two nested point classes round fractional coordinates back to integer Points.
 */
package ImageProcessing.Tools.Detection.Line;

import SystemExt.Output;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public final class ImageLine implements Serializable, Comparable<ImageLine>
{
    /**
     * Fixed serial version so serialized ImageLine streams keep matching this class; changing it
     * makes earlier streams fail to deserialize.
     */
    private static final long serialVersionUID = 2391141587923808820L;
    
    /**
     * Dient zur Laufzeit dazu, diese Linie dem zugehörigen Rechteck zuordnen zu können.
     */
    protected Rectangle parentRectangle = null;
    
    
    /**
     * Startpunkt der Linie
     */
    Point pointStart = new Point (Integer.MAX_VALUE, Integer.MAX_VALUE);

    /**
     * Endpunkt der Linie
     */
    Point pointEnd = new Point (Integer.MAX_VALUE, Integer.MAX_VALUE);
    
    /**
     * Liniendirektion
     */
    private int iDirection = Integer.MAX_VALUE;
    
    
    
    /**
     * Direktion für vertikale Linie
     */
    public static final int VERTICAL_DEF = 0;
    /**
     * Direktion für horizontale Linie
     */
    public static final int HORIZONAL_DEF = 90;
    
    
    /**
     * Erstellt ein Objekt ImageLine
     */
    public ImageLine() {
        
    }
    
    /**
     * Erstellt ein Objekt ImageLine aus Start- und Endpunkt
     * @param pointStart
     * @param pointEnd
     * @param iDirection
     */
    public ImageLine(Point pointStart, Point pointEnd, int iDirection) {
        super();
        // Stores the caller's Point objects by reference, so moving either Point afterwards moves
        // this line as well; clone gives independent endpoints.
        this.pointStart = pointStart;
        this.pointEnd = pointEnd;
        // The direction is taken as given and never checked against the points; getLength and
        // isPointOnHorVertLine treat any value other than VERTICAL_DEF as horizontal.
        this.iDirection = iDirection;
    }
    
    /**
     * Erstellt ein Objekt der Klasse ImageLine
     * @param iStartX X-Koordinate des Startpunktes
     * @param iStartY Y-Koordinate des Startpunktes
     * @param iEndX X-Koordinate des Endpunktes
     * @param iEndY Y-Koordinate des Endpunktes
     * @param iDirection Liniendirektion. Mögliche Werte ImageLine.VERTICAL_DEF, ImageLine.HORIZONAL_DEF
     */
    public ImageLine(int iStartX, int iStartY, int iEndX, int iEndY, int iDirection) {
        // Wraps the four coordinates in new Points, so this line owns its endpoints, unlike with
        // the Point constructor.
        this(new Point(iStartX, iStartY), new Point(iEndX, iEndY), iDirection);
        if( iStartX == -1 && iStartY == 21 && iEndX == 28 && iEndY == 21 ) {
        	System.out.println("test");
        }
        
    }
    
    /**
     * Länge der Linie
     * 
     * @return Länge
     * 
     */
    public final int getLength() {
        // Only the axis named by the direction counts and the result is absolute, so endpoint
        // order does not matter; e.g. a vertical line from (4,10) to (4,3) gives 7 and any x
        // offset is ignored.
        if (isVertical()) {
            return Math.abs(pointStart.y - pointEnd.y);
        } else {
        	//Horizontale Linie
            return Math.abs(pointStart.x - pointEnd.x);
        }
    }
    
    /**
     * Abfrage ob die Linie senkrecht ist
     * 
     * @return Linie vertikal.
     */
    public final boolean isVertical() {
        // Only the exact code 0 counts as vertical; the Integer.MAX_VALUE of an unset line reads
        // as not vertical.
        if (iDirection == VERTICAL_DEF) {
            return true;
        } else {
            return false;
        }
    }

    public final int getiDirection() {
        return iDirection;
    }

    public final Point getPointStart() {
        return pointStart;
    }
    
    public final Point getPointEnd() {
        return pointEnd;
    }

 /**
  * Erlaubt das Vergleichen von Linien über Direktion, Punktkoordinaten
  * und zuletzt die Koordinaten des zugehörigen Rechtecks
  */
 @Override
 public final int compareTo(ImageLine oLine) {
	 //Zuerst nach Liniendirektion ordnen
	 int diff;
	 // Subtraction differences give the order: all vertical lines (0) come before horizontal ones
	 // (90), then lines order by start x, start y, end x and end y.
	 if ((diff = this.iDirection - oLine.iDirection) != 0) {
		 return diff;
	 }
	 if ((diff = this.pointStart.x - oLine.pointStart.x) != 0) {
		 return diff;
	 }
     if ((diff = this.pointStart.y - oLine.pointStart.y) != 0) {
    	 return diff;
     }
     if ((diff = this.pointEnd.x - oLine.pointEnd.x) != 0) {
    	 return diff;
     }
     if ((diff = this.pointEnd.y - oLine.pointEnd.y) != 0) {
    	 return diff;
     }
     // The parent rectangle decides only when the geometry is equal, compared by x, y, width and
     // height; if all four match the result is 0.
     if (this.parentRectangle != null && oLine.parentRectangle != null){
	     if ((diff = this.parentRectangle.x - oLine.parentRectangle.x) != 0) {
	    	 return diff;
	     }
	     if ((diff = this.parentRectangle.y - oLine.parentRectangle.y) != 0) {
	    	 return diff;
	     }
	     if ((diff = this.parentRectangle.width - oLine.parentRectangle.width) != 0) {
	    	 return diff;
	     }
	     if ((diff = this.parentRectangle.height - oLine.parentRectangle.height) != 0) {
	    	 return diff;
	     }
	     return diff;
     } else if (this.parentRectangle != null) {
    	 return 1;
     }
     return oLine.parentRectangle != null ? -1 : 0;

 }

	/**
	 * Replaces the reference without copying; ImageLineServices.swapEndpoints uses these setters
	 * to reverse a line in place.
	 */
	public final void setPointStart(Point pointStart) {
		this.pointStart = pointStart;
	}

	public final void setPointEnd(Point pointEnd) {
		this.pointEnd = pointEnd;
	}

	/**
	 * Inner, not static, class, so a FloatPoint can only be created through an ImageLine instance,
	 * as findIntersection does.
	 */
	public final class FloatPoint implements Cloneable {

	      float x;
	      float y;

	      public FloatPoint() {
	        this.x = 0;
	        this.y = 0;
	      }

	      public FloatPoint(float x, float y) {
	        this.x = x;
	        this.y = y;
	      }
	      
	      public final Point getJavaAWTPoint() {
	            // Math.round on a float rounds half up to an int, e.g. (2.5f, -2.5f) becomes (3,
	            // -2).
	            return new Point(Math.round(x), Math.round(y));
	        }
	    }

	public final class DoublePoint implements Cloneable {

	      private double x;
	      private double y;

	      public DoublePoint() {
	        this.x = 0;
	        this.y = 0;
	      }

	      public DoublePoint(double x, double y) {
	        this.x = x;
	        this.y = y;
	      }
	      
	      public final Point getJavaAWTPoint() {
	            // Math.round on a double returns a long, hence the int casts; halves round up as
	            // in FloatPoint.
	            return new Point((int)Math.round(x), (int)Math.round(y));
	        }
	    }
	
	/**
	 * True when the line still carries any of the Integer.MAX_VALUE sentinels set by the
	 * no-argument constructor; one sentinel coordinate or direction is enough.
	 */
	public final boolean isDummy() {
		try {
			if (pointStart.x == Integer.MAX_VALUE || pointStart.y == Integer.MAX_VALUE || pointEnd.x == Integer.MAX_VALUE || pointEnd.y == Integer.MAX_VALUE || iDirection == Integer.MAX_VALUE) {
			    return true;
			}
		} catch (NullPointerException e) {
			Output.println("Fehler: LineStartEnd: ");
			Output.println(this.toString());
		}
		return false;
	}
	
	@Override
	public final ImageLine clone() {
        // Copies the points and direction but not the parent rectangle, so the copy can compare
        // differently from the original in compareTo.
        return new ImageLine(new Point(pointStart.x, pointStart.y), new Point(pointEnd.x, pointEnd.y),this.iDirection);
    }
	
    @Override
    public final String toString() {
	    // The direction is not printed, so a vertical and a horizontal line with the same points
	    // print alike.
	    String s = "";
	    s += "ImageLine: ";
	    s += "iStartX = " + pointStart.x + "; ";
	    s += "iEndX = " + pointEnd.x + "; ";
	    s += "iStartY = " + pointStart.y + "; ";
	    s += "iEndY = " + pointEnd.y + "; ";
	    return s;	    
	}
    
    /**
     * Compares direction and the four coordinates only; because the parent rectangle is ignored,
     * this can return true where compareTo is nonzero.
     */
    public final boolean equals(ImageLine oLine) {
		if ( this.iDirection == oLine.iDirection &&
			 this.pointStart.x == oLine.pointStart.x &&
			 this.pointStart.y == oLine.pointStart.y &&
			 this.pointEnd.x == oLine.pointEnd.x &&
			 this.pointEnd.y == oLine.pointEnd.y	
		) {
			return true;
		}
		return false;
	}
    
    /**
     * Berechnet die x-Koordinate der Mitte der Linie
     * @return x-Koordinate der Mitte der Linie
     */
    public final int getCenterX() {
    	int iCenterX = 0;
    	// Halves the span from the smaller x and rounds half up, so endpoint order does not
    	// matter; e.g. x 10 and 3 give 3 + round(3.5) = 7.
    	if (this.pointStart.x > this.pointEnd.x) {
    		iCenterX = this.pointEnd.x + (int)Math.round(((double)(this.pointStart.x - this.pointEnd.x)/2));
    	} else {
    		iCenterX = this.pointStart.x + (int)Math.round(((double)(this.pointEnd.x - this.pointStart.x)/2));
    	}
    	return iCenterX;
    }
    
    /**
     * Berechnet die y-Koordinate der Mitte der Linie
     * @return y-Koordinate der Mitte der Linie
     */
    public final int getCenterY() {
    	int iCenterY = 0;
    	if (this.pointStart.y > this.pointEnd.y) {
    		// Same rule on y: y 9 and 4 give 4 + round(2.5) = 7.
    		iCenterY = this.pointEnd.y + (int)Math.round(((double)(this.pointStart.y - this.pointEnd.y)/2));
    	} else {
    		iCenterY = this.pointStart.y + (int)Math.round(((double)(this.pointEnd.y - this.pointStart.y)/2));
    	}
    	return iCenterY;
    }
    
    /**
     * Berechnet die Distanz zweier paralleler Linien
     * @param oLineParallel
     * @return Integer.MIN_VALUE: keine parallelen Linien
     */
    public final int getDistanceToParallelLine(ImageLine oLineParallel) {
	    // Integer.MIN_VALUE is also the result for a direction that is neither code, because
	    // neither branch below then runs.
	    int distance = Integer.MIN_VALUE;
	    if (this.iDirection != oLineParallel.iDirection) {
        	//Linien nicht parallel
        	return Integer.MIN_VALUE;
        }
	    // Only the start points are used, so vertical lines at x 5 and x 12 are 7 apart whatever
	    // their extents, even if they do not overlap.
	    if (this.iDirection == VERTICAL_DEF) {
	    	distance = this.pointStart.x - oLineParallel.pointStart.x;
	    	if(distance < 0) {
	    		distance = -distance;
	    	}
	    } else if (this.iDirection == HORIZONAL_DEF) {
	    	distance = this.pointStart.y - oLineParallel.pointStart.y;
	    	if(distance < 0) {
	    		distance = -distance;
	    	}
	    }
	    return distance;
	}

    
    /**
     * Package-private segment intersection: works on the two direction vectors, rejects parallel
     * lines by their cosine, computes a crossing point and keeps it only if it lies on both
     * segments.
     */
    final Point findIntersection(ImageLine line2) {
    	 
        float s1_x, s1_y, s2_x, s2_y;
        s1_x = this.pointEnd.x - this.pointStart.x;
        s2_x = line2.pointEnd.x - line2.pointStart.x;
        s1_y = this.pointEnd.y - this.pointStart.y;
        s2_y = line2.pointEnd.y - line2.pointStart.y;
 
        float t;
        //Hier wird der Kosinus des Winkels zwischen den beiden Linien berechnet
        float a;
        // a becomes the dot product divided by both lengths, i.e. the cosine of the angle; exactly
        // 1 or -1 means parallel or antiparallel and yields null.
        a = s1_x * s2_x + s1_y * s2_y;
        float b;
        b = ((float)Math.sqrt(s1_x * s1_x + s1_y * s1_y));
        float c;
        c = ((float)Math.sqrt(s2_x * s2_x + s2_y * s2_y));
        float fd = b * c;
        a = a / fd;
        if(Math.abs(a) == 1) {
            return null;
        }
 
        FloatPoint fp = new FloatPoint(0, 0);
 
        // Determinante
        float d = (s2_y * s1_x - s2_x * s1_y);
        if (d == 0) {
            return null;
        }
        // t
        t = (s2_x * (pointStart.y - line2.pointStart.y) - s2_y * (pointStart.x - line2.pointStart.x)) / d;
 
        fp.x = pointStart.x + t * s1_x;
        fp.y = pointStart.y + t * s1_y;
 
        
            // A point lies on a segment when its distances to both endpoints add up to the segment
            // length b; thisSquad is that sum for this line.
            float x0 = fp.x - pointStart.x;
            float x1 = fp.x - pointEnd.x;
            float y0 = fp.y - pointStart.y;
            float y1 = fp.y - pointEnd.y;
            float thisSquad = (float)(Math.sqrt(x0*x0+y0*y0) + Math.sqrt(x1*x1+y1*y1));
            
            float fx0 = fp.x - line2.pointStart.x;
            float fx1 = fp.x - line2.pointEnd.x;
            float fy0 = fp.y - line2.pointStart.y;
            float fy1 = fp.y - line2.pointEnd.y;
                                            
            float oLineSquad = (float)(Math.sqrt(fx0*fx0+fy0*fy0) + Math.sqrt(fx1*fx1+fy1*fy1));
            //Überprüfen ob der Schnittpunkt auf beiden Linien liegt
            if(Math.abs(b-thisSquad) > 0.01 || Math.abs(c - oLineSquad) > 0.01) {
                return null;
            }

            return(fp.getJavaAWTPoint());
        }
	
	/**
	 * Inclusive test: the point must match the line's fixed coordinate exactly and lie between the
	 * endpoints in either order; e.g. a vertical line at x 5 from y 9 to 2 contains (5,2) and
	 * (5,9) but not (6,5).
	 */
	public static boolean isPointOnHorVertLine(ImageLine l, Point p) {
		if (l.iDirection == ImageLine.VERTICAL_DEF) {
				Point pLowLeft, pLowRight;
				if (l.pointStart.y > l.pointEnd.y) {
						pLowLeft  = l.pointEnd;
						pLowRight = l.pointStart;
				} else {
						pLowLeft  = l.pointStart;
						pLowRight = l.pointEnd;
				}
				if (l.pointStart.x == p.x && pLowLeft.y <= p.y && pLowRight.y >= p.y) {
						return true;
				}
				return false;
		}
		//ImageLine.HORIZONAL_DEF
		Point pLowLeft, pLowRight;
		// Reached for every direction except VERTICAL_DEF, unset lines included; the row comes
		// from the start point only.
		if (l.pointStart.x > l.pointEnd.x) {
				pLowLeft  = l.pointEnd;
				pLowRight = l.pointStart;
		} else {
				pLowLeft  = l.pointStart;
				pLowRight = l.pointEnd;
		}
		if (l.pointStart.y == p.y && pLowLeft.x <= p.x && pLowRight.x >= p.x) {
				return true;
		}
		return false;
	}

	/**
	 * @return the parentRectangle
	 */
	public final Rectangle getParentRectangle() {
		return parentRectangle;
	}

	/**
	 * @param parentRectangle the parentRectangle to set
	 */
	public final void setParentRectangle(Rectangle parentRectangle) {
		// A null rectangle makes compareTo return -1 for this line in any tie on geometry with a line that has one.
		this.parentRectangle = parentRectangle;
	}
	
	
	
    
}
