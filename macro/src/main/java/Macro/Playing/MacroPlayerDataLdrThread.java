/*
 * Reads player elements one after another from a macro file through a MacroDataReader and hands
 * each one, wrapped in a MacroPlayElementLoaded, to every registered receiver. The run loop polls
 * a state that is set from outside. INIT preloads about 8 elements. PLAYING and PAUSE load more
 * while the number sent has not run too far ahead of the requests counted by sendFileElement, and
 * STOP ends the loop. When the reader has nothing left, an end marker with a null element goes to
 * all receivers and reading stops for good. An exception leaving the loop pauses playing and
 * reports the counters to the global error handler.
 */
package Macro.Playing;

import Macro.Error.MacErrData;
import Macro.File.MacroDataReader;
import Macro.File.MacroFile;
import Macro.Playing.Txt.MacroPlayerDataLdrThreadTxtCrDev;
import Macro.Playing.Txt.MacroPlayerDataLdrThreadTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.util.ArrayList;

/**
 * This class loads the MacroPlayerElements from the Hard drive and sends them to the receivers.<br>
 * 
 */
public class MacroPlayerDataLdrThread
  extends Thread
  implements MacroDataSender
{
  /** support class for state handling of the thread <br> */
  public static enum PlayerThreadState
  {
    /** is set in the creation of the class <br> */
    INIT,
    /** is used during the play mode <br> */
    PLAYING,
    /** is only temporarily set during the pause of the macro <br> */
    PAUSE,
    /** is used if the thread should stop <br> */
    STOP;

    private PlayerThreadState()
    {
    }
  }

  /** the current state of the thread <br> */
  private volatile PlayerThreadState state = PlayerThreadState.INIT;
  /** if true the thread stops its acting permanently <br> */
  private boolean stopped = false;
  /** the receiver for the generated events <br> */
  private ArrayList<MacroDataReceiver> receivers = new ArrayList(2);
  /** the pile of currently loaded MacroRecellements by initial loading (pile is full to 8) <br> */
  private int initLoadedCount = 0;
  /** the reader of the macroFile <br> */
  private MacroDataReader dataReader = null;
  /** the number of requested datasets <br> */
  private int requestCount = 0;
  /** the number of sent datasets <br> */
  private int dataSentCount = 0;
  /** determines whether every element of the active file is sent <br> */
  private boolean allFilesLoaded = false;

  /**
   * Constructor
   * @param macroFile the active macroFile to load data from <br>
   */
  public MacroPlayerDataLdrThread(MacroFile macroFile)
  {
    setName("MacroPlayerDatLdThread");
    // Without a file, dataReader stays null, so loadNextElements returns 0 and sends nothing in
    // every state.
    if (macroFile != null)
    {
      dataReader = new MacroDataReader(macroFile, true, false);
      dataReader.loadSpaceData();
    }
  }

  /** the run method implementation of the thread <br> */
  @Override
  public void run()
  {
    try
    {
      // Loop counter for the garbage collection request. The request fires on the first pass and
      // on every 50th pass after it; with the 100 ms sleeps of PLAYING and PAUSE that is about
      // every 5 seconds.
      int count = 0;
      while (!stopped)
      {
        // STOP matches none of the branches below, so this last pass can only request garbage
        // collection, and the loop ends at the next check.
        if (state == PlayerThreadState.STOP) {
          stopped = true;
        }

        if (state == PlayerThreadState.INIT) {
          doInitPart();
        } else if (state == PlayerThreadState.PLAYING)
        {
          doPlayerPart();
          try
          {
            sleep(100L);
          }
          catch (InterruptedException e) {}
        } else if (state == PlayerThreadState.PAUSE)
        {
          // While paused, the buffer keeps filling up to 5 elements ahead of the requests. With 10
          // requests, 15 sent gives 10 <= 10 and loads; 16 sent gives 11 > 10 and waits.
          if (dataSentCount - 5 <= requestCount) {
            dataSentCount += loadNextElements();
          }

          try
          {
            sleep(100L);
          }
          catch (InterruptedException e) {}
        }
        if (count % 50 == 0) {
          WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);
        }
        count++;
      }
    }
    catch (UnsatisfiedLinkError ex)
    {
      // Each catch ends the thread, because the loop is not entered again after reporting.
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

  /**
   * This method should be executed if the thread is created initially or reseted. <br>
   * It should load the first 8 datasets. <br>
   */
  public void doInitPart()
  {
    // Loads without sleeping until 8 elements are counted, so INIT fills quickly. The count can
    // pass 8, since one call can return up to 50. After that, INIT only idles in 200 ms steps.
    if ((initLoadedCount >= 8) || (allFilesLoaded))
    {
      try
      {
        sleep(200L);
      }
      catch (InterruptedException e) {}
    }
    else
    {
      initLoadedCount += loadNextElements();
    }
  }

  /** the blocking parts of the player thread <br> */
  public void doPlayerPart()
  {
    // Loads a batch while the preload is short of 8, or while no more elements were sent than
    // requested; for example, 12 sent and 12 requested loads once more. Elements loaded in INIT
    // are not counted in dataSentCount, so right after INIT, with no requests yet, 0 <= 0 still
    // loads.
    if ((initLoadedCount < 8) || (dataSentCount <= requestCount))
    {
      int loaded = loadNextElements();
      dataSentCount += loaded;
      if (initLoadedCount < 8) {
        initLoadedCount += loaded;
      }
    }
  }

  /**
   * Loads the next elements of the macroFile if they exist.<br>
   * @return the number of loaded elements <br>
   */
  private int loadNextElements()
  {
    // Counts the elements read in this call. The first read is counted only when it yields an
    // element.
    int count = 0;
    if ((dataReader != null) && (!allFilesLoaded))
    {
      MacroPlayerElement mpeNext = dataReader.getNextPlayerElement(true, false, true, true);

      if (mpeNext != null)
      {
        for (int i = 0; i < receivers.size(); i++) {
          // Each receiver gets its own wrapper around the same element.
          receivers.get(i).receiveFileElement(new MacroPlayElementLoaded(mpeNext, false));
        }
        count++;
      }
      else
      {
        // Once set, this flag blocks all further reads, so the end marker reaches each receiver
        // only once.
        allFilesLoaded = true;

        for (int i = 0; i < receivers.size(); i++) {
          receivers.get(i).receiveFileElement(new MacroPlayElementLoaded(null, true));
        }
      }

      // An element whose processed screenshots are null pulls in the next element at once. A run
      // of such elements is therefore sent together with the element that follows them, capped at
      // 50 counted reads per call.
      while ((mpeNext != null) && (mpeNext.getImageScreenshotsProcessed() == null) && (count < 50) && (!allFilesLoaded))
      {
        mpeNext = dataReader.getNextPlayerElement(true, false, true, true);
        if (mpeNext != null)
        {
          for (int i = 0; i < receivers.size(); i++) {
            receivers.get(i).receiveFileElement(new MacroPlayElementLoaded(mpeNext, false));
          }
        }
        else
        {
          allFilesLoaded = true;

          for (int i = 0; i < receivers.size(); i++) {
            receivers.get(i).receiveFileElement(new MacroPlayElementLoaded(null, true));
          }
        }
        // Counted even when the read returned null, so the result includes the final empty read.
        count++;
      }
    }
    return count;
  }

  /**
   * This method deletes the necessary data of the thread before the thread is removed from memory.
   */
  final void deleteData()
  {
    if (dataReader != null) {
      dataReader.deleteData();
    }
    if (receivers != null) {
      receivers.clear();
    }
  }

  public boolean addMacroDataReceiver(MacroDataReceiver rec)
  {
    // Duplicates are kept, so a receiver added twice receives every element twice.
    return receivers.add(rec);
  }

  public boolean removeMacroDataReceiver(MacroDataReceiver rec)
  {
    return receivers.remove(rec);
  }

  public void removeAllMacroDataReceiver()
  {
    receivers.clear();
  }

  @Override
  public void sendFileElement(MacroPlayerDataElementRequest request)
  {
    // Only requests that need new data raise requestCount, which PLAYING and PAUSE compare with
    // dataSentCount.
    if (request.bNewDataNeeded) {
      requestCount += 1;
    }
  }

  /** @return the state of the thread <br> */
  public PlayerThreadState getPlayerThreadState()
  {
    return state;
  }

  /**
   * sets the state of the thread <br>
   * @param state state to set <br>
   */
  public void setPlayerThreadState(PlayerThreadState state)
  {
    this.state = state;
  }

  /**
   * If a critical error occurs.<br>
   * @param obj the caught exception or error <br>
   */
  private void reportError(Object obj)
  {
    GlobalPlayerDataContainerService.getMacroPlayer().pauseMacroPlaying();

    ArrayList<Object> rowsDevErrorInfo = new ArrayList();

    // Header row of comma-separated names for the values added below, in the same order. The last
    // name refers to the MacErrData attached further down, not to a row.
    rowsDevErrorInfo.add("bStopPlayerThread,iDatasetsOnInitLoaded,iDataSetsToSend,iDataSetsSent,bAllFilesLoaded,macroDataReader.getMacroFile(),macroDataReader.getsCurrentFile(),macroDataReader.isbLoadImgs(),macroDataReader.isbFirstMacroElementLoaded(),macroDataReader.getiFileNumber(),MacErrData:macErrData.setMafeCurrent(macroDataReader.getMafeLastLoaded())");

    rowsDevErrorInfo.add(this.stopped);
    rowsDevErrorInfo.add(this.initLoadedCount);
    rowsDevErrorInfo.add(this.requestCount);
    rowsDevErrorInfo.add(this.dataSentCount);
    rowsDevErrorInfo.add(this.allFilesLoaded);

    rowsDevErrorInfo.add(this.dataReader.getMacroFile());
    rowsDevErrorInfo.add(this.dataReader.getsCurrentFile());
    rowsDevErrorInfo.add(Boolean.valueOf(this.dataReader.isbLoadImgs()));
    rowsDevErrorInfo.add(Boolean.valueOf(this.dataReader.isbFirstMacroElementLoaded()));
    rowsDevErrorInfo.add(Integer.valueOf(this.dataReader.getiFileNumber()));

    // The stack trace is taken from obj according to its type, matching the three catch clauses of
    // run.
    ErrorElement errorElement = new ErrorElement(MacroPlayerDataLdrThreadTxtCrUsr.getCriticalErrorOccuredTxt(), MacroPlayerDataLdrThreadTxtCrDev.getDevErrorTxt(getClass().getName()) + obj, rowsDevErrorInfo, UsefulThings.getStackTraceOfException(obj instanceof Exception ? ((Exception)obj).getStackTrace() : obj instanceof IllegalArgumentException ? ((IllegalArgumentException)obj).getStackTrace() : ((UnsatisfiedLinkError)obj).getStackTrace()), ErrorElementState.DEFAULT);

    MacErrData macErrData = new MacErrData();
    // The element the reader loaded last is attached to the error element for the handler.
    macErrData.setMafeCurrent(this.dataReader.getMafeLastLoaded());
    errorElement.object = macErrData;
    errorElement.bContainsMacroData = true;
    WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
  }
}
