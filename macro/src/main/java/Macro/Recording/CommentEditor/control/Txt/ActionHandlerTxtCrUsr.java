/*
 * Static lookups of user-facing messages, mostly from the BundleMacro bundle. Each method fetches
 * one key at call time for the default locale.
 */
package Macro.Recording.CommentEditor.control.Txt;

import java.util.ResourceBundle;

public class ActionHandlerTxtCrUsr {
    
    public static String getCriticalErrorOccuredTxt(){
        // Shares the Global.CriticalErrorOccuredNoResume key with CommentEditorManagerTxtCrUsr, so
        // both show the same text.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalErrorOccuredNoResume");        
    }
    
    public static String getModifyTextQuestionTxt(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ActionHandlerTxtCrUsr.ModifyTextQuestion");
    }
    
    public static String getVisibleChangeToMouseMoveHereTxt(){
        // Method names say Visible/Unvisible while the keys say ChangeToMouseMoveHere and
        // ChangeToMouseMovedHere, so the key, not the name, decides the text.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ActionHandlerTxtCrUsr.ChangeToMouseMoveHere");
    }
    
    public static String getUnvisibleChangeToMouseMovedHereTxt(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ActionHandlerTxtCrUsr.ChangeToMouseMovedHere");
    }

    public static String getRecordAdditionalMsgTxt(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ActionHandlerTxtCrUsr.RecordAdditionalMsg");
    }
    
    public static String getTutShouldBeSavedBeforeRecordingAddElsMsgTxt(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ActionHandlerTxtCrUsr.TutShouldBeSavedBeforeRecordingAddElsMsg");
    }
    
    public static String getTxtInformation(){
        // Uses the bare INFORMATION key without a class prefix.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("INFORMATION");
    }
    
    public static String getTxtExportAvailableIfAllDataLoaded(){
        // Several getters use the ActionHandler. key prefix rather than ActionHandlerTxtCrUsr., so
        // the prefix does not always match the class name.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ActionHandler.ExportAvailableIfAllDataLoaded");
    }
    
    public static String getTxtDataLoadingInformationProgressbarEditor(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ActionHandler.DataLoadingInformationProgressbarEditor");
    }
    
    public static String getTxtNotice(){
        // The only lookup here that reads the MainProgram bundle instead of the Macro one.
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("Notice");
    }
    
    public static String getTxtDoYouReallyWantToReplaceTheCurrentAndMaybeTheFollowingSteps(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ActionHandler.DoYouReallyWantToReplaceTheCurrentAndMaybeTheFollowingSteps");
    }
    
    public static String getTxtTheProcessReplacementSupplDescription(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ActionHandler.TheProcessReplacementSupplDescription");
    }
}
