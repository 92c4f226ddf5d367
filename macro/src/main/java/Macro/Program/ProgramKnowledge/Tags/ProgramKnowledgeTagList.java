/*
 * Holds the fixed tag names for program titles in one static list; getAlProgTitTags returns that
 * shared list itself, so changing it affects every caller.
 */
package Macro.Program.ProgramKnowledge.Tags;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Programm tag list.
 *
 */
public class ProgramKnowledgeTagList {


    private static ArrayList<String> tagList =
            new ArrayList<>(Arrays.asList("ProgramName", "FileName", "Path", "ProjectName", "Version", "Folder",
                    "WebsiteTitle", "Company", "User", "Unknown"));




    public static ArrayList<String> getAlProgTitTags() {
        return tagList;
    }


}
