/*
 * Draws one macro entry of a preview table. A bold short description sits on top, and beneath it
 * are a rating area, an audio icon, the names of the programs used and a button that opens the
 * macro detail dialog. One instance is reused by a renderer or editor for every row, and
 * updateData reloads it from a PanelPreviewElement before each use, also choosing colors from the
 * table's selection state. The macro information stored by the latest updateData is what the
 * button passes on, and it also decides whether the audio icon shows.
 */
package Macro.Search.View.Preview;

import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.Search.View.MacroPreviewView;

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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PanelMacroPreview extends JPanel  {
    /**
     * Set by updateData; the button ignores clicks while it is null.
     */
    MacroInformation macroInformation = null;

    private JButton jButtonViewDetails;
    /**
     * Carries only the sound icon and stays hidden until updateData finds a macro with audio.
     */
    private JLabel jLabel1;
    private JLabel jLabelRating;
    private JLabel jLabelShortDescription;
    /**
     * Receives the program names joined with commas, cut to 50 characters plus an ellipsis.
     */
    private JLabel jLabelUsedPrograms;
    private StarRater starRater;

    public PanelMacroPreview() {
        jLabelShortDescription = new JLabel();
        jLabelRating = new JLabel();
        jLabelUsedPrograms = new JLabel();
        jButtonViewDetails = new JButton();
        starRater = new StarRater();
        jLabel1 = new JLabel();

        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        // Starts transparent; updateData replaces the background and turns opacity on only for
        // selected rows.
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

        jLabelUsedPrograms.setFont(new Font("Tahoma", 0, 14));
        jLabelUsedPrograms.setText(bundle.getString("USED PROGRAMS: "));

        jButtonViewDetails.setFont(new Font("Tahoma", 0, 15));
        jButtonViewDetails.setText(bundle.getString("VIEW DETAILS"));
        jButtonViewDetails.setToolTipText(bundle.getString("MACRO DETAIL"));
        jButtonViewDetails.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Guards clicks made before any updateData or for an element without macro
                // information.
                if (macroInformation != null) {
                    // The wait cursor covers building and showing the dialog and is reset once
                    // setVisible returns.
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                    MacroPreviewView macroPreview = new MacroPreviewView(null, true, macroInformation);
                    FramePositioningServices.centerDialog(macroPreview, false);
                    macroPreview.setVisible(true);

                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });

        // With no child components, these gaps give the star rater a preferred size of 80 by 16
        // pixels.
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

        jLabel1.setFont(new Font("Tahoma", 0, 14));
        // The icon is loaded from the class path once, at construction; the label itself carries
        // no text.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/Macro/Search/View/Preview/images/sound.png"))); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the second row holds the rating label, the stars, the sound icon, the
        // stretching programs label and a 192-pixel button. The description row above is 626
        // pixels plus a gap of up to 156.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelRating, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(starRater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelUsedPrograms, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(14, 14, 14)
                        .addComponent(jButtonViewDetails, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelShortDescription, GroupLayout.PREFERRED_SIZE, 626, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 156, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the 23-pixel description sits on top. Below it the button stands beside a
        // row of the other widgets, set 4 pixels lower and aligned on their bottoms, and a final
        // gap absorbs any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelShortDescription, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonViewDetails)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelRating)
                            .addComponent(starRater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1)
                            .addComponent(jLabelUsedPrograms))))
                .addGap(0, 2, Short.MAX_VALUE))
        );

        // The stars only display a value, so user input on them is turned off.
        starRater.setEnabled(false);
        jLabel1.setVisible(false);
    }

    /**
     * Must run before the panel is returned by a renderer or editor, because the same instance
     * shows every row. The element must not be null, and for elements that are not text-only its
     * macro information must not be null either.
     */
    public void updateData(PanelPreviewElement element, boolean isSelected, JTable table) {
        // UPDATE THE DATA ABOUT THE JLABELS AND STARRATER

        // SHOW SHORT DESCRIPTION
        jLabelShortDescription.setText(element.getShortDesc());
        macroInformation = element.getMacroInformation();

        // SHOW PROGRAMS
        if (!element.isShowTextOnly()) {
            // Stays null until the first program is seen, so the joined text starts with a name
            // and not with a comma.
            String programsString = null;
            
            if (element.getPrograms() != null) {
                for (String program : element.getPrograms()) {
                    if (programsString == null) {
                        programsString = program;
                    }
                    else {
                        programsString = programsString + ", " + program;
                    }
                }

                // For example, names joined to 60 characters keep their first 50 and gain "...",
                // giving 53. An empty list leaves the value null, and that null is passed to
                // setText.
                if (programsString != null && programsString.length() > 50) {
                    programsString = programsString.substring(0, 50) + "...";
                }
            }
            jLabelUsedPrograms.setText(programsString);

            jButtonViewDetails.setVisible(true);
            
            //***************SOUND LOGO********************

              if(macroInformation.getMacroSortOf() == MacroSortOf.GLOBAL){
                  // Global macros take the audio flag from their database entry.
                  jLabel1.setVisible(macroInformation.getMacroFromDatabaseGlobal().getHasAudio());
              }else{
                  // Every sort other than GLOBAL reads the audio flag from the macro file.
                  jLabel1.setVisible(macroInformation.getMacroFile().getHasAudio());
              }

            //*********************************************
              
            // SHOW RATING

            if (WelteNiaMainApp.getTaCod().codRatingDisabled){
                // A global switch read from WelteNiaMainApp hides both rating widgets whatever the
                // element's value is.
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
            // Text-only elements show just the description: the rating and program texts are
            // cleared, and the button and stars are hidden.
            jLabelRating.setText("");
            jLabelUsedPrograms.setText("");
            jButtonViewDetails.setVisible(false);
            starRater.setVisible(false);
            jLabel1.setVisible(false);
        }

        // When the table is not focusable, the colors and opacity left by earlier calls stay.
        if (table.isFocusable()) {
            if (isSelected) {
                // Selected rows paint opaque in the table's selection colors.
                setOpaque(true);
                setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            }
            else {
                // Unselected rows stay transparent, so the table background shows through.
                setOpaque(false);
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
        }
    }
}
