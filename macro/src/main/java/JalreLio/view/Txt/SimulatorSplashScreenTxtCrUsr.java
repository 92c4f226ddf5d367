/*
 * Looks up the localized confirmation text asked before the simulator closes, reading it from the
 * BundleMacro resource bundle on every call.
 */
package JalreLio.view.Txt;

import java.util.ResourceBundle;

/** provides splashscreen text
 * 
 */
public class SimulatorSplashScreenTxtCrUsr {
    
    public static String getDoYouReallyWantToCloseSimulatorTxt(){
        
        ResourceBundle resource = ResourceBundle.getBundle("JalreLio/resources/BundleMacro");
        return resource.getString("SimulatorSplashScreenTxtCrUsr.DoYouReallyWantToCloseSimulator");
    }
}
