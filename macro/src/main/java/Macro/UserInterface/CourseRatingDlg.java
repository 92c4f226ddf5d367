/*
 * Reuses the rating dialog for a course. The tutorial and preview fields of the base class are
 * passed as null, and sendRating is replaced so that the rating goes to the server under the
 * course's database id.
 */
package Macro.UserInterface;

import Macro.Data.MacroDataManagement.view.CoursePanelPropertiesPreview;
import Macro.managementsystem.objects.Course;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.XStreamSerializer;

import com.almanac.model.Rating;

import java.awt.Frame;

/**
 * The rating dialog for a course.
 */
public class CourseRatingDlg extends RatingDlg
{
	private Course course = null;
	private CoursePanelPropertiesPreview coursePanelPropPreview = null;

	public CourseRatingDlg(Frame parent, boolean bModal, Course course, CoursePanelPropertiesPreview coursePanelPropPreview)
	{
		super(parent, bModal, null, null);
		this.course = course;
		this.coursePanelPropPreview = coursePanelPropPreview;
	}

	@Override
	protected boolean sendRating(Rating rating)
	{
		// On failure this returns false before anything is marked, so the dialog stays open. On
		// success the course is flagged as rated and serialized back to its file.
		if (!WelteNiaMainApp.getClientManager().setRatingToCourse(rating, course.getDbID()))
			return false;
		course.setbRated(true);
		XStreamSerializer.saveFile(course, course.getsFile(), null, "", Course.class.getSimpleName(), false);
		if (coursePanelPropPreview != null)
			coursePanelPropPreview.enableRateBtn(false);
		return true;
	}
}
