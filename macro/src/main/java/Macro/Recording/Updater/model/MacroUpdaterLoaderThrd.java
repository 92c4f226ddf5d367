/*
 * Feeds a MacroUpdaterThread with further macro elements on demand. sendElement sets how many
 * elements are wanted. The run loop polls every 100 ms and reads each next element from the file
 * named by the last element the updater holds. It passes that element back through
 * receiveRecElement and stops when an element names no next file or stopThread is called. Errors
 * end the loop and go to the global error handler.
 */
package Macro.Recording.Updater.model;

import Macro.File.MAFE;
import Macro.Playing.MacroPlayerDataElementRequest;
import Macro.Recording.CommentEditor.model.dataloader.MacroCmtEdDataReader;
import Macro.Recording.Updater.model.Txt.MacroUpdaterLoaderThrdTxtCrDev;
import Macro.Recording.Updater.model.Txt.MacroUpdaterLoaderThrdTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import java.util.ArrayList;

/**
 * loads further elements of a macro file on request and passes them to the updater thread.
 * then it just awaits requests.
 */
public class MacroUpdaterLoaderThrd extends Thread {

	/**
	 * where to send data to
	 */
	private MacroUpdaterThread updaterThread = null;
	
	/**
	 * Cleared by stopThread from another thread, or by run when the chain of files ends.
	 */
	private volatile boolean running = true;	
	/**
	 * Set by sendElement and counted down by run, so a new request replaces any count still left
	 * over.
	 */
	private volatile int elementsToLoad = 0;
	
	public MacroUpdaterLoaderThrd(MacroUpdaterThread updaterThread) {
		super();
		this.updaterThread = updaterThread;
	}

	@Override
	public void run() {
		try
		{
			MacroCmtEdDataReader mDataReader = new MacroCmtEdDataReader();
			
			while(running)
			{
				while(elementsToLoad > 0)
				{
					MAFE cmtEditorElement;
					
					// Continues from the last element in the next-elements list. If that list has
					// no last element, it falls back to the last-elements list.
					if((cmtEditorElement = updaterThread.getArElementsNext().getLastElement()) == null)
						cmtEditorElement = updaterThread.getArElementsLast().getLastElement();
										
					if(cmtEditorElement == null)
						System.out.println("mist");
					
					// Each element names the file of its successor. A missing name marks the end
					// of the chain, which both empties the request and ends the thread.
					else if(cmtEditorElement.getsNextFile() != null)
					{
						// The processed-screenshot state is passed along with the file name when
						// the next element is read.
						MAFE nextMafe = mDataReader.getNextFileElement(cmtEditorElement.getsNextFile(), cmtEditorElement.getImageScreenshotsProcessed());				
						updaterThread.receiveRecElement(nextMafe);
						
						synchronized (this) {
							elementsToLoad--;
						}
					}else{
						elementsToLoad = 0;
						running = false;
					}
					
					try 
					{
						Thread.sleep(100);
					} catch (InterruptedException e) 
					{
					}
				}
				
				// Idle polling while no elements are requested. It keeps the thread alive until
				// running is cleared.
				try 
				{
					Thread.sleep(100);
				} catch (InterruptedException e) 
				{
				}
			}
		}catch(UnsatisfiedLinkError ule)
		{
			ule.printStackTrace();
			reportError(ule);
		}catch(IllegalArgumentException iae)
		{
 			iae.printStackTrace();
			reportError(iae);
		}catch(Exception e)
		{
 			e.printStackTrace();
			reportError(e);
		}
	}
	
	/**
	 * shall stop the thread
	 */
	public void stopThread()
	{
		running = false;
	}
	
	/**
	 * request what we need
	 * @param mDataPlayerEl
	 */
	public void sendElement(MacroPlayerDataElementRequest mDataPlayerEl)
	{
		// Requests that need no new data leave the pending count unchanged.
		if(mDataPlayerEl.bNewDataNeeded)
		{
			synchronized (this) {
				elementsToLoad = mDataPlayerEl.iNumElementsNeeded;
			}
		}
	}
	
	private void reportError(Object exception)
	{
		ArrayList<Object> debugData = new ArrayList<Object>();
		
		// The header names the values that follow, matching the order running and then
		// elementsToLoad.
		debugData.add("bRun,elementsToLoad");
		debugData.add(running);
		debugData.add(elementsToLoad);
		
		
		ErrorElement e = new ErrorElement(MacroUpdaterLoaderThrdTxtCrUsr.getErrorOccuredDuringReanalysisTxt(),
										MacroUpdaterLoaderThrdTxtCrDev.getDevErrorTxt(getClass().getName()) + exception,
										debugData,
										UsefulThings.getStackTraceOfException(exception instanceof Exception?((Exception)exception).getStackTrace(): (exception instanceof IllegalArgumentException?((IllegalArgumentException)exception).getStackTrace():((UnsatisfiedLinkError)exception).getStackTrace())),
										ErrorElementState.DEFAULT);
		WelteNiaMainApp.getGlobalErrorHandler().errorOccured(e);
	}
}
