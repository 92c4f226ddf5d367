/*
 * Runs a background thread that uploads queued macro files to the server one at a time and can
 * follow each upload with a tutorial email. Callers queue a file and an email flag together
 * through uploadData, which also starts a login when the client is not logged in. The loop in run
 * takes the oldest pair about once a second and uploads it only while the last login event
 * reported LOGGED_IN. The course fields, set from outside before a course's macros are queued, are
 * passed to every upload, and failures go to the global error handler.
 */
package Web.RESTClient.Upload;

import Macro.File.MacroFile;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Threads.StoppableThread;
import PelteDor.utils.Tools.UsefulThings;

import Web.RESTClient.ClientManager;
import Web.RESTClient.Tools.Login.Event.CltLoginEvt;
import Web.RESTClient.Tools.Login.Event.CltLoginEvtListener;
import Web.RESTClient.Tools.Login.Event.CltLoginState;
import Web.RESTClient.Upload.Txt.MacroDataUploadThreadTxtCrDev;
import Web.RESTClient.Upload.Txt.MacroDataUploadThreadTxtCrUsr;

import com.weltenia.almanach.services.email.BasicEmailService;
import com.weltenia.client.WelteniaRESTClient;

import java.util.ArrayList;

public class MacroDataUploadThread extends StoppableThread implements CltLoginEvtListener
{

    /**
     * Set true only around the uploadMacro call in run; external code can also set it and polls it
     * to wait until an upload has finished.
     */
    private boolean uploading = false;

    private boolean running = false;

    private ArrayList<MacroFile> pendingFiles = new ArrayList<MacroFile>(3);

    /**
     * The file taken from pendingFiles, from its removal until its upload call has returned.
     */
    private volatile MacroFile currentFile = null;

    /**
     * Parallel to pendingFiles: both are appended together in uploadData and removed together
     * under the pendingFiles lock, so index 0 of each belongs to the same request.
     */
    private ArrayList<Boolean> pendingEmailFlags = new ArrayList<Boolean>(3);

    private MacroDataUpldr uploader = null;

    private ClientManager clientManager = null;

    /**
     * Replaced by every login event received through receiveCltLoginEvt; read without locking by
     * run and uploadData.
     */
    private volatile CltLoginState loginState = CltLoginState.DEFAULT;

    /**
     * These three course values are handed unchanged to every uploadMacro call, so they apply to
     * whatever file is uploaded while they are set.
     */
    private boolean belongingToCourse = false;

    private int courseSteps = 0;

    private int counter = 0;

    public MacroDataUploadThread(WelteniaRESTClient inServerClient,ClientManager cltManager)
	{
	    uploader = new MacroDataUpldr(inServerClient);

	    clientManager = cltManager;
	}

    public void run()
	{
	    running = true;
	    MacroFile mf = null;
	    boolean sendEmail = false;
	    
	    // Polls the queue about once a second until the stoppable thread's run flag is cleared.
	    while (bRunThread == true)
	        {
		    try
	    	    {	
	    	    	// Both queues are read inside one lock so a file is never paired with the
	    	    	// email flag of a different request.
	    	    	synchronized(pendingFiles)
	        	    {
	        		if (mf == null && pendingFiles.isEmpty() == false)
	        		    {
	        			mf = pendingFiles.remove(0);
	        			currentFile = mf;
	        			if(pendingEmailFlags.isEmpty() == false){
	        				sendEmail = pendingEmailFlags.remove(0);
	        			}
	        		    }
	        	    }
	    	    	
	    	    	// mf is cleared only once an upload call has been made, so while the client is
	    	    	// not logged in it stays set for the next pass.
	    	    	if (mf != null)
	    		    {
	    	    		// upload to server
	    	    		if (loginState == CltLoginState.LOGGED_IN)
	    	    		    {
	    	    			uploading = true;
	    	    			try
	    	    			{
	    	    				uploader.uploadMacro(mf,this.belongingToCourse,this.courseSteps,this.counter);
	    	    			}
	    	    			finally
	    	    			{
	    	    				uploading = false;
	    	    				mf = null;
	    	    				currentFile = null;
	    	    			}
		    	    		    
		    	    			if(sendEmail)
		    	    			{
		    	    				// The overview id and descriptions are read from the uploader
		    	    				// after uploadMacro returns, so they describe the macro just
		    	    				// uploaded.
		    	    				long id = uploader.lIDMacroOverview;
		    	    				String lShortDescription = uploader.mf.getCurrentLocaleShortDescription().string;
		    	    				String lLongDescription = uploader.mf.getCurrentLocaleLongDescription().string;
		    	    				sendTutorialEmail(id,lShortDescription);
		    	    			}
            
	    	    			mf = null;
	    	    		    }
	    		    }
	    	    
	      try
	        {
	    	    	// Throttles the loop; an interrupt only cuts this pause short and does not
	    	    	// stop the thread.
	    	    	Thread.sleep(1000);
	        }
	      catch (InterruptedException ex)
	        {
	    	    	// ignore
	        }
	    	}
	      catch(UnsatisfiedLinkError ulError)
	        {
                    ulError.printStackTrace();
                    reportError(ulError);
	        }
	      catch(IllegalArgumentException iaEx)
	        {
                    iaEx.printStackTrace();
                    reportError(iaEx);
	        }
	      catch(Exception ex)
	        {
                    ex.printStackTrace();
                    
                    // Any error is reported and the loop continues with the next pass instead of
                    // ending the thread.
                    reportError(ex);
	        }
        }
    }

    public boolean isUploading()
    {
	return uploading;
    }

    /**
     * True while the file is queued, waits for a login or is being uploaded; false once its upload
     * call has returned, whether or not it was uploaded.
     */
    public boolean isQueuedOrUploading(MacroFile macroFile)
    {
	synchronized(pendingFiles)
	    {
		return pendingFiles.contains(macroFile) || currentFile == macroFile;
	    }
    }

    /**
     * A login is requested before queuing, but the file is only uploaded once a LOGGED_IN event
     * arrives; the result is that of ArrayList.add, which returns true.
     */
    public boolean uploadData(MacroFile inMacroFil,boolean inSendEmail)
    {
	if(loginState != CltLoginState.LOGGED_IN)
	    {
		clientManager.loginToServer(false);
	    }
	synchronized(pendingFiles)
	    {
		pendingEmailFlags.add(inSendEmail);
		return pendingFiles.add(inMacroFil);
	    }
    }

    @Override
    public boolean receiveCltLoginEvt(CltLoginEvt inClientEvt)
    {
	loginState = inClientEvt.getType();

	return true;
    }

    public MacroDataUpldr getUploader()
    {
	return uploader;
    }

    public boolean isRunning()
    {
	return running;
    }

    /**
     * The info list starts with a comma-separated header naming the values, followed by the values
     * in that same order.
     */
    private void reportError(Object e)
    {
	ArrayList lInfoValuePairs = new ArrayList();

	lInfoValuePairs.add("uploading,running,alFilesMacroFileToUpl,loginState");

	lInfoValuePairs.add(uploading);

	lInfoValuePairs.add(running);

	lInfoValuePairs.add(pendingFiles);

	lInfoValuePairs.add(loginState);
        


	// run passes either an Exception or an UnsatisfiedLinkError, and the stack trace is taken from
	// whichever of those two types it is.
	ErrorElement errorElement = new ErrorElement(MacroDataUploadThreadTxtCrUsr.getUploadingErrorOccuredTxt(),
		MacroDataUploadThreadTxtCrDev.getDevErrorTxt(this.getClass().getName()) + e,
		lInfoValuePairs,
		UsefulThings.getStackTraceOfException(e instanceof Exception ? 
                    ((Exception)e).getStackTrace() : (e instanceof IllegalArgumentException ? 
                    ((IllegalArgumentException)e).getStackTrace() : ((UnsatisfiedLinkError)e).getStackTrace())),
		ErrorElementState.DEFAULT);

	WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
    }

    /**
     * @param uploading the uploading to set
     */
    public void setUploading(boolean uploading) {
		this.uploading = uploading;
	}
    
    public void setBelongingToCourse(boolean bBelongToCourse)
    {
    	this.belongingToCourse = bBelongToCourse;
    }
    
    public void setCourseSteps(int courseSteps){
    	this.courseSteps = courseSteps;
    }
    
    public void setCounter(int counter){
    	this.counter = counter;
    }
    
    public boolean isBelongToCourse(){
    	return this.belongingToCourse;
    }

    
    /**
     * Builds the email from the macro overview id: a slash is added to the base link if missing,
     * then "simulation/start?id=" plus the id, so id 42 ends in "simulation/start?id=42".
     */
    private void sendTutorialEmail(long macroOverviewID,String lShortDescription){
    	String link = "http://tutorial-server.example:8080/service-v2";
    	if(!link.endsWith("/")){
			link += "/";
		}
		String simulationLink = link + "simulation/start?id="+macroOverviewID;
		
		String recipient = "";
    			
    	// The short description is quoted after the tutorial text, so "Intro" gives the tutorial
    	// text, a space and "Intro" in double quotes.
    	String subject = MacroDataUploadThreadTxtCrUsr.getTutorialTxt() + " ";
    	subject += "\"";
    	subject += lShortDescription;
    	subject += "\"";
    
    	StringBuilder sb = new StringBuilder();
		sb.append(MacroDataUploadThreadTxtCrUsr.getEmailSendTutorialTextStartTxt());
		// The body uses CRLF line breaks so the link sits alone between blank lines.
		sb.append("\r\n\r\n");
		sb.append(simulationLink);
		sb.append("\r\n\r\n");
		// The closing text differs for users who belong to an organization and those who do not.
		if(clientManager.isInOrganization()){
			sb.append(MacroDataUploadThreadTxtCrUsr.getEmailSendTutorialTextEndCompanyTxt());
		}
		else{
			sb.append(MacroDataUploadThreadTxtCrUsr.getEmailSendTutorialTextEndAlmanacTxt());
		}
    	
        BasicEmailService.sendMail(recipient, subject, sb.toString());
    }
    
    public static void main(String[] args){
    	new MacroDataUploadThread(null,null).sendTutorialEmail(5555, "test");
    }
}
