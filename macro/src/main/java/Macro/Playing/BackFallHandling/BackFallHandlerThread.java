/*
 * Collects back-fall, false-action and successful-action events that listeners deliver from other
 * threads, and processes them on its own thread with one BackFallHandler. Producers append to two
 * lists under each list's own lock. Each pass of run takes the oldest queued event from each list,
 * discards the rest, and handles them outside the locks, so producers never wait for handling. The
 * newest successful action is kept in a field and passed along with each false action. A pass that
 * found no events sleeps 100 ms; the loop ends after stopThread, or when an exception ends it with
 * an error report.
 */
package Macro.Playing.BackFallHandling;

import Macro.Error.MacErrData;
import Macro.Playing.BackFallHandling.txt.BackFallHandlerThreadTxtCrDev;
import Macro.Playing.BackFallHandling.txt.BackFallHandlerThreadTxtCrUsr;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvtListener;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvtListener;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.SuccessfulActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.SuccessfulActionEvtListener;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.util.ArrayList;

/**
 * A thread, which determines, if BackFall/False-Actions dialog has to be displayed.<br>
 * 
 */
public class BackFallHandlerThread
  extends Thread
  implements BackFallEvtListener, FalseActionEvtListener, SuccessfulActionEvtListener
{
  /** pile of false desired keyboard/mouse event awaiting handling <br> */
  private ArrayList<FalseActionEvt> falseActionEvts = new ArrayList(3);

  /** pile of back fall events awaiting handling <br> */
  private ArrayList<BackFallEvt> backFallEvts = new ArrayList(3);

  /** the backFallHandler <br> */
  private BackFallHandler backFallHandler = null;

  /** the last successful keyboard/mouse action evt <br> */
  private SuccessfulActionEvt lastSuccessfulEvt = new SuccessfulActionEvt();

  /** this is true until the thread stops his work <br/> All read and write accesses should be synchronized! <br> */
  private Boolean running = true;

  /** guards {@code running} <br> */
  private final Object runningLock = new Object();

  /** 
   * Constructor
   */
  public BackFallHandlerThread()
  {
    /* create the back fall handler */
    this.backFallHandler = new BackFallHandler();
    /* set the thread name */
    setName("BackFallHandlerThread");
  }

  /** The run method implementation of the thread <br> */
  @Override
  public void run()
  {
    // Everything in the loop runs inside this try, so an exception from either handler stops the
    // thread after it is reported.
    try {
    /* Note - set to 0 if the thread had work in the current loop, then the sleep is skipped */
    int iSleepTime = 1;

    /* Note - local copies, used outside of the synchronized blocks <br> */
    SuccessfulActionEvt lastLocalLastSuccessfulEvt;
    BackFallEvt bkfvLocal;
    FalseActionEvt lastLocalLastFalseEvt;

    /* Note - determines when the thread should stop acting <br> */
    Boolean bRunThread = true;

    /*
     * NOTE - Thread loop, which runs till the thread should stop acting
     */
    while (bRunThread)
    {
      /* get the first unhandled backFallEvent */
      bkfvLocal = null;
      /*
       * Note - only one element is handled each loop, the remaining ones are dropped
       */      
      synchronized (this.backFallEvts)
      {
        if (!this.backFallEvts.isEmpty ())
        {
          // The oldest queued back fall is kept and newer ones are dropped, so a burst of events
          // is handled once.
          bkfvLocal = this.backFallEvts.get(0);
          this.backFallEvts.clear();
          iSleepTime = 0;
        }
      }
      /* handle the backFallEvent */
      if (bkfvLocal != null) {
        // Handled before the false action of the same pass.
        this.backFallHandler.handleBackFallEvent(bkfvLocal);
      }

      /* get the first false desired keyboard/mouse event */
      lastLocalLastFalseEvt = null;
      lastLocalLastSuccessfulEvt = null;
      synchronized (this.falseActionEvts)
      {
        if (!this.falseActionEvts.isEmpty ())
        {
          // The first false action's interaction is marked finished while still under the lock,
          // before it is handled.
          lastLocalLastFalseEvt = this.falseActionEvts.get(0);
          
          /* mark the player interaction as finished */
          if (lastLocalLastFalseEvt.getMacPlayAnEvtDes() != null)
          {
							lastLocalLastFalseEvt.getMacPlayAnEvtDes().setbInteractionFinished(true);
          }
          /* now clear */
          this.falseActionEvts.clear();
          iSleepTime = 0;
        }
      }
      // After deleteData the field is null, and synchronizing on null throws a
      // NullPointerException. The catch leaves the local copy null, so no false action is handled.
      try
      {
        synchronized (this.lastSuccessfulEvt)
        {
          lastLocalLastSuccessfulEvt = this.lastSuccessfulEvt;
        }
      }
      catch (NullPointerException ex) {}

      /* Handle the last false desired detected keyboard/mouse event. */
      if ((lastLocalLastFalseEvt != null) && (!lastLocalLastFalseEvt.isUsedByFalseEvent()) && (lastLocalLastSuccessfulEvt != null))
      {
        // Marking the event as used first means the same event object is handled at most once,
        // even if it is queued again.
        lastLocalLastFalseEvt.setUsedByFalseEvent(true);

        // Before any successful action arrives, lastSuccessfulEvt is the empty event created with
        // the field, so false actions are still handled.
        this.backFallHandler.handleFalseEvent(lastLocalLastFalseEvt, lastLocalLastSuccessfulEvt);
      }

      /* sleep only if there was nothing to do */
      if (iSleepTime != 0) {
        try
        {
          sleep(100L);
        }
        catch (InterruptedException ex)
        {
          /* do nothing at the moment */
        }
      }
      // Reset so that the next pass sleeps unless it finds work.
      iSleepTime = 1;

      /* Note - this must be synchronized, also stopThread sets the boolean */
      synchronized (this.runningLock)
      {
        // The flag is read at the end of a pass, so after stopThread the current pass completes
        // before the loop exits.
        bRunThread = this.running.booleanValue();
        if (bRunThread == false) {
          Output.println("test");
        }
      }
    }
    }
    catch (UnsatisfiedLinkError ex)
    {
      ex.printStackTrace();
      reportError(ex);
    } catch (IllegalArgumentException ex) {
      ex.printStackTrace();
      reportError(ex);
    } catch (Exception ex) {
      ex.printStackTrace();
      reportError(ex);
    }
  }

  @Override
  public boolean  receiveFalseActionEvt(FalseActionEvt evt)
  {
    // ArrayList.add always returns true, so this always reports success.
    return addFalseActionEvt(evt);
  }

  @Override
  public boolean  receiveBackFallEvt(BackFallEvt evt)
  {
    return addBackFallEvt(evt);
  }

  @Override
  public boolean  receiveSuccessfulActnEvt(SuccessfulActionEvt evt)
  {
    /* set the last known successfulEvent (do so in a synchronized manner */
    synchronized (this.lastSuccessfulEvt)
    {
      // Only the newest successful action is kept; earlier ones are replaced, not queued.
      this.lastSuccessfulEvt = evt;
    }
    return true;
  }

  /**
   * This method deletes the necessary data of the thread before thread is removed from
   * memory. <br/>
   */
  public void  deleteData()
  {
    // Pending events are discarded and the handler's listeners removed. getBackFallHandler returns
    // null afterwards.
    synchronized (this.backFallEvts)
    {
      this.backFallEvts.clear();
    }
    synchronized (this.falseActionEvts)
    {
      this.falseActionEvts.clear();
    }
    this.backFallHandler.backFallCreator.removeAlBackFallEvtListeners();
    this.backFallHandler = null;
    this.lastSuccessfulEvt = null;
  }

  /**
   * adds a FalseActionEvent in a synchronized way to the {@code falseActionEvts}<br>
   * @param evt
   * @return boolean true in success; false otherwise
   */
  public boolean  addFalseActionEvt(FalseActionEvt evt)
  {
    boolean  bReturn;
    /* Note - handle the event, in a synchronized way */
    synchronized (this.falseActionEvts)
    {
      bReturn = this.falseActionEvts.add(evt);
    }
    return bReturn;
  }

  /**
   * adds a BackFallEvt in a synchronized way to the {@code backFallEvts}<br>
   * @param evt
   * @return boolean true in success; false otherwise
   */
  public boolean addBackFallEvt(BackFallEvt evt)
  {
    boolean  bReturn;
    /* Note - handle the event */
    synchronized (this.backFallEvts)
    {
      bReturn = this.backFallEvts.add(evt);
    }
    return bReturn;
  }

  /**
   * stops the Thread from acting permanently
   */
  public void  stopThread()
  {
    synchronized (this.runningLock)
    {
      this.running = false;
    }
  }

  /** @return BackFallHandler */
  public BackFallHandler  getBackFallHandler()
  {
    return this.backFallHandler;
  }

  /**
   * Thread produced a critical Error showErrortoUser.<br>
   * @param obj the caught exception or error <br>
   */
  private void  reportError(Object obj)
  {
	  ((Throwable) obj).printStackTrace();
	    // Playing is paused before the report is built.
	    GlobalPlayerDataContainerService.getMacroPlayer ().pauseMacroPlaying ();
	    //	inform about the error

	    ArrayList<Object> rowsDevErrorInfo = new ArrayList<Object> ();
	    // Header row of comma-separated names. The next rows hold the running flag and the type of
	    // the last successful action; the last two names refer to elements attached through
	    // MacErrData.
	    rowsDevErrorInfo.add ("bRunThread,saeLast.getType(),MacErrData:macErrData.getAlMacroRecElsLast().add(saeLast.getMreSuccess()),macErrData.getAlMacroRecElsLast().add(saeLast.getMreSuccessWithImg())");
	    SuccessfulActionEvt saeLast = lastSuccessfulEvt;
	    rowsDevErrorInfo.add (running);
	    rowsDevErrorInfo.add (saeLast != null ? saeLast.getType () : null);

	    //	create the error element, to be shown to the user
	    ErrorElement ee = new ErrorElement(
	    		BackFallHandlerThreadTxtCrUsr.getCriticalErrorOccuredTxt(), 
	    		BackFallHandlerThreadTxtCrDev.getDevErrorTxt(this.getClass ().getName ()) + obj, 
	    		rowsDevErrorInfo, 
	    		UsefulThings.getStackTraceOfException(
		    		obj instanceof Exception ? 
		    			((Exception)obj).getStackTrace() : 
		    			(obj instanceof IllegalArgumentException ? 
		    					((IllegalArgumentException)obj).getStackTrace() : 
		    					((UnsatisfiedLinkError) obj).getStackTrace()
		    					)
		    		),
	    		ErrorElementState.DEFAULT);
	    MacErrData macErrData = new MacErrData ();
	    // Both elements of the last successful action go into the MacErrData list for the error
	    // handler.
	    if (saeLast != null) {
	    macErrData.getAlMacroRecElsLast ().add (saeLast.getMreSuccess ());
	    macErrData.getAlMacroRecElsLast ().add (saeLast.getMreSuccessWithImg ());
	    }
	    ee.object = macErrData;
	    ee.bContainsMacroData = true;
	    WelteNiaMainApp.getGlobalErrorHandler().errorOccured (ee);
  }
}
