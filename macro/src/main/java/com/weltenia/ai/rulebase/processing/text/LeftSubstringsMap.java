/*
 * Indexes strings by every left-anchored word prefix, so ids can be found from the first words of
 * their strings. Each added StringId is split on single spaces, and the prefixes "w1", "w1 w2" and
 * so on each map to the ids of the strings that start with them. A second map from id to full
 * string lets findElement rebuild StringId objects from the stored ids.
 */
package com.weltenia.ai.rulebase.processing.text;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LeftSubstringsMap {

    private HashMap<String, ArrayList<Long>> stringToIds;
    private HashMap<Long, String> idToString;

    public LeftSubstringsMap() {
        stringToIds = new HashMap<>(1200);
        idToString = new HashMap<>(300);
    }

    /**
     * Registers every id's string before indexing; a duplicate id keeps the string from its last
     * occurrence in the list.
     */
    public void addElementList(ArrayList<StringId> stringList) {
        for (StringId current : stringList) {
            idToString.put(current.getId(), current.getString());
        }
        for (StringId current : stringList) {
            addElement(current);
        }
    }

    public void addElement(StringId currentWordList) {
        if (currentWordList.getString().equals(" ") || currentWordList.getString().equals("") || currentWordList.getString().length() == 0) {
            return;
        }
        // Splitting on one space keeps the empty tokens between repeated spaces, so "a  b" gives
        // the keys "a", "a " and "a  b".
        String[] splitString = currentWordList.getString().split(" ");
        String[] leftSubstrings = new String[splitString.length];
        String current = "";
        //build array of left substrings
        if (splitString.length > 1) {
            for (int i = 0; i < splitString.length; i++) {
                if (i != 0) {
                    current = current + " ";
                }
                current = current + splitString[i];
                leftSubstrings[i] = current;
            }
        } else if (splitString.length == 1) {
            leftSubstrings[0] = splitString[0];
        }
        //adding left substrings to map
        for (int i = 0; i < leftSubstrings.length; i++) {
            ArrayList<Long> currentList = new ArrayList<>(5);
            String currentWord = leftSubstrings[i];
            if (stringToIds.containsKey(currentWord)) {
                // The stored list is copied and replaced rather than appended to, so lists already
                // handed out by findElementId do not change. Adding the same string twice stores
                // its id twice.
                currentList = copyIdList(stringToIds.get(currentWord));
                currentList.add(currentWordList.getId());
                stringToIds.put(currentWord, currentList);
            } else {
                currentList.add(currentWordList.getId());
                stringToIds.put(currentWord, currentList);
            }
        }
    }

    public void clear() {
        stringToIds.clear();
        idToString.clear();
    }

    /**
     * Returns null, not an empty list, for an unknown key. An id added through addElement alone
     * has no entry in idToString and comes back with a null string.
     */
    public ArrayList<StringId> findElement(String currentWord) {
        ArrayList<StringId> finalList = new ArrayList<>();
        if (stringToIds.containsKey(currentWord)) {
            ArrayList<Long> currentList = stringToIds.get(currentWord);
            for (Long curLong : currentList) {
                finalList.add(new StringId(idToString.get(curLong), curLong));
            }
            return finalList;
        } else {
            return null;
        }
    }

    /**
     * Returns the map's own list, not a copy, or null when the key is unknown.
     */
    public ArrayList<Long> findElementId(String currentWord) {
        if (stringToIds.containsKey(currentWord)) {
            return stringToIds.get(currentWord);
        } else {
            return null;
        }
    }

    private static ArrayList<Long> copyIdList(ArrayList<Long> list) {
        ArrayList<Long> copy = new ArrayList<>(list.size());
        for (Long temp : list) {
            copy.add(temp);
        }
        return copy;
    }

    public void printMap() {
        System.out.println("--------printing map-----------");

        for (String temp : stringToIds.keySet()) {
            System.out.println("key: " + temp + " --> value: " + stringToIds.get(temp));
        }
        System.out.println("size map = " + stringToIds.size());
    }

    /**
     * Writes the same report as printMap, in UTF-8. A file that cannot be opened raises
     * FileNotFoundException to the caller.
     */
    public void printMap2File(String fileName) throws FileNotFoundException {
        PrintWriter writer;
        try {
            writer = new PrintWriter(fileName, "UTF-8");
            writer.println("--------printing map-----------");

            for (String temp : stringToIds.keySet()) {
                writer.println("key: " + temp + " --> value: " + stringToIds.get(temp));
            }
            writer.println("size map = " + stringToIds.size());
            writer.close();
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(LeftSubstringsMap.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
