/*
 * Export dialog with a header image (logo of the user's company, for example) that is loaded from
 * a file and drawn in the header of every page instead of the header text.
 */
package PelteDor.GUITools.Dialogs;

import Macro.File.MacroFile;
import Macro.Recording.CommentEditor.view.MainPanel;

import PelteDor.GUITools.Dialogs.Txt.ExportDialogExtendedTxtCrUsr;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ExportDialogExtended extends ExportDialog {

    private JCheckBox headerImageCheck;
    /**
     * Stays null until an image file has been read.
     */
    private BufferedImage headerImage = null;

    public ExportDialogExtended(Frame parent, boolean nameStored, String sFormat, MacroFile macroFile, MainPanel mainPanel) {
        super(parent, nameStored, sFormat, macroFile, mainPanel);
        headerImageCheck = new JCheckBox(ExportDialogExtendedTxtCrUsr.getTxtUseHeaderImage(), false);
        JButton loadBtn = new JButton(ExportDialogExtendedTxtCrUsr.getTxtLoadHeaderImage());
        loadBtn.setActionCommand("loadHeaderImage");
        loadBtn.addActionListener(this);
        // Indices 4 and 5 put both rows right after the header text field, which is row 3 of the
        // base panel.
        optionsPanel.add(headerImageCheck, 4);
        optionsPanel.add(loadBtn, 5);
        // Packed again because the two new rows make the dialog taller than the base constructor's
        // pack did.
        pack();
    }

    @Override
    protected BufferedImage getHeaderImage() {
        // A loaded image is kept when the box is unticked, but the export then gets none.
        return headerImageCheck.isSelected() ? headerImage : null;
    }

    @Override
    protected boolean validateEntries() {
        // Ticking the box without loading an image stops OK; the base actionPerformed then returns
        // and the dialog stays open.
        if (headerImageCheck.isSelected() && headerImage == null) {
            JOptionPane.showMessageDialog(this, ExportDialogExtendedTxtCrUsr.getTxtLogoIsSelectedButNoLogoHasBeenLoaded(),
                    ExportDialogExtendedTxtCrUsr.getTxtValidation(), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // OK and CANCEL go to the base class; only the load button is handled here.
        if (!e.getActionCommand().equals("loadHeaderImage")) {
            super.actionPerformed(e);
            return;
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("png, jpg, gif, bmp", "png", "jpg", "jpeg", "gif", "bmp"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                // ImageIO.read gives null when no installed reader knows the file, which replaces
                // any earlier image and unticks the box; a readable image ticks it.
                headerImage = ImageIO.read(chooser.getSelectedFile());
                headerImageCheck.setSelected(headerImage != null);
            } catch (IOException ex) {
                // On a read error the earlier image and the box state stay as they were.
                JOptionPane.showMessageDialog(this, chooser.getSelectedFile().getName() + ": " + ex.getLocalizedMessage(),
                        ExportDialogExtendedTxtCrUsr.getTxtLoadHeaderImage(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
