/*
 * Returns the user text for a non-critical error without resume, read from BundleMacro under
 * Global.NonCriticalErrorOccuredNoResume.
 */
package MainProgram.Monitoring.Function.Txt;

/**
 * User Text Creation for FuncMonThrd
 */
public class FuncMonThrdTxtCrUsr {

   public static String getNonCriticalErrorOccuredNoResumeTxt(){
       String strReturn = null;
       strReturn = java.util.ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.NonCriticalErrorOccuredNoResume");
       return strReturn;
   }
   
}
