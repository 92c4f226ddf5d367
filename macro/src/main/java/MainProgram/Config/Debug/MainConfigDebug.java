/*
 * Compile-time switches and fixed paths for debug output, OCR offline tests, the protocol service
 * and the updater; nothing here is computed apart from string concatenation and a constant preview
 * flag.
 */
package MainProgram.Config.Debug;

/**
 * This class holds the configuration data for debugging and testing
 * 
 */
public class MainConfigDebug {
    
    public static final boolean ENABLE_AI_DATA_TUTORIAL = false;
    public static final boolean ENABLE_DEBUG_OUTPUT1 = false;
    /**
     * Offline Aufnahme/Playbacktests für die OCRKomponente
     */
    public static final boolean ENABLE_DEBUG_OCR = false;
    /**
     * Unlike the other switches this one is not final, so it can be changed at runtime.
     */
    public static boolean ENABLE_DEBUG_OCR_TEST_DATA = false;

    public static final String PATH_OCR_DEBUG_OUTPUT = "D:\\temp\\TA\\OCR\\debugOutput\\";
    /**
     * The derived paths build on each other: the test data folder is the debug output folder plus
     * a testdata subfolder, and every OCR test file below sits inside it.
     */
    public static final String PATH_OCR_DEBUG_TESTDATA = PATH_OCR_DEBUG_OUTPUT + "testdata\\";
    public static final String OCR_DEBUG_TESTDATA_INPUT_FILE = PATH_OCR_DEBUG_TESTDATA + "input.txt";

    public final static String OCR_DEBUG_TESTDATA_CURRENT_MRE_FILE = PATH_OCR_DEBUG_TESTDATA + "currentRecordedElement.xml";
    public final static String OCR_DEBUG_TESTDATA_CURRENT_MRE_IMAGE_FILE = PATH_OCR_DEBUG_TESTDATA + "currentRecordedElement.png";
    public final static String OCR_DEBUG_TESTDATA_CURRENT_PLAYER_FILE = PATH_OCR_DEBUG_TESTDATA + "currentPlayerElement.xml";
    public final static String OCR_DEBUG_TESTDATA_CURRENT_PLAYER_IMAGE_FILE = PATH_OCR_DEBUG_TESTDATA + "currentPlayerElement.png";
    
    public final static String OCR_DEBUG_TESTDATA_CURRENT_PLAYER_OCR_FILE = PATH_OCR_DEBUG_TESTDATA + "currentPlayerElement.otd";
    public final static String OCR_DEBUG_TESTDATA_CURRENT_PLAYER_OCR_PROCESSING_DATA_FILE = PATH_OCR_DEBUG_TESTDATA + "currentPlayerElementPlayerOcrProcessingData.popd";

    public static final boolean ENABLE_DEBUG_OUTPUT2 = false;
    public static final boolean ENABLE_PROTOCOL_SERVICE = false;
    
    public static final boolean ENABLE_UPDATER = true;
    
    /**
     * The Simulator Version should be flagged to be true to deactivate all the
     * user interactions
     */
    public static final boolean SIMULATOR_VERSION_WITHOUT_INTERACTIVES = false;
    
    /**
     * Always returns true; because it is a method rather than a constant, the value is not inlined
     * into callers at compile time.
     */
    public static boolean isPreviewMode() {
        boolean isPreviewMode = true;
        return isPreviewMode;
    }
}
