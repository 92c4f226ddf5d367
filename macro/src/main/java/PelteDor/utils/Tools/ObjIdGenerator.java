/*
 * Process-wide lazy singleton handing out increasing ids; long and int sequences count
 * independently, and the first call to each method returns 1.
 */
package PelteDor.utils.Tools;

public class ObjIdGenerator {

	private Long longIdCounter		= 0L;
	private Integer intIdCounter	= 0;
	private static ObjIdGenerator instance = null;
	
	public static synchronized ObjIdGenerator getInstance() {
		if ( null == instance )
			instance = new ObjIdGenerator();

		return instance;
	}
	
	public long getNextObjId() {
		synchronized (this) {
			++longIdCounter;
			return longIdCounter;	
		}
	}
	
	public int getNextIntegerObjId() {
		synchronized (this) {
			++intIdCounter;
			return intIdCounter;	
		}
	}
}
