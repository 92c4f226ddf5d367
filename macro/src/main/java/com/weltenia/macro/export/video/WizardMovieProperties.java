/*
 * Builds the movie export wizard and, after it closes, answers queries for the chosen settings.
 * showDialog creates two radio pages for choosing basic or expert mode, a basic and an expert
 * settings page made from identical control sets by createBasicSettingsPanel, and an extended page
 * for the temporary folder and the per-character read time. Each settings page checks its input
 * before the wizard may continue. The getters use modeSelectionPage's radio decision to pick the
 * basic or the expert controls, so they work only after showDialog has created those controls.
 */
package com.weltenia.macro.export.video;

import Macro.Recording.CommentEditor.model.CmtEdDataManager;

import MainProgram.Config.ConfigManagementServicesGui;
import MainProgram.Config.UserSettings;

import com.jgoodies.jsdl.basics.MessagePaneBuilder;
import com.jgoodies.forms.builder.FormBuilder;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.core.CommandValue;
import com.weltenia.framework.panel.DefaultWorkflowPanel;
import com.weltenia.framework.panel.wizard.WizardAblaufBuilder;
import com.weltenia.framework.panel.wizard.WizardPageDefinition;
import com.weltenia.framework.panel.wizard.WizardPageDefinitionFactory;
import com.weltenia.video.export.enums.ExportFormat;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.io.FilenameUtils;

/**
 * Creates a panel to select default properties for export movies
 * and support for different modes.
 *
 */
public class WizardMovieProperties
{
    /**
     * Shown in the temporary folder field of the extended page; set once by the constructor.
     */
    private String defaultTemporaryPath;
    /**
     * Filled by showDialog in page order and handed as a whole to WizardAblaufBuilder.showDialog.
     */
    private List<WizardPageDefinition> pages = new ArrayList<WizardPageDefinition>();
    
    // Mode selection
    JTextField outputFileField = null;
    /**
     * Expert-mode twins of the basic controls, created by createExpertControls; the getters read
     * them when the basic radio page is not the decision.
     */
    JTextField expertOutputFileField = null;
    private JButton selectOutputButton = null;
    private JButton selectExpertOutputButton = null;
    private JSpinner framesPerSecondSpinner = null;
    private JSpinner expertFramesPerSecondSpinner = null;
    private JComboBox exportFormatBox = null;
    private JComboBox expertExportFormatBox = null;
    JSlider qualitySlider = null;
    JSlider expertQualitySlider = null;
    
    /**
     * Read only by getTemporaryPath in expert mode and checked by the extended page.
     */
    JTextField temporaryPathField = null;
    private JButton selectTemporaryPathButton = null;

    /**
     * Milliseconds per character, 1 to 500 in steps of 5, starting at 35; getReadTimePerCharacter
     * returns it in expert mode only.
     */
    private JSpinner readTimeSpinner = null;
    /**
     * The radio decision of this page decides, in every getter, whether basic or expert values are
     * returned.
     */
    private WizardPageDefinition modeSelectionPage = null;
    private WizardPageDefinition expertModePage = null;
    /**
     * Filled only by the slider change listeners registered in showDialog, so they show a value
     * after the first slider move.
     */
    JLabel qualityValueLabel = null;
    JLabel expertQualityValueLabel = null;

    /**
     * Default frames per second
     */
    private int defaultFramesPerSecond = 12;

    /**
     * Create a new instance of this class. Contains the path for storing
     * the temporary path.
     * @param temporyPath Temporary path for storing the temporary data.
     */
    public WizardMovieProperties(String temporyPath)
    {
        // Only the path is stored; every control and page is built in showDialog.
        this.defaultTemporaryPath = temporyPath;
    }

    /**
     * Shows a dialog to define all necessary properties. The properties for the user are different depending on
     * the selected mode.
     *
     * @param event Event that opened the dialog
     * @return Result of the wizard dialog
     */
    public CommandValue showDialog(EventObject event)
    {
        // Gives the anonymous listeners below a name for this instance, through which they reach
        // its fields.
        final WizardMovieProperties wizard = this;

        this.modeSelectionPage = WizardPageDefinitionFactory.erzeugeRadioButtonDefinition(1, 0, "Custom mode");
        modeSelectionPage.setInstruction("Select the mode");
        // Basic mode starts selected, so the getters return basic values unless the user switches
        // to expert mode.
        modeSelectionPage.setRadioButtonPreselected(true);
        pages.add(modeSelectionPage);


        expertModePage = WizardPageDefinitionFactory.erzeugeRadioButtonDefinition(2, 0, "Expert mode");
        pages.add(expertModePage);

        // Get the default path from the user settings
        String defaultPath = UserSettings.getProperty("VideoOutputPath");
        // Without a stored output path the field starts empty, and the basic page will not pass
        // its check until a file is entered.
        if (defaultPath == null)
            defaultPath = "";

        // Basic mode components

        // Output file field
        outputFileField = JGComponentFactory.getCurrent().createTextField(defaultPath);
        selectOutputButton = JGComponentFactory.getCurrent().createButton("Select…");

        // Spinner for the frames per second
        framesPerSecondSpinner = new JSpinner(new SpinnerNumberModel(defaultFramesPerSecond, 3, 60, 1));

        // Export format box
        exportFormatBox = JGComponentFactory.getCurrent().createComboBox();
        // Every ExportFormat constant is offered, in declaration order; the same loop fills the
        // expert box.
        for (ExportFormat export : ExportFormat.values())
        {
            exportFormatBox.addItem(export);
        }

        // Quality slider
        qualitySlider = new JSlider(1, 30, 3);
        // The slider runs from 1 to 30 and starts at 3; the hint label below says 1 is the highest
        // quality.
        qualitySlider.setOpaque(true);
        qualitySlider.setBackground(Color.white);

        // Quality value label
        qualityValueLabel = JGComponentFactory.getCurrent().createLabel();

        // Basic page panel
        JComponent basicPageComponent = createBasicSettingsPanel(outputFileField, selectOutputButton, framesPerSecondSpinner, exportFormatBox, qualitySlider, qualityValueLabel);

        // Returns 2 after showing a warning, or 0 when valid. It checks in order: a non-empty
        // name, an existing directory part, and an extension equal to the selected format's
        // fileEnding ignoring case, so "MP4" matches "mp4". Only the directory must exist, not the
        // file itself.
        DefaultWorkflowPanel defaultWorkflowPanel3 = new DefaultWorkflowPanel(basicPageComponent)
        {
            @Override
            public int mandatoryDataValid(EventObject object)
            {
                // Check if there exists an output file name
                String outputFile = outputFileField.getText();
                if (outputFile.isEmpty())
                {
                    MessagePaneBuilder.<MessagePaneBuilder>create().parent(object).<MessagePaneBuilder>title("Incomplete data").<MessagePaneBuilder>mainInstructionText("Please insert an output file").showAwarenessWarning();
                    return 2;
                }

                // Check if the file (path) exists
                File file = new File(FilenameUtils.getFullPath(outputFile));
                if (!file.exists())
                {
                    MessagePaneBuilder.<MessagePaneBuilder>create().parent(object).<MessagePaneBuilder>title("Incomplete data").<MessagePaneBuilder>mainInstructionText("Path for output file does not exist").showAwarenessWarning();
                    return 2;
                }

                // Check if the file extension is valid
                String fileExtension = FilenameUtils.getExtension(outputFile);
                ExportFormat selectedItem = (ExportFormat) exportFormatBox.getSelectedItem();
                if (!fileExtension.toLowerCase().equals(selectedItem.fileEnding.toLowerCase()))
                {
                    // On a mismatch the warning lists every format: a header line, an empty line,
                    // then one line per format with its name and ending.
                    String extensions = "Valid extensions" + ConfigManagementServicesGui.LABEL_SUFFIX;
                    extensions += "\r\n";
                    for (ExportFormat format :  ExportFormat.values())
                    {
                        extensions += "\r\n" + format.formatName + ConfigManagementServicesGui.LABEL_SUFFIX + " " + format.fileEnding;
                    }
                    MessagePaneBuilder.<MessagePaneBuilder>create().
                                        parent(object).
                                        <MessagePaneBuilder>title("Incomplete data").
                                        <MessagePaneBuilder>mainInstructionText("File extension does not fit the export format").
                                        <MessagePaneBuilder>supplementalInstructionText(extensions).
                    showAwarenessWarning();
                    return 2;
                }

                return 0;
            }
        };

        // Registers the basic settings page behind the validation panel above.
        WizardPageDefinition page3 = WizardPageDefinitionFactory.erzeugeComponentDefinition(3, 1, defaultWorkflowPanel3, "Basic settings");
        pages.add(page3);
    
        //  Expert mode components
        createExpertControls();
        // The same layout method serves both modes, so the expert page differs from the basic one
        // only in which control instances it holds.
        JComponent expertPageComponent = createBasicSettingsPanel(expertOutputFileField, selectExpertOutputButton, expertFramesPerSecondSpinner, expertExportFormatBox, expertQualitySlider, expertQualityValueLabel);

        // Same checks as the basic page, but reading the expert output field and the expert format
        // box, so each mode is validated against its own controls.
        DefaultWorkflowPanel defaultWorkflowPanel6 = new DefaultWorkflowPanel(expertPageComponent)
        {
            @Override
            public int mandatoryDataValid(EventObject object)
            {
                // Check if there exists an output file name
                String outputFile = expertOutputFileField.getText();
                if (outputFile.isEmpty())
                {
                    MessagePaneBuilder.<MessagePaneBuilder>create().parent(object).<MessagePaneBuilder>title("Incomplete data").<MessagePaneBuilder>mainInstructionText("Please insert an output file").showAwarenessWarning();
                    return 2;
                }

                // Check if the file (path) exists
                File file = new File(FilenameUtils.getFullPath(outputFile));
                if (!file.exists())
                {
                    MessagePaneBuilder.<MessagePaneBuilder>create().parent(object).<MessagePaneBuilder>title("Incomplete data").<MessagePaneBuilder>mainInstructionText("Path for output file does not exist").showAwarenessWarning();
                    return 2;
                }

                // Check if the file extension is valid
                String fileExtension = FilenameUtils.getExtension(outputFile);
                ExportFormat selectedItem = (ExportFormat) expertExportFormatBox.getSelectedItem();
                if (!fileExtension.toLowerCase().equals(selectedItem.fileEnding.toLowerCase()))
                {
                    String extensions = "Valid extensions" + ConfigManagementServicesGui.LABEL_SUFFIX;
                    extensions += "\r\n";
                    for (ExportFormat format :  ExportFormat.values())
                    {
                        extensions += "\r\n" + format.formatName + ConfigManagementServicesGui.LABEL_SUFFIX + " " + format.fileEnding;
                    }
                    MessagePaneBuilder.<MessagePaneBuilder>create().
                                        parent(object).
                                        <MessagePaneBuilder>title("Incomplete data").
                                        <MessagePaneBuilder>mainInstructionText("File extension does not fit the export format").
                                        <MessagePaneBuilder>supplementalInstructionText(extensions).
                    showAwarenessWarning();
                    return 2;
                }

                return 0;
            }
        };

        // Registers the expert settings page behind its validation panel.
        WizardPageDefinition page6 = WizardPageDefinitionFactory.erzeugeComponentDefinition(4, 2, defaultWorkflowPanel6, "Grundeinstellungen");
        pages.add(page6);

        // Pre-filled with the path given to the constructor.
        temporaryPathField = JGComponentFactory.getCurrent().createTextField(defaultTemporaryPath);
        selectTemporaryPathButton = JGComponentFactory.getCurrent().createButton("Select…");

        // Create the read time spinner and set the default value to approx. 35ms
        readTimeSpinner = new JSpinner(new SpinnerNumberModel(35, 1, 500, 5));

        // Temporary directory
        FormBuilder builder4 = FormBuilder.create().
            rows("p ,$ug, p, $rg, p, $ug, p").
            columns("[pref,80px], $rg, 30dlu, fill:[pref,130px]:grow, $ug, pref").
            add(JGComponentFactory.getCurrent().createLabel("Temporary folder" + ConfigManagementServicesGui.LABEL_SUFFIX)).xy(1, 1).
            add(temporaryPathField).xyw(3, 1, 2).
            add(selectTemporaryPathButton).xy(6, 1).
            add(JGComponentFactory.getCurrent().createLabel("Temporary output folder for the images")).xyw(1, 3, 6).
            add(JGComponentFactory.getCurrent().createLabel("Character read time" + ConfigManagementServicesGui.LABEL_SUFFIX)).xy(1, 5).
            add(readTimeSpinner).xy(3, 5).
            add(JGComponentFactory.getCurrent().createLabel("Time to wait in the video per character (user needs approx. 35ms per character)")).xyw(1, 7, 6);

        // Grid with label column 1, field spanning columns 3 to 4, select button in column 6, and
        // hint texts spanning all six columns under their controls.
        JPanel panel4 = builder4.build();

        // Temporary path properties panel
        DefaultWorkflowPanel defaultWorkflowPanel = new DefaultWorkflowPanel(panel4)
        {
            @Override
            public int mandatoryDataValid(EventObject object)
            {
                // The temporary path must be non-empty, must exist and must be a directory; each
                // failure shows its own warning and returns 2, and 0 means valid.
                String temporaryPath = temporaryPathField.getText();
                if (temporaryPath.isEmpty())
                {
                    MessagePaneBuilder.<MessagePaneBuilder>create().parent(object).<MessagePaneBuilder>title("Incomplete data").<MessagePaneBuilder>mainInstructionText("Please insert a valid directory").showAwarenessWarning();
                    return 2;
                }

                // Check if the file exists
                File file = new File(temporaryPath);
                if (!file.exists())
                {
                    MessagePaneBuilder.<MessagePaneBuilder>create().parent(object).<MessagePaneBuilder>title("Incomplete data").<MessagePaneBuilder>mainInstructionText("Path for temporary data does not exist").showAwarenessWarning();
                    return 2;
                }

                // Check if the path is a directory
                file = new File(temporaryPath);
                if (!file.isDirectory())
                {
                    MessagePaneBuilder.<MessagePaneBuilder>create().parent(object).<MessagePaneBuilder>title("Incomplete data").<MessagePaneBuilder>mainInstructionText("Path for temporary data is no directory").showAwarenessWarning();
                    return 2;
                }

                return 0;
            }
        };

        // Registers the extended page with the temporary folder and read time settings.
        WizardPageDefinition page4 = WizardPageDefinitionFactory.erzeugeComponentDefinition(5, 4, defaultWorkflowPanel, "Extended settings");
        pages.add(page4);


        // Action listener for the output button
        selectOutputButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Select a file
                String selectFileToSave = CmtEdDataManager.selectFileToSave("video");
                // A null result leaves the field as it was; the expert and temporary path buttons
                // below behave the same way.
                if (selectFileToSave != null)
                    wizard.outputFileField.setText(selectFileToSave);
            }
        });

       // Action listener for the output button in the expert mode
        selectExpertOutputButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Select a file
                String selectFileToSave = CmtEdDataManager.selectFileToSave("video");
                if (selectFileToSave != null)
                    wizard.expertOutputFileField.setText(selectFileToSave);
            }
        });

        // Action listener for the temporary path button
        selectTemporaryPathButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Select a directory
                String selectDirectory = CmtEdDataManager.selectDirToSave("video");
                if (selectDirectory != null)
                    wizard.temporaryPathField.setText(selectDirectory);
            }
        });

        // Change listener for the quality slider
        qualitySlider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                // Mirrors the slider value as plain text next to the slider.
                qualityValueLabel.setText(qualitySlider.getValue() + "");
            }
        });

        // Change listener for the expert quality slider
        expertQualitySlider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                expertQualityValueLabel.setText(expertQualitySlider.getValue() + "");
            }
        });


        // All pages and listeners are set up before the list is handed over; the wizard's
        // CommandValue is returned to the caller unchanged.
        return WizardAblaufBuilder.showDialog(event, 400, "Movie Export", pages);
    }

    /**
     * Create the basic settings panel
     * @param outputFileField Output file field
     * @param selectOutputButton Button to select an output file
     * @param framesPerSecondSpinner Spinner for frames per second
     * @param exportFormatBox Combo box for the export format
     * @param qualitySlider Slider to select the quality
     * @param qualityValueLabel Label for the quality value
     * @return Panel containing the basic settings
     */
    private static JComponent createBasicSettingsPanel(JTextField outputFileField, JButton selectOutputButton, JSpinner framesPerSecondSpinner, JComboBox exportFormatBox, JSlider qualitySlider, JLabel qualityValueLabel)
    {
        // Shared layout for both settings pages: eleven rows alternating content and gaps, labels
        // in column 1, controls in column 3 (output field and slider spanning 3 to 4), the select
        // button and quality value in column 6, and hint texts spanning columns 1 to 5. Example:
        // row 9 holds the quality label, the slider and its value label.
        FormBuilder builder;
        // Basic settings
        builder = FormBuilder.create().
            rows("p ,$ug, p, $rg, p ,$ug, p ,$ug, p ,$rg, p").
            columns("[pref,180px], $rg, 90dlu, fill:[130px, pref]:grow, $ug, pref").
            add(JGComponentFactory.getCurrent().createLabel("Output file" + ConfigManagementServicesGui.LABEL_SUFFIX)).xy(1, 1).
            add(outputFileField).xyw(3, 1, 2).
            add(selectOutputButton).xy(6, 1).
            add(JGComponentFactory.getCurrent().createLabel("Frame per second" + ConfigManagementServicesGui.LABEL_SUFFIX)).xy(1, 3).
            add(framesPerSecondSpinner).xy(3, 3).
            add(JGComponentFactory.getCurrent().createLabel("For test exports use 3 (slowest) frames per second (fastest export)")).xyw(1, 5, 5).
            add(JGComponentFactory.getCurrent().createLabel("Export format" + ConfigManagementServicesGui.LABEL_SUFFIX)).xy(1, 7).
            add(exportFormatBox).xy(3, 7).
            add(JGComponentFactory.getCurrent().createLabel("Quality" + ConfigManagementServicesGui.LABEL_SUFFIX)).xy(1, 9).
            add(qualitySlider).xyw(3, 9, 2).
            add(qualityValueLabel).xy(6, 9).
            add(JGComponentFactory.getCurrent().createLabel("Quality: highest: 1, lowest: 30, recommended: 3")).xyw(1, 11, 5);

        JComponent basicPageComponent = builder.build();
        return basicPageComponent;
    }

    /**
     * Create the expert mode components
     */
    private void createExpertControls()
    {
        // Get the default path from the user settings
        String defaultPath = UserSettings.getProperty("VideoOutputPath");
        // Uses the same stored default as the basic output field, so both modes start with the
        // same path.
        if (defaultPath == null)
            defaultPath = "";

        // Output file field
        expertOutputFileField = JGComponentFactory.getCurrent().createTextField(defaultPath);
        selectExpertOutputButton = JGComponentFactory.getCurrent().createButton("Select…");

        // Spinner for the frames per second
        expertFramesPerSecondSpinner = new JSpinner(new SpinnerNumberModel(defaultFramesPerSecond, 3, 60, 1));

        // Export format box
        expertExportFormatBox = JGComponentFactory.getCurrent().createComboBox();
        // Same format list as the basic box, so a format index means the same in both modes.
        for (ExportFormat export : ExportFormat.values())
        {
            expertExportFormatBox.addItem(export);
        }

        // Quality slider
        expertQualitySlider = new JSlider(1, 30, 3);
        // Same range and default as the basic slider: 1 to 30, starting at 3.
        expertQualitySlider.setOpaque(true);
        expertQualitySlider.setBackground(Color.white);

        // Quality value label
        expertQualityValueLabel = JGComponentFactory.getCurrent().createLabel();
    }

    /**
     * Get the number of milliseconds to read one character.
     *
     * @return -1 in the basic mode, otherwise the number of milliseconds to read one character set by the user.
     */
    public int getReadTimePerCharacter()
    {
        // -1 marks basic mode, where no read time is set; expert mode unboxes the spinner's
        // Integer value.
        if (modeSelectionPage.isRadioSelectionDecision())
            return -1;
        else
            return (Integer) readTimeSpinner.getValue();
    }

    public int getFps()
    {
        // Both spinners keep the value between 3 and 60 frames per second, starting at 12.
        if (modeSelectionPage.isRadioSelectionDecision())
            return (Integer) framesPerSecondSpinner.getValue();
        else
            return (Integer) expertFramesPerSecondSpinner.getValue();
    }

    public int getQuality()
    {
        // The slider value is always in the range 1 to 30, whichever mode supplies it.
        if (modeSelectionPage.isRadioSelectionDecision())
            return Integer.valueOf(qualitySlider.getValue());
        else
            return Integer.valueOf(expertQualitySlider.getValue());
    }

    public ExportFormat getExportFormat()
    {
        // Returns the selected constant of the combo box belonging to the chosen mode.
        if (modeSelectionPage.isRadioSelectionDecision())
            return (ExportFormat) exportFormatBox.getSelectedItem();
        else
            return (ExportFormat) expertExportFormatBox.getSelectedItem();
    }

    public String getOutputPath()
    {
        // Returns the raw field text; the page checks have already required a non-empty name, an
        // existing directory and a matching extension.
        if (modeSelectionPage.isRadioSelectionDecision())
            return outputFileField.getText();
        else
            return expertOutputFileField.getText();
    }

    public String getTemporaryPath()
    {
        // In basic mode null is returned, so callers must supply their own temporary folder; in
        // expert mode the field text, already checked as an existing directory, is returned.
        if (modeSelectionPage.isRadioSelectionDecision())
            return null;
        else
            return temporaryPathField.getText();
    }
}
