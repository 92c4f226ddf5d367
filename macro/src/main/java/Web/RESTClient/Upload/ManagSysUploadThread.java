/*
 * Runs a background thread that uploads queued courses, one at a time, through a ManagSysUpldr.
 * Courses are queued by uploadData(Course), and run takes the oldest one about once a second while
 * the last login event reported LOGGED_IN. uploadData(String, String) instead uploads a root
 * folder file at once on the caller's thread. Both entry points ask the client manager to log in
 * first when the client is not logged in.
 */
package Web.RESTClient.Upload;

import Macro.managementsystem.objects.Course;

import PelteDor.utils.Threads.StoppableThread;

import Web.RESTClient.ClientManager;
import Web.RESTClient.Tools.Login.Event.CltLoginEvt;
import Web.RESTClient.Tools.Login.Event.CltLoginEvtListener;
import Web.RESTClient.Tools.Login.Event.CltLoginState;

import com.weltenia.client.WelteniaRESTClient;

import java.util.ArrayList;

public class ManagSysUploadThread extends StoppableThread implements CltLoginEvtListener
{
    private boolean uploading = false;
    
    private boolean running = false;
    
    private ArrayList<Course> pendingCourses = new ArrayList<Course>(); 
    
    private ManagSysUpldr uploader = null;
    
    private ClientManager clientManager = null;
    
    /**
     * Replaced by each login event from receiveCltLoginEvt and read by run and both uploadData
     * methods.
     */
    private volatile CltLoginState loginState = CltLoginState.DEFAULT;
    
    public ManagSysUploadThread(WelteniaRESTClient inServerClient,ClientManager cltManager)
	{
	    uploader = new ManagSysUpldr(inServerClient);
	    
	    clientManager = cltManager;
	}    

	 public void run()
	 {
        running = true;
        Course lCourse = null;
        // Loops until the stoppable thread's run flag is cleared; errors are printed and the loop
        // goes on.
        while (bRunThread == true)
        {
        	try
        	{
        		synchronized(pendingCourses)
        		{
        			if(lCourse == null && pendingCourses.isEmpty() == false)
        			{
        				lCourse = pendingCourses.remove(0);
        			}
        		}
        		// lCourse is cleared only after an upload attempt, so while the client is logged
        		// out it stays set for the next pass.
        		if (lCourse != null)
        		{
        			// upload to server
        			if (loginState == CltLoginState.LOGGED_IN)
        			{
        				uploading = true;
        				try
        				{
        					uploader.uploadCourse(lCourse);
        				}
        				finally
        				{
        					uploading = false;
        					lCourse = null;
        				}
        			}
        		}
        		try
        		{
        			// Throttles polling; an interrupt only shortens the pause.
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
        		reportError();
        	}
        	catch(IllegalArgumentException iaEx)
        	{
        		iaEx.printStackTrace();
        		reportError();
        	}
        	catch(Exception ex)
        	{
        		ex.printStackTrace();
        		reportError();
        	}
        }
	}
	    
	 public boolean isUploading()
	 {
        return uploading;
	 }

     /**
      * Unlike the course queue, this uploads at once on the caller's thread and returns the
      * uploader's result, even if the login just requested has not finished.
      */
     public boolean uploadData(String inFileName,String description)
     {
	    if(loginState != CltLoginState.LOGGED_IN)
	    {
	    	clientManager.loginToServer(false);
	    }
	    boolean bSentToServer = uploader.uploadRootFolder(inFileName, description);
	    return bSentToServer;
     }

     @Override
     public boolean receiveCltLoginEvt(CltLoginEvt inClientEvt)
     {
    	 loginState = inClientEvt.getType();
    	 
    	return true;
     }

     public ManagSysUpldr getUploader()
     {
        return uploader;
     }

     public boolean isRunning()
     {
        return running;
     }

     private void reportError()
     {
	    ArrayList lInfoValuePairs = new ArrayList();
	    
		// Header naming the values that follow in the same order.
		lInfoValuePairs.add("uploading,running,ManagSys,loginState");
	    
		lInfoValuePairs.add(uploading);
	    
		lInfoValuePairs.add(running);
	    
		lInfoValuePairs.add(pendingCourses);
	    
		lInfoValuePairs.add(loginState);
     }
     
     /**
 	 * @param uploading the uploading to set
 	 */
 	public void setUploading(boolean uploading) {
 		this.uploading = uploading;
 	}
	
	/**
	 * Requests a login if needed and queues the course; ArrayList.add returns true, and the upload
	 * happens later in run.
	 */
	public boolean uploadData(Course course) 
	{
	    if(loginState != CltLoginState.LOGGED_IN)
	    {
	    	clientManager.loginToServer(false);
	    }
	
		synchronized(pendingCourses)
		{
			return pendingCourses.add(course);
	    }
	}
}
