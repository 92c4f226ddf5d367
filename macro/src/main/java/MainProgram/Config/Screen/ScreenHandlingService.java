/*
 * Finds the screen that holds the active window and returns that screen's bounds only when it is
 * the primary screen at origin (0,0). It installs a fresh operating system handler and requires
 * that a Robot can be created. It then walks every configuration of every screen device, asking
 * the handler for the active window's rectangle on each step. A match on any other screen shows a
 * dialog and yields null, as do an AWTException and finding no match at all.
 */
package MainProgram.Config.Screen;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.OperatingSystemHandler;
import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.awt.AWTException;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class ScreenHandlingService {
    public ScreenHandlingService() {
    }
    
    public Rectangle getAvtivScreen() {
        
        WindowsProperties awp;
        // Installs a new handler on the main app on every call, replacing any earlier one, and
        // then reads it back.
        WelteNiaMainApp.setOperatingSystemHandler(new OperatingSystemHandler());
        OperatingSystemHandler osh = WelteNiaMainApp.getOperatingSystemHandler();
        
        
    try {
      Rectangle virtualBounds = new Rectangle();
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      // Fails with an AWTException if screen access is not permitted
      new Robot();

      GraphicsDevice[] gsDevices = ge.getScreenDevices();
      
      // The whole device scan repeats up to 20 times, so a window rectangle that meets no screen
      // on one pass can still match on a later pass.
      for(int i = 0;i<20;i++) {
      
    	  for (int j = 0; j < (gsDevices.length); j++) {
    		  GraphicsDevice gd = gsDevices[j];
    		  GraphicsConfiguration[] gcDevices = gd.getConfigurations();
        
		  for (int k = 0; k < gcDevices.length; k++) {
                      awp = osh.getActiveWindowProperties();
                      virtualBounds = virtualBounds.union(gcDevices[k].getBounds());
                      System.out.println("(ScreenHandlingService) Bounds: " + gcDevices[k].getBounds());
                      if(gcDevices[k].getBounds().intersects(awp.rectWindow)) {
                          
                          // Example: a second monitor with bounds (1920,0,1280,1024) does not
                          // contain (0,0), so the user is told and null is returned. The primary
                          // screen at (0,0,1920,1080) is returned as is.
                          if(!gcDevices[k].getBounds().contains(0,0)) {
                              infoAboutMultipleScreens();
                              return null;
                          } else {
                            System.out.println("(ScreenHandlingService) Hauptbildschirm aktiv");
                              return gcDevices[k].getBounds();
                          }    
                      }                                       
                }
            
            }
      }
    } catch(AWTException e) {
    	Logger.getLogger(ScreenHandlingService.class.getName()).log(Level.SEVERE, null, e);
    	return null;
    }
    return null;
    }
    
    public void infoAboutMultipleScreens() {
        JOptionPane.showMessageDialog(null, "<html> Aktuell kann nur <br>auf dem Hauptbildschirm <br> aufgenommen werden.");
    }
}
