/*
 * Export dialog of a tutorial: the user chooses the format (PDF, DOCX, ODT, HTML), the header
 * text and what the document holds (description, programs, languages, tags, date, notes, logo).
 * OK starts the matching export thread; its progress shows in the comment editor's progress bar,
 * or in a progress dialog when no editor panel is given.
 */
package PelteDor.GUITools.Dialogs;

import Macro.File.MacroFile;
import Macro.Recording.CommentEditor.model.HTMLManagerThr;
import Macro.Recording.CommentEditor.model.ODFManagerThr;
import Macro.Recording.CommentEditor.model.exports.PDFManagerThr;
import Macro.Recording.CommentEditor.model.exports.WordExportThread;
import Macro.Recording.CommentEditor.view.MainPanel;

import PelteDor.GUITools.Dialogs.Txt.ExportDialogTxtCrUsr;
import PelteDor.GUITools.Frames.FramePositioningServices;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ExportDialog extends WelteNiaDialog implements ActionListener {

    protected MacroFile macroFile;
    protected MainPanel mainPanel;
    /**
     * Protected so that subclasses can insert rows into it.
     */
    protected JPanel optionsPanel;
    protected JComboBox<String> formatCombo;
    protected JTextField headerTextField;
    protected JCheckBox descriptionCheck;
    protected JCheckBox programsCheck;
    protected JCheckBox languagesCheck;
    protected JCheckBox tagsCheck;
    protected JCheckBox dateCheck;
    protected JCheckBox notesAfterEachStepCheck;
    protected JCheckBox logoCheck;
    protected JTextArea notesArea;

    /**
     * @param sFormat the format preselected ("PDF", "DOCX", "ODT" or "HTML")
     */
    public ExportDialog(Frame parent, boolean nameStored, String sFormat, MacroFile macroFile, MainPanel mainPanel) {
        super(parent);
        this.macroFile = macroFile;
        this.mainPanel = mainPanel;
        ResourceBundle bundle = ResourceBundle.getBundle("PelteDor/PelteDorBundle");
        setTitle(ExportDialogTxtCrUsr.getTitleTxt());
        formatCombo = new JComboBox<String>(new String[] {"PDF", "DOCX", "ODT", "HTML"});
        // For this non-editable combo box, a value that is not among the four leaves the first
        // item, PDF, selected.
        formatCombo.setSelectedItem(sFormat);
        formatCombo.setToolTipText(ExportDialogTxtCrUsr.getTooltipTxt());
        // With nameStored the header starts as the tutorial's short description in the current
        // locale, otherwise empty.
        headerTextField = new JTextField(nameStored ? macroFile.getCurrentLocaleShortDescription().string : "", 30);
        descriptionCheck = new JCheckBox(ExportDialogTxtCrUsr.getIncludeDescriptionTxt(), true);
        programsCheck = new JCheckBox(ExportDialogTxtCrUsr.getIncludeProgramsTxt(), true);
        languagesCheck = new JCheckBox(ExportDialogTxtCrUsr.getIncludeLanguagesTxt(), true);
        tagsCheck = new JCheckBox(ExportDialogTxtCrUsr.getIncludeTagsTxt(), true);
        dateCheck = new JCheckBox(ExportDialogTxtCrUsr.getIncludeDateTxt(), true);
        // The only content option that starts unticked.
        notesAfterEachStepCheck = new JCheckBox(ExportDialogTxtCrUsr.getNotesAfterEachStepTxt(), false);
        logoCheck = new JCheckBox(ExportDialogTxtCrUsr.getShowLogoTxt(), true);
        notesArea = new JTextArea(4, 30);

        // GridLayout(0, 1) gives one column with as many rows as components. Rows 0 to 3 are the
        // format label, combo, header label and header field; ExportDialogExtended inserts at 4
        // and 5, so reordering these adds moves its rows.
        optionsPanel = new JPanel(new GridLayout(0, 1));
        optionsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        optionsPanel.add(new JLabel(ExportDialogTxtCrUsr.getFormatTxt()));
        optionsPanel.add(formatCombo);
        optionsPanel.add(new JLabel(ExportDialogTxtCrUsr.getHeaderTextTxt()));
        optionsPanel.add(headerTextField);
        optionsPanel.add(descriptionCheck);
        optionsPanel.add(programsCheck);
        optionsPanel.add(languagesCheck);
        optionsPanel.add(tagsCheck);
        optionsPanel.add(dateCheck);
        optionsPanel.add(logoCheck);
        optionsPanel.add(notesAfterEachStepCheck);
        optionsPanel.add(new JLabel(ExportDialogTxtCrUsr.getNotesTxt()));

        JButton okBtn = new JButton(bundle.getString("OK"));
        okBtn.setActionCommand("OK");
        okBtn.addActionListener(this);
        JButton cancelBtn = new JButton(bundle.getString("CANCEL"));
        cancelBtn.setActionCommand("CANCEL");
        cancelBtn.addActionListener(this);
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnPanel.add(okBtn);
        btnPanel.add(cancelBtn);
        // Pressing Enter in the dialog triggers OK, which runs validateEntries first.
        getRootPane().setDefaultButton(okBtn);

        JPanel notesPanel = new JPanel(new BorderLayout());
        notesPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        notesPanel.add(new JScrollPane(notesArea));
        getContentPane().add(optionsPanel, BorderLayout.PAGE_START);
        // Only the notes area sits in CENTER, so it takes the extra height when the dialog grows.
        getContentPane().add(notesPanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.PAGE_END);
        pack();
        FramePositioningServices.centerDialog(this, false);
    }

    /** the header image of the document; none in this dialog */
    protected BufferedImage getHeaderImage() {
        return null;
    }

    /** @return true when the entries allow the export */
    protected boolean validateEntries() {
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any command other than OK, here only CANCEL, just closes the dialog;
        // ExportDialogExtended handles its own command before calling this.
        if (e.getActionCommand().equals("OK")) {
            if (!validateEntries())
                return;
            setVisible(false);
            // createExportThread reads the fields after dispose, which releases the window's
            // native resources while the components keep their values.
            dispose();
            createExportThread().start();
        } else {
            setVisible(false);
            dispose();
        }
    }

    /** builds the export thread of the chosen format with the chosen options */
    public Thread createExportThread() {
        // Any value other than DOCX, ODT or HTML falls through to the PDF export at the end.
        String sFormat = (String) formatCombo.getSelectedItem();
        // The step count comes from the folder of the start file; for example, a folder holding
        // 00001.xml to 00012.xml gives 12.
        int steps = getEstimateOfSteps(new File(macroFile.getsFileNameOfMacroStart()).getParent());
        if (sFormat.equals("DOCX"))
            return new WordExportThread(mainPanel, steps, macroFile, true, headerTextField.getText(), getHeaderImage(),
                    descriptionCheck.isSelected(), programsCheck.isSelected(), languagesCheck.isSelected(), tagsCheck.isSelected(),
                    dateCheck.isSelected(), notesAfterEachStepCheck.isSelected(), notesArea.getText(), logoCheck.isSelected());
        // The ODT export gets the description check box, the start file name, the header image and
        // the default locale's language code, with fixed flags for the rest; the header text,
        // notes and other check boxes are not passed.
        if (sFormat.equals("ODT"))
            return new ODFManagerThr(mainPanel, steps, macroFile, descriptionCheck.isSelected(), macroFile.getsFileNameOfMacroStart(),
                    getHeaderImage(), true, false, false, true, descriptionCheck.isSelected(), true, Locale.getDefault().getLanguage());
        // The HTML export takes no options from the dialog.
        if (sFormat.equals("HTML"))
            return new HTMLManagerThr(mainPanel, steps, macroFile);
        // The first flag tells the PDF export whether a header image is given; it is true only
        // when getHeaderImage returns an image.
        return new PDFManagerThr(mainPanel, steps, macroFile, getHeaderImage() != null, headerTextField.getText(), getHeaderImage(),
                descriptionCheck.isSelected(), programsCheck.isSelected(), languagesCheck.isSelected(), tagsCheck.isSelected(),
                dateCheck.isSelected(), notesAfterEachStepCheck.isSelected(), notesArea.getText(), logoCheck.isSelected());
    }

    /**
     * @param dir folder of a tutorial
     * @return the number of step files (00001.xml, ...) in the folder
     */
    public static int getEstimateOfSteps(String dir) {
        // matches needs the whole name to be digits plus ".xml": "00001.xml" counts, while
        // "step1.xml" and "00001.xml.bak" do not. The filter sees folders too, so a subfolder with
        // such a name also counts.
        File[] files = new File(dir).listFiles((d, name) -> name.matches("\\d+\\.xml"));
        // listFiles gives null when dir is no folder or cannot be read, which counts as 0 steps.
        return files == null ? 0 : files.length;
    }
}
