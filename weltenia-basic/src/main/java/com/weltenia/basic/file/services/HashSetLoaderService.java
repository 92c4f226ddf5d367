/*
 * Loads the distinct non-empty lines of a text file into a new HashSet on each call to load. A
 * missing file throws FileNotFoundException to the caller. Read errors also propagate, after the
 * finally block closes the reader.
 */
package com.weltenia.basic.file.services;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;

public class HashSetLoaderService
{
    String fileName;

    public HashSetLoaderService(String fileName)
    {
        this.fileName = fileName;
    }

    public HashSet<String> load() throws FileNotFoundException, IOException
    {
        HashSet<String> setContent = new HashSet<String>(30);
        BufferedReader in1 = null;

        // Opening outside the try means the finally block only runs once a reader exists, so in1
        // is never null there.
        in1 = new BufferedReader(new FileReader(fileName));

        try
        {
            String aLine = in1.readLine();

            System.out.println("Starting reading file");
            while (aLine != null)
            {
                // Only zero-length lines are skipped; duplicates collapse in the set, so the lines
                // "a", "", "a" yield the single entry "a".
                if (!aLine.equals(""))
                {
                    setContent.add(aLine);
                    aLine = in1.readLine();
                }
                else
                {
                    aLine = in1.readLine();
                }
            }
        }
        finally
        {
            try
            {
                in1.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // The set's iteration order is not the order of lines in the file.
        return setContent;
    }
}
