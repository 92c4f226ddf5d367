/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.weltenia.almanach.services.commandline;

public class BasicCommandLineService {
}
