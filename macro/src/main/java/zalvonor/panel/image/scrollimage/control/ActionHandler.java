/*
 * Runs the toolbar commands on an ImagePanel by comparing each event's action command string: zoom
 * in, zoom out, original size, open an image file, and close the enclosing window. setPanel must
 * be called before any event arrives, because every branch uses the panel. ImagePanel's
 * constructor does this for the handler it attaches to its own buttons. An unknown command matches
 * no branch and does nothing.
 */
package zalvonor.panel.image.scrollimage.control;

import zalvonor.panel.image.scrollimage.view.ImagePanel;
import zalvonor.panel.image.scrollimage.view.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JRootPane;

public class ActionHandler implements ActionListener {

    public ImagePanel panel;

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getActionCommand().equals("ZoomIn")) {
            this.panel.zoomIn();
        } else {
            if (ae.getActionCommand().equals("ZoomOut")) {
                this.panel.zoomOut();
            } else {
                if (ae.getActionCommand().equals("origImg")) {
                    if (this.panel.isbInsideFrame()) {
                        // The order matters. sizeChanged must be true, or resize only repositions
                        // without rebuilding the icon. Zoom must be 0 before enableOrigSizeImg, so
                        // that it disables this button and re-enables both zoom buttons.
                        this.panel.setModeChanged(true);
                        this.panel.setZoomAmount(0);
                        this.panel.enableOrigSizeImg();
                        this.panel.resize();
                    } else {
                        // The MainFrame constructor shows the window itself, so the new frame
                        // needs no reference kept here.
                        MainFrame mainFrame = new MainFrame(this.panel.getImage(), this.panel.getClickRectangle());
                    }

                } else {
                    if (ae.getActionCommand().equals("OpenImage")) {
                        JFileChooser fs = new JFileChooser();
                        int result = fs.showOpenDialog(null);
                        if (result == JFileChooser.APPROVE_OPTION) {
                            File selectedFile = fs.getSelectedFile();

                            BufferedImage bi = null;
                            try {
                                // ImageIO.read returns null when no installed reader recognises
                                // the file. bi therefore stays null in that case and after an
                                // IOException, and the panel keeps its current image either way.
                                bi = ImageIO.read(selectedFile);
                            } catch (IOException ex) {
                                Logger.getLogger(ActionHandler.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            // il file scelto non è un'immagine leggibile
                            if (bi != null) {
                                panel.setImage(bi);
                            }

                        }
                        
                    } else if (ae.getActionCommand().equals("Close")) {
                            // chiude la finestra che contiene il pannello
                            JRootPane rootPane = panel.getRootPane();
                            // The root pane's parent is a MainFrame only when the panel was built
                            // by MainFrame.
                            MainFrame mainFrame = (MainFrame) rootPane.getParent();
                            mainFrame.dispose();
                        }


                }
            }
        }
    }

    public void setPanel(ImagePanel panel) {
        this.panel = panel;
    }
}
