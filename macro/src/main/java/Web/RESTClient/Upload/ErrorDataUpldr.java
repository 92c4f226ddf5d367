/*
 * Sends the bytes of one error file to the server through the REST client and reports progress as
 * upload events. A start event is always fired first. After that comes a finished event once the
 * bytes are sent, or a failed event when the file could not be read. A read failure is also passed
 * to the global error handler. A connection failure shows the connection error dialog.
 */
package Web.RESTClient.Upload;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.FileDataGetter;
import PelteDor.utils.Tools.UsefulThings;

import Web.RESTClient.EventSystem.Upload.DefaultRESTClientUpldEvtCreator;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvt;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvtType;
import Web.RESTClient.Upload.resources.ErrorDataUpldrTxtCrUsr;

import com.sun.jersey.api.client.ClientHandlerException;
import com.weltenia.client.WelteniaRESTClient;

import java.io.IOException;

public class ErrorDataUpldr
{
	private WelteniaRESTClient client = null;
	public DefaultRESTClientUpldEvtCreator defRestCltUpldEvtCr = new DefaultRESTClientUpldEvtCreator();
	
	public ErrorDataUpldr(WelteniaRESTClient cl)
	{
		client = cl;
	}
	
	/*
	 * Upload error file
	 */
	public boolean uploadErrorData(String sErrorFile)
	{
		try
		{
			//Send start event
			RESTClientUpldEvt crUd = new RESTClientUpldEvt(RESTClientUpldEvtType.ERROR_UPLOAD_STARTED);
			defRestCltUpldEvtCr.fireRESTClientUpldEvt(crUd);
			//Read file
			byte[] bData = null;
			try
			{
				// If reading throws, bData stays null, and the else branch below fires the failed
				// event.
				bData = FileDataGetter.getBytesFromFile(sErrorFile);
			} catch (IOException e)
			{
				e.printStackTrace();
				//Report error
				ErrorElement errElm = new ErrorElement(ErrorDataUpldrTxtCrUsr.getUserErrorLoadingBytesFailed(),"Error loading error file with bytes. Unexpected...",sErrorFile,UsefulThings.getStackTraceOfException(e.getStackTrace()),ErrorElementState.NOTHING_SERIOUS);
				WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errElm);
			}
			if(bData != null)
			{
				// A ClientHandlerException thrown here or elsewhere in the outer try skips the
				// remaining events and goes to the catch below.
				client.sendError(bData);
				RESTClientUpldEvt crUd2 = new RESTClientUpldEvt(RESTClientUpldEvtType.ERROR_UPLOAD_FINISHED);
				defRestCltUpldEvtCr.fireRESTClientUpldEvt(crUd2);
			}else
			{
				RESTClientUpldEvt crUd2 = new RESTClientUpldEvt(RESTClientUpldEvtType.ERROR_UPLOAD_FAILED);
				defRestCltUpldEvtCr.fireRESTClientUpldEvt(crUd2);
			}
		}catch (ClientHandlerException che )
		{
			WelteNiaMainApp.getClientManager().showConnectionErrorDlg();
			// This is the only false result; a file that could not be read still ends in true.
			return false;
		}
		return true;
		
	}
}
