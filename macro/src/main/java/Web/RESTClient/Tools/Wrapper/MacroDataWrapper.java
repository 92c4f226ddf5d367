/*
 * Converts macro recording data between the local desktop model and the REST model, in both
 * directions. getMacroDataFromMAFE flattens one MAFE step into a MacroDataV2 for upload.
 * getMAFEfromMacroData rebuilds a MAFE from downloaded data, taking operating system details from
 * the local macro overview. Images and audio travel separately: getImageListFromMAFE and
 * getAudioFromMAFE turn a step's file references into Image and Audio records. The OCR part keeps
 * only the MaeOcrData objects that touch the regions changed since the previous image, using small
 * static converters for rectangles, lines, tags, strings and graphical objects that call one
 * another; no method keeps state between calls.
 */
package Web.RESTClient.Tools.Wrapper;

import ImageProcessing.Native.ocr.objects.OcrImageSegmentationData;
import ImageProcessing.Native.ocr.objects.OcrResult;
import ImageProcessing.Native.ocr.objects.OcrResultImgPart;
import ImageProcessing.Tools.Detection.Line.ImageLine;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MAFE;
import Macro.File.MAFICont;
import Macro.File.Tools.MacroDataFileTools;
import Macro.Playing.Structs.DetctdRectangleState;
import Macro.Program.MPU;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;
import Macro.Recording.CommentEditor.model.CommentAreaFile;
import Macro.Recording.CommentEditor.model.CommentEditorElement;
import Macro.Recording.CommentEditor.model.HideAreaFile;
import Macro.Recording.CommentEditor.model.Trigger;
import Macro.Rulez.RuleExtractor;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.MacroTag;
import RuleBase.objects.basic.OcrRectangle;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.transition.objects.TransitionData;

import PelteDor.Math.Geometric.Directions;
import PelteDor.utils.OperatingSystems.OSP;
import PelteDor.utils.OperatingSystems.ParentWindowsProperties;
import PelteDor.utils.OperatingSystems.WindowsProperties;
import PelteDor.utils.xml.XmlControlCodeWrapper;

import com.almanac.model.Audio;
import com.almanac.model.CommentText;
import com.almanac.model.ExportRectangle;
import com.almanac.model.GeoObjectSrv;
import com.almanac.model.GeoStringSrv;
import com.almanac.model.GraphicalObjectSrv;
import com.almanac.model.HideArea;
import com.almanac.model.Image;
import com.almanac.model.ImageLineSrv;
import com.almanac.model.Language;
import com.almanac.model.MacroDataV2;
import com.almanac.model.MacroOcrDataSrv;
import com.almanac.model.MacroTagSrv;
import com.almanac.model.ProgramDescriptionV2;
import com.almanac.model.RectangleDetection;
import com.almanac.model.RectangleSrv;
import com.almanac.model.TransitionDataSrv;
import com.almanac.model.WindowProperty;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wrapper class to map {@link MAFE} to {@link com.almanac.model.MacroDataV2} and Macro Ocr Data to {@link MaeOcrData} to {@link MacroOcrDataSrv}
 */
public class MacroDataWrapper {

    /**
     * Gets mafe data.
     *
     * @param mafe the mafe
     * @return
     *         macro data from mafe
     */
    public static MacroDataV2 getMacroDataFromMAFE(MAFE mafe){

        // Every value below is read from mafe into this new object. Nested objects such as
        // CommentText, ExportRectangle, ProgramDescriptionV2 and RectangleDetection are created
        // only when their source exists, so absent parts are simply not set here.
        MacroDataV2 macroDataV2 = new MacroDataV2();

        //MacroData data info
        macroDataV2.setMacroDataVersion(mafe.getsVersionCreated());
        // The Mae id and creation date are copied as they are; on download getMAFEfromMacroData
        // copies the Mae id back only when it is non-null.
        macroDataV2.setIdMae(mafe.getIdMae());
        macroDataV2.setDateCreated(mafe.getDateCreated());

        //CommentText info
        if(mafe.getCommentEditorElement() != null){
                // Comment text, hide areas, trigger rule, interaction or info text and the export
                // rectangle are all read inside this block. A step without a comment editor
                // element therefore uploads none of them; the shortcut modifiers, a MAFE field,
                // follow after the block.
                CommentEditorElement commentEditorElement = mafe.getCommentEditorElement();

                if(commentEditorElement.getCommentArea() != null){
                    // The comment area rectangle is split into four scalar fields next to the text
                    // and font size; getRectCommentArea must be non-null whenever a comment area
                    // is present.
                    CommentText commentText = new CommentText();
                    commentText.setText(commentEditorElement.getCommentArea().getsCommentText());
                    commentText.setTextSize(commentEditorElement.getCommentArea().getiFontSize());
                    commentText.setRectx(commentEditorElement.getCommentArea().getRectCommentArea().x);
                    commentText.setRecty(commentEditorElement.getCommentArea().getRectCommentArea().y);
                    commentText.setRectWidth(commentEditorElement.getCommentArea().getRectCommentArea().width);
                    commentText.setRectHeight(commentEditorElement.getCommentArea().getRectCommentArea().height);

                    macroDataV2.setCommentText(commentText);
                }
                // getHideAreaList is a static helper that takes the element, and it is called once
                // for the null check and once for the list. Each HideAreaFile becomes a HideArea
                // with only its rectangle, in list order; no blur flag is sent, and
                // getMAFEfromMacroData marks every restored area blurred.
                if(CommentEditorElement.getHideAreaList(commentEditorElement) != null){
                    ArrayList<HideAreaFile> HideAreaFileList = CommentEditorElement.getHideAreaList(commentEditorElement);
                    ArrayList<HideArea> hideAreaList = new ArrayList<>(HideAreaFileList.size());

                    for(int i = 0; i < HideAreaFileList.size(); i++){
                        HideAreaFile hideAreaFile = HideAreaFileList.get(i);
                        HideArea hideArea = new HideArea();
                        hideArea.setX(hideAreaFile.getRectArea().x);
                        hideArea.setY(hideAreaFile.getRectArea().y);
                        hideArea.setWidth(hideAreaFile.getRectArea().width);
                        hideArea.setHeight(hideAreaFile.getRectArea().height);

                        hideAreaList.add(hideArea);
                    }

                    macroDataV2.setHideAreas(hideAreaList);
                }
                if(commentEditorElement.getTrigger() != null){
                    // The trigger's rule string is appended to any rule string already present,
                    // separated by ';'; when none is present, it becomes the whole rule string.
                    String ruleStringTrigger = commentEditorElement.getTrigger().getRuleStringOfTrigger();
                    if(macroDataV2.getRuleString() != null && !macroDataV2.getRuleString().isEmpty()){
                        macroDataV2.setRuleString(macroDataV2.getRuleString() + ";" + ruleStringTrigger);
                    }else{
                        macroDataV2.setRuleString(ruleStringTrigger);
                    }
                }
                 //Interaction text
                if(commentEditorElement.getsInterActionText() != null && !commentEditorElement.getsInterActionText().isEmpty()){
                    macroDataV2.setInteractiontext(commentEditorElement.getsInterActionText());
                    macroDataV2.setInteractionTextFontSize(commentEditorElement.getiInterActionTextFontSize());
                    if(commentEditorElement.getInterActionFieldDirection() != null){
                        macroDataV2.setInteractionTextDirection(commentEditorElement.getInterActionFieldDirection().ordinal());
                    }
                    if(commentEditorElement.getInteractionPanelPosition() != null){
                        macroDataV2.setInteractionTextPoint(commentEditorElement.getInteractionPanelPosition());
                    }
                }else if (commentEditorElement.getsInfoText() != null && !commentEditorElement.getsInfoText().isEmpty()){
                    macroDataV2.setInteractiontext(commentEditorElement.getsInfoText());
                    macroDataV2.setInteractionTextFontSize(commentEditorElement.getiInfoTextFontSize());
                    if(commentEditorElement.getInfoTextDirection() != null){
                        macroDataV2.setInteractionTextDirection(commentEditorElement.getInfoTextDirection().ordinal());
                    }
                }

                // The export rectangle is sent as four scalars. getMAFEfromMacroData reads it back
                // only inside the block where it builds a comment editor element.
                if(commentEditorElement.getExportRectangle() != null){
                    ExportRectangle exportRectangle = new ExportRectangle();
                    exportRectangle.setRectHeight(commentEditorElement.getExportRectangle().height);
                    exportRectangle.setRectWidth(commentEditorElement.getExportRectangle().width);
                    exportRectangle.setRectx(commentEditorElement.getExportRectangle().x);
                    exportRectangle.setRecty(commentEditorElement.getExportRectangle().y);

                    macroDataV2.setExportRectangle(exportRectangle);
                }
        }

        // The modifier codes are joined with commas and appended under the key
        // shortCutModifiers after a ';' in the same way. For example, trigger rule T with
        // modifiers {2, 8} yields "T;shortCutModifiers=2,8", and with no trigger the rule
        // string is just "shortCutModifiers=2,8".
        if(mafe.shortCutModifiers != null){
            String shouldModifier = "";
            for(int i = 0; i < mafe.shortCutModifiers.length; i++){
                // A comma is placed before every code except the first; the first is
                // detected by the string still being empty.
                if(!shouldModifier.equals("")){
                    shouldModifier += ",";
                }
                shouldModifier += Integer.toString(mafe.shortCutModifiers[i]);
            }
            shouldModifier = RuleExtractor.shortCutModifiers + "=" + shouldModifier;

            if(macroDataV2.getRuleString() != null && !macroDataV2.getRuleString().isEmpty()){
                macroDataV2.setRuleString(macroDataV2.getRuleString() + ";" + shouldModifier);
            }else{
                macroDataV2.setRuleString(shouldModifier);
            }
        }

        // Only the absolute mouse position is sent. getMAFEfromMacroData recomputes the
        // window-relative position from it and the active window's rectangle.
        if(mafe.pMousePosAbs != null){
            macroDataV2.setPointMousex(mafe.pMousePosAbs.x);
            macroDataV2.setPointMousey(mafe.pMousePosAbs.y);
        }

        //Window Properties info
        List<WindowProperty> windowPropertyList = new ArrayList<>();
        // Window properties are sent as one list ordered by a sequence number: the active window
        // gets 0, and the parents follow as 1, 2, ... in arWinPropsParents order.
        // getMAFEfromMacroData sorts by sequence and takes the first entry as the active window,
        // so if windowsProperties is null here, the first parent is read back as the active
        // window.
        WindowProperty windowProperty = new WindowProperty();
        if(mafe.windowsProperties != null){
            windowProperty.setWindowName(mafe.windowsProperties.sWindowName);
            windowProperty.setWindowHandle(mafe.windowsProperties.lWindowHandle);
            // A null rectWindow leaves the geometry fields unset; the name and sequence 0 are
            // still added.
            if(mafe.windowsProperties.rectWindow != null){
                windowProperty.setX(mafe.windowsProperties.rectWindow.x);
                windowProperty.setY(mafe.windowsProperties.rectWindow.y);
                windowProperty.setWidth(mafe.windowsProperties.rectWindow.width);
                windowProperty.setHeight(mafe.windowsProperties.rectWindow.height);
            }
            windowProperty.setSequence(0);
            windowPropertyList.add(windowProperty);
        }

        if(mafe.arWinPropsParents != null && !mafe.arWinPropsParents.isEmpty()){
            int sequence = 1;
            // Each parent's rectWindow is read without a null check, so every parent entry must
            // carry a window rectangle.
            for(ParentWindowsProperties parentWindowsProperties: mafe.arWinPropsParents){
                WindowProperty parentWindowProperty = new WindowProperty();
                parentWindowProperty.setWindowName(parentWindowsProperties.sWindowName);
                parentWindowProperty.setWindowHandle(parentWindowsProperties.lWindowHandle);
                parentWindowProperty.setX(parentWindowsProperties.rectWindow.x);
                parentWindowProperty.setY(parentWindowsProperties.rectWindow.y);
                parentWindowProperty.setWidth(parentWindowsProperties.rectWindow.width);
                parentWindowProperty.setHeight(parentWindowsProperties.rectWindow.height);
                parentWindowProperty.setSequence(sequence++);
                windowPropertyList.add(parentWindowProperty);
            }
        }
        macroDataV2.setWindowProperties(windowPropertyList);

        //ProgramDescription info
        if(mafe.macroProgramUsed != null){
            // Only name, version, language code and the optional process name and path are sent;
            // window language and character set are cleared to null.
            ProgramDescriptionV2 pd = new ProgramDescriptionV2();
            pd.setName(mafe.macroProgramUsed.getsProgramName());
            pd.setProgramDescriptionVersion(mafe.macroProgramUsed.getsCurrentVersion());
            Language language = new Language();
            language.setCode(mafe.macroProgramUsed.getsLang());
            pd.setLanguage(language);
            pd.setWindowLanguage(null);
            pd.setCharacterSet(null);

            if(mafe.macroProgramUsed.getsProcessName() != null ){
                pd.setProcessName(mafe.macroProgramUsed.getsProcessName());
                System.out.println("Uploading process " + pd.getProcessName());
            }

            if(mafe.macroProgramUsed.getsProcessPath() != null){
                pd.setProcessPath(mafe.macroProgramUsed.getsProcessPath());
                System.out.println("Uploading process path " + pd.getProcessPath());
            }

            macroDataV2.setProgramDescriptionV2(pd);

        }

        macroDataV2.setTimestamp(mafe.lTimeStamp);

        // Both actions travel as enum ordinals and are turned back with getTypeByOrdinal on
        // download, so reordering the constants of ActionToTake or ActionMouseToTake changes the
        // meaning of stored data. Both fields must be non-null here.
        macroDataV2.setActionToTake(mafe.actionToTake.ordinal());
        macroDataV2.setActionMouseToTake(mafe.actionMouseToTake.ordinal());

        //Macro data keyboard
        if(mafe.getsKey() == null){
            // A missing key is sent as an empty string, so the uploaded key is never null.
            macroDataV2.setMacroKey("");
        }else{
            macroDataV2.setMacroKey(mafe.getsKey());
        }
        macroDataV2.setIsInputOptional(mafe.bInputOptional);
        macroDataV2.setJavaKey(mafe.iJAVAKey);
        macroDataV2.setIsKeyDown(mafe.bKeyDown);

        //Macro data flags
        macroDataV2.setIsWaitingForWindow(mafe.bWaitForWindowActive);
        macroDataV2.setIsWaitingForChildWindow(mafe.bWaitForChildWindow);
        macroDataV2.setIsPointingOnTaskbar(mafe.bMousePointOnTaskbar);
        macroDataV2.setIsGeneratedByDeadKey(mafe.bGeneratedByDeadKey);

        // rectangle information
        if(mafe.rectDetctdByAnalysis != null && mafe.rectDetctdByAnalysis.rectangle != null) {
            macroDataV2.setRectDetectx(mafe.rectDetctdByAnalysis.rectangle.x);
            macroDataV2.setRectDetecty(mafe.rectDetctdByAnalysis.rectangle.y);
            macroDataV2.setRectDetectWidth(mafe.rectDetctdByAnalysis.rectangle.width);
            macroDataV2.setRectDetectHeight(mafe.rectDetctdByAnalysis.rectangle.height);
            macroDataV2.setRectDetectState(mafe.rectDetctdByAnalysis.detctdRectangleState.ordinal());
        }

        // With no user-corrected rectangle, the comment editor's info rectangle is sent in the
        // same user fields, without a state. getMAFEfromMacroData tells the two apart by action:
        // for INFO_ACTION these fields become the info rectangle again.
        if(mafe.rectDetctdCorrByUser != null && mafe.rectDetctdCorrByUser.rectangle != null) {
            macroDataV2.setRectDetectModByUserx(mafe.rectDetctdCorrByUser.rectangle.x);
            macroDataV2.setRectDetectModByUsery(mafe.rectDetctdCorrByUser.rectangle.y);
            macroDataV2.setRectDetectModByUserWidth(mafe.rectDetctdCorrByUser.rectangle.width);
            macroDataV2.setRectDetectModByUserHeight(mafe.rectDetctdCorrByUser.rectangle.height);
            macroDataV2.setRectDetectModByUserState(mafe.rectDetctdCorrByUser.detctdRectangleState.ordinal());
        }else {
            // try to get info rectangle
            if (mafe.getCommentEditorElement() != null && mafe.getCommentEditorElement().getInfoRectangle() != null) {
                Rectangle infoRect = mafe.getCommentEditorElement().getInfoRectangle();
                macroDataV2.setRectDetectModByUserx(infoRect.x);
                macroDataV2.setRectDetectModByUsery(infoRect.y);
                macroDataV2.setRectDetectModByUserWidth(infoRect.width);
                macroDataV2.setRectDetectModByUserHeight(infoRect.height);
            }
        }

        if(mafe.rectDetctdSuggestdFeature != null && mafe.rectDetctdSuggestdFeature.rectangle != null){
            // The suggested-feature rectangle goes into its own nested RectangleDetection instead
            // of flat fields, so on download its presence is tested by null rather than by zero
            // values.
            RectangleDetection rectangleDetection = new RectangleDetection();
            rectangleDetection.setRectx(mafe.rectDetctdSuggestdFeature.rectangle.x);
            rectangleDetection.setRecty(mafe.rectDetctdSuggestdFeature.rectangle.y);
            rectangleDetection.setRectWidth(mafe.rectDetctdSuggestdFeature.rectangle.width);
            rectangleDetection.setRectHeight(mafe.rectDetctdSuggestdFeature.rectangle.height);
            rectangleDetection.setState(mafe.rectDetctdSuggestdFeature.detctdRectangleState.ordinal());

            macroDataV2.setRectangleDetection(rectangleDetection);
        }

        //Initialize images list
        macroDataV2.setImages(new ArrayList<>(1));

        //Set algorithm hints
        macroDataV2.setAlgorithmHints1(mafe.lAlgorithmHints1);
        macroDataV2.setAlgorithmHints2(mafe.lAlgorithmHints2);
        macroDataV2.setAlgorithmHints3(mafe.lAlgorithmHints3);
        macroDataV2.setAlgorithmHints4(mafe.lAlgorithmHints4);

        //Set concatenated inputs
        macroDataV2.setsInputTextConcatenated(mafe.getsInputTextConcatenated());

        // The image list set above stays empty here; image records are built by
        // getImageListFromMAFE.
        return macroDataV2;
    }

    /**
     * Gets mafe from MacroDataV2.
     *
     * @param macroDataV2 the macro data V2
     * @param macroOverviewDBGlobl the macro overview DBGlobl needed for OS Infos
     * @return
     *         mafe
     */
     public static MAFE getMAFEfromMacroData(MacroDataV2 macroDataV2, MacroOverviewDBGlobl macroOverviewDBGlobl){
         // Fields with no counterpart in MacroDataV2 keep the values the MAFE constructor gives
         // them. macroOverviewDBGlobl must be non-null because the operating system data is read
         // from it.
         MAFE mafe = new MAFE();

         // The Mae id is copied only when present, while the server's own id always goes to lID.
         if(macroDataV2.getIdMae() != null){
             mafe.setIdMae(macroDataV2.getIdMae());
         }

         mafe.setlID(macroDataV2.getId());

         mafe.setsVersionCreated(macroDataV2.getMacroDataVersion());
         mafe.setDateCreated(macroDataV2.getDateCreated());

         // A comment editor element is created only if there is comment text, at least one hide
         // area, any rule string (even an empty one), or non-empty interaction text. The export
         // rectangle is restored only inside this block.
         if((macroDataV2.getCommentText() != null && macroDataV2.getCommentText().getText() != null) || (macroDataV2.getHideAreas() != null && !macroDataV2.getHideAreas().isEmpty()) || macroDataV2.getRuleString() != null || (macroDataV2.getInteractiontext() != null && !macroDataV2.getInteractiontext().isEmpty())){
             CommentEditorElement commentEditorElement = new CommentEditorElement();

             if(macroDataV2.getCommentText() != null){
                 // The comment area is rebuilt from the four flat rectangle fields. Only the
                 // CommentText itself is checked, so a CommentText with null text still produces
                 // an area when another condition opened the block.
                 CommentAreaFile commentAreaFile = new CommentAreaFile(macroDataV2.getCommentText().getText(), macroDataV2.getCommentText().getTextSize(), new Rectangle(macroDataV2.getCommentText().getRectx(), macroDataV2.getCommentText().getRecty(), macroDataV2.getCommentText().getRectWidth(), macroDataV2.getCommentText().getRectHeight()));
                 commentEditorElement.setCommentArea(commentAreaFile);
             }
             if(macroDataV2.getHideAreas() != null){
                 ArrayList<HideAreaFile> hideAreaFileList = new ArrayList<>();
                 for(int i = 0; i < macroDataV2.getHideAreas().size(); i++){
                     HideAreaFile hideAreaFile;
                     // Each element is cast to HideArea, and every restored area is marked
                     // blurred.
                     HideArea hideArea = macroDataV2.getHideAreas().get(i);
                     hideAreaFile = new HideAreaFile(new Rectangle(hideArea.getX(), hideArea.getY(), hideArea.getWidth(), hideArea.getHeight()));
                     hideAreaFile.setBlured(true);
                     hideAreaFileList.add(hideAreaFile);
                 }
                     commentEditorElement.addHideAreaList(hideAreaFileList);
             }
             if(macroDataV2.getRuleString() != null){
                 // The trigger and the modifiers are both extracted from the one rule string by
                 // key: the trigger under Trigger.getsRuleIndicator(), and the modifiers under the
                 // literal key "shortCutModifiers", whose numbers after the '=' are parsed as
                 // comma-separated. When extractRule returns null for a key, that part stays unset.
                 String ruleString = RuleExtractor.extractRule(macroDataV2.getRuleString(), Trigger.getsRuleIndicator());
                 if(ruleString != null){
                     commentEditorElement.setTrigger(Trigger.getInstanceOfRule(ruleString));
                 }
                 String modifierString = RuleExtractor.extractRule(macroDataV2.getRuleString(), "shortCutModifiers");
                 if(modifierString != null){
                     mafe.shortCutModifiers = RuleExtractor.extractCommaSeparatedNumbers(modifierString.substring(modifierString.indexOf('=') + 1));
                 }
             }
             if(macroDataV2.getInteractiontext() != null && !macroDataV2.getInteractiontext().isEmpty()){
                 // The single interaction text field is routed by action: for INFO_ACTION it
                 // becomes the info text, and otherwise the interaction text; only the latter
                 // restores the panel position. A stored font size or direction of 0 counts as
                 // unset and leaves the element's own value, so a direction whose ordinal is 0 is
                 // never restored.
                 if(macroDataV2.getActionToTake() == ActionToTake.INFO_ACTION.ordinal()){
                     commentEditorElement.setsInfoText(macroDataV2.getInteractiontext());
                     if(macroDataV2.getInteractionTextFontSize() != null && macroDataV2.getInteractionTextFontSize() != 0){
                         commentEditorElement.setiInfoTextFontSize(macroDataV2.getInteractionTextFontSize());
                     }
                     if(macroDataV2.getInteractionTextDirection() != null && macroDataV2.getInteractionTextDirection() != 0){
                         commentEditorElement.setInfoTextDirection(Directions.getTypeByOrdinal(macroDataV2.getInteractionTextDirection()));
                     }
                 }else{
                     commentEditorElement.setsInterActionText(macroDataV2.getInteractiontext());
                     if(macroDataV2.getInteractionTextFontSize() != null && macroDataV2.getInteractionTextFontSize() != 0){
                         commentEditorElement.setiInterActionTextFontSize(macroDataV2.getInteractionTextFontSize());
                     }
                     if(macroDataV2.getInteractionTextDirection() != null && macroDataV2.getInteractionTextDirection() != 0){
                         commentEditorElement.setInterActionFieldDirection(Directions.getTypeByOrdinal(macroDataV2.getInteractionTextDirection()));
                     }
                     if(macroDataV2.getInteractionTextPoint() != null){
                         commentEditorElement.setInteractionPanelPosition(macroDataV2.getInteractionTextPoint());
                     }
                 }
             }

             if(macroDataV2.getExportRectangle() != null){
                 commentEditorElement.setExportRectangle(new Rectangle(macroDataV2.getExportRectangle().getRectx(), macroDataV2.getExportRectangle().getRecty(), macroDataV2.getExportRectangle().getRectWidth(), macroDataV2.getExportRectangle().getRectHeight()));
             }
             mafe.setCommentEditorElement(commentEditorElement);
         }
         List<WindowProperty> listWinProps = macroDataV2.getWindowProperties();
         // Sorting comes before the first entry is taken, so the order in which the server lists
         // the windows does not matter, only their sequence values.
         MacroDataTools.sortListWindowPropertyBySeq(listWinProps);
         if(listWinProps != null && !listWinProps.isEmpty()){
             WindowProperty winProp = listWinProps.get(0);
             // The lowest sequence becomes the active window, whose rectangle is used below for
             // the relative mouse position. Every later entry becomes a parent in sequence order,
             // so uploaded sequences 0, 1, 2 restore the same parent order.
             mafe.windowsProperties = new WindowsProperties(winProp.getWindowName(), winProp.getX(), winProp.getY(), winProp.getWidth(), winProp.getHeight(), winProp.getWindowHandle());
             if(listWinProps.size() > 1){
                 ArrayList<ParentWindowsProperties> parentWindowsProperties = new ArrayList<>(listWinProps.size()- 1);
                 for(int i = 1; i < listWinProps.size(); i++){
                     winProp = listWinProps.get(i);
                     ParentWindowsProperties parentWindowsProperty = new ParentWindowsProperties(winProp.getWindowName(), winProp.getX(), winProp.getY(), winProp.getWidth(), winProp.getHeight(), winProp.getWindowHandle(), true);
                     parentWindowsProperties.add(parentWindowsProperty);
                 }
                 mafe.arWinPropsParents = parentWindowsProperties;
             }
         }

         mafe.pMousePosAbs = new Point(macroDataV2.getPointMousex(), macroDataV2.getPointMousey());

         if(mafe.windowsProperties != null){
             // The window-relative mouse position is the absolute position minus the active
             // window's origin. For example, mouse (500, 300) in a window at (100, 50) gives (400,
             // 250). It stays unset when no window properties were sent.
             int x = mafe.pMousePosAbs.x - mafe.windowsProperties.rectWindow.x;
             int y = mafe.pMousePosAbs.y - mafe.windowsProperties.rectWindow.y;
             mafe.pMousePosInActiveWin = new Point(x, y);
         }

         if(macroDataV2.getProgramDescriptionV2() != null){
             // The program description's language must be non-null because its code is read
             // directly.
             MPU mpu = new MPU(macroDataV2.getProgramDescriptionV2().getName(), macroDataV2.getProgramDescriptionV2().getProgramDescriptionVersion(), true, macroDataV2.getProgramDescriptionV2().getLanguage().getCode());
             String processName = macroDataV2.getProgramDescriptionV2().getProcessName();
             // Process name and path are copied only when non-empty, so empty strings from the
             // server leave the MPU without them.
             if(processName != null && !processName.equals("")){
                 mpu.setsProcessName(processName);
             }

             String processPath = macroDataV2.getProgramDescriptionV2().getProcessPath();
             if(processPath != null && !processPath.equals("")){
                 mpu.setsProcessPath(processPath);
             }
             mafe.macroProgramUsed = mpu;
         }

         // Operating system data is not part of MacroDataV2. It comes from the local macro
         // overview's OSP and is copied into a new OSP for this step.
         mafe.setOPS(new OSP(macroOverviewDBGlobl.getOsp().operatingSystemType, macroOverviewDBGlobl.getOsp().sOperatingSystemName, macroOverviewDBGlobl.getOsp().sOperatingSystemVersion));

         mafe.lTimeStamp = macroDataV2.getTimestamp();

         // Ordinals are mapped back with getTypeByOrdinal, the reverse of the ordinal() calls in
         // getMacroDataFromMAFE.
         mafe.actionToTake = ActionToTake.getTypeByOrdinal(macroDataV2.getActionToTake());
         mafe.actionMouseToTake = ActionMouseToTake.getTypeByOrdinal(macroDataV2.getActionMouseToTake());

         // An uploaded step always carries a key string here, at least an empty one.
         mafe.setsKey(macroDataV2.getMacroKey());
         mafe.bInputOptional = macroDataV2.getIsInputOptional();
         mafe.iJAVAKey = macroDataV2.getJavaKey();
         mafe.bKeyDown = macroDataV2.getIsKeyDown();

         //Macro data flags
         mafe.bWaitForWindowActive = macroDataV2.getIsWaitingForWindow();
         mafe.bWaitForChildWindow = macroDataV2.getIsWaitingForChildWindow();
         mafe.bMousePointOnTaskbar = macroDataV2.getIsPointingOnTaskbar();
         mafe.bGeneratedByDeadKey = macroDataV2.getIsGeneratedByDeadKey();

         // The analysed rectangle is restored only when x, y, width and height are all non-zero;
         // this zero test is how absence is detected for the flat rectangle fields. For example, a
         // rectangle at (0, 40) of size 30x20 is not restored.
         if(macroDataV2.getRectDetectx() != 0 && macroDataV2.getRectDetecty() != 0 && macroDataV2.getRectDetectWidth() != 0 && macroDataV2.getRectDetectHeight() != 0){
             AnalyzedRectangle rectDetctdByAnalysis = new AnalyzedRectangle();
             rectDetctdByAnalysis.rectangle = new Rectangle(macroDataV2.getRectDetectx(), macroDataV2.getRectDetecty(), macroDataV2.getRectDetectWidth(), macroDataV2.getRectDetectHeight());
             rectDetctdByAnalysis.detctdRectangleState = DetctdRectangleState.getTypeByOrdinal(macroDataV2.getRectDetectState());
             mafe.rectDetctdByAnalysis = rectDetctdByAnalysis;
         }

         // The same all-non-zero test guards the user fields. For INFO_ACTION they hold the info
         // rectangle written by getMacroDataFromMAFE and go into the comment editor element, which
         // must exist in that case. Otherwise they become the user-corrected rectangle with its
         // state.
         if(macroDataV2.getRectDetectModByUserx() != 0 && macroDataV2.getRectDetectModByUsery() != 0 && macroDataV2.getRectDetectModByUserWidth() != 0 && macroDataV2.getRectDetectModByUserHeight() != 0){
             //check if is info text.
             if(macroDataV2.getActionToTake() == ActionToTake.INFO_ACTION.ordinal()){
                 Rectangle infoRect = new Rectangle(macroDataV2.getRectDetectModByUserx(), macroDataV2.getRectDetectModByUsery(), macroDataV2.getRectDetectModByUserWidth(), macroDataV2.getRectDetectModByUserHeight());
                 mafe.getCommentEditorElement().setInfoRectangle(infoRect);
             }else {
                 AnalyzedRectangle rectDetctdCorrByUser = new AnalyzedRectangle();
                 rectDetctdCorrByUser.rectangle = new Rectangle(macroDataV2.getRectDetectModByUserx(), macroDataV2.getRectDetectModByUsery(), macroDataV2.getRectDetectModByUserWidth(), macroDataV2.getRectDetectModByUserHeight());
                 rectDetctdCorrByUser.detctdRectangleState = DetctdRectangleState.getTypeByOrdinal(macroDataV2.getRectDetectModByUserState());
                 mafe.rectDetctdCorrByUser = rectDetctdCorrByUser;
             }
         }

         // The suggested-feature rectangle is restored whenever its nested object exists, even
         // when its coordinates are zero.
         if(macroDataV2.getRectangleDetection() != null){
             AnalyzedRectangle rectDetctdSuggestdFeature = new AnalyzedRectangle();
             rectDetctdSuggestdFeature.rectangle = new Rectangle(macroDataV2.getRectangleDetection().getRectx(), macroDataV2.getRectangleDetection().getRecty(), macroDataV2.getRectangleDetection().getRectWidth(), macroDataV2.getRectangleDetection().getRectHeight());
             rectDetctdSuggestdFeature.detctdRectangleState = DetctdRectangleState.getTypeByOrdinal(macroDataV2.getRectangleDetection().getState());
             mafe.rectDetctdSuggestdFeature = rectDetctdSuggestdFeature;
         }

         // Every MAFE rebuilt from server data is marked optimized.
         mafe.bOptimized = true;

         //Set algorithm hints
         mafe.lAlgorithmHints1 = macroDataV2.getAlgorithmHints1();
         mafe.lAlgorithmHints2 = macroDataV2.getAlgorithmHints2();
         mafe.lAlgorithmHints3 = macroDataV2.getAlgorithmHints3();
         mafe.lAlgorithmHints4 = macroDataV2.getAlgorithmHints4();

         //Set concatenated input
         mafe.setsInputTextConcatenated(macroDataV2.getsInputTextConcatenated());

         return mafe;
     }

    /**
     * Get all images from macro data.
     *
     * @param mafe the mafe
     * @return
     *         mapping of images
     */
    public static HashMap<Integer, Image> getImageListFromMAFE(MAFE mafe){

            // Returns null, not an empty map, when the container reports no images, so callers
            // handle both null and a filled map.
            if(!mafe.getMAFICont().areImagesAvailable()){
                return null;
            }else{

                // Keys are consecutive image ids starting at 0, one per logical image. An image
                // split over two files takes a single key, so there can be fewer keys than file
                // names.
                HashMap<Integer, Image> images = new HashMap<>(4);

                MAFICont maficont = mafe.getMAFICont();

                int imageId = 0;

                if(maficont.areImagesAvailable()){
                    // We have at least one image
                    for(int i = 0; i < maficont.getFileNames().size(); i++){
                        // Index i walks the file names, and alRectScreens and alWholeImageWritten
                        // are read at the same index, so all three lists must stay aligned per
                        // file.
                        Image image = new Image();

                        //Remove all null values which can exist in the alRectScreen array list
                        maficont.getAlRectScreens().removeAll(Collections.singleton(null));

                        // After nulls are removed, a non-empty screen list supplies the rectangle
                        // at index i. An empty list makes the method load the image file and use
                        // its raster bounds instead, whose origin is 0,0 for a BufferedImage.
                        Rectangle rectBufferedImageSize = null;
                        if(maficont.getAlRectScreens() != null && !maficont.getAlRectScreens().isEmpty()){
                            rectBufferedImageSize = maficont.getAlRectScreens().get(i);
                        }else{
                            BufferedImage bufferedImage = MacroDataFileTools.loadBufferedImage(maficont.getFileNames().get(i));
                            rectBufferedImageSize = bufferedImage.getRaster().getBounds();
                        }

                        image.setScreenx(rectBufferedImageSize.x);
                        image.setScreeny(rectBufferedImageSize.y);
                        image.setScreenWidth(rectBufferedImageSize.width);
                        image.setScreenHeight(rectBufferedImageSize.height);


                        // The first URL is the file name at index i.
                        image.setImageFirstUrl(maficont.getFileNames().get(i));

                        // an image not written as a whole is stored in two files
                        if(!maficont.getAlWholeImageWritten().get(i)){
                            // When the image was not written whole, the next file name is its
                            // second file and i skips past it. For example, files [a, b1, b2, c]
                            // with flags true, false, -, true give ids 0 -> a, 1 -> b1 + b2, 2 ->
                            // c.
                            image.setImageSecondUrl(maficont.getFileNames().get(i + 1));
                            image.setIsImageWrittenAsWhole(false);
                            i++;
                        }else{
                            image.setIsImageWrittenAsWhole(true);
                        }
                        // Ids advance once per stored Image, independently of i.
                        images.put(imageId, image);
                        imageId++;
                    }
                }

                return images;
            }
    }

    /**
     * Gets audio from mafe.
     *
     * @param mafe the mafe
     * @return
     *         Audio to upload null is we don't have audio
     */
    public static Audio getAudioFromMAFE(MAFE mafe){
        // Audio is referenced by its file location only; no audio data is read here, and null
        // means the step has none.
        if(mafe.getAudioFile() != null){
            Audio audio = new Audio();
            audio.setAudioUrl(mafe.getAudioFile());
            return audio;
        }else
        {
            return  null;
        }
    }


    /**
     * Wrapper Mapping for MacroOcrDataSrv and Macro Ocr Data
     *
     * @param maeOcrData       the server OCR data
     * @param mafe             of the current MAE item
     * @param mafeMacroOcrData not used
     * @return the given mafe
     */
    public static MAFE getMaeOcrDataFromMacroOcrDataSrv(MacroOcrDataSrv maeOcrData, MAFE mafe, MAFE mafeMacroOcrData) {

        // For each difference rectangle, an OcrResultImgPart is assembled from the server
        // collections. It takes the image lines near or crossing the rectangle, the strings and
        // graphical objects nearly inside it or nearly containing it, and the detected rectangles
        // nearly inside it. Each part is added to the local OcrResult temp, and the method returns
        // mafe.
        OcrResult temp = new OcrResult();

        //for every difference
        for(RectangleSrv rectangle: (List<RectangleSrv>) (List) maeOcrData.getListDifferencesToPreviousImage()) {

            // The raw List casts let the untyped server collections be iterated as RectangleSrv,
            // so an element of another type fails with ClassCastException during iteration.
            // getListDifferencesToPreviousImage is read without a null check and must be set.
            Rectangle tempRect = getRectangleFromRectangleSrv(rectangle);

            // A line is kept when RectangleServices.containsLineNearly accepts it with argument 1,
            // or when the segment crosses the rectangle according to Rectangle.intersectsLine. A
            // line that matches several difference rectangles is converted into each of their
            // parts.
            ArrayList<ImageLine> horizontalLines = new ArrayList<>();
            if (maeOcrData.getListHorizontalLineCurrent() != null) {
                for (ImageLineSrv lineSrv : (List<ImageLineSrv>) (List) maeOcrData.getListHorizontalLineCurrent()) {
                    if (RectangleServices.containsLineNearly(tempRect, new Point(lineSrv.getStartX(), lineSrv.getStartY()), new Point(lineSrv.getEndX(), lineSrv.getEndY()), 1) || tempRect.intersectsLine(lineSrv.getStartX(), lineSrv.getStartY(), lineSrv.getEndX(), lineSrv.getEndY())) {
                        horizontalLines.add(getImageLineFromImageLineSrv(lineSrv));
                    }
                }
            }

            // Vertical lines go through the same two tests as the horizontal ones.
            ArrayList<ImageLine> verticalLines = new ArrayList<>();
            if(maeOcrData.getListVerticalLineCurrent() != null) {
                for (ImageLineSrv lineSrv : (List<ImageLineSrv>) (List) maeOcrData.getListVerticalLineCurrent()) {
                    if (RectangleServices.containsLineNearly(tempRect, new Point(lineSrv.getStartX(), lineSrv.getStartY()), new Point(lineSrv.getEndX(), lineSrv.getEndY()), 1) || tempRect.intersectsLine(lineSrv.getStartX(), lineSrv.getStartY(), lineSrv.getEndX(), lineSrv.getEndY())) {
                        verticalLines.add(getImageLineFromImageLineSrv(lineSrv));
                    }
                }
            }

            // A GeoString is kept when the difference rectangle nearly contains its rectangle with
            // argument 1, or else when its rectangle nearly contains the difference rectangle with
            // argument 4. The map's Integer values are not used while building the parts.
            ArrayList<GeoString> geoStringArrayList = new ArrayList<>();
            if(maeOcrData.getMapGeoStringCurrent() != null) {
                for (Map.Entry<GeoStringSrv, Integer> entry : (Set<Map.Entry<GeoStringSrv, Integer>>) (Set) maeOcrData.getMapGeoStringCurrent().entrySet()) {
                    if (RectangleServices.containsNearly(tempRect, getRectangleFromRectangleSrv(entry.getKey().getRectangle()), 1)) {
                        geoStringArrayList.add(getGeoStringFromGeoStringSrv(entry.getKey()));
                    } else if (RectangleServices.containsNearly(getRectangleFromRectangleSrv(entry.getKey().getRectangle()), tempRect, 4)) {
                        geoStringArrayList.add(getGeoStringFromGeoStringSrv(entry.getKey()));
                    }
                }
            }

            //Get the OCR Image segmentationData
            OcrImageSegmentationData ocrImageSegmentationData = new OcrImageSegmentationData(horizontalLines, verticalLines);

            //Create first OcrResultImgPart with all the GeoString and the segmentation Data
            OcrResultImgPart imgPart = new OcrResultImgPart(tempRect, geoStringArrayList, ocrImageSegmentationData, null);



            //Get all the GraphicalObjects
            ArrayList<GraphicalObject> graphicalObjects = new ArrayList<>();

            // Graphical objects use the same two-way containment test. They are converted with
            // mafe as the owning element, so each takes mafe's Mae id rather than one from the
            // server object.
            if(maeOcrData.getMapGraphicalObjectCurrent() != null) {
                for (Map.Entry<GraphicalObjectSrv, Integer> entry : (Set<Map.Entry<GraphicalObjectSrv, Integer>>) (Set) maeOcrData.getMapGraphicalObjectCurrent().entrySet()) {
                    if (RectangleServices.containsNearly(tempRect, getRectangleFromRectangleSrv(entry.getKey().getRectangle()), 1)) {
                        graphicalObjects.add(getGraphicalObjectFromGraphicalObjectSrv(mafe, entry.getKey()));
                    } else if (RectangleServices.containsNearly(getRectangleFromRectangleSrv(entry.getKey().getRectangle()), tempRect, 4)) {
                        graphicalObjects.add(getGraphicalObjectFromGraphicalObjectSrv(mafe, entry.getKey()));
                    }
                }
            }

            //set GraphicalObjects
            imgPart.setListGraphicalObject(graphicalObjects);

            //Get all the detected Rectangles
            ArrayList<OcrRectangle> ocrRectangles = new ArrayList<>();
            // Detected rectangles need only be nearly inside the difference rectangle; the reverse
            // containment used for strings and objects is not applied. Their empty, rounded-corner
            // and grid flags are carried into the OcrRectangle.
            if(maeOcrData.getRectangleSrvs() != null) {
                for (RectangleSrv rectangleSrv : (List<RectangleSrv>) (List) maeOcrData.getRectangleSrvs()) {
                    if (RectangleServices.containsNearly(tempRect, getRectangleFromRectangleSrv(rectangleSrv), 1)) {
                        ocrRectangles.add(new OcrRectangle(rectangleSrv.getX(), rectangleSrv.getY(), rectangleSrv.getWidth(), rectangleSrv.getHeight(), rectangleSrv.isEmpty(), rectangleSrv.isRounded_corners(), rectangleSrv.isGrid_rectangle()));
                    }
                }
            }
            //set Ocr Rectangles
            imgPart.setListDetectedRectangles(ocrRectangles);

            temp.addOcrResultImgPart(imgPart);
        }
        return mafe;
    }

    /**
     * Helper to avoid duplicated Image Lines
     *
     * @param list Of imageLineSrv to add new lines
     * @param line The line we want to add
     * @return boolean if the line is allready in the list
     */
    private static boolean containsLine(ArrayList<ImageLineSrv> list, ImageLine line){
        // Duplicates are found by a linear scan that compares both endpoints exactly. The parent
        // rectangle is not compared, and a line with start and end swapped counts as different.
        for (ImageLineSrv lineSrv: list) {
            if(lineSrv.getStartX() == line.getPointStart().x && lineSrv.getStartY() == line.getPointStart().y && lineSrv.getEndX() == line.getPointEnd().x && lineSrv.getEndY() == line.getPointEnd().y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wrapper Mapping for MacroOcrDataSrv and Macro Ocr Data
     *
     * @param maeOcrData {@link MaeOcrData} object - the current MAE object
     * @return MacroOcrDataSrv which contains only the relevant Objects from the  {@link MaeOcrData}
     */
    public static MacroOcrDataSrv getMacroOcrDataFromMaeOcrData(MaeOcrData maeOcrData) {

        // The result holds only the OCR objects that lie in or around the changed regions of the
        // transition data, converted to server types. Each list or map is written only when its
        // source is non-null, so absent sources stay unset in the result.
        MacroOcrDataSrv result = new MacroOcrDataSrv();
        if (maeOcrData.getTransitionData() != null) {
            // The difference rectangles are converted through a temporary TransitionDataSrv,
            // keeping their order.
            result.setListDifferencesToPreviousImage(MacroDataWrapper.getTransitionDataSrvFromtransitionData(maeOcrData.getTransitionData()).getListDifferencesToPreviousImage());
        }

        //only get the relevant part for the ImageLine
        if (maeOcrData.getListHorizontalLineCurrent() != null) {
            // Each line is tested against the difference rectangles in order, and the break stops
            // at the first match, so each source line is converted at most once. containsLine also
            // rejects a line whose endpoints equal one already kept; for example, two identical
            // segments from (0,5) to (80,5) yield one entry. getTransitionData() is read without a
            // check in these loops, so transition data is required whenever any of these sources
            // is set.
            ArrayList<ImageLineSrv> tempHorizontal = new ArrayList<>();
            for (ImageLine line : maeOcrData.getListHorizontalLineCurrent()) {
                for (Rectangle rect : maeOcrData.getTransitionData().getListDifferencesToPreviousImage()) {
                    if (RectangleServices.containsLineNearly(rect, line.getPointStart(), line.getPointEnd(), 1) || rect.intersectsLine(line.getPointStart().x, line.getPointStart().y, line.getPointEnd().x, line.getPointEnd().y)) {
                        if (!containsLine(tempHorizontal, line)) {
                            tempHorizontal.add(getImageLineSrvFromImageLine(line));
                        }
                        break;
                    }
                }
            }
            result.setListHorizontalLineCurrent(tempHorizontal);
        }
        //only get the relevant part for the ImageLine
        if (maeOcrData.getListVerticalLineCurrent() != null) {
            // Vertical lines follow the same match-once and endpoint de-duplication rules as
            // horizontal ones.
            ArrayList<ImageLineSrv> tempVertical = new ArrayList<>();
            for (ImageLine line : maeOcrData.getListVerticalLineCurrent()) {
                for (Rectangle rect : maeOcrData.getTransitionData().getListDifferencesToPreviousImage()) {
                    if (RectangleServices.containsLineNearly(rect, line.getPointStart(), line.getPointEnd(), 1) || rect.intersectsLine(line.getPointStart().x, line.getPointStart().y, line.getPointEnd().x, line.getPointEnd().y)) {
                        if (!containsLine(tempVertical, line)) {
                            tempVertical.add(getImageLineSrvFromImageLine(line));
                        }
                        break;
                    }
                }
            }
            result.setListVerticalLineCurrent(tempVertical);
        }

        //only get the relevant part for the GeoString
        if (maeOcrData.getMapGeoStringCurrent() != null) {
            // A GeoString is kept when some difference rectangle nearly contains it with argument
            // 1, or when it nearly contains that rectangle with argument 4; the break stops at the
            // first matching rectangle. Its Integer value is carried over unchanged. Keys are new
            // GeoStringSrv objects, so two strings merge only if GeoStringSrv equality treats them
            // as equal.
            HashMap<GeoStringSrv, Boolean> tempGeo = new HashMap<>();
            for (Map.Entry<GeoString, Boolean> hash: maeOcrData.getMapGeoStringCurrent().entrySet()) {
                for (Rectangle rect : maeOcrData.getTransitionData().getListDifferencesToPreviousImage()) {
                    if (RectangleServices.containsNearly(rect, hash.getKey().getRect(), 1)) {
                        tempGeo.put(getGeoStringSrvFromGeoString(hash.getKey()), hash.getValue());
                        break;
                    } else if (RectangleServices.containsNearly((hash.getKey()).getRect(), rect, 4)) {
                        tempGeo.put(getGeoStringSrvFromGeoString(hash.getKey()), hash.getValue());
                        break;
                    }
                }
            }
            result.setMapGeoStringCurrent(tempGeo);
        }

        //only get the relevant part for the GraphicalObject
        if (maeOcrData.getMapGraphicalObjectCurrent() != null) {
            // Graphical objects use the same two-way containment test and match-once break, and
            // they keep their map value.
            HashMap<GraphicalObjectSrv, Boolean> tempGraphical = new HashMap<>();
            for (Map.Entry<GraphicalObject, Boolean> hash: maeOcrData.getMapGraphicalObjectCurrent().entrySet()) {
                for (Rectangle rect : maeOcrData.getTransitionData().getListDifferencesToPreviousImage()) {
                    if (RectangleServices.containsNearly(rect, hash.getKey().getRect(), 1)) {
                        tempGraphical.put(getGraphicalObjectSrvFromGraphicalObject(hash.getKey()), hash.getValue());
                        break;
                    } else if (RectangleServices.containsNearly(hash.getKey().getRect(), rect, 4)) {
                        tempGraphical.put(getGraphicalObjectSrvFromGraphicalObject(hash.getKey()), hash.getValue());
                        break;
                    }
                }
            }
            result.setMapGraphicalObjectCurrent(tempGraphical);
        }

        //only get the relevant part for the RectangleSrv

        if (maeOcrData.getListDetectedRectangles() != null) {
            // Detected rectangles pass on one-way containment only. They are converted with the
            // OcrRectangle overload, which also copies the empty, rounded-corner and grid flags.
            List<RectangleSrv> tempRectangle = new ArrayList<>();
            for (OcrRectangle ocrRect: maeOcrData.getListDetectedRectangles()) {
                for (Rectangle rect : maeOcrData.getTransitionData().getListDifferencesToPreviousImage()) {
                    if (RectangleServices.containsNearly(rect, ocrRect.getRect(), 1)) {
                        tempRectangle.add(getRectangleSrvFromRectangle(ocrRect));
                        break;
                    }
                }
            }
            result.setRectangleSrvs(tempRectangle);
        }
        return result;
    }

    /**
     * Wrapper mapping for MacroTagSrv to MacroTag
     * @param macroTagSrv
     */
    public static MacroTag getMacroTagFromMacroTagSrv(MacroTagSrv macroTagSrv) {

        // Type, value and weight are unboxed, so a null in any of them throws
        // NullPointerException; type and value are narrowed with intValue.
        return new MacroTag(macroTagSrv.getType().intValue(), macroTagSrv.getValue().intValue(), macroTagSrv.getWeight().doubleValue());
    }

    /**
     * Wrapper mapping for MacroTag to MacroTagSrv
     * @param macroTag
     */
    public static MacroTagSrv getMacroTagSrvFromMacroTag(MacroTag macroTag) {

        // Type, value and weight are copied one to one; this is the reverse of
        // getMacroTagFromMacroTagSrv.
        MacroTagSrv macroTagSrv = new MacroTagSrv();
        macroTagSrv.setType(macroTag.getTagType());
        macroTagSrv.setValue(macroTag.getTagValue());
        macroTagSrv.setWeight(macroTag.getTagWeight());

        return macroTagSrv;
    }

    /**
     * Wrapper mapping for RectangleSrv to Rectangle
     * @param rectangleSrv
     */
    public static Rectangle getRectangleFromRectangleSrv(RectangleSrv rectangleSrv) {

        // Null in gives null out, which lets callers pass optional rectangles straight through,
        // such as a line's parent rectangle.
        Rectangle rect = null;
        if(rectangleSrv != null) {
            rect = new Rectangle(rectangleSrv.getX(), rectangleSrv.getY(), rectangleSrv.getWidth(), rectangleSrv.getHeight());
        }
        return rect;
    }

    /**
     * Wrapper mapping for Rectangle to RectangleSrv
     * @param rectangle
     */
    public static RectangleSrv getRectangleSrvFromRectangle(Rectangle rectangle) {

        // The double getters are cast back to int; java.awt.Rectangle keeps int fields, so no
        // value changes. Null maps to null, which getImageLineSrvFromImageLine relies on for lines
        // without a parent rectangle.
        RectangleSrv rectSrv = null;
        if(rectangle != null) {
            rectSrv = new RectangleSrv();
            rectSrv.setX((int) rectangle.getX());
            rectSrv.setY((int) rectangle.getY());
            rectSrv.setWidth((int) rectangle.getWidth());
            rectSrv.setHeight((int) rectangle.getHeight());
        }
        return rectSrv;
    }

    /**
     * Wrapper mapping for OcrRectangle to RectangleSrv
     * @param rectangle
     */
    public static RectangleSrv getRectangleSrvFromRectangle(OcrRectangle rectangle) {

        // This overload is chosen over the Rectangle one whenever the argument's static type is
        // OcrRectangle. Besides the geometry of getRect(), it copies the rounded-corner, empty and
        // grid flags that the plain overload cannot carry.
        RectangleSrv rectSrv = null;
        if(rectangle != null) {
            rectSrv = new RectangleSrv();
            rectSrv.setX((int) rectangle.getRect().getX());
            rectSrv.setY((int) rectangle.getRect().getY());
            rectSrv.setWidth((int) rectangle.getRect().getWidth());
            rectSrv.setHeight((int) rectangle.getRect().getHeight());

            if(rectangle instanceof  OcrRectangle) {
                rectSrv.setRounded_corners(rectangle.isHasRoundedCorners());
                rectSrv.setEmpty(rectangle.isEmpty());
                rectSrv.setGrid_rectangle(rectangle.isGridRectangle());
            }
        }
        return rectSrv;
    }

    /**
     * Wrapper mapping for ImageLineSrv to ImageLine
     * @param imageLineSrv
     */
    public static ImageLine getImageLineFromImageLineSrv(ImageLineSrv imageLineSrv) {

        // The two endpoints are restored, and the parent rectangle follows only when the server
        // line has one.
        ImageLine imageLine = new ImageLine(imageLineSrv.getStartX(), imageLineSrv.getStartY()
                , imageLineSrv.getEndX(), imageLineSrv.getEndY(), 0);

        //if parent is not NULL set the ParentRectangle
        if(imageLineSrv.getParentRectangle() != null) {
            imageLine.setParentRectangle(getRectangleFromRectangleSrv(imageLineSrv.getParentRectangle()));
        }

        return imageLine;
    }

    /**
     * Wrapper mapping for ImageLine to ImageLineSrv
     * @param imageLine
     */
    public static ImageLineSrv getImageLineSrvFromImageLine(ImageLine imageLine) {

        ImageLineSrv imageLineSrv = new ImageLineSrv();
        imageLineSrv.setStartX((int) imageLine.getPointStart().getX());
        imageLineSrv.setStartY((int) imageLine.getPointStart().getY());
        imageLineSrv.setEndX((int) imageLine.getPointEnd().getX());
        imageLineSrv.setEndY((int) imageLine.getPointEnd().getY());

        //Get the Parent Rectangle Rectangle Srv and set it
        RectangleSrv parentRectangle = getRectangleSrvFromRectangle(imageLine.getParentRectangle());
        // A null parent rectangle becomes a null RectangleSrv through
        // getRectangleSrvFromRectangle.
        imageLineSrv.setParentRectangle(parentRectangle);

        return imageLineSrv;
    }

    /**
     * Wrapper mapping for GeoOjectSrv to GeoObject
     * @param microAnalyzedElement
     * @param geoObjectSrv
     */
    public static GeoObject getGeoObjectFromGeoObjectSrv(MAE microAnalyzedElement, GeoObjectSrv geoObjectSrv) {

        GeoObject geoObject;

        // The check and casts go through Object so that they compile however the generated server
        // types are related. Anything that is not a GeoStringSrv is treated as a
        // GraphicalObjectSrv and fails with ClassCastException if it is not one.
        if ((Object) geoObjectSrv instanceof GeoStringSrv) {
            geoObject = getGeoStringFromGeoStringSrv((GeoStringSrv) (Object) geoObjectSrv);
        } else {
            geoObject = getGraphicalObjectFromGraphicalObjectSrv(microAnalyzedElement, (GraphicalObjectSrv) (Object) geoObjectSrv);
        }

        return geoObject;
    }

    /**
     * Wrapper mapping for GeoObject to GeoOjectSrv
     * @param geoObject
     */
    public static GeoObjectSrv getGeoObjectSrvFromGeoObject(GeoObject geoObject) {

        GeoObjectSrv geoObjectSrv;

        // Any GeoObject that is not a GeoString is cast to GraphicalObject, so other subclasses
        // fail with ClassCastException. Each result is cast through Object to GeoObjectSrv.
        if (geoObject instanceof GeoString) {
            geoObjectSrv = (GeoObjectSrv) (Object) getGeoStringSrvFromGeoString((GeoString) geoObject);
        } else {
            geoObjectSrv = (GeoObjectSrv) (Object) getGraphicalObjectSrvFromGraphicalObject((GraphicalObject) geoObject);
        }

        return geoObjectSrv;
    }

    /**
     * Wrapper mapping for TransitionData to TransitionDataSrv
     * @param transitionData
     */
    public static TransitionDataSrv getTransitionDataSrvFromtransitionData(TransitionData transitionData) {

        // A null difference list leaves the list unset on the result instead of making it empty.
        // Null elements become null RectangleSrv entries.
        TransitionDataSrv transitionDataSrv = new TransitionDataSrv();
        if(transitionData.getListDifferencesToPreviousImage() != null) {
            ArrayList<RectangleSrv> rectangleSrvs = new ArrayList<>();

            for (Rectangle rect : transitionData.getListDifferencesToPreviousImage()) {
                rectangleSrvs.add(getRectangleSrvFromRectangle(rect));
            }

            transitionDataSrv.setListDifferencesToPreviousImage(rectangleSrvs);
        }

        return transitionDataSrv;
    }

    /**
     * Wrapper mapping for GeoStringSrv to GeoString
     * @param geoStringSrv
     */
    public static GeoString getGeoStringFromGeoStringSrv(GeoStringSrv geoStringSrv) {

        // A missing server rectangle leaves the GeoString with a null rectangle.
        Rectangle rect = null;
        if(geoStringSrv.getRectangle() != null) {
            rect = getRectangleFromRectangleSrv(geoStringSrv.getRectangle());
        }

        // The server text goes through wrapXmlToString, the download-side counterpart of the
        // wrapStringToXmlCompatible call in getGeoStringSrvFromGeoString.
        String xmlRepWrapped = XmlControlCodeWrapper.wrapXmlToString(geoStringSrv.getString());

        GeoString geoString = new GeoString(xmlRepWrapped, rect);

        // Each tag list is rebuilt element by element only when the server list exists; a null
        // list is not passed on to the GeoString.
        if(geoStringSrv.getListStringTags() != null) {
            ArrayList<MacroTag> listStringTags = new ArrayList<>();

            for (MacroTagSrv macroTagSrv : (List<MacroTagSrv>) (List) geoStringSrv.getListStringTags()) {
                listStringTags.add(getMacroTagFromMacroTagSrv(macroTagSrv));
            }

            //set String Tags
            geoString.setListStringTags(listStringTags);
        }

        geoString.setInverted(geoStringSrv.getInverted());

        //set Object Id
        geoString.setObjectIdMae(geoStringSrv.getObjectIdMae());
        geoString.setObjectId(geoStringSrv.getObjectId());

        if(geoStringSrv.getListGeographTags() != null) {
            ArrayList<MacroTag> listGeographTags = new ArrayList<>();

            for (MacroTagSrv macroTagSrv : (List<MacroTagSrv>) (List) geoStringSrv.getListGeographTags()) {
                listGeographTags.add(getMacroTagFromMacroTagSrv(macroTagSrv));
            }

            //set Geograph Tags
            geoString.setListGeographTags(listGeographTags);
        }

        if(geoStringSrv.getListTopologicalTags() != null) {
            ArrayList<MacroTag> listTopologicalTags = new ArrayList<>();

            for (MacroTagSrv macroTagSrv : (List<MacroTagSrv>) (List) geoStringSrv.getListTopologicalTags()) {
                listTopologicalTags.add(getMacroTagFromMacroTagSrv(macroTagSrv));
            }

            //set Topological Tags
            geoString.setListTopologicalTags(listTopologicalTags);
        }

        if (geoStringSrv.getListReferenceSameGeoObjectsIds() != null) {
            ArrayList<Long> listReferenceSameGeoObjectsIds = new ArrayList<>();

            // Ids are copied into a new list rather than shared with the server object.
            for (Long lId : (List<Long>) (List) geoStringSrv.getListReferenceSameGeoObjectsIds()) {
                listReferenceSameGeoObjectsIds.add(lId);
            }

            //set Reference Same Geo Objects
            geoString.setListReferenceSameGeoObjectsIds(listReferenceSameGeoObjectsIds);
        }

        return geoString;
    }

    /**
     * Wrapper mapping for GeoString to GeoStringSrv
     * @param geoString
     */
    public static GeoStringSrv getGeoStringSrvFromGeoString(GeoString geoString) {

        GeoStringSrv geoStringSrv = new GeoStringSrv();

        //Wrap the String to a XML compatible string
        String xmlRepWrapped = XmlControlCodeWrapper.wrapStringToXmlCompatible(geoString.getString());
        // The text is made XML-compatible before upload, and getGeoStringFromGeoStringSrv reverses
        // it on download.
        geoStringSrv.setString(xmlRepWrapped);


        if(geoString.getListStringTags() != null) {
            ArrayList<MacroTagSrv> listStringTags = new ArrayList<>();

            for (MacroTag macroTag : geoString.getListStringTags()) {
                listStringTags.add(getMacroTagSrvFromMacroTag(macroTag));
            }

            //set String Tags
            geoStringSrv.setListStringTags(listStringTags);
        }

        geoStringSrv.setInverted(geoString.isInverted());

        //set rectangle
        RectangleSrv rect = getRectangleSrvFromRectangle(geoString.getRect());
        // A null GeoString rectangle is sent as a null RectangleSrv.
        geoStringSrv.setRectangle(rect);

        //set Object Id
        geoStringSrv.setObjectIdMae(geoString.getObjectIdMae());
        geoStringSrv.setObjectId(geoString.getObjectId());


        if(geoString.getListGeographTags() != null) {
            ArrayList<MacroTagSrv> listGeographTags = new ArrayList<>();

            for (MacroTag macroTag : geoString.getListGeographTags()) {
                listGeographTags.add(getMacroTagSrvFromMacroTag(macroTag));
            }

            //set Geograph Tags
            geoStringSrv.setListGeographTags(listGeographTags);

        }

        if(geoString.getListTopologicalTags() != null) {
            ArrayList<MacroTagSrv> listTopologicalTags = new ArrayList<>();

            for (MacroTag macroTag : geoString.getListTopologicalTags()) {
                listTopologicalTags.add(getMacroTagSrvFromMacroTag(macroTag));
            }

            //set Topological Tags
            geoStringSrv.setListTopologicalTags(listTopologicalTags);

        }

        if (geoString.getListReferenceSameGeoObjectsIds() != null) {
            ArrayList<Long> listReferenceSameGeoObjectsIds = new ArrayList<>();

            for (Long lId: geoString.getListReferenceSameGeoObjectsIds()) {
                listReferenceSameGeoObjectsIds.add(lId);
            }

            //set Reference Same Geo Objects
            geoStringSrv.setListReferenceSameGeoObjectsIds(listReferenceSameGeoObjectsIds);

        }

        //Wrapping for Neighbors
        if(geoString.getTopObject() != null) {
            // Neighbours are sent as object ids only, and absent neighbours leave their id fields
            // unset.
            geoStringSrv.setTopObjectId(geoString.getTopObject().getObjectId());
        }

        if(geoString.getRightObject() != null) {
            geoStringSrv.setRightObjectId(geoString.getRightObject().getObjectId());
        }

        if(geoString.getBottomObject() != null) {
            geoStringSrv.setBottomObjectId(geoString.getBottomObject().getObjectId());
        }

        if(geoString.getLeftObject() != null) {
            geoStringSrv.setLeftObjectId(geoString.getLeftObject().getObjectId());
        }

        return geoStringSrv;
    }

    /**
     * Wrapper mapping for GraphicalObjectSrv to GraphicalObject
     * @param microAnalyzedElement
     * @param graphicalObjectSrv
     */
    public static GraphicalObject  getGraphicalObjectFromGraphicalObjectSrv(MAE microAnalyzedElement, GraphicalObjectSrv graphicalObjectSrv) {

        // The type travels as a Long ordinal and is narrowed to int before lookup, so a null type
        // throws on longValue. The Mae id comes from microAnalyzedElement, not from the server
        // object, so that element must be non-null.
        GraphicalObjectType graphicalObjectType = GraphicalObjectType.getGraphicalObjectTypeFromOrdinal((int) graphicalObjectSrv.getType().longValue());
        Rectangle rect = null;

        if(graphicalObjectSrv.getRectangle() != null) {
            rect = getRectangleFromRectangleSrv(graphicalObjectSrv.getRectangle());
        }

        GraphicalObject graphicalObject = new GraphicalObject(rect, graphicalObjectType, microAnalyzedElement.getIdMae());

        if(graphicalObjectSrv.getListGraphicalTags() != null) {
            ArrayList<MacroTag> listGraphicalTags = new ArrayList<>();

            for (MacroTagSrv MacroTagSrv : (List<MacroTagSrv>) (List) graphicalObjectSrv.getListGraphicalTags()) {
                listGraphicalTags.add(getMacroTagFromMacroTagSrv(MacroTagSrv));
            }

            //set Graphical Tags
            graphicalObject.setListGraphicalTags(listGraphicalTags);
        }

        // The inverted flag and both object ids are copied unchanged from the server object.
        graphicalObject.setInverted(graphicalObjectSrv.getInverted());

        //set Object Id
        graphicalObject.setObjectIdMae(graphicalObjectSrv.getObjectIdMae());
        graphicalObject.setObjectId(graphicalObjectSrv.getObjectId());

        if(graphicalObjectSrv.getListGeographTags() != null) {
            ArrayList<MacroTag> listGeographTags = new ArrayList<>();

            for (MacroTagSrv MacroTagSrv : (List<MacroTagSrv>) (List) graphicalObjectSrv.getListGeographTags()) {
                listGeographTags.add(getMacroTagFromMacroTagSrv(MacroTagSrv));
            }

            //set Geograph Tags
            graphicalObject.setListGeographTags(listGeographTags);
        }

        if(graphicalObjectSrv.getListTopologicalTags() != null) {
            ArrayList<MacroTag> listTopologicalTags = new ArrayList<>();

            for (MacroTagSrv MacroTagSrv : (List<MacroTagSrv>) (List) graphicalObjectSrv.getListTopologicalTags()) {
                listTopologicalTags.add(getMacroTagFromMacroTagSrv(MacroTagSrv));
            }

            //set Topological Tags
            graphicalObject.setListTopologicalTags(listTopologicalTags);
        }

        if (graphicalObjectSrv.getListReferenceSameGeoObjectsIds() != null) {
            ArrayList<Long> listReferenceSameGeoObjectsIds = new ArrayList<>();

            for (Long lId: (List<Long>) (List) graphicalObjectSrv.getListReferenceSameGeoObjectsIds()) {
                listReferenceSameGeoObjectsIds.add(lId);
            }

            graphicalObject.setListReferenceSameGeoObjectsIds(listReferenceSameGeoObjectsIds);
        }

        // neighbors are only placeholders carrying the referenced object id
        if(graphicalObjectSrv.getTopObjectId() != null) {
            // Each neighbour is a placeholder with an empty Rectangle and only the referenced
            // object id, so neighbour geometry and tags are not restored. Code that needs the real
            // neighbour has to find it by that id.
            graphicalObject.setTopObject(new GeoObject(new Rectangle()));
            graphicalObject.getTopObject().setObjectId(graphicalObjectSrv.getTopObjectId());
        }
        if(graphicalObjectSrv.getRightObjectId() != null) {
            graphicalObject.setRightObject(new GeoObject(new Rectangle()));
            graphicalObject.getRightObject().setObjectId(graphicalObjectSrv.getRightObjectId());
        }
        if(graphicalObjectSrv.getBottomObjectId() != null) {
            graphicalObject.setBottomObject(new GeoObject(new Rectangle()));
            graphicalObject.getBottomObject().setObjectId(graphicalObjectSrv.getBottomObjectId());
        }
        if(graphicalObjectSrv.getLeftObjectId() != null) {
            graphicalObject.setLeftObject(new GeoObject(new Rectangle()));
            graphicalObject.getLeftObject().setObjectId(graphicalObjectSrv.getLeftObjectId());
        }
        return graphicalObject;
    }

    /**
     * Wrapper mapping for GraphicalObject to GraphicalObjectSrv
     * @param graphicalObject
     */
    public static GraphicalObjectSrv getGraphicalObjectSrvFromGraphicalObject(GraphicalObject graphicalObject) {
        GraphicalObjectSrv graphicalObjectSrv = new GraphicalObjectSrv();

        // The type enum is sent as its ordinal widened to long, so reordering GraphicalObjectType
        // constants changes what stored values mean.
        graphicalObjectSrv.setType((long) graphicalObject.getType().ordinal());

        if(graphicalObject.getListGraphicalTags() != null) {
            ArrayList<MacroTagSrv> listGraphicalTags = new ArrayList<>();

            for (MacroTag macroTag : graphicalObject.getListGraphicalTags()) {
                listGraphicalTags.add(getMacroTagSrvFromMacroTag(macroTag));
            }

            //set Graphical Tags
            graphicalObjectSrv.setListGraphicalTags(listGraphicalTags);
        }

        graphicalObjectSrv.setInverted(graphicalObject.isInverted());

        //set rectangle
        RectangleSrv rect = getRectangleSrvFromRectangle(graphicalObject.getRect());
        // A null rectangle becomes a null RectangleSrv, which
        // getGraphicalObjectFromGraphicalObjectSrv reads back as a null rectangle.
        graphicalObjectSrv.setRectangle(rect);

        //set Object Id
        graphicalObjectSrv.setObjectIdMae(graphicalObject.getObjectIdMae());
        graphicalObjectSrv.setObjectId(graphicalObject.getObjectId());

        if(graphicalObject.getListGeographTags() != null) {
            ArrayList<MacroTagSrv> listGeographTags = new ArrayList<>();

            for (MacroTag macroTag : graphicalObject.getListGeographTags()) {
                listGeographTags.add(getMacroTagSrvFromMacroTag(macroTag));
            }

            //set Geograph Tags
            graphicalObjectSrv.setListGeographTags(listGeographTags);
        }

        if(graphicalObject.getListTopologicalTags() != null) {
            ArrayList<MacroTagSrv> listTopologicalTags = new ArrayList<>();

            for (MacroTag macroTag : graphicalObject.getListTopologicalTags()) {
                listTopologicalTags.add(getMacroTagSrvFromMacroTag(macroTag));
            }

            //set Topological Tags
            graphicalObjectSrv.setListTopologicalTags(listTopologicalTags);
        }

        if (graphicalObject.getListReferenceSameGeoObjectsIds() != null) {
            ArrayList<Long> listReferenceSameGeoObjectsIds = new ArrayList<>();

            for (Long lId : graphicalObject.getListReferenceSameGeoObjectsIds()) {
                listReferenceSameGeoObjectsIds.add(lId);
            }

            //set Reference Same Geo Objects
            graphicalObjectSrv.setListReferenceSameGeoObjectsIds(listReferenceSameGeoObjectsIds);
        }


        //set Neighbors
        if(graphicalObject.getTopObject() != null) {
            // Neighbours are reduced to their object ids, which is all the download side turns
            // back into placeholder objects.
            graphicalObjectSrv.setTopObjectId(graphicalObject.getTopObject().getObjectId());
        }
        if(graphicalObject.getRightObject() != null) {
            graphicalObjectSrv.setRightObjectId(graphicalObject.getRightObject().getObjectId());
        }
        if(graphicalObject.getBottomObject() != null) {
            graphicalObjectSrv.setBottomObjectId(graphicalObject.getBottomObject().getObjectId());
        }
        if(graphicalObject.getLeftObject() != null) {
            graphicalObjectSrv.setLeftObjectId(graphicalObject.getLeftObject().getObjectId());
        }

        return graphicalObjectSrv;
    }
}
