/*
 * Reads a whole text file into a Content object and skips empty lines. The constructor only stores
 * the path. Each call to read opens, scans and closes the file anew. A failure gives null instead
 * of an exception.
 */
package com.weltenia.basic.file.services;

import com.weltenia.basic.file.services.objects.Content;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileLineReaderService
{
    String filename;

    public FileLineReaderService(String filename)
    {
        this.filename = filename;
    }

    public Content read() {
        File file = new File(filename);
        String aLine = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(file));
            // readLine returns null at end of file, which ends the loop; an empty file yields a
            // Content with no lines.
            aLine = in.readLine();
            Content actualPart = new Content("");
            while (aLine != null)
            {
                String line = aLine;
                // Only zero-length lines are dropped; lines holding just spaces or tabs are kept.
                if (line.length() > 0) {
                    actualPart.addLine(line);
                }
                aLine = in.readLine();
            }
            in.close();
            return actualPart;
        }
        catch (Exception ex) {
            // Any exception, such as FileNotFoundException for a missing file, turns into a null
            // result, so callers must check for null.
            return null;
        }
        finally
        {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
