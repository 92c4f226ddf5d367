/*
 * Saves an object graph as a UTF-8 XML file using XStream and loads it back, optionally keeping a
 * second backup copy. saveFile writes the main file, then copies it to the backup path on success,
 * or writes the object straight to the backup path when the main write fails. loadFile reads the
 * main file and falls back to the backup when the main file is missing or cannot be read, allowing
 * XStream to create only types matching PROGRAM_TYPES. Error dialogs are queued on the Swing event
 * thread only when showGUIMessage is true.
 */
package PelteDor.utils.File;

import MainProgram.Config.ConfigManagementServices;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.StreamException;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

/**
 * This class gives methods to easily load or save any XML file using XStream serialization library
 */
public class XStreamSerializer {

    /** The program's own packages (and java.awt), which an XStream may create when reading. */
    public static final String[] PROGRAM_TYPES = { "ImageProcessing.**", "JalreLio.**", "Macro.**", "MainProgram.**", "PelteDor.**",
            "RuleBase.**", "SystemExt.**", "Web.**", "com.weltenia.**", "zalvonor.**", "java.awt.**" };
    
    
    /**
     * Returns true only if the main file was written and closed and, when backupFile is given,
     * copied there. A null object, a null or empty fileName or ERROR, or a null EXCEPTION_MESSAGE
     * returns false before anything is written.
     */
    public static boolean saveFile(Object object,String fileName,String backupFile,final String EXCEPTION_MESSAGE,final String ERROR,boolean showGUIMessage)
    {
        if (object==null) return false;
	if (fileName==null || fileName.equals("")) return false;
	if (EXCEPTION_MESSAGE==null) return false;
	if (ERROR==null || ERROR.equals("")) return false;
	
	boolean ret=true;
	
        OutputStream os = null;
        
	Charset charset = Charset.forName("UTF-8");
	
        try {
                ConfigManagementServices.makeDirFromFile(fileName);
		os = new FileOutputStream(fileName);
                OutputStreamWriter writer = new OutputStreamWriter(os, charset);
                // The declaration is written by hand and names the same UTF-8 charset the writer
                // uses.
                writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		XStream xstream=new XStream();
                xstream.toXML(object, writer);			
	} catch (IOException e) {
		ret=false;
                // invokeLater queues the dialog on the event thread, so saveFile returns without
                // waiting for the user to close it.
                if (showGUIMessage)
                    EventQueue.invokeLater(
				new Runnable() {
					public void run() {
                                            JOptionPane.showMessageDialog(null, EXCEPTION_MESSAGE,ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("WRITING FILE EXCEPTION") , JOptionPane.ERROR_MESSAGE);								
					}
				}
                    );
	}
	finally
	{
            if (os!=null)
            {
                try {
                    os.close();
                } catch (IOException ex) {
                    // A failure while closing the file also counts as a failed save.
                    ret=false;
                }
            }
	}
	
	
	// Without a backup path, the result of the main write is final.
	if (backupFile==null || backupFile.equals("")) return ret;
	
	if (ret==true)
	{
            File source=new File(fileName);
            File dest=new File(backupFile);

            try {
                // On success the backup is a byte copy of the main file, so both hold the same
                // XML.
                FileUtils.copyFile(source,dest);
            } catch (IOException ex) {
                ret=false;
            }
	}
	else
	{
            // the main file failed, so at least try to write the backup; the result stays false
            saveFile(object,backupFile,null,EXCEPTION_MESSAGE,ERROR,false);
	}
	return ret;
        
    }
    
    
    /**
     * Returns the deserialized object, or null when arguments are invalid, no file exists, or
     * reading fails for both files. The two message strings must be non-null and ERROR non-empty.
     */
    public static Object loadFile(String fileName,String backupFile,final String READING_EXCEPTION_MESSAGE,final String NOT_FOUND_EXCEPTION_MESSAGE,final String ERROR,boolean showGUIMessage)
    {
        Object ret=null;
	
	if (fileName==null || fileName.trim().equals("")) return ret;
	
	if (READING_EXCEPTION_MESSAGE==null) return ret;
	if (NOT_FOUND_EXCEPTION_MESSAGE==null) return ret;
	if (ERROR==null || ERROR.equals("")) return ret;
	
	InputStream is=null;
	
	File f =new File(fileName);
	
	// If the main file is missing, the backup is read in its place when it exists; otherwise a
	// not-found dialog may be shown and null is returned.
	if (!f.exists())
	{
		if (backupFile==null || backupFile.equals(""))
		{
			if (showGUIMessage)
                            EventQueue.invokeLater(
                                    new Runnable() {
                                            public void run() {
                                                JOptionPane.showMessageDialog(null,NOT_FOUND_EXCEPTION_MESSAGE,ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("FILE NOT FOUND"), JOptionPane.ERROR_MESSAGE);
                                            }
                                    }
                            );
																			
			return null;
		}
		else
		{
			f =new File(backupFile);
			if (!f.exists())
			{
				if (showGUIMessage)
                                    EventQueue.invokeLater(
                                            new Runnable() {
                                                    public void run() {
                                                        JOptionPane.showMessageDialog(null,NOT_FOUND_EXCEPTION_MESSAGE,ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("FILE NOT FOUND"), JOptionPane.ERROR_MESSAGE);
                                                    }
                                            }
                                    );
				return null;
			}
			else
			{
				// From here on fileName equals backupFile, so the retry at the end reads this same
				// file a second time.
				fileName=backupFile;
			}
		}
	}
	
	try{
		is = new FileInputStream(fileName);
		XStream xstream=new XStream();
		// Only classes whose names match these wildcard patterns may be instantiated from the XML.
		xstream.allowTypesByWildcard(PROGRAM_TYPES);
		ret=xstream.fromXML(new InputStreamReader(is, Charset.forName("UTF-8")));
			
	} catch (IOException e) {
		if (showGUIMessage)
                    EventQueue.invokeLater(
                            new Runnable() {
                                    public void run() {
                                              JOptionPane.showMessageDialog(null, READING_EXCEPTION_MESSAGE,ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("FILE READING ERROR") , JOptionPane.ERROR_MESSAGE);
                                    }
                            }
                    );
		ret=null;
	} catch (StreamException e) {
		ret=null;
	}	
	finally
	{
            if (is!=null)
            {
                try {
                    is.close();
                } catch (IOException ex) {

                }
            }
	}
	
	if (ret==null && (!(backupFile==null || backupFile.equals(""))))
	{
            // The retry passes a null backup and showGUIMessage false, so recursion stops after
            // one level and shows no dialogs.
            ret=loadFile(backupFile,null,READING_EXCEPTION_MESSAGE,NOT_FOUND_EXCEPTION_MESSAGE,ERROR,false);
	}
	return ret;	
    }
    
}
