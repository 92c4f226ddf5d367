/*
 * Reads the course screen's window title from the JalreLio BundleMacro resource bundle, looking
 * the bundle up again on every call.
 */
package JalreLio.view.Txt;

import java.util.ResourceBundle;

/** provides the course screen's texts
 * 
 */
public class SimulatorCourseManagementScreenTxtCrUsr {
    
    public static String getTitleTxt(){
        
        ResourceBundle resource = ResourceBundle.getBundle("JalreLio/resources/BundleMacro");
        return resource.getString("SimulatorCourseManagementScreenTxtCrUsr.Title");
    }
}
