package Macro.Database;

import java.io.Serializable;

/**
 * Database ids of a macro element.
 */
public class MacroDataDbIds implements Serializable
{
}
