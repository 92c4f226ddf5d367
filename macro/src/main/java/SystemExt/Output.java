/*
 * Every method returns at once and prints nothing.
 */
package SystemExt;

public class Output {
	public static void println(String str) {
		return;
	}

	public static void println(Object str) {
		return;
	}

	public static void print(String str) {
		return;
	}
}
