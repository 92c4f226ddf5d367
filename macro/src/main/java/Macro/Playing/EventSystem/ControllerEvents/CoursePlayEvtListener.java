/*
 * Callback contract through which a Course is handed to a listener.
 */
package Macro.Playing.EventSystem.ControllerEvents;

import Macro.managementsystem.objects.Course;

public interface CoursePlayEvtListener {
    public void receiveCoursePlayEvt(Course course);
}
