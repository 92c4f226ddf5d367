/*
 * Drives the tutorial management dialog: it opens the dialog in recorder or viewer mode, hands
 * courses to the dialog's controller, and uploads or downloads courses and tutorials through the
 * main application's client manager. One shared instance holds the dialog, the parent frame and
 * the active and download flags that other code reads. Each open call installs
 * VerifyCurrentObjectStates, so edit and delete rights follow the management state.
 * downloadTutorial saves the first course and then runs a background thread that swaps each listed
 * file for a matching local macro or a downloaded one, saving the course and reloading the tree
 * after each download.
 */
package Macro.managementsystem.checking;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MacroFile;
import Macro.Search.Model.MacroFinderTools;
import Macro.managementsystem.dialog.TutorialManagementDialog;
import Macro.managementsystem.dialog.Txt.TutorialManagementDialogTxt;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.workflow.WorkflowTutorialManagement;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.FileNumberingService;

import SystemExt.Exiter;

import Web.RESTClient.EventSystem.Upload.DefaultRESTClientUpldEvtCreator;

import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.framework.object.VerifyObjectStatesSupplier;

import java.awt.Color;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class TutorialManagementService
{
    /**
     * Created lazily by getInstance; the frame passed on the first call becomes the dialog parent
     * for all later callers.
     */
    private static TutorialManagementService instance = null;
    /**
     * Created by the first openRecorderManagementDialog call and reused afterwards; until then it
     * is null, and so is getManagementDialog's result.
     */
    private TutorialManagementDialog managementDialog = null;
    private JFrame frame = null;
    /**
     * Set by every open call and cleared only by closeManagementDialog; reported by isActive.
     */
    protected boolean active = false;
    private FileNumberingService fileNumberingService = null;
    /**
     * True only when the dialog was opened with a given course.
     */
    private boolean recorderMode = false;
    public DefaultRESTClientUpldEvtCreator defRestCltUpldEvtCr = new DefaultRESTClientUpldEvtCreator();
    /**
     * True while the download thread polls for a downloaded file to appear; read through
     * isDownloadActiv.
     */
    private boolean downloadActive = false;
    
    public TutorialManagementService(JFrame frame)
    {
        this.frame = frame;
        fileNumberingService = FileNumberingService.getInstance();
    }

    /**
     * The frame argument is used only when the instance does not exist yet; later frames are
     * ignored.
     */
    public static TutorialManagementService getInstance(JFrame frame)
    {
        if (instance == null)
        {
            instance = new TutorialManagementService(frame);
        }
        return instance;
    }

    public void openRecorderManagementDialog()
    {
        recorderMode = false;
        if (managementDialog == null)
        {
            managementDialog = new TutorialManagementDialog(frame);
        }

        // A fresh checker makes edit and delete rights depend on the current ManagementState held
        // by ConfigManagementServiceTutMngmt.
        VerifyObjectStatesSupplier.setObjectStatesService(new VerifyCurrentObjectStates());
        fileNumberingService =  FileNumberingService.getInstance();

        active = true;
        
        // Only when the tree already has a first course backed by a file is that course reloaded
        // from the file and opened; otherwise the dialog shows whatever its controller already
        // holds.
        if(getManagementDialog().getController().getTreeHandler().getCourseList()!=null 
        		&& !getManagementDialog().getController().getTreeHandler().getCourseList().isEmpty() 
        		&& getManagementDialog().getController().getTreeHandler().getCourseList().get(0).getsFile()!=null)
        {
        	// load the  recorded tutorials
        	Course course = WorkflowTutorialManagement.loadCourseData(getManagementDialog().getController().getTreeHandler().getCourseList().get(0).getsFile());
        	getManagementDialog().getController().openCourse(course);
        }
        
        getManagementDialog().setVisible(true);
    }
    
    /**
     * Switches to VIEWER state, in which VerifyCurrentObjectStates denies editing and deleting,
     * and then shows the dialog; the dialog must already exist, because this method does not
     * create it.
     */
    public void openPlayManagementDialog(MacroFile file) 
    {
    	ConfigManagementServiceTutMngmt.getInstance().setState(ManagementState.VIEWER);
        VerifyObjectStatesSupplier.setObjectStatesService(new VerifyCurrentObjectStates());
		
		active = true;
		getManagementDialog().setVisible(true);
	}
    
    /**
     * Unlike the variant without a course, nothing is reloaded from file, and the dialog is made
     * visible before the given course is opened in it.
     */
    public void openRecorderManagementDialog(Course course)
    {
        recorderMode = true;
        if (managementDialog == null)
        {
            managementDialog = new TutorialManagementDialog(frame);
        }

        VerifyObjectStatesSupplier.setObjectStatesService(new VerifyCurrentObjectStates());
        fileNumberingService =  FileNumberingService.getInstance();

        active = true;
        
        getManagementDialog().setVisible(true);
        managementDialog.getController().openCourse(course);
    }

    /**
     * When dialogVisible is true, the dialog is hidden and the main window is shown again, or the
     * process ends when no main program runs; active is cleared in both cases.
     */
    public void closeManagementDialog(boolean dialogVisible)
    {
    	if(dialogVisible)
    	{
    		getManagementDialog().setVisible(false);
    		
    		// Without the main program the course management ran as its own program (dlgStarter).
    		if (WelteNiaMainApp.getMainController() != null)
    			WelteNiaMainApp.getMainGUI(true).setVisible(true);
    		else
    			Exiter.exit(0);
	    	
    	}
    	active = false;
    }
    
    /**
     * Forces VIEWER state before the upload, shows the course in the dialog when one exists, and
     * then passes the course to the client manager's uploadManagSys.
     */
    public void uploadCourse(Course course) 
    {
    	ConfigManagementServiceTutMngmt.getInstance().setState(ManagementState.VIEWER);
    	
    	if(managementDialog!=null)
        {
        	managementDialog.getController().openCourse(course);
        	
        }
    	WelteNiaMainApp.getClientManager().uploadManagSys(course);
		
	}
    
    public boolean isActive()
    {
        return active;
    }

    public TutorialManagementDialog getManagementDialog()
    {
        return managementDialog;
    }

    public FileNumberingService getService()
    {
        return fileNumberingService;
    }
    
    public boolean downloadManagSys(Course course)
    {
    	return WelteNiaMainApp.getClientManager().downloadManagSys(course);
    }

    /**
     * Saves the first course first so that tree changes made so far survive, then returns at once
     * while a background thread rewrites the entries of the caller's files list in place.
     */
    public void downloadTutorial(ArrayList<MacroFile> files)
    {
    	// save already inserted elements in the tree (save created/moved and deleted elements in the tree)
    	WorkflowTutorialManagement.saveCourseDataToFile(managementDialog.getController().getTreeHandler().getCourseList().get(0));
    	
    	Thread downloadThread = new Thread()
    	{
    		@Override
    		public void run()
    		{
    			// use in the case that there are already some loaded files beforehand
    			ArrayList<MacroFile> macros = MacroFinderTools.loadAllMacroFiles();
    			
    			// Set by each completed download and cleared by a failed one, so the closing
    			// message depends only on the outcome of the last download attempted.
    			boolean tutDownloadFinished = false;
                for (int index = 0; index < files.size(); index++)
                {
                	// An entry counts as already present when a loaded macro has the same database
                	// id and the same current-locale short description.
                	Long dbId = files.get(index).getlDbId();
                	String description  = files.get(index).getCurrentLocaleShortDescription().string;
                	boolean downloaded = false;
                	if(macros!=null)
                	{
                		for(MacroFile file: macros)
                		{
                			if(file.getlDbId().equals(dbId) && file.getCurrentLocaleShortDescription().string.equals(description))
                			{
                				// use the already loaded tutorial
                				downloaded = true;
                				// The caller's list now holds the local macro, and no download
                				// happens for this entry.
                				files.set(index, file);
                				break;
                			}
                			else if(file.getObjectId()>0 && !file.getbCreatedByUser()) // user-created macro files must not be changed!!!
                			{
                				downloaded = false;
                			}
                		}
                	}
                	MacroOverviewDBGlobl macro = null;
                    // Downloads only entries that were not found locally, have a positive object
                    // id and were not created by the user, so user-created files are never
                    // replaced.
                    if(!downloaded && (files.get(index).getObjectId() > 0) && !files.get(index).getbCreatedByUser()) 
                    {
	                    // download macro
	                    macro = WelteNiaMainApp.getClientManager().getMacroOverviewDBGlobl(files.get(index).getObjectId());
	                	WelteNiaMainApp.getClientManager().download(macro);
	                	
	                    String createdMacroFile = null;
	                    
                        // After the download call, the loop polls the macro file manager every 2
                        // seconds and ends once it returns a file for the object id, or once the
                        // downloader is done with the entry without one.
                        if(macro != null)
                        {
                        	getManagementDialog().updateStatus(TutorialManagementDialogTxt.getDownloadTutorialStarted(files.get(index).getCurrentLocaleShortDescription().string), Color.BLUE);
                        	try
                        	{
                        		boolean queued = true;
                        		// Wait until the file was successfully saved or the download has ended
	                            while(createdMacroFile == null && queued)
	                            {
	                                try
	                                {
	                                    // wait 2 sec. for refresh
	                                    Thread.sleep(2000);
	                                    // Raised after the first sleep and lowered once the wait
	                                    // ends, so isDownloadActiv reports true only while
	                                    // polling.
	                                    downloadActive = true;
	                                }
	                                catch (InterruptedException ex)
	                                {
	                                    Logger.getLogger(TutorialManagementService.class.getName()).log(Level.SEVERE, null, ex);
	                                }
	                                // Read before the look-up, so a download that ends in between is still found.
	                                queued = WelteNiaMainApp.getClientManager().getDownloaderThread().isQueuedOrDownloading(macro);
	    	                    	createdMacroFile = WelteNiaMainApp.getMacroFileManager().getMacroByDbId(files.get(index).getObjectId());
	                            }
	                            
	                            tutDownloadFinished = createdMacroFile != null;
	                            if(tutDownloadFinished)
	                            	getManagementDialog().updateStatus(TutorialManagementDialogTxt.getDownloadTutorialSuccessTxt(files.get(index).getCurrentLocaleShortDescription().string), Color.BLUE);
	                            else
	                            	getManagementDialog().updateStatus(TutorialManagementDialogTxt.getDownloadTutorialFailureTxt(files.get(index).getCurrentLocaleShortDescription().string), Color.RED);
	                        
                        	}
                        	catch(Exception ex) 
                        	{
                        		ex.printStackTrace();
                        		tutDownloadFinished = false;
                        		
                        		getManagementDialog().updateStatus(TutorialManagementDialogTxt.getDownloadTutorialFailureTxt(files.get(index).getCurrentLocaleShortDescription().string), Color.RED);
	                    	} 
                    	}
                    	
                    	downloadActive = false;
                    
                    	// The entry is replaced with the downloaded overview whenever the client
                    	// manager returned one, whether or not the wait succeeded.
                    	if(macro != null)
                    		files.set(index, macro); 

                        // Important: Save changes and update tree after each download
                        // because otherwise the changes may get lost if the tutorial can not be completely 
                        // downloaded, and hence it is stored in the tree
                        WorkflowTutorialManagement.saveCourseDataToFile(managementDialog.getController().getTreeHandler().getCourseList().get(0));
                        // Reloading after each save keeps the tree in step with the course file
                        // written just above.
                        managementDialog.getController().getTreeHandler().reloadData();
                    }
                }
                
                // No dialog appears when nothing was downloaded or when the last download failed.
                if(tutDownloadFinished)
                {
                	JOptionPane.showMessageDialog(managementDialog, TutorialManagementDialogTxt.getTutorialDownloadCompleteTxt());
                	getManagementDialog().updateStatus(TutorialManagementDialogTxt.getDownloadFinishedTxt(), Color.BLUE);
                }
    		}
    	};
    	// start returns immediately; callers follow progress through isDownloadActiv or the
    	// dialog's status line.
    	downloadThread.start();
    }
    
    public boolean isDownloadActiv()
    {
    	return downloadActive;
    }
}
