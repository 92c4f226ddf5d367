/*
 * Declares an empty public class that holds no fields or methods.
 */
package Macro.Tools.utils;

public class WindowPropertyData
{
}
