/*
 * Joins stack trace elements into one newline-separated string, keeping only a limited number of
 * frames.
 */
package PelteDor.utils.Tools;

public class UsefulThings {
	public static String getStackTraceOfException(StackTraceElement[] ae) {
		String szStackTrace = "";
		int iCount = 0;
		for (StackTraceElement ste : ae) {
			szStackTrace += ste + "\n";
			// The limit is checked after appending, so at most 101 frames are kept.
			if (iCount >= 100)
				break;
			++iCount;
		}
		return szStackTrace;
	}
	
	public static String getStackTraceOfException(Exception ex) {
		String szStackTrace = "";
		int iCount = 0;
		for (StackTraceElement ste : ex.getStackTrace()) {
			szStackTrace += ste + "\n";
			// Same pattern with a lower limit, keeping at most 31 frames.
			if (iCount >= 30)
				break;
			++iCount;
		}
		return szStackTrace;
	}
}
