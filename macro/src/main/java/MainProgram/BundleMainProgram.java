/*
 * Declares an empty public class BundleMainProgram with no fields or methods.
 */
package MainProgram;

public class BundleMainProgram {
}
