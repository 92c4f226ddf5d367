/*
 * Static string helpers for rule-file text. One trims lines and drops blank lines and // comments.
 * The other collects the lines between an opening and a closing marker.
 */
package com.weltenia.ai.rulebase.system.dp.services.parser;

import java.util.ArrayList;
import java.util.List;

public class RuleFileStringServices {

    /**
     * Keeps the order of the lines. Each line is trimmed, and empty lines and whole-line //
     * comments are dropped. Text from a trailing // onward is cut off, so "  a = 1 // x " becomes
     * "a = 1".
     */
    public static ArrayList<String> optimize(ArrayList<String> ruleList){
        ArrayList<String> opRuleList = new ArrayList<String>(ruleList.size());
        String s;
        for (String line : ruleList){
            s = line;
            s = s.trim();
            if (s.isEmpty() || s.startsWith("//"))
                continue;

            if (s.contains("//")){
                s = s.substring(0, s.indexOf("//"));
                s = s.trim();
            }

            opRuleList.add(s);
        }
        return opRuleList;
    }


    /**
     * Skips lines until the first one that contains opening. From then on it keeps each trimmed,
     * non-empty line until it reaches a line that contains closing. On that line only the text
     * after closing is kept, and scanning stops. Empty pieces are never added.
     */
    public static ArrayList<String> getStringListInBrackets(List<String> ruleList, String opening, String closing){
        boolean foundBracket = false;
        ArrayList<String> elements = new ArrayList<String>(ruleList.size() - 1);
        for (String line : ruleList){
            if (!foundBracket){
                if (line.contains(opening)) {
                    // Cuts one character past the start of the opening marker, which assumes the
                    // marker is a single character.
                    String elemLine = line.substring(line.indexOf(opening) + 1, line.length());
                    elemLine = elemLine.trim();

                    if (!elemLine.isEmpty())
                        elements.add(elemLine);

                    foundBracket = true;
                }
                continue;
            }
            if (line.contains(closing)) {
                // Text before closing on the same line is dropped: "x }" adds nothing, while "} y"
                // adds "y".
                String elemLine = line.substring(line.indexOf(closing) + 1);
                elemLine = elemLine.trim();

                if (!elemLine.isEmpty())
                    elements.add(elemLine);
                break;
            }else{
                String elemLine = line.trim();
                if (!elemLine.isEmpty())
                    elements.add(elemLine);
            }


        }
        return elements;
    }



}
