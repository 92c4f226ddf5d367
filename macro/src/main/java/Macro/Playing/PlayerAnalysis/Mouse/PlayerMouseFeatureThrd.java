/*
 * Runs one PlayerMouseFeature detection on its own thread and keeps the result for polling. A
 * caller starts the thread, waits until isFinished returns true, then reads getPlayerAnalyzedRect.
 * If detection throws, the thread pauses macro playback and hands a report carrying the element
 * and its geometry to the global error handler. In that case finished stays false and the result
 * stays null.
 */
package Macro.Playing.PlayerAnalysis.Mouse;

import Macro.Error.MacErrData;
import Macro.Playing.PlayerAnalysis.Mouse.Txt.PlayerMouseFeatureThrdTxtCrDev;
import Macro.Playing.PlayerAnalysis.Mouse.Txt.PlayerMouseFeatureThrdTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.util.ArrayList;

public class PlayerMouseFeatureThrd extends Thread
{
  /**
   * Set only after detectFeature returns normally, never on any failure path.
   */
  private volatile boolean finished = false;
  private PlayerAnalyzedRect playerAnalyzedRect = null;
  private PlayerMouseFeature featureDetector = null;
  
  
  /*****************************************************************************
   * 
   * @param pFeature the feature detection which will be run by this thread
   */
  public PlayerMouseFeatureThrd( PlayerMouseFeature pFeature )
  {
    this.featureDetector = pFeature;
  }
  
  
  @Override
  public void run()
  {
    try
    {
      // detectFeature always returns an object, so after success the result is non-null; whether
      // anything was found shows in its rectangle.
      this.playerAnalyzedRect = this.featureDetector.detectFeature();
      
      this.finished = true;
      
    }
    catch( UnsatisfiedLinkError lE )
    {
      lE.printStackTrace();
      // Every failure is printed and reported the same way, and the return leaves finished false.
      handleError( lE );
      return;
    }
    catch( IllegalArgumentException iAEx )
    {
      iAEx.printStackTrace();
      handleError( iAEx );
      return;
    }
    catch( Exception Ex )
    {
      Ex.printStackTrace();
      handleError( Ex );
      return;
    }
    
    
  }
  
  
  public PlayerAnalyzedRect getPlayerAnalyzedRect()
  {
    return this.playerAnalyzedRect;
  }
  
  
  public boolean isFinished()
  {
    return this.finished;
  }
  
  
  /*****************************************************************************
   * Pause the macro player and report the error to the global error handler.
   * 
   * @param pEx the caught exception or error
   */
  private void handleError( Object pEx )
  {
    GlobalPlayerDataContainerService.getMacroPlayer().pauseMacroPlaying();
    
    // The first entry names the values that follow, in order, and the first three values are null;
    // any entry added later must keep its position matched to that header.
    ArrayList alData = new ArrayList();
    alData.add( "pTranslate,pImage1,rectTemplate,finished,playerAnalyzedRect,featureDet.pTranslate,featureDet.pImage1,featureDet.rectTemplate,MacErrData:macErrData.setMafeCurrent(mpe),macErrData.getAlMacroAnFileElsLast().add(featureDet.mpe)" );
    alData.add( null );
    alData.add( null );
    alData.add( null );
    alData.add( Boolean.valueOf( this.finished ) );
    alData.add( this.playerAnalyzedRect );
    alData.add( this.featureDetector.translation );
    alData.add( this.featureDetector.imagePoint );
    alData.add( this.featureDetector.templateRect );
    
    // The report joins a user message, a developer message ending in the throwable's text, the
    // data list and the stack trace of the caught throwable.
    ErrorElement errEl = new ErrorElement(
        PlayerMouseFeatureThrdTxtCrUsr.getCriticalErrorOccuredTxt(), 
        PlayerMouseFeatureThrdTxtCrDev.getDevErrorTxt( this.getClass().getName() ) +
              pEx,
        alData, 
        UsefulThings.getStackTraceOfException( 
            ( ( pEx instanceof Exception ) ? ( (Exception)pEx ).getStackTrace() :
              (  pEx instanceof IllegalArgumentException ? ( (IllegalArgumentException)pEx ).getStackTrace() : 
                ( (UnsatisfiedLinkError)pEx ).getStackTrace() ) ) ), ErrorElementState.DEFAULT );
    
    // No element is set as current, and the element being detected is recorded as the last
    // analyzed one so the handler can link the error to it.
    MacErrData macErrData = new MacErrData();
    macErrData.setMafeCurrent( null );
    macErrData.getAlMacroAnFileElsLast().add( this.featureDetector.playerElement );

    
    errEl.object = macErrData;
    // Marks the report as carrying the macro data placed in object just above.
    errEl.bContainsMacroData = true;
    WelteNiaMainApp.getGlobalErrorHandler().errorOccured( errEl );
  }
  
}
