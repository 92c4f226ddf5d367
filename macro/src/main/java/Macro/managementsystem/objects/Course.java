/*
 * Holds one course: a root TutorialFolder tree, status flags, ratings, the file path, the creation
 * date and a list of business objects, each with a plain getter and setter.
 * CourseWriterReader.readCourseFromFile builds instances from XML and afterwards fills in a
 * creation date or file path that is still null. Objects made by the constructors here start with
 * both null. writeNewCourseToFile hands the whole object to WorkflowTutorialManagement for saving.
 */
package Macro.managementsystem.objects;

import Macro.managementsystem.workflow.WorkflowTutorialManagement;

import com.weltenia.framework.object.BusinessObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Course implements Serializable {
	/**
	 * Starts at -1 and keeps that value until setDbID assigns one.
	 */
	private int dbID = -1;
	private TutorialFolder rootFolder;
	private boolean bUploaded = false;		//Speichert, ob der Kurs bereits hochgeladen wurde
	private boolean bRated = false;			//Speichert, dass User Bewertung bereits abgegeben hat
	private boolean isSaved = false; 
	private boolean bCreatedByUser = false;
	private int iRating = 0;					//Speichert die Bewertung über alle User
	/**
	 * Starts at -1, while iRating starts at 0, so the two defaults differ.
	 */
	private double dUserRating = -1;			//Speichert die Bewertung des Users
	/**
	 * Path of the file the course was read from; readCourseFromFile sets it to the path it read
	 * only when the XML carried no value.
	 */
	private String sFile;
	/**
	 * Null after either constructor; readCourseFromFile replaces a null with 1 January 2014.
	 */
	private Date dateCreated;
	private boolean downloadCompleted;
	/**
	 * Kept apart from the MacroFile lists inside each TutorialChapter; no code here keeps the two
	 * in step.
	 */
	private List<BusinessObject> macroFiles;

	public Course(TutorialFolder rootFolder) {
		super();
		this.rootFolder = rootFolder;
	}
	
	/**
	 * Leaves rootFolder null until setRootFolder is called.
	 */
	public Course(){}

	// GETter and SETter

	public TutorialFolder getRootFolder() {
		return rootFolder;
	}

	public void setRootFolder(TutorialFolder rootFolder) {
		this.rootFolder = rootFolder;
	}

	public boolean isbUploaded() {
		return bUploaded;
	}

	public void setbUploaded(boolean bUploaded) {
		this.bUploaded = bUploaded;
	}

	public boolean isbRated() {
		return bRated;
	}

	public void setbRated(boolean bRated) {
		this.bRated = bRated;
	}

	public boolean isIsSaved() {
		return isSaved;
	}

	public void setIsSaved(boolean isSaved) {
		this.isSaved = isSaved;
	}

	public boolean isbCreatedByUser() {
		return bCreatedByUser;
	}

	public void setbCreatedByUser(boolean bCreatedByUser) {
		this.bCreatedByUser = bCreatedByUser;
	}

	public int getiRating() {
		return iRating;
	}

	public void setiRating(int iRating) {
		this.iRating = iRating;
	}

	public double getdUserRating() {
		return dUserRating;
	}

	public void setdUserRating(double dUserRating) {
		this.dUserRating = dUserRating;
	}

	public String getsFile() {
		return sFile;
	}

	public void setsFile(String sFile) {
		this.sFile = sFile;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}
	
	public int getDbID() {
		return dbID;
	}

	public void setDbID(int dbID) {
		this.dbID = dbID;
	}
	
	/**
	 * Delegates the save to WorkflowTutorialManagement and passes this whole course.
	 */
	public void writeNewCourseToFile(){
		WorkflowTutorialManagement.saveCourseDataToFile(this);
	}

	public boolean isDownloadCompleted() {
		return downloadCompleted;
	}

	public void setDownloadCompleted(boolean downloadCompleted) {
		this.downloadCompleted = downloadCompleted;
	}

	public List<BusinessObject> getMacroFiles() {
		return macroFiles;
	}

	public void setMacroFiles(List<BusinessObject> macroFiles) {
		this.macroFiles = macroFiles;
	}
}
