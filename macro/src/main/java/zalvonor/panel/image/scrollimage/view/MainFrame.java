/*
 * Opens a window sized to the screen (at least 500x500) for one image. It places a MainScrollPane
 * in inside-frame mode and loads the image into it. It then sets the window icons from classpath
 * resources and shows itself from the constructor.
 */
package zalvonor.panel.image.scrollimage.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class MainFrame extends JFrame {

    public MainFrame(BufferedImage image, Rectangle rectangle) {

        // Closing disposes only this window; ActionHandler's "Close" command does the same.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setPreferredSize(getToolkit().getScreenSize());
        setSize(getToolkit().getScreenSize());
        setMinimumSize(new Dimension(500, 500));
        JPanel mainPanel = new JPanel(new BorderLayout());

        MainScrollPane tmp = new MainScrollPane(true, image, rectangle);
        mainPanel.add(tmp);

        setContentPane(mainPanel);
        // The image goes in twice: the constructor keeps it for getImage, and this call displays
        // it.
        tmp.setImage(image);

        // carichiamo icona della finestra
        List<Image> images = new ArrayList<>(4);
        images.add(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-16px.png")).getImage());
        images.add(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-24px.png")).getImage());
        images.add(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-32px.png")).getImage());
        images.add(new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-64px.png")).getImage());
        this.setIconImages(images);

        setVisible(true);

    }
}
