/*
 * Builds the developer error prefix from two DevBundleMacro entries. If those entries read Error
 * in and Exception, getDevErrorTxt for FuncMonThrd's class name yields "Error in
 * MainProgram.Monitoring.Function.FuncMonThrd. Exception: ", and the caller then appends the error
 * object.
 */
package MainProgram.Monitoring.Function.Txt;

/**
 * Developer Text Creation for FuncMonThrd
 */
public class FuncMonThrdTxtCrDev {

    public static String getDevErrorTxt(String loopEvtInClass){
        String strErr = FuncMonThrdTxtCrDev.getErrorInTxt()+ " " + loopEvtInClass
                + ". "+ FuncMonThrdTxtCrDev.getExceptionTxt()+ ": ";
        return strErr;
    }

    public static String getErrorInTxt() {
        String strReturn = null;
        strReturn = java.util.ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
        return strReturn;
    }

    public static String getExceptionTxt() {
        String strReturn = null;
        strReturn = java.util.ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
        return strReturn;
    }

}
