/*
 * Line-oriented text writer around a buffered FileWriter. The constructor creates the file if
 * needed and opens it, replacing any old content. write adds each value followed by the platform
 * line separator. Buffered output may stay in memory until flush or close, so close must come
 * last.
 */
package com.weltenia.basic.file.services;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class FileWriterService
{
    private BufferedWriter prot;
    private File fileText;

    public FileWriterService(String filename)
    {
        try
        {
            fileText = new File(filename);
            fileText.createNewFile();
            prot = new BufferedWriter(new FileWriter(fileText));

        }
        catch (Exception e)
        {
            // Open failures surface as an unchecked exception that carries the file name.
            throw new RuntimeException("Cannot open output file " + filename, e);
        }
    }

    public void close()
    {
        try
        {
            // Errors on close are swallowed, so a lost final flush goes unreported.
            prot.close();
        }
        catch (Exception e)
        {
        }
    }

    public void write(String value)
    {
        try
        {
            prot.write(value);
            prot.newLine();
        }
        catch (Exception e)
        {
            throw new RuntimeException("Cannot write to output file", e);
        }
    }

    public void flush()
    {
        try
        {
            prot.flush();
        }
        catch (Exception e) { }
    }

    public void writeDdataD(String value)
    {
        write(value);
    }
}
