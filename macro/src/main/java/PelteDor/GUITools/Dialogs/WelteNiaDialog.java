/*
 * Base class for the application's dialogs. Both constructors make the dialog modal and give it
 * the application icon at four sizes, so subclasses are modal whatever modal argument they accept.
 */
package PelteDor.GUITools.Dialogs;

import java.awt.Image;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public abstract class WelteNiaDialog extends javax.swing.JDialog {

    /**
     * Shared by all instances and replaced with a fresh list every time any dialog is constructed.
     */
    public static ArrayList<Image> imageList;

    /** Creates new form WelteNiaDialog */
    public WelteNiaDialog(java.awt.Frame parent){
        super(parent);
        selectPreferredLanguage();
    }

    /** Creates new form WelteNiaDialog */
    public WelteNiaDialog(){
        selectPreferredLanguage();
    }
    
    /**
     * Makes the dialog modal and sets the application icons.
     */
    private void selectPreferredLanguage() {
        this.setModal(true);
        imageList = new ArrayList<Image>(4);
        ImageIcon tutLogo = new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-16px.png"));
        Image imgLogo16 = tutLogo.getImage();
        imageList.add(imgLogo16);
        tutLogo = new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-24px.png"));
        Image imgLogo24 = tutLogo.getImage();
        imageList.add(imgLogo24);
        tutLogo = new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-32px.png"));
        Image imgLogo32 = tutLogo.getImage();
        imageList.add(imgLogo32);
        tutLogo = new ImageIcon(getClass().getResource("/MainProgram/MainGUI/resources/icon-64px.png"));
        Image imgLogo64 = tutLogo.getImage();
        imageList.add(imgLogo64);
        // Listing 16, 24, 32 and 64 pixel images lets the platform pick the size that best fits
        // each place the icon appears.
        this.setIconImages(imageList);
    }
}
