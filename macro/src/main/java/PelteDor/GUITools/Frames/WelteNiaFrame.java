/*
 * Base JFrame that loads the application icon at 16, 24, 32 and 64 px and installs all four with
 * setIconImages, so the platform can pick the size that suits each place it shows the icon.
 */
package PelteDor.GUITools.Frames;

import java.awt.Image;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class WelteNiaFrame extends JFrame
{
    /**
     * The static list is replaced by every constructor call, so it always holds the images of the
     * most recently created frame and is shared by all instances.
     */
    public static ArrayList<Image> imageList = null;
    public WelteNiaFrame()
    {
        //Setzt das ImageArray, um das Icon zu setzen
        imageList = new ArrayList<Image>(4);
        
        // A missing icon resource makes the constructor fail, since getResource then returns null.
        Image logo16  = (new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-16px.png"))).getImage();
        imageList.add(logo16);
        
        Image logo24  = (new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-24px.png"))).getImage();
        imageList.add(logo24);
        
        Image logo32  = (new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-32px.png"))).getImage();
        imageList.add(logo32);
        
        Image logo64  = (new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-64px.png"))).getImage();
        imageList.add(logo64);
        
        setIconImages(imageList);
    }
    
}
