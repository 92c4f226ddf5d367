/*
 * Declares a public class in the bo package that has no members.
 */
package MainProgram.Config.bo;

public class CheckBusinessObjectStates {

}
