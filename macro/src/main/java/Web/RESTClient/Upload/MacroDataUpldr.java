/*
 * Uploads one macro file to the server. First comes its overview record, created or updated, which
 * yields the overview id. Then every macro element is read from the file in order and sent with
 * its images, audio and OCR data. Next the links between elements and their additional elements
 * are saved, and last the overview is marked uploaded. The overview id is written back into the
 * MacroFile, which is saved and updated in the macro file manager's list. A negative id from the
 * server stops the upload with false and leaves the parts already sent in place. currentMafe,
 * lIDMacroOverview and isUploaded are public state describing the upload in progress or the last
 * one.
 */
package Web.RESTClient.Upload;

import Macro.File.MAFE;
import Macro.File.MacroDataReader;
import Macro.File.MacroFile;
import Macro.File.MacroFileWriterReaderService;
import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;
import MainProgram.MainGUI.PriorityOfProgress.ePriority;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.FileOperations;

import Web.RESTClient.EventSystem.Upload.DefaultRESTClientUpldEvtCreator;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvt;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvtType;
import Web.RESTClient.Tools.Wrapper.MacroDataWrapper;
import Web.RESTClient.Tools.Wrapper.MacroOverviewDBGlobWrapper;

import com.almanac.model.Audio;
import com.almanac.model.Image;
import com.almanac.model.MacroDataAdtnl;
import com.almanac.model.MacroDataV2;
import com.almanac.model.MacroOcrDataSrv;
import com.almanac.model.MacroOverviewV2;
import com.sun.jersey.api.client.ClientHandlerException;
import com.weltenia.client.WelteniaRESTClient;
import com.weltenia.framework.events.DataRequest;
import com.weltenia.framework.events.EventListenerBus;
import com.weltenia.framework.tools.enums.DataType;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;

/*
 *class MacroDataUpldr: Uploads the macro data 
 * 
*/
public class MacroDataUpldr {
	// I. Variables
	private WelteniaRESTClient client = null;
	public DefaultRESTClientUpldEvtCreator defRestCltUpldEvtCr = new DefaultRESTClientUpldEvtCreator();
	// Macro element currently uploaded
	public MAFE currentMafe = null;
	// ID of Macro Overview entry in db
	public long lIDMacroOverview;

	
	/* II. Methods
	 * Constructor saving client object
	 */
	public MacroDataUpldr(WelteniaRESTClient aclient) {
		this.client = aclient;
	}

	/**
	 * Set only at the end of a completed uploadMacro, from the server's final result, so it keeps
	 * the previous upload's value until then.
	 */
	public boolean isUploaded = false;
	/*
	 * Macro file currently uploaded
	 */
	public MacroFile mf = null;

	/*
	 * Upload macro from given file
	 * @param aMacroFile macro file to upload
	 * @param bBatchUpld true if upload is part of a batch upload
	 * @param iMacroToUpload total number of elements shown in progress events of a batch upload
	 * @param iMacroUploaded counter of uploaded elements of a batch upload
	 * @return operation successful, return true
	 */
	public boolean uploadMacro(MacroFile aMacroFile, boolean bBatchUpld,
			int iMacroToUpload, int iMacroUploaded) {
		// Reset so that getlIDMacroOverview reports 0 until an id for this file is known.
		lIDMacroOverview = 0;
		try {
			//Variable sequence for sequence of MacroData elements
			int iSequence = 0;
			//Service to write the macro file
			MacroFileWriterReaderService fwrs = new MacroFileWriterReaderService();
			try {
				this.mf = aMacroFile;
			} catch (NullPointerException npe) {
				return false;
			}
			// A null file returns false before anything is sent.
			if (this.mf == null) {
				return false;
			}
			// Copy macro overview data in macro overview db object
			MacroOverviewV2 macroOverviewDb = MacroOverviewDBGlobWrapper
					.getMOfromMOdbGlob(this.mf);
			// Upload macro overiew message getting db id
			this.lIDMacroOverview = this.mf.getlDbId() != null ? this.mf.getlDbId() : 0;
			//Update existing macro overview if it has a db id and was not created by user, otherwise send a new one
			if (this.mf.getlDbId() != null
					&& this.mf.getlDbId() > 0
					&& !this.mf.getbCreatedByUser()) {
				// Example: stored id 42, not created by user, so the overview is updated and
				// lIDMacroOverview stays 42; the return of the update call is not used.
				this.client
						.updateMacroOverview(this.mf.getlDbId(), macroOverviewDb);
			} else {
				//Send macro overview to server and get message id back.
				this.lIDMacroOverview = client.sendMacroOverview(macroOverviewDb);
			}
			// if lid smaller than zero(negative) , upload failed
			if (this.lIDMacroOverview < 0) {
				return false;
			}
			if(this.mf.getFileNameSpaceData()!=null)
				this.client.saveMacroOcrFile(this.lIDMacroOverview, this.mf.getFileNameSpaceData());
			// Set macro overview db ID
			this.mf.setlDbId(this.lIDMacroOverview);
			// Macro file object id of current macro file = macro overview
			// message id from database
			this.mf.setObjectId((int) this.lIDMacroOverview);
			//Write macro file
			fwrs.writeNewMacroToFile(mf);
			//Update macro file list with database id
			WelteNiaMainApp.getMacroFileManager().updateListWithDbId(mf);
			// If it is no batch upload fire event
			if (!bBatchUpld) {
				RESTClientUpldEvt crUpldEvt = new RESTClientUpldEvt(RESTClientUpldEvtType.UPLDD_MO);
				defRestCltUpldEvtCr.fireRESTClientUpldEvt(crUpldEvt);
			}
			// get macrofile reader
			MacroDataReader mfd = new MacroDataReader(this.mf, false,
					true);
			//get folder of the macro start file and count the xml macro elements in it
			String path;
			// The folder of the upload start file is used if set, otherwise the folder of the
			// macro start file; its xml file count is the progress total outside batch mode.
			if(this.mf.getsFileMacStartUpldFolder()!=null)
				path = FilenameUtils.getFullPath(this.mf.getsFileMacStartUpldFolder());
			else 
				path = FilenameUtils.getFullPath(this.mf.getsFileNameOfMacroStart());
			int iNumMacData = FileOperations.countFilesInDirWithSpecEnding(path, "xml");
			
			// macroDataIds collects ids of info elements until the next element with info MAFEs
			// takes them. alLongIds and alFileNames grow together, one entry per main element, so
			// an index in one matches the other.
			ArrayList<Long> macroDataIds = new ArrayList<>();
			ArrayList<String> alFileNames = new ArrayList<>();
			ArrayList<Long> alLongIds = new ArrayList<>();
			ArrayList<ArrayList<MacroDataAdtnl>> alAdditionalMacroData = new ArrayList<>();
			ArrayList<String> alResume = new ArrayList<>();
			//count numbers of uploaded macro elements, reset before every macrofile upload
			int iNumMsgsMacData = 0;
			MAFE mafe = mfd.getNextFileElement(true, true, false, true);
			MAFE mafePrevious = null;
			// While there is a next macro element
			while (mafe != null) {
				currentMafe = mafe;
				//Read ocr data if element has an ocr data file
				if(mafe.getOcrDataFile()!=null)
				{
					// mafePrevious changes only for elements with an OCR file, so each call gets
					// the last earlier element that had OCR data, or null.
					MacroDataFileTools.readMaeOcrData(mafe, mafePrevious);
					mafePrevious = mafe;
				}
				//read  macro element from file in java object
				MacroDataV2 mfede = MacroDataWrapper.getMacroDataFromMAFE(mafe);
				HashMap<Integer, Image> imageInfos = MacroDataWrapper.getImageListFromMAFE(mafe);
				Audio audio =MacroDataWrapper.getAudioFromMAFE(mafe);
				MacroOcrDataSrv macroOcrData = mafe.getOcrDataFile()!=null ? MacroDataWrapper.getMacroOcrDataFromMaeOcrData(mafe.getOcrData()) : null;
				// set sequence,mo id
				mfede.setMacroOverviewId(this.lIDMacroOverview);
				// Main elements get 0, 1, 2 and so on. Additional elements start from the already
				// incremented value, so after main element 0 its additionals get 1, 2, and the
				// next main element also gets 1.
				mfede.setSequence(iSequence);
				iSequence++;
				//start upload
				long lIDMacroData = uploadMacroElement(mafe, mfede, imageInfos, audio, macroOcrData, macroDataIds);
				// The id and name are recorded before the failure check, which keeps both lists
				// the same length.
				alLongIds.add(lIDMacroData);
				alFileNames.add(mafe.getFileName());
				//if lid smaller than zero, upload failed
				if (lIDMacroData < 0) {
					return false;
				}
				//Upload additional macro data
				if(mafe.getAdditionalMAFEs()!=null && !mafe.getAdditionalMAFEs().isEmpty())
				{
					ArrayList<MacroDataAdtnl> alCurAddMD = new ArrayList<>();
					// A separate reader starts at the first additional file and reads on while the
					// file names stay in this element's additional list.
					MacroDataReader mfdAddMD = new MacroDataReader(mafe.getAdditionalMAFEs().get(0), false);
					MAFE mafeAddMafePrevious = null;
					int iSequenceAddMD = iSequence;
					MAFE mafeAddMD = mfdAddMD.getNextFileElement(true, true, false, true);
					int counter = 0;
					//While next element belongs to the additional elements of the current macro element
					while(mafeAddMD!=null && mafe.getAdditionalMAFEs().contains(mafeAddMD.getFileName()))
					{
						if(mafeAddMD.getOcrDataFile()!=null)
						{
							MacroDataFileTools.readMaeOcrData(mafeAddMD, mafeAddMafePrevious);
							mafeAddMafePrevious = mafeAddMD;
						}
						//upload additional macro data
						MacroDataV2 addMacroData = MacroDataWrapper.getMacroDataFromMAFE(mafeAddMD);
						HashMap<Integer, Image> imageInfosAdd = MacroDataWrapper.getImageListFromMAFE(mafeAddMD);
						Audio audioAdd =MacroDataWrapper.getAudioFromMAFE(mafeAddMD);
						MacroOcrDataSrv macroOcrDataAdd = mafeAddMD.getOcrDataFile()!=null ? MacroDataWrapper.getMacroOcrDataFromMaeOcrData(mafeAddMD.getOcrData()) : null;
						// set sequence,mo id
						addMacroData.setMacroOverviewId(this.lIDMacroOverview);
						addMacroData.setSequence(iSequenceAddMD);
						iSequenceAddMD++;
						long lIDAddMacroData = uploadMacroElement(mafeAddMD, addMacroData, imageInfosAdd, audioAdd, macroOcrDataAdd, macroDataIds);
						if(lIDAddMacroData< 0){
							return false;
						}
						//add macro data and additional macro data id as macro data additional objects to arraylist
						MacroDataAdtnl mdAdd = new MacroDataAdtnl();
						mdAdd.setMacroDataId(lIDMacroData);
						mdAdd.setAdditionalMacroDataId(lIDAddMacroData);
						// Only a non-first additional element marked DEFAULT_ADDITIONAL_END adds
						// its next-file name, which later picks the resume target for this group.
						if(counter>0 && mafeAddMD.actionToTake.equals(ActionToTake.DEFAULT_ADDITIONAL_END)){
							alResume.add(mafeAddMD.getsNextFile());
						}
						alCurAddMD.add(mdAdd);
						//prepare next element
						mafeAddMD = mfdAddMD.getNextFileElement(true, true, false, true);
						counter++;
					}
					// One group is added per main element that has additionals, in element order.
					alAdditionalMacroData.add(alCurAddMD);
					
				}
				
				if (lIDMacroData < 0) {
					return false;
				}
				iNumMsgsMacData++;
				if(bBatchUpld)
				{
					// In a batch, the total and count come from the caller; iMacroUploaded is a
					// local copy. Example: 10 to upload and 3 done, two elements give events 4/10
					// and 5/10.
					iNumMacData = iMacroToUpload;
					iMacroUploaded++;
					iNumMsgsMacData = iMacroUploaded;
				}
				RESTClientUpldEvt crUpldEvt = new RESTClientUpldEvt(RESTClientUpldEvtType.UPLOADED_MACRO_ELEMENT,iNumMsgsMacData,iNumMacData);
				defRestCltUpldEvtCr.fireRESTClientUpldEvt(crUpldEvt);
				// upload next
				mafe = mfd.getNextFileElement(true, true, false, true);
			}
			
			if(!alAdditionalMacroData.isEmpty())
			{
				// The i-th group is paired with the i-th resume name, so each group must have
				// added exactly one. That name must be one of the main element file names, or
				// indexOf gives -1 and get throws.
				for (int i = 0; i < alAdditionalMacroData.size(); i++) {
					ArrayList<MacroDataAdtnl> macroData = alAdditionalMacroData.get(i);
					int lm1 = macroData.size()-1;
					MacroDataAdtnl mdaLat = macroData.get(lm1);
					
					Long resumeId = alLongIds.get(alFileNames.indexOf(alResume.get(i)));
					// Only the last link of each group carries the resume id, which is the id of
					// the main element whose file name matches.
					mdaLat.setMacroDataResumeId(resumeId);
					client.saveMacroDataAdditional(macroData);
				}
			}
			// The file is marked uploaded and saved below whatever this result is; only isUploaded
			// reflects it.
			boolean bFinal = client.setMacroOverviewUploaded(this.lIDMacroOverview);
			if(bBatchUpld)
				WelteNiaMainApp.getClientManager().getUploaderThread().setCounter(iMacroUploaded);
			System.out.println("macro Uploaded: "+bFinal);
			this.mf.setbUploaded(true);
			this.mf.saveToFile();
			setIsUploaded(bFinal);
			//Set current mafe null
			currentMafe = null;
			// If it is no batch upload fire finished event
			if (!bBatchUpld) {
				// Outside a batch, finishing is signalled here; in a batch these events and the
				// refresh are left to the caller.
				RESTClientUpldEvt crUpldEvt = new RESTClientUpldEvt(RESTClientUpldEvtType.UPLOAD_FINISHED);
				defRestCltUpldEvtCr.fireRESTClientUpldEvt(crUpldEvt);
				
				// Update Value
				ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA, 100);
				// Trigger Events and send hint
				WelteNiaMainApp.getMainController().setStateMacroUploaded(this.mf.getCurrentLocaleShortDescription().string);
				
				//Notify listeners that the macro file was uploaded
					DataRequest dataRequest = new DataRequest(DataType.REFRESH_OBJECT,this.mf);
					EventListenerBus.getInstance().sendDataRequest(dataRequest);
			}
		} catch (ClientHandlerException che) {
			//Show connection error dialog
			WelteNiaMainApp.getClientManager().showConnectionErrorDlg();
			return false;
		}
		return true;
	}

	public long getlIDMacroOverview()
	{
		return lIDMacroOverview;
	}
	
	public void setIsUploaded(boolean bUplded){isUploaded = bUplded;}
	public boolean getIsUploaded(){return isUploaded;}
	
	/**
	 * Sends or updates one element and returns its server id. The result is -1 only when every
	 * attempt fails. INFO_ACTION elements are sent without images, and their ids are collected. A
	 * later element with info MAFEs carries the collected ids and then empties the list.
	 */
	private long uploadMacroElement(MAFE mafe, MacroDataV2 mData,HashMap<Integer, Image> imageInfos, 
			Audio audioData, MacroOcrDataSrv macroOcrData, ArrayList<Long> macroDataIds){
		long macroDataId = -1;
		// If new macro element send macrodata for new el, if update macro
		// element update macrodata for macro element on server
		if (mafe.actionToTake == ActionToTake.INFO_ACTION) {
			// if macro element already has an id update it, retrying up to three times
			if (mafe.getlID() > 0) {
				macroDataId = this.client.updateMacroData(mData, audioData, mafe.getlID());
				if (macroDataId < 0) {
					macroDataId = this.client.updateMacroData(mData, audioData, mafe.getlID());
				}
				if (macroDataId < 0) {
					macroDataId = this.client.updateMacroData(mData, audioData, mafe.getlID());
				}
				if (macroDataId < 0) {
					macroDataId = this.client.updateMacroData(mData, audioData, mafe.getlID());
				}
				//Upload macroOcr data if element has an ocr data file
				if(macroDataId > 0 && mafe.getOcrDataFile()!=null){
					this.client.saveMacroOcrData(macroOcrData,macroDataId);
				}
			} else {
				macroDataId = this.client.sendMacroData(mData, audioData);
				if (macroDataId < 0) {
					macroDataId = this.client.sendMacroData(mData, audioData);
				}
				if (macroDataId < 0) {
					macroDataId = this.client.sendMacroData(mData, audioData);
				}
				if (macroDataId < 0) {
					macroDataId = this.client.sendMacroData(mData, audioData);
				}
				//Upload macroOcr data if element has an ocr data file
				if(macroDataId > 0 && mafe.getOcrDataFile()!=null){
					this.client.saveMacroOcrData(macroOcrData,macroDataId);
				}
			}
			if(macroDataId>0){
				//Write message id into arraylist macroDataIds
				macroDataIds.add(macroDataId);
			}		
			
		} else{
			//add evtl macrodata ids for info msgs
			if(mafe.getInfoMAFEs()!=null&& !mafe.getInfoMAFEs().isEmpty()){
				// A copy is stored because the shared list is cleared on the next line, and that
				// would otherwise empty the ids held by mData.
				mData.setMacroDataIds((ArrayList<Long>)macroDataIds.clone());
				//Delete old macrodata ids of infoMAFEs after clone
				macroDataIds.clear();
			}
			// if macro element already has an id update it, retrying up to three times
			if (mafe.getlID() > 0) {
				macroDataId = this.client.updateMacroData(mData, imageInfos, audioData, mafe.getlID());
				if (macroDataId < 0) {
					macroDataId = this.client.updateMacroData(mData, imageInfos, audioData, mafe.getlID());
				}
				if (macroDataId < 0) {
					macroDataId = this.client.updateMacroData(mData, imageInfos, audioData, mafe.getlID());
				}
				if (macroDataId < 0) {
					macroDataId = this.client.updateMacroData(mData, imageInfos, audioData, mafe.getlID());
				}
				//Upload macroOcr data if element has an ocr data file
				if(macroDataId > 0 && mafe.getOcrDataFile()!=null)
					this.client.saveMacroOcrData(macroOcrData,macroDataId);
			} else {
				macroDataId = this.client.sendMacroData(mData, imageInfos, audioData);
				if (macroDataId < 0) {
					macroDataId = this.client.sendMacroData(mData, imageInfos, audioData);
				}
				if (macroDataId < 0) {
					macroDataId = this.client.sendMacroData(mData, imageInfos, audioData);
				}
				if (macroDataId < 0) {
					macroDataId = this.client.sendMacroData(mData, imageInfos, audioData);
				}
				//Upload macroOcr data if element has an ocr data file
				if(macroDataId > 0 && mafe.getOcrDataFile()!=null){
					
					// The timing only goes to standard output and does not affect the result.
					long startTime = System.currentTimeMillis();
					this.client.saveMacroOcrData(macroOcrData,macroDataId);
					long endTime = System.currentTimeMillis();

					System.out.println("Upload for OCR data for one MAFE took " + (endTime - startTime) + " milliseconds");
				}
			}
		}
		return macroDataId;
	}

}
