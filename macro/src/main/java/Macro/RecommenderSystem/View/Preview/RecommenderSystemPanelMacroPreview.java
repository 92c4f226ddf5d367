/*
 * Builds one card for a recommended macro: a title, a star rating or a text in its place, the
 * programs it uses, and buttons to open it or show its details. The renderer and editor each own
 * one instance and call updateData for every cell, which swaps in that row's MacroInformation; the
 * buttons act on whichever macro was loaded last. Opening is passed to the MacroSelector given at
 * construction, while details open a MacroPreviewView dialog.
 */
package Macro.RecommenderSystem.View.Preview;

import Macro.MacroInformation;
import Macro.RecommenderSystem.Model.MacroSelector;
import Macro.RecommenderSystem.View.Preview.Txt.RecommenderSystemPanelMacroPreviewTxtCrUsr;
import Macro.Search.View.MacroPreviewView;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Panels.StarRater;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;

@SuppressWarnings("serial")
public class RecommenderSystemPanelMacroPreview extends JPanel {

    /**
     * Set by updateData and read by both button listeners; it is null until the first update, so
     * clicks before then do nothing.
     */
    MacroInformation macroInformation = null;
    /**
     * Receives macroSelected when Open is clicked; if null, the Open button does nothing.
     */
    MacroSelector selector = null;
    private JButton jButtonDetail;
    private JButton jButtonOpen;
    private JLabel jLabelRating;
    private JLabel jLabelShortDescription;
    private JLabel jLabelUsedPrograms;
    private StarRater starRater;

    /**
     * Only builds and lays out the components; the labels hold placeholder texts and both buttons
     * stay hidden until updateData fills in an element.
     */
    public RecommenderSystemPanelMacroPreview(final MacroSelector selector) {

        jLabelShortDescription = new JLabel();
        starRater = new StarRater();
        jLabelRating = new JLabel();
        jLabelUsedPrograms = new JLabel();
        jButtonOpen = new JButton();
        jButtonDetail = new JButton();

        this.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        this.jLabelShortDescription.setFont(new java.awt.Font("Tahoma", 1, 16));
        jLabelShortDescription.setText("Titel");

        // The star rater gets its own GroupLayout with an 80-pixel preferred width and zero
        // preferred height, so its height comes from the surrounding layout.
        GroupLayout starRaterLayout = new GroupLayout(starRater);
        starRater.setLayout(starRaterLayout);
        starRaterLayout.setHorizontalGroup(
            starRaterLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 80, Short.MAX_VALUE)
        );
        starRaterLayout.setVerticalGroup(
            starRaterLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        this.jLabelRating.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabelRating.setText("rating:");
        this.jLabelUsedPrograms.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabelUsedPrograms.setText("used program:");
        jButtonOpen.setFont(new java.awt.Font("Tahoma", 0, 15));
        // Button texts come from the BundleMacro resource bundle; a missing bundle or key throws
        // MissingResourceException while the panel is being constructed.
        ResourceBundle bundle = ResourceBundle.getBundle("Macro/resources/BundleMacro");
        jButtonOpen.setText(bundle.getString("OPEN"));
        // Minimum, maximum and preferred size are all 75 by 27, fixing the Open button's size in
        // the layout.
        jButtonOpen.setMaximumSize(new Dimension(75, 27));
        jButtonOpen.setMinimumSize(new Dimension(75, 27));
        jButtonOpen.setPreferredSize(new Dimension(75, 27));
        jButtonOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Both a selector and a loaded macro are required; otherwise the click is ignored.
                if(RecommenderSystemPanelMacroPreview.this.selector != null && macroInformation != null){
                    RecommenderSystemPanelMacroPreview.this.selector.macroSelected(macroInformation);
                }
            }
        });

        jButtonDetail.setFont(new java.awt.Font("Tahoma", 0, 15));
        jButtonDetail.setText(bundle.getString("VIEW DETAILS"));
        jButtonDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (macroInformation != null){
                    // The wait cursor covers the dialog's construction and is reset once
                    // setVisible returns.
                    RecommenderSystemPanelMacroPreview.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    MacroPreviewView macroPreview = new MacroPreviewView (WelteNiaMainApp.getMainGUI(true), true, macroInformation);
                    PelteDor.GUITools.Frames.FramePositioningServices.centerDialog(macroPreview,false);
                    macroPreview.setVisible(true);
                    RecommenderSystemPanelMacroPreview.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there are four rows: the rating label and stars with a 46-pixel right gap,
        // the two buttons pushed apart by a stretchable gap, then the full-width title and program
        // labels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabelRating, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(starRater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(46, 46, 46))
                .addGroup(layout.createSequentialGroup()
                    .addGap(22, 22, 22)
                    .addComponent(jButtonOpen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonDetail)
                    .addGap(24, 24, 24))
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabelShortDescription, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabelUsedPrograms, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        // Vertically the order is the title at a fixed 23 pixels, the rating row, the programs
        // label, then the buttons, with 8-pixel gaps between them.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jLabelShortDescription, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addGap(8, 8, 8)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jLabelRating, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(starRater, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(8, 8, 8)
                    .addComponent(jLabelUsedPrograms)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jButtonDetail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jButtonOpen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addGap(8, 8, 8))
        );

        // The star rater is disabled; updateData sets its value through setRating.
        starRater.setEnabled(false);

        // The listeners read this field at click time, not the constructor parameter.
        this.selector = selector;
        jButtonOpen.setVisible(false);
        jButtonDetail.setVisible(false);
    }

    /**
     * Called for every rendered or edited cell, so the panel shows the last element passed in; the
     * table argument is not read.
     */
    public void updateData(RecommenderSystemPanelElement element, JTable table) {

        //Short Description
        jLabelShortDescription.setText(element.getShortDesc());
        jLabelShortDescription.setToolTipText(element.getShortDesc());

        // Stored so the Open and Details buttons act on this row's macro.
        macroInformation = element.getMacroInformation();

        //Programs
        if (!element.isShowTextOnly()) {
            // Program names are joined with ", " in list order: for ["Word", "Excel"] the result
            // is "Word, Excel", and an empty list leaves it null.
            String usedPrograms = null;
            if (element.getPrograms() != null) {
                for (String programName : element.getPrograms()) {
                    if (usedPrograms == null) {
                        usedPrograms = programName;
                    } else {
                        usedPrograms = usedPrograms + ", " + programName;
                    }
                }
                jLabelUsedPrograms.setText(usedPrograms);
                jLabelUsedPrograms.setToolTipText(usedPrograms);
                this.setToolTipText("<html><body></htlm>"+element.getShortDesc()+"<html> <br> </htlm>"+usedPrograms);
            } else {
                // A null program list shows a fixed no-programs text and limits the panel tooltip
                // to the description.
                jLabelUsedPrograms.setText(RecommenderSystemPanelMacroPreviewTxtCrUsr.getNoProgramsAvailblTxt());
                this.setToolTipText(element.getShortDesc());
            }
            
            //Buttons anzeigen
            jButtonDetail.setVisible(true);
            jButtonOpen.setVisible(true);

            //Rating
            if (WelteNiaMainApp.getTaCod().codRatingDisabled){
                // When the global codRatingDisabled flag is set, both the stars and the rating
                // label are hidden, whatever the element's rating is.
                starRater.setVisible(false);
                jLabelRating.setVisible(false);
            }
            else{
                // Negative ratings such as -1 mean no rating, so the label shows the bundle's NO
                // RATING AVAILABLE text instead of stars.
                if (element.getRating() < 0){
                    starRater.setVisible(false);
                    jLabelRating.setVisible(true);
                    jLabelRating.setText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NO RATING AVAILABLE"));
                }
                else{
                    starRater.setVisible(true);
                    jLabelRating.setVisible(false);
                    // The double is narrowed to a Float for StarRater, so a rating of 3.5 becomes
                    // 3.5f.
                    starRater.setRating(new Float(element.getRating()));
                }
            }
        } else {
            //Text only
            jLabelRating.setText(" ");
            jLabelUsedPrograms.setText(" ");
            jLabelUsedPrograms.setToolTipText(null);
            this.setToolTipText(null);
            jButtonDetail.setVisible(false);
            jButtonOpen.setVisible(false);
            starRater.setVisible(false);
        }
    }
}
