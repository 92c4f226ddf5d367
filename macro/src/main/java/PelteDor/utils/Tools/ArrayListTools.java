/*
 * Declares a class with no fields or methods.
 */
package PelteDor.utils.Tools;

public class ArrayListTools {
}
