/*
 * A serializable record of a course's management data (name, file, number and an optional database
 * id), written as a list by CourseFileManager. Entries made while scanning the course directory
 * have a null name. Changing its fields can make lists saved earlier fail to deserialize.
 */
package Macro.managementsystem.file;

import java.io.Serializable;

/**
 * This object represent the attributes of a course but only the attributes which are needed
 * for management.
 */
public class CourseAndFile implements Serializable {

    /**
     * The database id, if known.
     */
    public Long lDbID = null;
    /**
     * The course name as an unique val.
     */
    public String sCourseName = null;
    /**
     * The path and filename of the course file.
     */
    public String sFile = null;
    /**
     * The course number to distinguish the course from others in the context.
     */
    public int iFileNumb = Integer.MIN_VALUE;


    public CourseAndFile(String sCourseName, String sFile, int iFileNumb) {
        this.sCourseName = sCourseName;
        this.sFile = sFile;
        this.iFileNumb = iFileNumb;
    }

    public CourseAndFile(String sCourseName, String sFile, int iFileNumb, long lDbID) {
        this.sCourseName = sCourseName;
        this.sFile = sFile;
        this.iFileNumb = iFileNumb;
        this.lDbID = lDbID;
    }

    /**
     * Returns wether a given object is equal to the current object or not.
     * The course name, the filename and the filenumber will be checked.
     */
    public boolean equals(CourseAndFile cf) {

        // This overload does not override equals(Object), so ArrayList.contains and removeAll
        // still compare by identity. It throws NullPointerException when cf or its file is null.
        if ((cf.sCourseName == null ? this.sCourseName == null : cf.sCourseName.equals(this.sCourseName))
                && cf.sFile.equals(this.sFile)
                && cf.iFileNumb == this.iFileNumb) {
            return true;
        }
        return false;
    }

}
