/*
 * Holds the string constants used in rule definitions: the markers that introduce source objects,
 * object names and comments, the default result variable name, and the folder of predefined
 * strings.
 */
package com.weltenia.ai.rulebase.system.config;

import MainProgram.Config.WelteNiaConfiguration;

/**
 * Constants for the Configurations relative of the management of objects as
 * source/target in an operation
 * 
 */
public class ConfigManagementServicesRules {

    //The string to set a source object
    public final static String SOURCE_OBJECT_STRING = "Objects:";
    
    //The string to discriminating comment
    public final static String COMMENT_STRING = "//";
    
    //The string to set a name object
    public final static String OBJECT_NAME_STRING = "Name:";
    
    //The constant name the systems will use to indicate the result 
    //in the rule where no outputs are specified
    public final static String RESULT_VARIABLE_NAME = "result";
    
    /**
     * The folder where there are located the predefined strings
     */
    public final static String FOLDER_PREDEFINED_STRINGS = "etc/almanachdata/recog/rule/predefinedstrings";
    
    /**
     * The getter of the FOLDER_PREDEFINED_STRINGS 
     * @return The full address of the folder, built by prepending
     * WelteNiaConfiguration.sWorkingDirectoryStatic to the folder constant
     */
    public static String getFolderPredefinedStrings(){
        // The folder gets a slash on both sides, so a working directory of "/w" yields
        // "/w/etc/almanachdata/recog/rule/predefinedstrings/". A working directory that already
        // ends in a slash gives a doubled slash.
        return WelteNiaConfiguration.sWorkingDirectoryStatic
                +"/"
                +FOLDER_PREDEFINED_STRINGS
                +"/";
    }
    
}
