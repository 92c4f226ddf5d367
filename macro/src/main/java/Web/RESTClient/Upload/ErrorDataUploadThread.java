/*
 * Keeps a queue of error-file paths and uploads them one at a time on a background thread, using
 * an ErrorDataUpldr. uploadData adds paths, and run takes them from the head; both lock on the
 * list. The queue is written to an XML file in the temp data folder after every addition and every
 * upload attempt. The constructor reloads that file, so pending paths outlast a restart. A failed
 * upload puts the path back at the tail, so it is retried after the others. Login events only
 * record the state, which shows up in error reports.
 */
package Web.RESTClient.Upload;

import Macro.Recording.PostRecording.PostRecTmpData;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.FileOperations;
import PelteDor.utils.File.XStreamSerializer;
import PelteDor.utils.Threads.StoppableThread;
import PelteDor.utils.Tools.UsefulThings;

import Web.RESTClient.ClientManager;
import Web.RESTClient.Tools.Login.Event.CltLoginEvt;
import Web.RESTClient.Tools.Login.Event.CltLoginEvtListener;
import Web.RESTClient.Tools.Login.Event.CltLoginState;
import Web.RESTClient.Upload.Txt.ErrorDataUploadThreadTxtCrDev;
import Web.RESTClient.Upload.Txt.ErrorDataUploadThreadTxtCrUsr;

import com.weltenia.client.WelteniaRESTClient;

import java.util.ArrayList;

/*
 * Thread for managing upload of error file
 *  can save states and  can resume after system restart automatically 
 */
public class ErrorDataUploadThread extends StoppableThread implements CltLoginEvtListener
{
	/*I. Variables*/
	//Boolean if currently uploading
	private boolean bUploading = false;
	//Boolean if currently running
	private boolean bRunning = false;
	//Arraylist containing file paths of error files which need to be uploaded, ordered in queue, maintains old order
	private ArrayList<String> alFilesErrorFileToUpl = new ArrayList<String>(3);
	//ErrorDataUpldr error data uploader
	private ErrorDataUpldr errorDataUpldr = null;
	//Current login state
	private CltLoginState crClLoginState = CltLoginState.DEFAULT;
	//File the queue is saved to
	private String sFileToSaveData = null;
	
	/*II. Methods*/
	//Constructor setting up uploader and loading saved queue
	public ErrorDataUploadThread(WelteniaRESTClient currentClient, ClientManager clClientManager)
	{
		super();
		//Set up uploader with client
		errorDataUpldr=new ErrorDataUpldr(currentClient);
		//Path of file for saving the queue
		sFileToSaveData = WelteNiaConfiguration.getsPathTempData();
		// The configured temp path is used directly as a prefix, and no separator is added here.
		sFileToSaveData+="ErrorDataUploadData.xml";
		//Load data if possible
		if(FileOperations.isFileExistent(sFileToSaveData) == true)
		{
			// This runs at construction, so stored paths are in the queue before any uploadData
			// call adds more.
			loadQueue();
		}
	}
	
	/**
	 * Main loop
	 */
	@Override
	public void run()
	{
		try
		{
			//Set running to true
			bRunning = true;
			//Current file
			String sFileToUpl = null;
			// bRunThread comes from StoppableThread; the loop checks the queue about once a second
			// until the flag is cleared.
			while(bRunThread == true){
				//Check if file need to be uploaded
				synchronized (alFilesErrorFileToUpl)
				{
					if(alFilesErrorFileToUpl.isEmpty() == false)
					{
						// Only the removal happens under the lock; the network upload below runs
						// outside it, so uploadData callers are not blocked meanwhile.
						sFileToUpl = alFilesErrorFileToUpl.remove(0);
					}
				}if(sFileToUpl!=null)
					{
					//Upload
					if(errorDataUpldr.uploadErrorData(sFileToUpl) == false)
					{
						// uploadErrorData returns false only on a connection error. For example,
						// queue [a, b] with a failing becomes [b, a].
						synchronized (alFilesErrorFileToUpl)
						{
							//If upload failed readd
							alFilesErrorFileToUpl.add(sFileToUpl);
						}
					}
					//Save queue
					saveQueue();
					//Set to null
					sFileToUpl = null;
					}
				
					//Sleep for 1 second
					try
					{
						// An interrupt only cuts this wait short and is swallowed, so it does not
						// end the loop.
						Thread.sleep(1000);
					} catch (InterruptedException e)
					{
						// Not used
					}
			}
		} 
		catch(UnsatisfiedLinkError ule)
		{
			// Any of these catches ends run after reporting, so no further queued files are
			// uploaded by this thread.
			ule.printStackTrace();
			reportError(ule);
		} catch (IllegalArgumentException iae)
		{
			iae.printStackTrace();
			reportError(iae);
		} catch (Exception e)
		{
			e.printStackTrace();
			reportError(e);
		} 
	}
	
	//Always returns false
	public boolean isUploading()
	{
		return false;
	}
	
	/*
	 * Upload data 
	 */
	public boolean uploadData(String sErrorFile)
	{
		//Add file to list and return result(true)
		boolean bResult = false;
		synchronized (alFilesErrorFileToUpl)
		{
			// ArrayList.add always returns true, so this method returns true.
			bResult = alFilesErrorFileToUpl.add(sErrorFile);
		}
		//Save data
		saveQueue();
		return bResult;
	}
	
	
	/*
	 * Save queue to file
	 */
	private boolean saveQueue()
	{
		boolean bResult = false;
		synchronized (alFilesErrorFileToUpl)
		{
			// The list is serialized while its lock is held, so run cannot change it during the
			// write; a path with the suffix bckp is passed alongside the main file.
			bResult = XStreamSerializer.saveFile(alFilesErrorFileToUpl, sFileToSaveData, sFileToSaveData+"bckp", "", alFilesErrorFileToUpl.getClass().getName(), false);
		}
		return bResult;
	}
	
	/*
	 * Load queue from file
	 */
	private boolean loadQueue()
	{
		synchronized (alFilesErrorFileToUpl)
		{
			alFilesErrorFileToUpl =  (ArrayList)XStreamSerializer.loadFile(sFileToSaveData, sFileToSaveData+"bckp", "", "",PostRecTmpData.class.getName(), false);
			// If nothing could be loaded, an empty list is used so that later add and remove calls
			// have a list to work on.
			if(alFilesErrorFileToUpl == null)
			{
				alFilesErrorFileToUpl = new ArrayList<String>();
			}
		}
		return true;
	}
	
	
	/*
	 * Store current login state
	 */
	@Override
	public boolean receiveCltLoginEvt(CltLoginEvt crEvt)
	{
		// The state is only stored here; reportError includes it in the developer info.
		crClLoginState = crEvt.getType();
		return true;
	}
	/*
	 * Getter methods
	 */
	public ErrorDataUpldr getUploader()
	{
		return errorDataUpldr;
	}
	
	
	/*
	 * Return flag bRunning
	 */
	public boolean isRunning()
	{
		return bRunning;
	}
	
	/*
	 * Report an error to the main error handler
	 * @param oErr one out UnsatisfiedLinkError,IllegalArgumentException and Exception
	 */
	private void reportError(Object oErr)
	{
		ArrayList<Object> alListDevInfo = new ArrayList<Object>();
		// This first entry names the five values added after it, in the same order.
		alListDevInfo.add("uploading,running,alFilesErrorFileToUpl,loginState,sFileToSaveData");
		alListDevInfo.add(this.bUploading);
		alListDevInfo.add(this.bRunning);
		alListDevInfo.add(this.alFilesErrorFileToUpl);
		alListDevInfo.add(this.crClLoginState);
		alListDevInfo.add(this.sFileToSaveData);
		String sStackTrace = null;
		// run passes only these three kinds, so the final cast to Exception holds for every call
		// made here.
		if(oErr instanceof UnsatisfiedLinkError)
		{
			sStackTrace = UsefulThings.getStackTraceOfException(((UnsatisfiedLinkError)oErr).getStackTrace());
		} else if(oErr instanceof IllegalArgumentException)
		{
			sStackTrace = UsefulThings.getStackTraceOfException(((IllegalArgumentException)oErr).getStackTrace());
		}else
		{
			sStackTrace = UsefulThings.getStackTraceOfException(((Exception)oErr).getStackTrace());
		}
		// The developer text is the class-specific message followed by the error's toString.
		ErrorElement errElm = new ErrorElement(ErrorDataUploadThreadTxtCrUsr.getUploadingErrorOccuredTxt(),ErrorDataUploadThreadTxtCrDev.getDevErrorTxt(getClass().getName())+oErr,alListDevInfo,sStackTrace,ErrorElementState.DEFAULT);
		WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errElm);
	}
}
