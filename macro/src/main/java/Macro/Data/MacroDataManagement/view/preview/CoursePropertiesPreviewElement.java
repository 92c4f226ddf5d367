/*
 * Holds what one course row of the preview table shows: the Course, a short description, a rating,
 * a text-only flag and an uploaded flag.
 */
package Macro.Data.MacroDataManagement.view.preview;

import Macro.managementsystem.objects.Course;

public class CoursePropertiesPreviewElement {

	private Course course;
	private String shortDesc= null;
	private double rating= -1;
	private boolean showTextOnly = false;
	/**
	 * Set once from course.isbUploaded() in the constructor. setCourse does not refresh it, so
	 * after swapping the course the caller must also call setbUploaded.
	 */
	private boolean bUploaded= false;

	public CoursePropertiesPreviewElement(Course course, String shortDesc, double rating, boolean showTextOnly) {
		this.course = course;
		this.shortDesc= shortDesc; 
		this.rating= rating;
		this.showTextOnly = showTextOnly;

		// With a null course the uploaded flag stays false.
		if (course != null)
			this.bUploaded = course.isbUploaded();
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public double getRating() {
		return rating;
	}

	public boolean isShowTextOnly() {
		return showTextOnly;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}
	
	public boolean isbUploaded() {
		return bUploaded;
	}

	public void setbUploaded(boolean bUploaded) {
		this.bUploaded = bUploaded;
	}

	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}


}
