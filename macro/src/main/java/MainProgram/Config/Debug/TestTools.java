/*
 * Two mutable static settings for variant coding: an external-file switch and its relative path.
 */
package MainProgram.Config.Debug;

public class TestTools {

    //Variantencodierung
    public static boolean useVarCodExternalFile = true;
    public static String sExternalVariantCodingFile = "./VarCod.ta";

}
