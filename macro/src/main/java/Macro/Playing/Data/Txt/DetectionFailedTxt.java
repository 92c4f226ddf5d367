/*
 * Supplies localized error texts for failed detection, loading the bundle named by property on
 * every call and reading one fixed key per method.
 */
package Macro.Playing.Data.Txt;

import java.util.ResourceBundle;

public class DetectionFailedTxt {
    private static String property = "Macro/resources/BundleMacro";

    public DetectionFailedTxt() {
    }

    public static String createScreenshotAndUploadError(){
        // getBundle throws MissingResourceException when the bundle cannot be found, and getString
        // does the same for an absent key.
        ResourceBundle myResources = ResourceBundle.getBundle(property);

        return myResources.getString("DetectionFailedTxt.getTxtCreateScreenshotAndUploadError");

    }

    public static Object uploadDetectionError(){
        ResourceBundle resourceBundle = ResourceBundle.getBundle(property);
        return resourceBundle.getString("DetectionFailedTxt.getTxtUploadDetectionError");
    }
}
