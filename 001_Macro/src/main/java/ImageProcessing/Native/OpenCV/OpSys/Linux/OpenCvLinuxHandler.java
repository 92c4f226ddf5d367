/*
 * Exposes a native-library loaded flag that nothing in this class sets, so it always reads false.
 */
package ImageProcessing.Native.OpenCV.OpSys.Linux;

public class OpenCvLinuxHandler {

    public boolean isLibLoaded() {
        return libLoaded;
    }

    private boolean libLoaded = false;

    public OpenCvLinuxHandler() {

    }

}
