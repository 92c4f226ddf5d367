/*
 * Holds what one row of the course preview table shows: the description text, a rating, a
 * text-only flag and the course that the details button opens. All fields are set once in the
 * constructor and only read afterwards.
 */
package Macro.Search.View.Preview;

import Macro.managementsystem.objects.Course;

public class CoursePanelPreviewElement {
    private String shortDesc = null;
    /**
     * A negative value means no rating; the constructor always overwrites this default.
     */
    private double rating = -1D;
    private boolean showTextOnly = false;
    private Course course = null;

    public CoursePanelPreviewElement(String shortDesc, double rating, boolean showTextOnly, Course course) {
        this.shortDesc = shortDesc;
        this.rating = rating;
        this.showTextOnly = showTextOnly;
        this.course = course;
    }

    /**
     * @return the shortDesc
     */
    public String getShortDesc() {
        return shortDesc;
    }

    /**
     * @return the rating
     */
    public double getRating() {
        return rating;
    }

    /**
     * @return the showTextOnly
     */
    public boolean isShowTextOnly() {
        return showTextOnly;
    }

    /**
     * @return the course
     */
    public Course getCourse() {
        return course;
    }
}
