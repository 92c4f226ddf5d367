/*
 * Command-line utility that writes the distinct, non-empty lines of a text file to a new file.
 * main passes a fixed path to read. read collects the lines into the static setContent and writes
 * each one to a file named after the input with "out" appended. setContent is a HashSet, so
 * duplicates appear once and the output order does not follow the input order.
 */
package com.weltenia.basic.file.services;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

public class FileModificationService
{
    static ArrayList<String> listContent = new ArrayList<String>(30);
    static HashSet<String> setContent = new HashSet<String>(30);

    public static void main(String[] args)
    {
        read("D:\\Projekte\\privat\\SampleUser\\PdfDocumentParser2\\Journals.txt");
    }

    private static void read(String fileName)
    {
        BufferedReader in1 = null;
        // The output file is opened before the input, so it is created or emptied even when the
        // input cannot be read.
        FileWriterService ps = new FileWriterService(fileName + "out");
        try
        {
            in1 = new BufferedReader(new FileReader(fileName));

            String aLine = in1.readLine();

            ArrayList<String> listContent = new ArrayList<String>(30);
            System.out.println("Starting reading file");
            while (aLine != null)
            {
                // equals("") skips only zero-length lines; a line of spaces is copied.
                if (!aLine.equals(""))
                {
                    listContent.add(aLine);
                    setContent.add(aLine);
                    aLine = in1.readLine();
                }
                else
                {
                    aLine = in1.readLine();
                }
            }
            // Writing starts only after the whole input is read, so duplicates are removed across
            // the entire file, not just between neighbouring lines.
            for (String s : setContent)
            {
                ps.write(s);
            }
        }
        catch (IOException ioe)
        {
            System.out.println("Error: " + ioe);
        }
        catch (Exception e)
        {
            System.out.println("Error: " + e);
        }
        finally
        {
            try
            {
                if (in1 != null)
                {
                    in1.close();
                }
                // ps is closed in every case, which flushes the buffered lines to disk.
                ps.close();
                if (in1 != null)
                {
                    System.out.println("finished");
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
