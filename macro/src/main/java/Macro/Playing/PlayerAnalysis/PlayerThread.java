/*
 * Runs the macro player analysis in a loop on its own monitored thread until it is stopped or the
 * analysis reports that the last element has finished. Each pass calls analyseRecordedElement
 * between startLongRunFnc and stopLongRunFnc, then sleeps so that a pass lasts about 100 ms.
 * Pausing only skips the analysis step; the timing loop keeps running. Any Exception or
 * UnsatisfiedLinkError ends the loop, pauses the global macro player and sends an error element to
 * the global error handler.
 */
package Macro.Playing.PlayerAnalysis;

import Macro.Playing.PlayerAnalysis.Txt.PlayerThreadTxtCrDev;
import Macro.Playing.PlayerAnalysis.Txt.PlayerThreadTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.Monitoring.Function.MonitoredThread;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.util.ArrayList;

public final class PlayerThread extends MonitoredThread{
	private MacroPlayerAnalysis macroPlayerAnalysis = null;
	/**
	 * Set by stopThread or by reaching LAST_ELEMENT_FINISHED; the loop checks it once per pass, so
	 * a stop takes effect after the current pass.
	 */
	private boolean stopRequested = false;
	private boolean paused = false;
	
	public PlayerThread(){
		super("Analysis is Running, please wait a moment...",true);
		
		// Created once per thread, so every pass works on the same analysis state.
		macroPlayerAnalysis = new MacroPlayerAnalysis();
		setName("MacroPlayerThread");
	}
	
	@Override
	public final void run(){
		try{
			long currentMillis1 = 0;
			long currentMillis2 = 0;
			while(!stopRequested){
				long currentNanos1 = System.nanoTime();
				
				if(!paused){
					startLongRunFnc();
		    	    // Called with null each pass; the returned state decides whether the loop
		    	    // ends.
		    	    MacroPlayerAnalysisState macroPlayerAnalysisState = macroPlayerAnalysis.analyseRecordedElement(null);
		    	    stopLongRunFnc();
		    	    if(macroPlayerAnalysisState == MacroPlayerAnalysisState.LAST_ELEMENT_FINISHED) {
		    	    	stopRequested = true;
		    	    }
				}
				
				long currentNanos2 = System.nanoTime();
				long diffMilis;
				// Each nanosecond timestamp is truncated to whole milliseconds before subtracting.
				// For example, 5,999,999 ns and 6,000,001 ns give a difference of 1 ms.
				currentMillis1   = currentNanos1/1000000;
			    currentMillis2   = currentNanos2/1000000;
			    diffMilis =  currentMillis2 - currentMillis1;
			    // Passes under 10 ms are silent, passes of 11–99 ms are logged, and passes of 100
			    // ms or more get a warning with no sleep.
			    if(diffMilis < 100){
			    	if(diffMilis > 10) Output.println(" took " +  diffMilis + " milliseconds");
			    	//Thread es einschlafen lassen, damit andere Threads drankommen
			    	if((100-diffMilis) > 50){
					   try {
						  // An interrupt cuts the sleep short and is ignored, so the loop simply
						  // goes on.
						  Thread.sleep(100-diffMilis);
					   } catch (InterruptedException e) {}
			    	}

			    }else Output.println("########  !!! Warning player analysis took " + diffMilis + " milliseconds!!!!!!!!! ###################");
			}
		}catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			reportError(e);
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
			reportError(e);
		}
	    catch (Exception e) {
	       e.printStackTrace();
	       reportError(e);
		}    
	}
	
	// ************************************** public getters and setters **************************************
	
	/** Returns the MacroPlayerAnalysis run by this thread.
	 */
	public final MacroPlayerAnalysis getMacroPlayerAnalysis(){
		return macroPlayerAnalysis;
	}

	// ************************************** public methods **************************************
	
	public final void stopThread() {
		stopRequested = true;
	}
	
	public final void pauseThread(){
		paused = true;
	}
	
	public final void resumeThread(){
		paused = false;
	}

	/**
	 * Creates error element and sends it to global error handler
	 * @param exception exception that occured
	 */
	private void reportError(Object exception){
		// Playing is paused before reporting, so the player does not continue while the error is
		// shown.
		GlobalPlayerDataContainerService.getMacroPlayer().pauseMacroPlaying();
		ArrayList<Object> arlVarsToPass = new ArrayList<Object>();
		// The first entry names the three values added after it, in the same order; 100 is the
		// loop period in milliseconds.
		arlVarsToPass.add("bStopThread,bPauseThread,I_TIME_THREAD_CALL");
		arlVarsToPass.add(stopRequested);
		arlVarsToPass.add(paused);
		arlVarsToPass.add(100);
		// Casts the throwable to the matching type to read its stack trace, which is then
		// formatted into the error element.
		StackTraceElement[] stackTrace = exception instanceof Exception ? ((Exception) exception).getStackTrace() : ((exception instanceof IllegalArgumentException) ? ((IllegalArgumentException) exception).getStackTrace() : ((UnsatisfiedLinkError) exception).getStackTrace());
		ErrorElement errorElement = new ErrorElement(PlayerThreadTxtCrUsr.getCriticalErrorOccuredTxt(), PlayerThreadTxtCrDev.getDevErrorTxt(getClass().getName()) + exception , arlVarsToPass, UsefulThings.getStackTraceOfException(stackTrace), ErrorElementState.DEFAULT);
		WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
	}

}
