/*
 * Runs OCR-based analysis of a recorded macro action against the current screen and returns the
 * detected target rectangles. getOcrResult calls prepareOcrData, which stores the objects lying
 * inside the action rectangle on the action element's OCR data, then passes the prepared data to
 * analyzeOcrRectangle once, or twice for drag and drop. analyzeOcrRectangle translates recorded
 * strings when the recording language differs from the current locale, builds the
 * recorded-to-current mapping, and picks a detector from the action's algorithm hint bits. Action
 * elements are shared mutable state: their OCR data, hint bits and, briefly, their corrected
 * rectangle are changed in place.
 */
package Macro.Playing.PlayerAnalysis.ocr;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;

import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRect;
import Macro.Program.MPU;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MaeServices;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;
import Macro.Recording.MRE;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.objects.player.PlayerPredictorData;
import RuleBase.processing.playing.algorithms.ListObjectDetector;
import RuleBase.processing.playing.algorithms.PlayerChangingTextDetector;
import RuleBase.processing.playing.algorithms.PlayerTextAreaDetector;
import RuleBase.processing.playing.algorithms.TreeObjectDetector;
import RuleBase.processing.recording.OcrResultPreprocessingService;
import RuleBase.processing.recording.OcrStringService;
import RuleBase.transition.PlayerTransitionMapper;
import RuleBase.transition.PlayerTransitionPredictor;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class PlayerOcrService {

    public static final boolean enableDebugOutput = false;
    public static final String debugOutputFolder = "D:\\temp\\OCR\\testJava\\logOutput\\";

    // Prepares the OCR data and analyzes the action rectangle; drag and drop actions get a second result for the drop target.
    public static ArrayList<PlayerAnalyzedRect> getOcrResult(MacroPlayerElement actionElement,
        MacroPlayerElement afterScreenShot, MacroPlayerElement changedScreenShot, MRE mre) {

        // Holds the action result first and, for drag and drop, the drop-target result second.
        ArrayList<PlayerAnalyzedRect> listReturned = new ArrayList<>();

        MacroPlayerElement mpe = null;
        // Both nanoTime values are cut to whole milliseconds before subtracting, so the printed
        // time can differ by one from the exact duration.
        long startTime = System.nanoTime();
        mpe = PlayerOcrService.prepareOcrData(null, mre, actionElement, false);
        long endTime = System.nanoTime();
        long renderingStart = startTime / 1000000;
        long renderingEnd = endTime / 1000000;
        System.out.println("OCR took " + (renderingEnd - renderingStart) + " milliseconds");
        PlayerAnalyzedRect par = analyzeOcrRectangle(mpe, actionElement);
        listReturned.add(par);

        if (actionElement.getActionToTake().equals(ActionToTake.DRAG_AND_DROP)) {
            // The second pass must analyze the drop target, so the user-corrected rectangle is
            // swapped for the changed screenshot's detected one and then restored, leaving the
            // caller's element as it was.
            AnalyzedRectangle arBackup = actionElement.rectDetctdCorrByUser;
            actionElement.rectDetctdCorrByUser = changedScreenShot.getDetectedAnalyzedRectangle();
            PlayerAnalyzedRect parModified = analyzeOcrRectangle(mpe, actionElement);
            actionElement.rectDetctdCorrByUser = arBackup;
            listReturned.add(parModified);
        }
        return listReturned;

    }

    /**
     * Static synchronized, so all callers share one class lock and preparations never overlap
     * across threads.
     */
    public static synchronized MacroPlayerElement prepareOcrData(MacroPlayerElement constructiveInputData,
        MRE mre, MacroPlayerElement actionElement, boolean englishOnly) {

        // Without an action element no objects are collected; otherwise the objects inside its
        // action rectangle are computed from its OCR data and stored there, replacing any earlier
        // list.
        if (actionElement != null) {
            if (actionElement.getOcrData() == null) {
                System.out.println("Fehler");
            } else {
                ArrayList<GeoObject> listObjInActionRect = OcrStringService.getListObjectsInActionRectangle(actionElement.getOcrData(), actionElement, true);
                actionElement.getOcrData().setListObjectsInActionRectangle(listObjInActionRect);
            }
        }

        //the processed screenshots of the element sent to the user are only fetched
        //while no first element is active
        if (!GlobalPlayerDataContainerService.isbFirstElementActive()) {

            MacroPlayerElement mpe = GlobalPlayerDataContainerService.getCurrentPlayerElementSentToUser();
            mpe.getImageScreenshotsProcessed();
        }

        OcrStringService.getListGeoStringFromOcrResult(null);
        new MaeOcrData();
        return null;
    }

    /**
     * Returns the chosen detector's analyzed rectangle, or a rectangle marked NONE_DETECTED when
     * constructiveInputData has no OCR result or no detector produced one.
     */
    private static PlayerAnalyzedRect analyzeOcrRectangle(MacroPlayerElement constructiveInputData, MacroPlayerElement actionElement) {
        long startTime = 0;
        long endTime = 0;
        //this is main part of the whole OCR stuff
        //here the actual transition between user interface from recorder and user interface from current program is done.
        startTime = System.nanoTime();

        // Same object as actionElement, so translations written through it change the action
        // element's own GeoStrings.
        MacroPlayerElement baMainObjectOld = actionElement;
        MPU mpi = actionElement.macroProgramUsed;

        //first of all we have to translate targetStrings in actionElement.getOcrData if available.
        //the translated strings from the properties-file for the current locale are set to actionElement -> MaeOcrData -> map of GeoString keys
        //
        if ((mpi != null) && (mpi.getsLang() != null) && (Locale.getDefault() != null)) {
            // Translation happens only when the recorded language string differs from the default
            // locale's toString, for example "de_DE" against "en_US"; equal values skip it.
            if (!mpi.getsLang().equals(Locale.getDefault().toString())) {
                // With program name "P", version "2", recorded language "de_DE" and locale
                // "en_US", the file looked for is P_2_de_DE_en_US.properties in the translations
                // folder under the working directory.
                File fMplTxt = new File(WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sPathTranslations + "/" + mpi.getsProgramName() + "_" + mpi.getsCurrentVersion() + "_" + mpi.getsLang() + "_" + Locale.getDefault() + ".properties");
                if (fMplTxt.exists()) {
                    //properties-file does exist -> load it to memory and use it to translate the recorded strings
                    Properties mPropTranslations = new Properties();
                    InputStream in = null;
                    // A read error is only printed; the table stays empty or partly loaded and the
                    // loop below still runs, keeping untranslated strings.
                    try {
                        in = new FileInputStream(fMplTxt);
                        mPropTranslations.load(in);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    //go over every GeoString and replace its string with the translation, if there is one
                    //
                    for (Map.Entry<GeoString, Boolean> en : baMainObjectOld.getOcrData().getMapGeoStringCurrent().entrySet()) {
                        // getProperty falls back to the current string, so a missing key leaves
                        // the GeoString unchanged; the key objects are modified in place inside
                        // the map.
                        en.getKey().setString(mPropTranslations.getProperty(en.getKey().getString(), en.getKey().getString()));
                    }

                }
            }
        }

        PlayerPredictorData result = null;
        // All detection is skipped when there is no OCR result, which leads to the NONE_DETECTED
        // fallback below.
        if (constructiveInputData.getOcrResult() != null) {
            // Reuses the list stored by prepareOcrData and recomputes it only when it is missing
            // or empty.
            if ((actionElement.getOcrData().getListObjectsInActionRectangle() == null) || (actionElement.getOcrData().getListObjectsInActionRectangle().isEmpty())) {
                ArrayList<GeoObject> listObjInActionRect = OcrStringService.getListObjectsInActionRectangle(actionElement.getOcrData(), actionElement, true);
                actionElement.getOcrData().setListObjectsInActionRectangle(listObjInActionRect);
            }

            PlayerTransitionMapper.createMapping(actionElement, constructiveInputData);

            OcrResultPreprocessingService.createTemporaryLists(baMainObjectOld.getOcrData(), null);

            boolean bRectTooMuchText = false;
            //info actions clear the special algorithm hint bits
            if (actionElement.getActionToTake().equals(ActionToTake.INFO_ACTION)) {
                // Clearing bits 26, 27, 28 and 30 keeps info actions out of the tree, list and
                // text-area branches below; bit 32 is left alone, so the changing-text detector
                // can still be picked.
                MaeServices.setBitToZeorInAlgorithmHints(actionElement, 26, 1);
                MaeServices.setBitToZeorInAlgorithmHints(actionElement, 27, 1);
                MaeServices.setBitToZeorInAlgorithmHints(actionElement, 28, 1);
                MaeServices.setBitToZeorInAlgorithmHints(actionElement, 30, 1);
            }

            // Branches are tested in order and the first match wins: bit 27 with optional input,
            // bit 27, bit 32, bit 26 with optional input, bit 28, then the predictor. For example,
            // bits 26 and 28 with non-optional input skip the list branch and reach the text-area
            // branch.
            if (MaeServices.isBitNumberSetInAlgorithmHints(actionElement, 27, 1) && actionElement.bInputOptional) {
                result = TreeObjectDetector.detectTree(constructiveInputData, actionElement);
            } else if (MaeServices.isBitNumberSetInAlgorithmHints(actionElement, 27, 1)) {
                result = TreeObjectDetector.detectTreeObject(constructiveInputData, actionElement);
            } else if (MaeServices.isBitNumberSetInAlgorithmHints(actionElement, 32, 1)) {
                result = PlayerChangingTextDetector.detect(actionElement, constructiveInputData);
            } else if (MaeServices.isBitNumberSetInAlgorithmHints(actionElement, 26, 1) && actionElement.bInputOptional) {
                result = ListObjectDetector.detect(constructiveInputData, actionElement);
            } else if (MaeServices.isBitNumberSetInAlgorithmHints(actionElement, 28, 1)) {
                // Any GeoString longer than three characters marks the rectangle as text-heavy:
                // "Save" sets the flag, "OK" does not.
                for (GeoObject go : actionElement.getOcrData().getListObjectsInActionRectangle()) {
                    if (go instanceof GeoString) {
                        GeoString gs = (GeoString) go;
                        if (gs.getString().length() > 3) {
                            bRectTooMuchText = true;
                        }
                    }
                }
                if (!bRectTooMuchText) {
                    result = PlayerTextAreaDetector.detect(actionElement, constructiveInputData);
                }
            } else {
                result = PlayerTransitionPredictor.getInstance().predict(constructiveInputData, actionElement);
            }

            //if the action rectangle is heavy with text we go to normal mode (predictor-routines)
            if (bRectTooMuchText) {
                // The flag is only set in the bit 28 branch, so this replaces the skipped
                // text-area detection with the general predictor there and nowhere else.
                result = PlayerTransitionPredictor.getInstance().predict(constructiveInputData, actionElement);
            }

            endTime = System.nanoTime();
            long renderingStart = startTime / 1000000;
            long renderingEnd = endTime / 1000000;
            System.out.println("OCR Analysis took " + (renderingEnd - renderingStart) + " milliseconds");

            WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);

        }

        if (result != null) {
            return result.getAnalyzedRectangle();
        } else {
            // Anonymous subclass whose instance initializer sets the state, so the no-result path
            // still returns a rectangle object.
            return new PlayerAnalyzedRect() {
                {
                    featureDetctnState = FeatureDetectionState.NONE_DETECTED;
                }
            };
        }
    }

}
