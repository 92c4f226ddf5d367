/*
 * Runs one detection, SURF or ORB depending on which constructor was used, on its own thread. The
 * result is read back by polling isFinished and then getPlayerAnalyzedRect. If the detector
 * throws, macro playback is paused and an error element is sent to the global error handler; it
 * carries the detector's match data and player element. The finished flag stays false in that
 * case, so a poller never sees a result from a failed run.
 */
package Macro.Playing.PlayerAnalysis.Mouse;

import Macro.Error.MacErrData;
import Macro.Playing.PlayerAnalysis.Mouse.Txt.PlayerMouseAlgorithmsThrdTxtCrDev;
import Macro.Playing.PlayerAnalysis.Mouse.Txt.PlayerMouseAlgorithmsThrdTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.util.ArrayList;

/**
 * The class that is used to execute SURF algorithm and ORB algorithm in parallel.
 */
public class PlayerMouseAlgorithmsThrd extends Thread {

    /**
     * Set to true only after a detector call returns without throwing.
     */
    private volatile boolean finished;
    private PlayerAnalyzedRect playerAnalyzedRect;
    private PlayerMouseSurf playerMouseSurf;
    private PlayerMouseOrb playerMouseOrb;

    /**
     * Each constructor sets exactly one detector and leaves the other null; run uses this to pick
     * the algorithm.
     */
    public PlayerMouseAlgorithmsThrd(PlayerMouseSurf playerMouseSurf) {
        this.finished = false;
        this.playerAnalyzedRect = null;

        this.playerMouseSurf = playerMouseSurf;
        this.playerMouseOrb = null;
    }

    public PlayerMouseAlgorithmsThrd(PlayerMouseOrb playerMouseOrb) {
        this.finished = false;
        this.playerAnalyzedRect = null;

        this.playerMouseSurf = null;
        this.playerMouseOrb = playerMouseOrb;
    }


    @Override
    public void run() {
        try {
            // SURF is checked first; if neither detector is set, the result stays null but the
            // thread still counts as finished.
            if (playerMouseSurf != null) {
                playerAnalyzedRect = playerMouseSurf.getRectBySurf();
            } else if (playerMouseOrb != null) {
                playerAnalyzedRect = playerMouseOrb.getRectByOrb();
            }
            finished = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            reportCriticalError(e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            reportCriticalError(e);
        } catch (Exception e) {
            e.printStackTrace();
            reportCriticalError(e);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Stays null until run succeeds, and also when the detector itself returned null.
     */
    public PlayerAnalyzedRect getPlayerAnalyzedRect() {
        return playerAnalyzedRect;
    }



    private void reportCriticalError(Object fieldObjectW) {
        // Playback is paused before the report is built, so no more steps run while the error is
        // handled.
        GlobalPlayerDataContainerService.getMacroPlayer().pauseMacroPlaying();

        ArrayList<Object> errorData = new ArrayList<Object>();
        // The first entry is a single comma-separated label string. After it comes the result,
        // then four SURF values, then four ORB values.
        errorData.add("playerAnalyzedRect,playerMouseSurf.pImage1,playerMouseSurf.pImage2,playerMouseSurf.pTranslate,playerMouseSurf.bUseSmallComparison,playerMouseOrb.pImage1,playerMouseOrb.pImage2,playerMouseOrb.pTranslate,playerMouseOrb.getRectangleToClick(),MacErrData:macErrData.getAlMacroAnFileElsNext().add(playerMouseSurf.mpe),macErrData.getAlMacroAnFileElsNext().add(playerMouseOrb.mpe)");
        errorData.add(playerAnalyzedRect);
        // Nulls fill the slots of an absent detector, so each value keeps a fixed index in the
        // list whichever algorithm ran.
        if (playerMouseSurf != null) {
            errorData.add(playerMouseSurf.matchPoint);
            errorData.add(playerMouseSurf.anchorPoint);
            errorData.add(playerMouseSurf.offset);
            errorData.add(playerMouseSurf.useSmallImages);
        } else {
            errorData.add(null);
            errorData.add(null);
            errorData.add(null);
            errorData.add(null);
        }
        if (playerMouseOrb != null) {
            errorData.add(playerMouseOrb.matchPoint);
            errorData.add(playerMouseOrb.anchorPoint);
            errorData.add(playerMouseOrb.offset);
            errorData.add(playerMouseOrb.getRectangleToClick());
        } else {
            errorData.add(null);
            errorData.add(null);
            errorData.add(null);
            errorData.add(null);
        }
        // The stack trace is taken from an Exception directly; anything else, which from run can
        // only be an UnsatisfiedLinkError, reaches the final cast.
        ErrorElement element = new ErrorElement(PlayerMouseAlgorithmsThrdTxtCrUsr.getCriticalErrorOccuredTxt(),
                PlayerMouseAlgorithmsThrdTxtCrDev.getDevErrorTxt(this.getClass().getName()) + fieldObjectW,
                errorData,
                UsefulThings.getStackTraceOfException(fieldObjectW instanceof Exception ? ((Exception) fieldObjectW).
                        getStackTrace() : fieldObjectW instanceof IllegalArgumentException ?
                        ((IllegalArgumentException) fieldObjectW).getStackTrace() :
                        ((UnsatisfiedLinkError) fieldObjectW).getStackTrace()),
                ErrorElementState.DEFAULT);
        // The SURF player element comes first and the ORB element second, with a null for the
        // absent one, so the positions stay fixed here as well.
        MacErrData macErrData = new MacErrData();
        if (playerMouseSurf != null)
            macErrData.getAlMacroAnFileElsNext().add(playerMouseSurf.playerElement);
        else
            macErrData.getAlMacroAnFileElsNext().add(null);
        if (playerMouseOrb != null)
            macErrData.getAlMacroAnFileElsNext().add(playerMouseOrb.playerElement);
        else
            macErrData.getAlMacroAnFileElsNext().add(null);
        element.object = macErrData;
        // The macro data is attached and flagged, so the handler receives the player elements
        // along with the error.
        element.bContainsMacroData = true;
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(element);
    }
}
