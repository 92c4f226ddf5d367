/*
 * Pairs a value for the origin rectangle with one for the overlap rectangle, so getNewRectangles
 * can carry both through each clamping step; depending on the step they are left or top edges, or
 * widths or heights. Both fields start at Integer.MIN_VALUE, but the only constructor overwrites
 * them.
 */
package ImageProcessing.Tools.Compare;

/**
     * This is used to create rectangles for a given point in an image.
     */
    public final class OverlapOrigin
    {
        /**
         * The value for the origin rectangle.
         */
        public int iOrigin = Integer.MIN_VALUE;

        /**
         * The value for the overlap rectangle.
         */
        public int iOverlap = Integer.MIN_VALUE;

        /**
         *
         * @param aOrigin the value for the origin rectangle
         * @param aOverlap the value for the overlap rectangle
         */
        public OverlapOrigin(int aOrigin, int aOverlap)
        {
            this.iOrigin = aOrigin;
            this.iOverlap = aOverlap;
        }

        @Override
        public final String toString()
        {
            // Puts a line break between the two fields.
            return "OverlapOrigin{" + "iOrigin=" + this.iOrigin + ""
                    + "\n" + "iOverlap=" + this.iOverlap + '}';
        }
    }
