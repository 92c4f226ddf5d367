/*
 * Declares an empty public class Loaders with no fields or methods.
 */
package MainProgram;

public class Loaders {
}
