/*
 * Copies one file to another path with Apache Commons IO and reports success as a boolean instead
 * of throwing.
 */
package com.weltenia.basic.file.services;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class FileServices
{
    public static boolean copyFile(String source, String dest)
    {
        File fileSrc = new File(source);
        File fileDest = new File(dest);
        try
        {
            FileUtils.copyFile(fileSrc, fileDest);
            return true;
        }
        catch (IOException ex)
        {
            // Any IOException, including a missing source, gives false.
            return false;
        }
    }
}
