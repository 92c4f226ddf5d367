/*
 * Shows and hides one shared WaitDialog from any thread. showWaitDlg queues creation and display
 * on the event dispatch thread and sets pendingFlag, so a hide that arrives before that task has
 * run still acts. Off the event thread the hide methods wait until the dialog exists; they clear
 * the flag, and then clear and hide the dialog. They do this directly when already on the AWT
 * event queue and the dialog exists, or otherwise through invokeLater.
 */
package MainProgram.Tools;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.WaitDialog;
import PelteDor.utils.Threads.EventQueueCallerService;

import JalreLio.view.MainPanel;

import java.awt.EventQueue;

public class WaitDialogViewer
{
  private static WaitDialog waitDialog = null;
  /**
   * True from the moment a show task is queued until a hide call consumes it, covering the gap
   * before the dialog has been created.
   */
  private static Boolean pendingFlag = Boolean.valueOf(false);
  private static final Object pendingLock = new Object();
  
  public static boolean showWaitDlg(final String message) {
    synchronized (pendingLock)
    {
      // When the dialog is already visible and no hide is pending the call does nothing, so the
      // new message is not shown; every path returns true.
      if ((waitDialog == null) || (!waitDialog.isVisible()) || (!pendingFlag.booleanValue()))
      {
        pendingFlag = true;
        EventQueueCallerService.executeInEDT(new Runnable() {
		    @Override
		    public final void run() {
		      // Created once, on the event dispatch thread, and reused by all later calls.
		      if (waitDialog == null) { waitDialog = new WaitDialog(
		      		WelteNiaMainApp.getMainGUI(false), false);
		      }
		      waitDialog.setText(message);
		      if (!waitDialog.isVisible()) {
		    	  waitDialog.setVisible(true);
		      }
		    }
		  });
      }
      else {
    	  return true;
      }
    }

    return true;
  }

  public static boolean hideWaitDlg() {
    synchronized (pendingLock) {
      if ((pendingFlag.booleanValue()) || ((waitDialog != null) && (waitDialog.isVisible()))) {
        // Off the event queue thread, polls every 100 ms until the queued show task has created
        // the dialog, because clearAndHide dereferences it; the caller blocks while holding the lock.
        while ((waitDialog == null) && (!SystemExt.ThreadInfo.isThreadAwtEvtQueue())) {
          try {
            Thread.sleep(100L);
          }
          catch (InterruptedException e)
          {
          }
        }
        pendingFlag = false;
        // On the event queue thread an existing dialog is hidden at once; otherwise the hide
        // is queued with invokeLater.
        if (SystemExt.ThreadInfo.isThreadAwtEvtQueue() && (waitDialog != null)) {
          clearAndHide();
        }
        else
        {
          EventQueue.invokeLater(new Runnable()
          {
            @Override
            public final void run() {
              WaitDialogViewer.clearAndHide();
            }
          });
        }
      }
      else
      {
        return true;
      }
    }

    return true;
  }

  /**
   * Assumes waitDialog is non-null, which the hide methods ensure by waiting for it, or on the
   * event thread by queuing this behind the show task.
   */
  private static void clearAndHide() {
    waitDialog.setText("");
    waitDialog.setVisible(false);
  }

  /**
   * Returns false before the first show has created the dialog.
   */
  public static boolean isDlgVisible() {
    if (waitDialog == null) {
      return false;
    }
    return waitDialog.isVisible();
  }
  public static boolean hideWaitDlg(final MainPanel panel) {
    synchronized (pendingLock) {
      // Like hideWaitDlg(), but it also gives keyboard focus back to the panel's current image
      // panel after hiding.
      if ((pendingFlag.booleanValue()) || ((waitDialog != null) && (waitDialog.isVisible()))) {
        while ((waitDialog == null) && (!SystemExt.ThreadInfo.isThreadAwtEvtQueue())) {
          try {
            Thread.sleep(100L);
          }
          catch (InterruptedException e)
          {
          }
        }
        pendingFlag = false;
        if (SystemExt.ThreadInfo.isThreadAwtEvtQueue() && (waitDialog != null)) {
          clearAndHide();
          panel.getCurrentImgPanel().setFocusable(true);
          panel.getCurrentImgPanel().requestFocusInWindow();
        }
        else
        {
          EventQueue.invokeLater(new Runnable()
          {
            @Override
            public final void run() {
              WaitDialogViewer.clearAndHide();
              panel.getCurrentImgPanel().setFocusable(true);
              panel.getCurrentImgPanel().requestFocusInWindow();
            }
          });
        }
        // After 200 ms a thread named hidingDlgThread calls hideWaitDlg() again if the dialog is
        // still visible, then repeats the focus request.
        new Thread(
          new Runnable() {
            @Override
            public final void run() {
              try {
                Thread.sleep(200L); } catch (InterruptedException e) {
              }
              if ((waitDialog != null) && (waitDialog.isVisible())) {
                WaitDialogViewer.hideWaitDlg();
              }
              panel.getCurrentImgPanel().setFocusable(true);
              panel.getCurrentImgPanel().requestFocusInWindow();
            }
          }
          , "hidingDlgThread").start();
      }
    }
    return true;
  }
}
