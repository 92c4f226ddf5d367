/*
 * Draws one course entry of a preview table, with a bold short description on top and a rating
 * area and a details button beneath it. One instance is reused by a renderer or editor for every
 * row, and updateData reloads it from an element before each use, also choosing colors from the
 * table's selection state. The course stored by the latest updateData is what the button opens.
 */
package Macro.Search.View.Preview;

import Macro.Search.View.CourseMacroPreviewView;
import Macro.managementsystem.objects.Course;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.GUITools.Panels.StarRater;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class CoursePanelMacroPreview extends JPanel  {
    /**
     * Set by updateData; the button ignores clicks while it is null.
     */
    Course course = null;

    private JButton jButtonViewDetails;
    private JLabel jLabelRating;
    private JLabel jLabelShortDescription;
    /**
     * Display only: it is disabled at the end of the constructor and receives its value through
     * setRating.
     */
    private StarRater starRater;

    public CoursePanelMacroPreview() {
        jLabelShortDescription = new JLabel();
        jLabelRating = new JLabel();
        starRater = new StarRater();
        jButtonViewDetails = new JButton();

        // Starts transparent; updateData later replaces this background and turns opacity on only
        // for selected rows.
        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        setOpaque(false);
        setPreferredSize(new Dimension(804, 54));

        jLabelShortDescription.setFont(new Font("Tahoma", 1, 16));
        ResourceBundle bundle = ResourceBundle.getBundle("Macro/resources/BundleMacro"); // NOI18N
        jLabelShortDescription.setText(bundle.getString("SHORT DESCRIPTION"));
        jLabelShortDescription.setVerticalAlignment(SwingConstants.BOTTOM);

        jLabelRating.setFont(new Font("Tahoma", 0, 14));
        // Initial text only: after any updateData this label is hidden, cleared or given the
        // no-rating text.
        jLabelRating.setText(bundle.getString("RATING: AVAILABLE IN JUNE 2012"));

        // With no child components, these gaps give the star rater a preferred size of 80 by 16
        // pixels that can grow.
        javax.swing.GroupLayout starRaterLayout = new javax.swing.GroupLayout(starRater);
        starRater.setLayout(starRaterLayout);
        starRaterLayout.setHorizontalGroup(
            starRaterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 80, Short.MAX_VALUE)
        );
        starRaterLayout.setVerticalGroup(
            starRaterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        jButtonViewDetails.setFont(new Font("Tahoma", 0, 15));
        jButtonViewDetails.setText(bundle.getString("VIEW DETAILS"));
        jButtonViewDetails.setToolTipText(bundle.getString("MACRO DETAIL"));
        jButtonViewDetails.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Guards clicks made before any updateData or on an element that carries no
                // course.
                if (course != null) {
                    // The wait cursor covers building and showing the dialog and is restored once
                    // setVisible returns.
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                    CourseMacroPreviewView macroPreview = new CourseMacroPreviewView(null, true, course);
                    FramePositioningServices.centerDialog(macroPreview, false);
                    macroPreview.setVisible(true);

                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the description fills the top row at 626 pixels plus a gap of up to 156.
        // The second row holds the rating label, the stars and the button, with a stretchable gap
        // pushing the button to the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelShortDescription, GroupLayout.PREFERRED_SIZE, 626, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 156, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelRating, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(starRater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonViewDetails, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the 23-pixel description sits above the second row, and the whole stack is
        // aligned to the bottom of the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jLabelShortDescription, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonViewDetails)
                    .addComponent(starRater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelRating)))
        );

        starRater.setEnabled(false);
    }

    /**
     * Must run before the panel is returned by a renderer or editor, because the same instance
     * shows every row. The element must not be null, and the table is read only for its
     * focusability and colors.
     */
    public void updateData(CoursePanelPreviewElement element, boolean isSelected, JTable table) {
        // UPDATE THE DATA ABOUT THE JLABELS AND STARRATER

        // SHOW SHORT DESCRIPTION
        jLabelShortDescription.setText(element.getShortDesc());
        // Kept for the button listener, which opens whatever course was loaded last.
        course = element.getCourse();

        // SHOW RATING
        if (!element.isShowTextOnly()) {
            jButtonViewDetails.setVisible(true);
            // A global switch read from WelteNiaMainApp hides both rating widgets whatever the
            // element's value is.
            if (WelteNiaMainApp.getTaCod().codRatingDisabled){
                starRater.setVisible(false);
                jLabelRating.setVisible(false);
            }
            else if (element.getRating() < 0.0) {
                // A negative rating, for example -1, means none exists, so the text label takes
                // the place of the stars.
                starRater.setVisible(false);
                jLabelRating.setVisible(true);
                jLabelRating.setText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NO RATING AVAILABLE")); // NOI18N
            }
            else {
                starRater.setVisible(true);
                jLabelRating.setVisible(false);
                // The double is narrowed to float, so a rating of 3.5 becomes 3.5f.
                starRater.setRating(new Float(element.getRating()));
            }
        }
        else {
            // Text-only elements show just the description, with the button and stars hidden.
            jLabelRating.setText("");
            jButtonViewDetails.setVisible(false);
            starRater.setVisible(false);
        }

        // When the table is not focusable, the panel keeps the colors and opacity left by earlier
        // calls.
        if (table.isFocusable()) {
            if (isSelected) {
                // Selected rows are painted opaque in the table's selection colors.
                setOpaque(true);
                setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            }
            else {
                // Unselected rows stay transparent, so the table's background shows through.
                setOpaque(false);
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
        }
    }
}
