package Macro.Database;

import Macro.File.MacroFile;

/**
 * A macro of a company database.
 */
public class MacroFromDatabaseCompany extends MacroFile
{
}
