package Macro.Search.View;

import Macro.Search.Control.MacroPreviewController;
import Macro.managementsystem.objects.Course;

import java.awt.Frame;
import java.util.List;

/**
 * Shows the details of a course found in a search and its comments, a page at a time.
 */
public class CourseMacroPreviewView extends MacroPreviewView
{
	public CourseMacroPreviewView(Frame parent, boolean bModal, Course course)
	{
		super(parent, bModal, "<html><p><b><font color=\"#00008b\">" + course.getRootFolder().getName() + "</font></b></p><p>"
				+ course.getRootFolder().getBeschreibung() + "</p>", false, course.getDbID());
	}

	@Override
	protected List<Object> getComments(long lId, int iFrom, int iLimit)
	{
		return MacroPreviewController.getController().getCourseComments(lId, iFrom, iLimit);
	}
}
