/*
 * Result of a template search: one match, several matches, or none.
 */
package ImageProcessing.Native.OpenCV.TemplateMatching;

public enum FeatureDetectionState {

   DETECTED_ONE,
   DETECTED_SEVERAL,
   NONE_DETECTED;
}
