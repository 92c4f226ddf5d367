package PelteDor.utils.File;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ObjectSerializer {
    
    public static synchronized Object readFile(final String input)
    {
        Object result=null;
        try {
            FileInputStream fis = new FileInputStream(input);
            result = readStream(fis);
        } catch (FileNotFoundException ex) {
            System.out.println("");
            ex.printStackTrace();
        }
        return result;
    }
    
        
    //Reads an object from a file InputStream and returns the deserialized Object.
    //The inputstream will be closed by this procedure
    public static synchronized Object readStream(InputStream in) {
        Object result = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(in);
            result = ois.readObject();
        } catch (FileNotFoundException ex) {
            System.out.println("");
            ex.printStackTrace();
        } catch (IOException ex) {
            System.out.println("");
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            System.out.println("");
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ;
                }
            }
        }
        return result;
    }
    

    /**
     * Saves an object to a file given its name
     * @param item Object to be serialized
     * @param name File name where the object will be stored
     * @return false if an I/O error occurred
     */
    public static synchronized boolean writeStream(Object item, String name) {
        boolean result = true;
        OutputStream out = null;
        try {
            out = new FileOutputStream(name);
            ObjectOutputStream os = new ObjectOutputStream(out);
            os.writeObject(item);
        } catch (FileNotFoundException ex) {
            System.out.println("");
            result = false;
        } catch (IOException ex) {
            System.out.println("");
            ex.printStackTrace();
            result = false;
        } catch (Exception ex) {
            System.out.println("");
            result = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Saves an Object using compresson in a File given its name.
     * @param item Object to be serialized and compressed 
     * @param name File name where the object will be stored
     * @return false if an I/O error occurred
     */
    public static boolean writeObjectCompressed(Object item, String name) {
        boolean result = true;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(name);
            GZIPOutputStream gz = new GZIPOutputStream(out);
            ObjectOutputStream os = new ObjectOutputStream(gz);
            os.writeObject(item);
            os.close();
        } catch (FileNotFoundException ex) {
            System.out.println("");
            result = false;
        } catch (IOException ex) {
            System.out.println("");
            ex.printStackTrace();
            result = false;
        } catch (Exception ex) {
            System.out.println("");
            result = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Loads a GZIP-compressed object from a file
     * @param input The name of the file to load the object from
     * @return the object stored in the file. null in case of error reading the object file
     */
    public static synchronized Object readObjectCompressed(String input) {
        Object result = null;
        try {
            FileInputStream fis = new FileInputStream(input);            
            result = readObjectCompressed(fis);
        } catch (FileNotFoundException ex) {
            System.out.println("");
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * Loads a GZIP-compressed object from a stream, which is closed afterwards
     * @param in InputStream of the stored object
     * @return the object stored in the file. null in case of error reading the object file
     */
    public static synchronized Object readObjectCompressed(InputStream in) {
        Object result = null;
         try {
            ObjectInputStream ois = new ObjectInputStream(new GZIPInputStream(in));
            result = ois.readObject();
        } catch (FileNotFoundException ex) {
            System.out.println("");
            ex.printStackTrace();
        } catch (IOException ex) {
            System.out.println("");
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            System.out.println("");
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ;
                }
            }
        }
        return result;
    }
    
    

}
