/*
 * Declares a public class in the error package that has no members.
 */
package MainProgram.Error;

public class ErrorSender {
}
