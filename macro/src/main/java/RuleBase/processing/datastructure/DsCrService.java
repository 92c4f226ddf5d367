/*
 * Holds a single static, mutable string field that stays null until something assigns it.
 */
package RuleBase.processing.datastructure;

public class DsCrService {

	public static String nothingThere;
}
