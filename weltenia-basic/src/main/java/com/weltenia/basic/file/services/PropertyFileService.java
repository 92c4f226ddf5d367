/*
 * Wraps a java.util.Properties object that is loaded from a file or a stream, can be changed, and
 * can be saved back. createInstance(String) records the file name through loadProperties, and
 * saveProperties later writes to that same name. An instance built from a stream has no file name.
 * Read and write errors are shown in a Swing dialog rather than thrown. A missing file leaves the
 * properties empty but usable, so a new file can be filled with setProperty and then saved.
 */
package com.weltenia.basic.file.services;

import com.sun.jmx.snmp.Timestamp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

public class PropertyFileService
{
    protected Properties properties;
    private String filename;

    public static PropertyFileService createInstance(String filename)
    {
        // properties stays null until loadProperties runs; getProperty, setProperty and
        // saveProperties treat null as not loaded.
        PropertyFileService pfs = new PropertyFileService();
        pfs.loadProperties(filename);
        return pfs;
    }

    /**
     * Read-only properties from a stream, e.g. a classpath resource; the stream is closed.
     */
    public static PropertyFileService createInstance(InputStream inputStream)
    {
        PropertyFileService pfs = new PropertyFileService();
        pfs.properties = new Properties();
        try (InputStream stream = inputStream)
        {
            pfs.properties.load(stream);
        }
        catch (IOException ex)
        {
            // showMessageDialog blocks until the user dismisses it; the instance is then returned
            // anyway.
            JOptionPane.showMessageDialog(null, "Error reading properties", "Error reading file", JOptionPane.ERROR_MESSAGE);
        }
        return pfs;
    }

    public String getProperty(String msg)
    {
        // Both unloaded properties and an absent key give null, so the result does not tell the
        // two cases apart.
        if ((properties == null) || !properties.containsKey(msg))
        {
            return null;
        }
        return properties.getProperty(msg);
    }

    /**
     * Sets or overwrites an entry in the properties.
     * @param key
     * @param value
     * @return <tt>true</tt> if the entry was set,
     * <tt>false</tt> if the properties are not loaded.
     */
    public boolean setProperty(String key, String value)
    {
        if (properties == null)
        {
            return false;
        }
        properties.setProperty(key, value);
        return true;
    }

    public void loadProperties(String nameOfFile)
    {
        try
        {
            // filename is stored before opening, so saveProperties later writes to this path even
            // when the file does not exist yet.
            filename = nameOfFile;
            // A fresh Properties object replaces any earlier one, which discards entries set
            // before this call.
            properties = new Properties();
            try (BufferedInputStream stream = new BufferedInputStream(new FileInputStream(filename)))
            {
                properties.load(stream);
            }
        }
        catch (FileNotFoundException ex)
        {
        }
        catch (IOException ex)
        {
            JOptionPane.showMessageDialog(null, "Error reading property file " + filename, "Error reading file", JOptionPane.ERROR_MESSAGE);
        }
    }

    public boolean saveProperties()
    {
        if (properties == null)
        {
            return false;
        }

        try
        {
            // Create directory, if it not already exists
            File file = new File(filename);
            // Missing parent directories are created before the file itself, because
            // FileOutputStream does not create directories.
            if (!file.exists())
            {
                File parent = file.getParentFile();
                if (parent != null)
                {
                    parent.mkdirs();
                }
                file.createNewFile();
            }

            try (FileOutputStream stream = new FileOutputStream(filename))
            {
                // store writes the comment as a leading # line, here the current time as given by
                // Timestamp.toString, followed by every entry.
                properties.store(stream, new Timestamp(System.currentTimeMillis()).toString());
            }
            return true;
        }
        catch (FileNotFoundException ex)
        {
            JOptionPane.showMessageDialog(null, "Properties file not found " + filename, "Error writing property file", JOptionPane.WARNING_MESSAGE);
        }
        catch (IOException ex)
        {
            JOptionPane.showMessageDialog(null, "Error writing property file " + filename, "Error writing property file", JOptionPane.WARNING_MESSAGE);
        }
        // Reached only after a write failure and its warning dialog.
        return false;
    }

    /**
     * Gets the properties.
     *
     * @return the properties
     */
    public Properties getProperties()
    {
        return properties;
    }
}
