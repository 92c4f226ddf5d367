/*
 * Exposes a native-library loaded flag that nothing in this class sets, so it always reads false.
 */
package ImageProcessing.Native.OpenCV.OpSys.MacOsX;

public class OpenCvMacOsXHandler {

    public boolean isLibLoaded() {
        return libLoaded;
    }

    private boolean libLoaded = false;

    public OpenCvMacOsXHandler() {

    }

}
