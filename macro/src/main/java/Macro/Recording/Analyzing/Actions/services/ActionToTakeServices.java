/*
 * Declares a class with no members.
 */
package Macro.Recording.Analyzing.Actions.services;

public class ActionToTakeServices {
}
