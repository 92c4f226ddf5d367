/*
 * Loads a serialized VarCodData object, either from a bundled resource or from an external test
 * file, and turns the low eight bits of its long1 value into public boolean feature flags.
 * getInstance creates one shared instance lazily. The constructor reads the static
 * useSecondVarCodFile flag to choose which bundled resource to load.
 */
package MainProgram.Config.VarCod;

import MainProgram.Config.Debug.TestTools;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class TACod {

  private VarCodData varCod = null;

  public boolean codHasNoInternetConnection = false;
  public boolean codHasGetMacroAsDbIdParam = false;
  public boolean codHasGetMacroAsNameParam = false;
  public boolean codIsOnlyTutorialPlayer = false;
  public boolean codUseMacroDataCentralFileStorage = false;
  public boolean codRatingDisabled = false;
  public boolean codHideUploadDonateDialog = false;
  public boolean codEnableInteractivePlayButton = false;
  
  private static TACod INSTANCE = null;
  
  /**
   * Set this before the first getInstance call, because the constructor reads it only while
   * building the instance.
   */
  public static boolean useSecondVarCodFile = false;

  public TACod() {

    if (TestTools.useVarCodExternalFile) {
      loadVarCodData(TestTools.sExternalVariantCodingFile, TACod.useSecondVarCodFile);
    }else {
      loadVarCodData(null, TACod.useSecondVarCodFile);
    }

    // If loading failed, a default VarCodData takes its place so the bit decoding below still has
    // a value to read.
    if (varCod == null) {
    	varCod = new VarCodData();
    }

    long lVarCod1 = varCod.long1;
    
    // Bit n of long1 sets one flag, starting with bit 0 here. Example: long1 = 17 (binary 10001)
    // turns on codHasNoInternetConnection and codUseMacroDataCentralFileStorage, and every other
    // flag stays false.
    codHasNoInternetConnection =  ((lVarCod1 & 1) > 0L);
    codHasGetMacroAsDbIdParam = (((lVarCod1>>1) & 1) > 0L);
    codHasGetMacroAsNameParam = (((lVarCod1>>2) & 1) > 0L);
    codIsOnlyTutorialPlayer = (((lVarCod1>>3) & 1) > 0L);
    codUseMacroDataCentralFileStorage = (((lVarCod1>>4) & 1) > 0L);
    codRatingDisabled = (((lVarCod1>>5) & 1) > 0L);
    codHideUploadDonateDialog = (((lVarCod1>>6) & 1) > 0L);
    codEnableInteractivePlayButton = (((lVarCod1>>7) & 1) > 0L);
    


  }

  public static TACod getInstance() {

    if (INSTANCE == null) {
      INSTANCE = new TACod();
    }
    return INSTANCE;
  }

  /**
   * Loads variant coding from a file.
   * 
   * 
   * @param sVirantCodingFilePath
   *          File name inclusive path, if enable. If
   *          <code>sVirantCodingFilePath = null</code> the content from the
   *          build in variant coding file will be loaded.
   * 
   * @return <code>true</code> File content were loaded. Otherwise
   *         <code>false</code>.
   */
  private boolean loadVarCodData(String sVirantCodingFilePath, boolean useSecondVarCodFile) {

    // Any failure is swallowed, such as a missing resource (a null stream makes ObjectInputStream
    // throw) or a class mismatch. varCod then keeps its earlier value, and the return value only
    // reports whether an object is present.
    try {
      if (sVirantCodingFilePath == null) {
        // Standard WelteNia Version
          
          InputStream is;
          if(useSecondVarCodFile)
          {
              is = TACod.class.getResourceAsStream("/MainProgram/Config/VarCod/VarCod2.ta");
          }
          else
          {
              is = TACod.class.getResourceAsStream("/MainProgram/Config/VarCod/VarCod.ta");
          }

        
        ObjectInputStream ois = new ObjectInputStream(is);
        varCod = (VarCodData) ois.readObject();

      } else {
        // Test Version
        FileInputStream fis = new FileInputStream(sVirantCodingFilePath);
        ObjectInputStream ois = new ObjectInputStream(fis);
        varCod = (VarCodData) ois.readObject();
      }

    } catch (Exception ex) {
    }
if(varCod!=null)
  return true;
else
    return false;
}
    
    public VarCodData getVarCodData()
    {
        return varCod;
    }
}
