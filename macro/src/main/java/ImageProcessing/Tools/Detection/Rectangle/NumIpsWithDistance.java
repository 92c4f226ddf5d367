/*
 * Holds a distance together with a count of interest point pairs that fell near it.
 */
package ImageProcessing.Tools.Detection.Rectangle;

public class NumIpsWithDistance
{
    public double dDistance = 0;
    private int numIps = 0;
    
    public NumIpsWithDistance( double d_Distance, boolean b_firstIp )
    {
        dDistance = d_Distance;
        if( b_firstIp ) ++numIps;
    }
    
    public void incNumIps()
    {
        ++numIps;
    }
    
    public boolean isInSpecRange( double d_minValue, double d_range )
    {
        // True whenever the distance exceeds d_minValue by at most d_range, which includes any
        // distance below d_minValue.
        if( (dDistance - d_minValue) <= d_range ) return true;
        else return false;
    }
}
