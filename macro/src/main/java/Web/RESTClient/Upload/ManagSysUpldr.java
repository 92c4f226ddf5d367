/*
 * Uploads tutorial management data to the server: folder trees with their books and chapters, and
 * whole courses together with their macro files. A course upload collects every macro from the
 * folder tree, pushes the not yet uploaded ones through the macro upload thread and waits for each
 * one to be stored, and then uploads the folder structure. The server answers with flat lists of
 * generated folder, book and chapter ids, which assignObjectIds hands back to the local objects by
 * position. The three index fields are shared cursors into those lists and must be reset to zero
 * before each assignment pass. The updated course is written back to its XML file, and connection
 * failures show a server connection dialog.
 */
package Web.RESTClient.Upload;

import Macro.File.MacroFile;
import Macro.File.MacroFileWriterReaderService;
import Macro.Properties.Tools.MacroDataFileStorageContainer;
import Macro.managementsystem.checking.TutorialManagementService;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.GUIComponents.JDialogServerConnection;
import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;
import MainProgram.MainGUI.PriorityOfProgress.ePriority;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.utils.File.FileOperations;
import PelteDor.utils.File.XStreamSerializer;

import Web.RESTClient.EventSystem.Upload.DefaultRESTClientUpldEvtCreator;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvt;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvtType;
import Web.RESTClient.Tools.Wrapper.ManagSysWrapper;

import com.almanac.model.TutorialFolderSrv;
import com.almanac.model.TutorialFolders;
import com.almanac.model.TutorialManagSysGeneratedIDs;
import com.jgoodies.jsdl.basics.MessagePaneBuilder;
import com.sun.jersey.api.client.ClientHandlerException;
import com.weltenia.client.WelteniaRESTClient;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;

public class ManagSysUpldr
{

    private WelteniaRESTClient client = null;

    /**
     * Listeners registered here receive the UPLDD_MO and UPLOAD_FINISHED events fired by the
     * folder and course uploads.
     */
    public DefaultRESTClientUpldEvtCreator defRestCltUpldEvtCr = new DefaultRESTClientUpldEvtCreator();
    
    /**
     * Cursors into the generated folder, book and chapter id lists; they advance as
     * assignObjectIds walks the tree and are reset by each upload method before a pass.
     */
    private int folderIndex	= 0;
    
    private int bookIndex 	= 0; 
    
    private int chapterIndex = 0;

    public ManagSysUpldr(WelteniaRESTClient inClient)
	{
	    client = inClient;
	}

    /**
     * Uploads all folders
     * @param tutorialFolders to upload
     * @return true if upload succesfull
     */
    public boolean uploadFolders(ArrayList<TutorialFolder> tutorialFolders)
	{
	    ArrayList<TutorialFolderSrv> lFolderSrvs;
	    
	    TutorialFolders lFolderToUpload;
	    TutorialManagSysGeneratedIDs generatedIds = null;
	    // A null list returns false before any conversion or server call.
	    if(tutorialFolders == null)
	    	return false;
	    try
	    {
	    	lFolderSrvs = ManagSysWrapper.getManagSysFolders(tutorialFolders);
	    
	    	// Only a single converted folder is sent to the server; with any other count
	    	// generatedIds stays null and the method returns false below.
	    	if(lFolderSrvs.size() == 1)
	    	{
	    		generatedIds = client.uploadManagSysFolder(lFolderSrvs.get(0));
	    	}
	    	else
	    	{
		    	lFolderToUpload = new TutorialFolders();
		    	lFolderToUpload.setListTutorialFolders(lFolderSrvs);
	    	}
	    	// A null result returns false before the events are fired.
	    	if(generatedIds == null)
	    		return false;
	    	
	    	// Copies the first generated folder id onto the first server-side folder object.
	    	lFolderSrvs.get(0).setObjectId(generatedIds.getListFolderIDs().get(0));
	    	
	    
		    RESTClientUpldEvt lRestClientUpldEvent = new RESTClientUpldEvt(RESTClientUpldEvtType.UPLDD_MO);
	
		    defRestCltUpldEvtCr.fireRESTClientUpldEvt(lRestClientUpldEvent);
	
		    lRestClientUpldEvent = new RESTClientUpldEvt(RESTClientUpldEvtType.UPLOAD_FINISHED);
	
		    defRestCltUpldEvtCr.fireRESTClientUpldEvt(lRestClientUpldEvent);
	    
	    }
	    catch(ClientHandlerException chex)
	    {
	    	// A lost connection shows a server connection dialog and returns false instead of
	    	// propagating the exception.
	    	JDialogServerConnection jDSerCon = new JDialogServerConnection();
			FramePositioningServices.centerDialog(jDSerCon,false);
			jDSerCon.setVisible(true);
			return false;

	    }
	    	    
	    return true;
	}
    
    /**
     * Upload all books
     * @param tutorialBooks to upload
     * @param folderId of the chapters
     * @return true if upload successfull
     */
    public boolean uploadBooks(ArrayList<TutorialBook> tutorialBooks, int folderId){
    	ArrayList lBookSrvs = new ArrayList();
    	
    	// Only converts the books and reports whether the conversion returned null; no server call
    	// is made.
    	lBookSrvs = ManagSysWrapper.getManagSysBooks(tutorialBooks);
    	if(lBookSrvs == null){
    		return false;
    	}
    	return true;
    }
    
    
    /**
     * Upload all folders (i.e. the Course)
     * @param fileName	file where the courses are stored
     * @param description of the course
     * @return true if uploading was successfull
     */
    public boolean uploadRootFolder(String fileName,String description){
    	ArrayList<TutorialFolder> tutorialFolderRoot;
    	ArrayList<TutorialFolderSrv> tutorialFolderSrvRoot;
    	String lFilenName;
    	TutorialFolder tutorialFolder = new TutorialFolder();
    	
    	try{
	    	tutorialFolderRoot = new ArrayList<TutorialFolder>();
	    	
	    	// The course file is located under the working directory and the management system
	    	// path with an .xml suffix, so fileName "demo" resolves to that folder plus
	    	// "/demo.xml".
	    	lFilenName = WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sPathManagSys + "/" + fileName+".xml";
            Course cRes = (Course) XStreamSerializer.loadFile(lFilenName, null, "", "", Course.class.toString(), true);
	    	tutorialFolder = cRes.getRootFolder();
	    	tutorialFolderRoot.add(tutorialFolder);
	    	tutorialFolderSrvRoot = ManagSysWrapper.getManagSysFolders(tutorialFolderRoot);
	    	
	    
		    TutorialManagSysGeneratedIDs generatedIds=null;
		    // Every converted root folder is uploaded, but only the ids returned by the last call
		    // are kept for assignment.
		    for(int i=0;i<tutorialFolderSrvRoot.size();i++){
		    	generatedIds = client.uploadManagSysFolder(tutorialFolderSrvRoot.get(i));
		    }
	    
	    	// The cursors are shared fields, so they must start at zero or the ids would be taken
	    	// from positions left by an earlier pass.
	    	folderIndex = 0;
	    
	    	bookIndex = 0;
	    
	    	chapterIndex = 0;
	    
	    	assignObjectIds(generatedIds, tutorialFolderRoot, 0);
	    
	    	cRes.setRootFolder(tutorialFolderRoot.get(0));
	    	// The course id is narrowed from a Long to an int before it is stored.
	    	cRes.setDbID((int) generatedIds.getCourseId().longValue());
	    	cRes.setbUploaded(true);
	    	// The course is saved back over the same file it was loaded from, now marked uploaded
	    	// and carrying the server ids.
	    	XStreamSerializer.saveFile(cRes, lFilenName, null, "", Course.class.getSimpleName(),false);
	    } catch (ClientHandlerException chex){
	    	JDialogServerConnection jDSerCon = new JDialogServerConnection();
			FramePositioningServices.centerDialog(jDSerCon,false);
			jDSerCon.setVisible(true);
			return false;
	    }
    	
    	return true;
    }
    /**
     * Assigns the generated IDs of the database to the donated management sys model objects.<br>
     * This method is implemented recursively, hence the folders are successively set.
     * @param generatedIds object which contains all ids which are generated
     * @param mainFolders the main folders to which the ids are assigned
     * @param startIndex the index beginning from 0 which indices the successive folder in the list 
     */
    private void assignObjectIds(TutorialManagSysGeneratedIDs generatedIds,ArrayList<TutorialFolder> mainFolders, int startIndex){
    	
    	// Ids are matched purely by position: all folders of one sibling list are numbered first,
    	// each together with its books and chapters, and only then are the sublists of those
    	// folders visited. A root R with subfolders A and B, where A holds C, gets folder ids 0,
    	// then A 1 and B 2, then C 3.
    	this.folderIndex = startIndex;
    	if(mainFolders == null || mainFolders.isEmpty()){
    		return;
    	}
    	for(int i=0;i<mainFolders.size();i++){
    		// A generated list shorter than the number of visited objects makes get throw
    		// IndexOutOfBoundsException.
    		mainFolders.get(i).setObjectId(generatedIds.getListFolderIDs().get(folderIndex).intValue());
    		folderIndex++;
    		if( mainFolders.get(i).getTutorialBooks() != null && !mainFolders.get(i).getTutorialBooks().isEmpty()){
    			
    			ArrayList<TutorialBook> l=mainFolders.get(i).getTutorialBooks();
    			int folderID=mainFolders.get(i).getObjectId();
    			if(l != null && !l.isEmpty()){
    				for(int j=0;j<l.size();j++){
    					l.get(j).setObjectId(generatedIds.getListBookIDs().get(bookIndex).intValue());
    					// Books get their folder's new id as parent id, and chapters below get
    					// their book's id the same way.
    					l.get(j).setParentId(folderID);
    					bookIndex++;
    					if(l.get(j).getTutorialChapters() != null && !l.get(j).getTutorialChapters().isEmpty()){
    						
    						ArrayList<TutorialChapter> l2=l.get(j).getTutorialChapters();
    		    			int bookID=l.get(j).getObjectId();
    		    			if(l2 != null && !l2.isEmpty()){
    		    				for(int k=0;k<l2.size();k++){
    		    					l2.get(k).setObjectId(generatedIds.getListChapterIDs().get(chapterIndex).intValue());
    		    					l2.get(k).setParentId(bookID);
    		    					chapterIndex++;
    		    					
    		    				}
    		    			}
    					}
    				}
    			}
    			
    		}
    	}
    	
    	
    	// Recursion starts at the current folderIndex so the sublist continues the numbering where
    	// this level ended.
    	for (int i= 0;i<mainFolders.size();i++){
    		if(mainFolders.get(i).getListTutorialFolder() != null && !mainFolders.get(i).getListTutorialFolder().isEmpty()){
    			assignObjectIds(generatedIds, mainFolders.get(i).getListTutorialFolder(),folderIndex);
    			for(int j=0;j<mainFolders.get(i).getListTutorialFolder().size();j++){
    				// Parent ids of the subfolders are set after the recursive call, from this
    				// folder's id assigned in the first loop.
    				mainFolders.get(i).getListTutorialFolder().get(j).setParentId(mainFolders.get(i).getObjectId());
    			}
    		}
    	}
    	
    }

    /**
     * Order matters: macros are uploaded and swapped into their chapters first, then the folder
     * tree is converted and uploaded, then ids are assigned and the course is saved, so the saved
     * course refers to the uploaded macros. The progress indicator goes from 0 to 100 around the
     * whole run.
     */
    final boolean uploadCourse(Course inCourse)
    {
	    try
	    {
	    	ArrayList<TutorialFolder> lFolders = new ArrayList<TutorialFolder>();
	        ArrayList<MacroFile> lAlFileMacroMacros = new ArrayList<MacroFile>();
	
	        TutorialFolder cFol = new TutorialFolder();
	        lFolders.add(inCourse.getRootFolder());
	        
	        ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA, 0);
	        
	        RESTClientUpldEvt lRestClientUpldEvent = new RESTClientUpldEvt(RESTClientUpldEvtType.UPLDD_MO);
	        defRestCltUpldEvtCr.fireRESTClientUpldEvt(lRestClientUpldEvent);
	        
	        
	        	// collectMacroFiles also sets each macro's parent chapter, which uploadMacroFiles
	        	// needs to replace the entry after upload.
	        	collectMacroFiles(lFolders, lAlFileMacroMacros);
	        	
	        	uploadMacroFiles(lAlFileMacroMacros);
	        
	        ArrayList<TutorialFolderSrv> lFolderSrvs = ManagSysWrapper.getManagSysFolders(lFolders);
	        
	        
		    TutorialManagSysGeneratedIDs generatedIds = null;
		    
		    for(int i=0;i<lFolderSrvs.size();i++)
		    {
		    	// Each root folder is uploaded in turn and only the last returned ids are kept.
		    	generatedIds = client.uploadManagSysFolder(lFolderSrvs.get(i));
		    }
	        
	        folderIndex = 0;
	        
	        bookIndex = 0;
	        
	        chapterIndex = 0;
	        
	        assignObjectIds(generatedIds, lFolders, 0);
	        
	        inCourse.setRootFolder(lFolders.get(0));
	        inCourse.setDbID((int) generatedIds.getCourseId().longValue());
	        inCourse.setbUploaded(true);
	        // Saved to the course's own file so the uploaded state and server ids persist.
	        XStreamSerializer.saveFile(inCourse, inCourse.getsFile(), null, "", Course.class.getSimpleName(),false);
	        
	        lRestClientUpldEvent = new RESTClientUpldEvt(RESTClientUpldEvtType.UPLOAD_FINISHED);
	        defRestCltUpldEvtCr.fireRESTClientUpldEvt(lRestClientUpldEvent);
	        
	        ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA, 100);
	        
	        // set state to uploaded:
	        WelteNiaMainApp.getMainController().setStateCourseUploaded(inCourse.getRootFolder().getName());
	        
	        // on FE: get new course 
	        if(TutorialManagementService.getInstance(WelteNiaMainApp.getMainGUI(true)).getManagementDialog() != null && TutorialManagementService.getInstance(WelteNiaMainApp.getMainGUI(true)).getManagementDialog().isVisible())
	        {
	    		TutorialManagementService.getInstance(WelteNiaMainApp.getMainGUI(true)).getManagementDialog().getController().openCourse(inCourse);
	        
	        	//show success message
	        	EventQueue.invokeLater(new Runnable() {
				
					public void run() {
						MessagePaneBuilder messageBuilder = MessagePaneBuilder.create()
							.parent(WelteNiaMainApp.getMainGUI(true))
							.title(java.util.ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SYSTEMINFO"))
							.mainInstructionText(java.util.ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialManagementService_SuccessfullUpload"));
						
						messageBuilder.showInformation();
						
					}
				});
	        }
		    
		    return true;
		    
	    }
	    catch (ClientHandlerException chex){
	    	JDialogServerConnection jDSerCon = new JDialogServerConnection();
			FramePositioningServices.centerDialog(jDSerCon,false);
			jDSerCon.setVisible(true);
			return false;
	    }
    }
    
        /**
     * Uploads the given MacroFiles that are not uploaded yet and waits until each one is stored as uploaded
     * @param macroFiles the MacroFiles of a course
     * @return false if there were no MacroFiles, true otherwise
     */
    private static boolean uploadMacroFiles(ArrayList<MacroFile> macroFiles)
    {
	// A null or empty list returns false before anything is queued.
	if (macroFiles == null || macroFiles.isEmpty())
	    {
		return false;
	    }
	// steps adds up the XML files found in the folder of each pending macro, so two macros with 3
	// and 5 XML files give 8; this total is passed to the upload thread as its course steps.
	int steps = 0;
	Iterator<MacroFile> macroFileIterator = macroFiles.iterator();
	while (macroFileIterator.hasNext())
	    {
		MacroFile mf = macroFileIterator.next();
		// A macro is pending only when it has no database id (negative) and is not marked
		// uploaded.
		if (mf.getlDbId() < 0 && mf.getbUploaded() == false)
		    {
			String folder;
			// The upload start folder is preferred; without it the folder of the macro's start
			// file is used.
			if(mf.getsFileMacStartUpldFolder() != null)
			{
				folder = FilenameUtils.getFullPath(mf.getsFileMacStartUpldFolder());
			}
			else
			{
				folder = FilenameUtils.getFullPath(mf.getsFileNameOfMacroStart());
			}
			if(folder != null)
			{
				steps += FileOperations.countFilesInDirWithSpecEnding(folder, "xml");
			}
			else
			{
				// Macros whose folder cannot be resolved are removed from the list so the second
				// loop skips them.
				macroFileIterator.remove();
			}
			
		    }

	    }
	
	MacroFileWriterReaderService mfWriterReader = new MacroFileWriterReaderService();
	MacroFile mfRead;
	
	
	// Waits in 3-second steps until the shared macro upload thread has finished its current
	// upload, so the course settings below do not change under it.
	while(WelteNiaMainApp.getClientManager().getUploaderThread().isUploading())
	{
            try
            {
	        Thread.sleep(3000);
            }
            catch (InterruptedException e)
            {
	        Logger.getLogger(TutorialManagementService.class.getName()).log(Level.SEVERE, null, e);
            }
	}
	// These values are passed to every macro upload until belongingToCourse is cleared at the end.
	WelteNiaMainApp.getClientManager().getUploaderThread().setCourseSteps(steps);
	WelteNiaMainApp.getClientManager().getUploaderThread().setCounter(0);
	WelteNiaMainApp.getClientManager().getUploaderThread().setBelongingToCourse(true);
	for (MacroFile mf : macroFiles)
	    {
		if (mf.getlDbId() < 0 && mf.getbUploaded() == false)
		    {
			// Without central file storage the upload thread is marked as uploading before each
			// macro is processed; the upload of that macro clears the mark.
			if(WelteNiaMainApp.getTaCod().codUseMacroDataCentralFileStorage == false)
			{
				WelteNiaMainApp.getClientManager().getUploaderThread().setUploading(true);
			}
			MacroDataFileStorageContainer contMacroFile = new MacroDataFileStorageContainer(mf, null);
			
			// Processing and uploading is handed to the main controller; completion is detected
			// only by polling the macro's file.
			WelteNiaMainApp.getMainController().processMacroAndUpload(contMacroFile, true);
			
			boolean b = false;
			// Blocks this thread, rereading the macro file every 3 seconds until it reports
			// uploaded; the loop has no time limit.
			while(b == false)
			{
				try
		            {
			        Thread.sleep(3000);
		            }
		            catch (InterruptedException e)
		            {
			        Logger.getLogger(TutorialManagementService.class.getName()).log(Level.SEVERE, null, e);
		            }
				mfRead = mfWriterReader.readMacroFromFile(mf.getsFileOfThis(),false);
				b = mfRead != null && mfRead.getbUploaded();
				if(b)
				{
					// replace the entry in the parent chapter with the uploaded macro
					mf.getParent().getMacroFiles().set(mf.getParent().getMacroFiles().indexOf(mf), mfRead);
				}
				
			}
			
		    }
	    }
	// Cleared only after all pending macros are confirmed, so later single uploads are not counted
	// as part of the course.
	WelteNiaMainApp.getClientManager().getUploaderThread().setBelongingToCourse(false);
	return true;
    }
    
    /**
     * Walks the tree depth first, adding every macro of each folder's books and chapters before
     * descending into its subfolders; the book and chapter lists are used without null checks, so
     * they must be non-null.
     */
    private void collectMacroFiles(ArrayList<TutorialFolder> inFolders,ArrayList<MacroFile> macroFiles){
    	
    	TutorialFolder lFol; 
    	TutorialBook lBoo;
    	TutorialChapter lChap;
    	MacroFile mf;
    	
    	for(int i=0;i<inFolders.size();i++)
    	{

    		lFol = inFolders.get(i);
    		
    		for(int j=0;j<lFol.getTutorialBooks().size();j++)
    		{
    			
    			lBoo = lFol.getTutorialBooks().get(j);
    			for(int k=0;k<lBoo.getTutorialChapters().size();k++)
    			{
    				lChap = lBoo.getTutorialChapters().get(k);
    				for (MacroFile inFil : lChap.getMacroFiles())
    				{
	    				mf = inFil;
	    				// The parent chapter is stored so the macro can later be replaced in that
	    				// chapter's list.
	    				mf.setParent(lChap);
	    				macroFiles.add(mf);
    				}
    			}
    		}
    		if(lFol.getListTutorialFolder() != null && !lFol.getListTutorialFolder().isEmpty()){
    			collectMacroFiles(lFol.getListTutorialFolder(),macroFiles);
    		}
    	}
    	
    }
}
