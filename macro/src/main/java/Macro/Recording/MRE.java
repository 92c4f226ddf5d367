/*
 * Holds one recorded macro step: mouse position and button, keyboard key and character, and
 * modifier-key states. It also holds current, parent and taskbar window properties, an optional
 * screenshot, timestamps, the recorded action kind, and flags that analysis and writing code set
 * as the step moves through them. An element can be copied shallowly, written to an XML file with
 * XStream (optionally without its screenshot) and read back. The screenshot can also be saved on
 * its own as a PNG, whose name is kept apart from the XML file name; getsFileNameImage waits
 * briefly while such a write is running.
 */
package Macro.Recording;

import Macro.Input.Mouse.MouseState;
import Macro.ME;
import Macro.MEI;

import PelteDor.utils.OperatingSystems.ParentWindowsProperties;
import PelteDor.utils.OperatingSystems.WindowsProperties;

import com.thoughtworks.xstream.XStream;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

/**
 * Recorded data sits in public fields that other classes read and write directly. The private
 * flags are reached only through the getters and setters below.
 */
public class MRE extends ME implements MEI, Serializable{

	public Point pMousePosition = null;
	/**
	 * Left at -1 by the no-argument constructor, as are identifier2, iKeyboardEvent and iCharByOS.
	 */
	public int iMouseEvent = -1; //Mouse Button or Mouse Wheel Info
	public int identifier2 = -1; //OS dependant USB device identification
	public boolean bMouseScrolledForward = false; //Is true, if MouseScrolledForward occured
	public int iKeyboardEvent = -1; //VK_* which was pressed, returned by KeyEvent.getKeyCode()
	public int iCharByOS = -1; //Char for key pressed, returned by KeyEvent.getKeyChar()
	public String sCharByOS = null;
	public boolean bIsDeadCharacter = false; //Dead Character
	
	public boolean bKeyDown = false; //Tells if key was pressed (true), or key was released (false)
	public boolean bMouseEvent = false; //If true, it's a mouse Event
	public boolean bKeyboardPressed = false; //If true, it's a Key pressed Event
	/**
	 * Null until a constructor or caller sets it.
	 */
	public MREType macroRecordedEvent = null;
	public WindowsProperties windowsPropertiesCurrentWindow = null;
	/**
	 * Copies made by clone and by the image-free store share this same list object.
	 */
	public ArrayList<ParentWindowsProperties> arWindowsPropsParent = null;
	public WindowsProperties windowsPropsComputerHelper = null;
	public WindowsProperties windowPropsTaskBar = null;
	/**
	 * Defaults to -1, while lTimeStampOrigin defaults to 0.
	 */
	public long lTimeStamp = -1;
	/**
	 * May be null. The first full constructor derives bHasImage from it, and storing with
	 * bStoreWithoutImage true leaves it out of the XML.
	 */
	public BufferedImage imageScreenShot = null;
	//If there exists a File for Image(due to saving Analysis Results)
	private String sFileNameImage = null;
	/**
	 * Can be true while imageScreenShot is null, for example after the second constructor receives
	 * true with a null image.
	 */
	private boolean bHasImage = false;
	public boolean bImageWrittenToFile = false;
	private boolean bMenuModePossible = false;	
	private boolean bShiftKeyDown = false;
	private boolean bCtrlLeftKeyDown = false;
	private boolean bCtrlRightKeyDown = false;
	private boolean bAltKeyDown = false;
	private boolean bAltGrKeyDown = false;
	private boolean bWindowsKeyDown = false;
	private boolean bAppsKeyDown = false;
	private boolean bCAPSlockActive = false;
	public long lTimeStampOrigin = 0;
	public boolean bElementRecordedOnEvent = false; //Was MRE Recorded only in the moment when an Event occured(mostly true), not each timer tick?
	public boolean bCreatingAdditionalEvent = false; //Is only true have the information, that Step was added via AddSteps function
	//Was MRE analyzed via the MacroAnalyzer class ?
	private boolean bAnalyzed = false;
	//Does MRE specify an event, which shall be stored into MacroAnalyzer ?
	private boolean bNeededForLaterAnalysis = false;
	//Has MRE finally been stored to a file by the MacroAnalyzer ?
	private boolean bIsWrittenToFile = false;
	//Are we right now writing a File for the Image ?
	private boolean bIsWritingImage = false;
	//Are we right now writing this MRE to a file ?
	private boolean bIsWritingToFile = false;
	//Rectangle of the monitor used by the macro
	public Rectangle rectScreen = null;
	
	//Kind of recorded action (default action, user text input, shortcut, ...)
	public ActRec actRec = ActRec.DEFAULT;
	
	/**
	 * Mouse state belonging to this element
	 */
	public MouseState mouseState = null;
	
	/**
	 * Name of the process of the window we are working on
	 */
	public String sProcessName = null;
	
	/**
	 * Name of the File the MRE is stored into (only needed if stored to an own File because of it's Image)
	 */
	public String sFileName = null;
	
	/**
	 * Is true, if mouseThreadResizeAnalysisFinished(that might change some MacroProperties) is finished
	 */
	public Boolean mouseThreadResizeAnalysisFinished = false;
	
	/**
	 * Is only important for SuccessfulEvent and wether MRE shall be counted as successful element 
	 */
	public Boolean useAsSuccessFulEvent = false;
	
	/**
	 * Leaves every field at its declared default. The load path returns such an element when the
	 * file is missing.
	 */
	public MRE() {
	}
	
	/**
	 * Constructor
	 */
	public MRE(
			Point pMousePosition,
			int iMouseEvent,
			int identifier2,
			boolean bMouseEvent,
			MREType macroRecordedEvent,
			int iKeyboardEvent,
			boolean bKeyDown,
			int iCharByOS,
			String sCharByOS,
			boolean bIsDeadCharacter,
			boolean bKeyboardPressed,
			WindowsProperties windowsPropertiesCurrentWindow,
			BufferedImage imageScreenShot,
			long lTimeStamp,
			boolean bElementRecordedOnEvent,
			boolean bMenuModePossible,
			boolean bShiftKeyDown,
			boolean bCtrlLeftKeyDown,
			boolean bCtrlRightKeyDown,
			boolean bAltKeyDown,
			boolean bAltGrKeyDown,
			boolean bWindowsKeyDown,
			boolean bAppsKeyDown,
			boolean bCAPSlockActive,
			long lTimeStampOrigin,
			WindowsProperties windowsPropsComputerHelper,
			boolean bCreatingAdditionalEvent,
			ArrayList<ParentWindowsProperties> arWindowsPropsParent,
			WindowsProperties windowPropsTaskBar,
			ActRec actRec,
			Rectangle rectScreen,
			String sProcessName,
			boolean bMouseScrolledForward) {
		// Assigns each argument straight to its field, so the Point, window properties, parent
		// list and image are shared with the caller. sFileNameImage, sFileName and all analysis
		// and write flags keep their defaults.
		this.macroRecordedEvent = macroRecordedEvent;
		this.pMousePosition = pMousePosition;
		this.iMouseEvent = iMouseEvent;
		this.identifier2 = identifier2;
		this.bMouseEvent = bMouseEvent;
		this.iKeyboardEvent = iKeyboardEvent;
		this.bKeyDown = bKeyDown;
		this.iCharByOS = iCharByOS;
		this.sCharByOS = sCharByOS;
		this.bIsDeadCharacter = bIsDeadCharacter;
		this.bKeyboardPressed = bKeyboardPressed;
		this.windowsPropertiesCurrentWindow = windowsPropertiesCurrentWindow;
		this.imageScreenShot = imageScreenShot;
		
		// This constructor has no bHasImage parameter, so the flag depends only on whether a
		// screenshot was passed.
		if(imageScreenShot != null)
			//image data has been recorded
			this.bHasImage = true;
		else
			//image data has not yet been recorded
			this.bHasImage = false;
		
		this.lTimeStamp = lTimeStamp;
		this.bElementRecordedOnEvent = bElementRecordedOnEvent;
		this.bMenuModePossible = bMenuModePossible;
		this.bShiftKeyDown = bShiftKeyDown;
		this.bCtrlLeftKeyDown = bCtrlLeftKeyDown;
		this.bCtrlRightKeyDown = bCtrlRightKeyDown;
		this.bAltKeyDown = bAltKeyDown;
		this.bAltGrKeyDown = bAltGrKeyDown;
		this.bWindowsKeyDown = bWindowsKeyDown;
		this.bAppsKeyDown = bAppsKeyDown;
		this.bCAPSlockActive = bCAPSlockActive;
		this.lTimeStampOrigin = lTimeStampOrigin;
		this.windowsPropsComputerHelper = windowsPropsComputerHelper;
		this.bCreatingAdditionalEvent = bCreatingAdditionalEvent;
		this.arWindowsPropsParent = arWindowsPropsParent;
		this.windowPropsTaskBar = windowPropsTaskBar;
		this.actRec = actRec;
		this.rectScreen = rectScreen;
		this.sProcessName = sProcessName;
		this.bMouseScrolledForward = bMouseScrolledForward;
	}
	
	/**
	 * Constructor
	 *  		 
	 * @param boolean bHasImage
	 * @param String sFileNameImage
	 */
	public MRE(
			Point pMousePosition,
			int iMouseEvent,
			int identifier2,
			boolean bMouseEvent,
			MREType macroRecordedEvent,
			int iKeyboardEvent,
			boolean bKeyDown,
			int iCharByOS,
			String sCharByOS,
			boolean bIsDeadCharacter,
			boolean bKeyboardPressed,
			WindowsProperties windowsPropertiesCurrentWindow,
			BufferedImage imageScreenShot,
			long lTimeStamp,
			boolean bElementRecordedOnEvent,
			boolean bMenuModePossible,
			boolean bShiftKeyDown,
			boolean bCtrlLeftKeyDown,
			boolean bCtrlRightKeyDown,
			boolean bAltKeyDown,
			boolean bAltGrKeyDown,
			boolean bWindowsKeyDown,
			boolean bAppsKeyDown,
			boolean bCAPSlockActive,
			long lTimeStampOrigin,
			WindowsProperties windowsPropsComputerHelper,
			boolean bCreatingAdditionalEvent,
			ArrayList<ParentWindowsProperties> arWindowsPropsParent,
			WindowsProperties windowPropsTaskBar,
			ActRec actRec,
			Rectangle rectScreen,
			boolean bHasImage,
			String sFileNameImage,
			String sProcessName,
			boolean bMouseScrolledForward,
			boolean mouseThreadResizeAnalysisFinished,
			String sFileName) {
		// Used by clone and by the image-free store copy. Beyond the first constructor's fields,
		// it also restores bHasImage, sFileNameImage, mouseThreadResizeAnalysisFinished and
		// sFileName.
		this.macroRecordedEvent = macroRecordedEvent;
		this.pMousePosition = pMousePosition;
		this.iMouseEvent = iMouseEvent;
		this.identifier2 = identifier2;
		this.bMouseEvent = bMouseEvent;
		this.iKeyboardEvent = iKeyboardEvent;
		this.bKeyDown = bKeyDown;
		this.iCharByOS = iCharByOS;
		this.sCharByOS = sCharByOS;
		this.bIsDeadCharacter = bIsDeadCharacter;
		this.bKeyboardPressed = bKeyboardPressed;
		this.windowsPropertiesCurrentWindow = windowsPropertiesCurrentWindow;
		
		// A null screenshot leaves imageScreenShot null. Either way, the bHasImage parameter
		// assigned further down decides the flag.
		if (imageScreenShot != null) {
			this.imageScreenShot = imageScreenShot;
			this.bHasImage = true;
		}
		//If imageScreenShot == null, the image has not yet been recorded
		
		this.lTimeStamp = lTimeStamp;
		this.bElementRecordedOnEvent = bElementRecordedOnEvent;
		this.bMenuModePossible = bMenuModePossible;
		this.bShiftKeyDown = bShiftKeyDown;
		this.bCtrlLeftKeyDown = bCtrlLeftKeyDown;
		this.bCtrlRightKeyDown = bCtrlRightKeyDown;
		this.bAltKeyDown = bAltKeyDown;
		this.bAltGrKeyDown = bAltGrKeyDown;
		this.bWindowsKeyDown = bWindowsKeyDown;
		this.bAppsKeyDown = bAppsKeyDown;
		this.bCAPSlockActive = bCAPSlockActive;
		this.lTimeStampOrigin = lTimeStampOrigin;
		this.windowsPropsComputerHelper = windowsPropsComputerHelper;
		this.bCreatingAdditionalEvent = bCreatingAdditionalEvent;
		this.arWindowsPropsParent = arWindowsPropsParent;
		this.windowPropsTaskBar = windowPropsTaskBar;
		this.actRec = actRec;
		this.rectScreen = rectScreen;
		this.sProcessName = sProcessName;
		this.bMouseScrolledForward = bMouseScrolledForward;
		// Overrides the value set by the screenshot check above. A null image with true here gives
		// an element whose hasImage() is true while imageScreenShot is null.
		this.bHasImage = bHasImage;
		this.sFileNameImage = sFileNameImage;
		// The primitive argument is autoboxed into the Boolean field.
		this.mouseThreadResizeAnalysisFinished = mouseThreadResizeAnalysisFinished;
		this.sFileName = sFileName;
	}
	
	/**
	 * Subtracts the current window's top-left corner from the absolute mouse position. For
	 * example, mouse (500,300) in a window at (100,50) gives (400,250). A point left of or above
	 * the window gives negative values. pMousePosition, windowsPropertiesCurrentWindow and its
	 * rectWindow must be non-null, otherwise a NullPointerException is thrown.
	 */
	@Override
	public Point getMousePosRelative() {
		int iX = this.pMousePosition.x - this.windowsPropertiesCurrentWindow.rectWindow.x;
		int iY = this.pMousePosition.y - this.windowsPropertiesCurrentWindow.rectWindow.y;
		return(new Point(iX ,iY));
	}

	/**
	 * Returns the stored Point itself, so changing the result changes this element.
	 */
	@Override
	public Point getMousePosAbsolute() {
		return(this.pMousePosition);
	}

	/**
	 * Returns the current window's rectangle object itself; windowsPropertiesCurrentWindow must be
	 * non-null.
	 */
	@Override
	public Rectangle getApplicationScreen() {
		return(this.windowsPropertiesCurrentWindow.rectWindow);
	}

	/**
	 * Returns true, if the recorded action is an additional event
	 */
	public boolean isRecordedActionAdditional() {
		// Only ADDITIONAL_EVENT counts; any other value, including null, gives false.
		if(this.actRec == ActRec.ADDITIONAL_EVENT) {
			return(true);
		}
		return(false);
	}
	
	//////////////////////////////////////////
	//////////////Getters/Setters/////////////
	public boolean isAnalyzed() {
		return bAnalyzed;
	}

	public void setAnalyzed(boolean bAnalyzed) {
		this.bAnalyzed = bAnalyzed;
	}
	
	/**
	 * Does MRE specify an event, which shall be stored into MacroAnalyzer ?
	 * 
	 * @return
	 */
	public boolean isNeededForLaterAnalysis() {
		return bNeededForLaterAnalysis;
	}

	/**
	 * Sets whether MRE specifies an event, which shall be stored into MacroAnalyzer
	 * 
	 * @param bNeededForLaterAnalysis
	 */
	public void setBNeededForLaterAnalysis(boolean bNeededForLaterAnalysis) {
		this.bNeededForLaterAnalysis = bNeededForLaterAnalysis;
	}
	
	/**
	 * Has MRE finally been stored to a file by the MacroAnalyzer ?
	 * 
	 * @return
	 */
	public boolean isWrittenToFile() {
		return bIsWrittenToFile;
	}

	/**
	 * Has MRE finally been stored to a file by the MacroAnalyzer ?
	 * 
	 * @param bIsWrittenToFile
	 */
	public void setWrittenToFile(boolean bIsWrittenToFile) {
		this.bIsWrittenToFile = bIsWrittenToFile;
	}
	
	public boolean isAltGrKeyDown() {
		return bAltGrKeyDown;
	}

	public boolean isAltKeyDown() {
		return bAltKeyDown;
	}

	public boolean isAppsKeyDown() {
		return bAppsKeyDown;
	}

	public boolean isCAPSlockActive() {
		return bCAPSlockActive;
	}

	public boolean isCtrlLeftKeyDown() {
		return bCtrlLeftKeyDown;
	}

	public boolean isCtrlRightKeyDown() {
		return bCtrlRightKeyDown;
	}

	public boolean isShiftKeyDown() {
		return bShiftKeyDown;
	}

	public boolean isWindowsKeyDown() {
		return bWindowsKeyDown;
	}

	public boolean hasImage() {
		return bHasImage;
	}
	
	public void sethasImage(boolean bHasImage) {
		this.bHasImage = bHasImage;
	}
	
	public boolean isbIsWritingImage() {
		return bIsWritingImage;
	}

	public void setbIsWritingImage(boolean bIsWritingImage) {
		this.bIsWritingImage = bIsWritingImage;
	}

	/**
	 * Are we right now writing this MRE to a file ?
	 * @return
	 */
	public boolean isbIsWritingToFile() {
		return bIsWritingToFile;
	}
	
	/**
	 * Are we right now writing this MRE to a file ?
	 * @param boolean
	 */
	public void setbIsWritingToFile(boolean bIsWritingToFile) {
		this.bIsWritingToFile = bIsWritingToFile;
	}

	public ActRec getActionRecorded() {
		return actRec;
	}

	public void setActionRecorded(ActRec actRec) {
		this.actRec = actRec;
	}
	
	/**
	 * Returns the Filename of the image, waiting a while if the image is just being written
	 * @return
	 */
	public String getsFileNameImage() {
		// If the name is already set, it is returned at once. Otherwise the method sleeps in 100
		// ms steps while bIsWritingImage is true, at most 50 rounds (about 5 seconds), then
		// returns whatever the field holds, which may still be null. If no image write is running,
		// null comes back without waiting.
		if(sFileNameImage == null) {
			int iTimeoutAnalyzeThread = 50;
			//Sleep() before sFileNameImage is set in the AnalyzerThread
			while((bIsWritingImage == true) && (iTimeoutAnalyzeThread > 0)) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {}
				// Counts down even after an interrupt, so the wait stays bounded to 50 rounds.
				iTimeoutAnalyzeThread--;
			}
		}
		return sFileNameImage;
	}

	public void setsFileNameImage(String sFileNameImage) {
		this.sFileNameImage = sFileNameImage;
	}
	
	/**
	 * Writes imageScreenShot to given sFileName
	 * 
	 * @param sFileName
	 * @return boolean bSuccess
	 */
	public boolean writeImageToFile(String sFileName) {
		// Marks the write as running before encoding, so getsFileNameImage waits for it. The
		// screenshot is written as PNG to the given path, and the path is not stored in
		// sFileNameImage here.
		bIsWritingImage = true; //Until Image is written
		try {
			// ImageIO.write throws IllegalArgumentException for a null image, so imageScreenShot
			// must be set.
			ImageIO.write(this.imageScreenShot ,"png" ,new File(sFileName));
		} catch (IOException ioe) {
			ioe.getMessage();
			return(false);
		}
		bIsWritingImage = false;
		return(true);
	}
	
	/**
	 * Stores sFileName on the element before serializing, so the written XML carries its own file
	 * name. If serialization returns null, the field is reset to null and false is returned.
	 */
	public static boolean storeRecordedElement(MRE me ,String sFileName ,boolean bStoreWithoutImage) {
		
		me.sFileName = sFileName;
		
		//Store all information into dedicated file, optionally without the image
		MRE me2 = MRE.serializeComputerHelperConfiguration(sFileName, false, me,bStoreWithoutImage);
		
		//No MRE written into File
		if(me2 == null) {
			me.sFileName = null;
			return(false);
		}
		return(true);

	}
	
	/**
	 * Passes every public field plus bHasImage, the modifier states and sFileNameImage to the full
	 * constructor. The copy therefore shares the same Point, image, window properties and parent
	 * list objects. bAnalyzed, bNeededForLaterAnalysis, bIsWrittenToFile, bIsWritingImage,
	 * bIsWritingToFile and useAsSuccessFulEvent are not carried over and start at false.
	 */
	@Override
	public MRE clone() {
		return(new MRE(
				this.pMousePosition,
				this.iMouseEvent,
				this.identifier2,
				this.bMouseEvent,
				this.macroRecordedEvent,
				this.iKeyboardEvent,
				this.bKeyDown,
				this.iCharByOS,
				this.sCharByOS,
				this.bIsDeadCharacter,
				this.bKeyboardPressed,
				this.windowsPropertiesCurrentWindow,
				this.imageScreenShot,
				this.lTimeStamp,
				this.bElementRecordedOnEvent,
				this.bMenuModePossible,
				this.bShiftKeyDown,
				this.bCtrlLeftKeyDown,
				this.bCtrlRightKeyDown,
				this.bAltKeyDown,
				this.bAltGrKeyDown,
				this.bWindowsKeyDown,
				this.bAppsKeyDown,
				this.bCAPSlockActive,
				this.lTimeStampOrigin,
				this.windowsPropsComputerHelper,
				this.bCreatingAdditionalEvent,
				this.arWindowsPropsParent,
				this.windowPropsTaskBar,
				this.actRec,
				this.rectScreen,
				this.bHasImage,
				this.sFileNameImage,
				this.sProcessName,
				this.bMouseScrolledForward,
				this.mouseThreadResizeAnalysisFinished,
				this.sFileName));
	}

	/**
	 * Reads through the XML path; bStoreWithoutImage only matters when storing, so its value here
	 * has no effect. The result is a default MRE when the file is missing, and null when reading
	 * throws an IOException.
	 */
	public static MRE loadRecordedElement(String sFileName) {
		boolean bDeserialize = true;
		boolean bStoreWithoutImage = true;
		MRE me = MRE.serializeComputerHelperConfiguration(sFileName, bDeserialize, null,bStoreWithoutImage);
		return(me);
	}
	
	/**
	 * Loads an MRE from hard disk(bDeserialize=true) or stores it to hard disk(bDeserialize=false)
	 * @return when storing: the given MRE if successful, else null; when loading: the loaded MRE
	 * bStoreWithoutImage: false if image data shall be stored(becomes really large) else true
	 */
	public static MRE serializeComputerHelperConfiguration(String sFileName,boolean bDeserialize ,MRE me ,boolean bStoreWithoutImage) {
		
		//returns null or MRE
    	if(bDeserialize == false) {
    		//Serialize me to a File
    		MRE recordedWithoutImage = null;
    		
    		//If the image should be stored to the file, with or without image
    		if(bStoreWithoutImage == true) {
    			// Builds a copy with a null screenshot but the original bHasImage and
    			// sFileNameImage, so the stored element still reports an image. All other
    			// references are shared with me.
    			recordedWithoutImage = new MRE(
    					me.pMousePosition,
    					me.iMouseEvent,
    					me.identifier2,
    					me.bMouseEvent,
    					me.macroRecordedEvent,
    					me.iKeyboardEvent,
    					me.bKeyDown,
						me.iCharByOS,
						me.sCharByOS,
						me.bIsDeadCharacter,
						me.bKeyboardPressed,
						me.windowsPropertiesCurrentWindow,
						null,
						me.lTimeStamp,
						me.bElementRecordedOnEvent,
						me.bMenuModePossible,
						me.bShiftKeyDown,
						me.bCtrlLeftKeyDown,
						me.bCtrlRightKeyDown,
						me.bAltKeyDown,
						me.bAltGrKeyDown,
						me.bWindowsKeyDown,
						me.bAppsKeyDown,
						me.bCAPSlockActive,
						me.lTimeStampOrigin,
						me.windowsPropsComputerHelper,
						me.bCreatingAdditionalEvent,
						me.arWindowsPropsParent,
						me.windowPropsTaskBar,
						me.actRec,
						me.rectScreen,
						me.bHasImage,
						me.sFileNameImage,
						me.sProcessName,
						me.bMouseScrolledForward,
						me.mouseThreadResizeAnalysisFinished,
						me.sFileName);
    		}
    		else
    			recordedWithoutImage = me;
    		
            OutputStream ostream = null;
            try {
            	// Opening the stream creates or truncates the file; a failure here also ends in
            	// the IOException handler.
            	ostream = new FileOutputStream(sFileName);

            	OutputStreamWriter outStream = new OutputStreamWriter(ostream, Charset.forName("UTF-8")); //UTF-8 for umlauts and special characters
            	// The declaration is written before XStream's output so the file states UTF-8,
            	// matching the writer's encoding.
            	outStream.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"); //UTF-8 for umlauts and special characters
            	XStream xstream = new XStream();
            	xstream.toXML(recordedWithoutImage, outStream);
            	
            }
            catch(IOException IOE) {
            	// The user sees a localized dialog and null is returned, which
            	// storeRecordedElement treats as failure.
            	JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR WRITING MACRORECORDEDELEMENT FILE!!!") +"\n" +ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT!"), ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FILEWRITER EXCEPTION"), JOptionPane.OK_OPTION);
            	return(null);
            }
            finally {
            	// The file stream is closed on every path, and an error while closing is ignored.
            	if(ostream != null) {
            		try {
            			ostream.close();
            		}
            		catch(IOException ioe2) {}
            	}
            }
            // Returns the caller's element, not the image-free copy, so the caller keeps its
            // screenshot.
            return(me);
    	}
    	
    	else {
    		//Deserialize from a File --> Becomes loaded MRE
            InputStream istream = null;
            // A missing file is not reported as null: after a dialog, a default MRE is returned.
            File fileToRead = new File(sFileName);
            if(fileToRead.exists() == false) {
            	JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MACRORECORDEDELEMENT FILE DOESN'T EXIST!!!") +"\n" +ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TAKING DEFAULT VALUES!") +"\n" +ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("THE PROGRAM SHOULD RUN WITHOUT SERIOUS FAILURES!"), ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MACRORECORDEDELEMENT FILE NOT FOUND"), JOptionPane.OK_OPTION);
        		me = new MRE();
            	return(me);
            }

        	try {
        		istream = new FileInputStream(sFileName);

        		XStream xstream = new XStream();
        		// Applies XStream's default security, then permits only types under the Macro,
        		// PelteDor and java.awt packages, so XML naming other classes is rejected on
        		// read.
        		XStream.setupDefaultSecurity(xstream);
        		xstream.allowTypesByWildcard(new String[] {
        				"Macro.**",
        				"PelteDor.**",
        				"java.awt.**"
        		});

        		// The cast throws ClassCastException if the root object is another permitted type;
        		// this is not caught here.
        		me = (MRE) xstream.fromXML(new InputStreamReader(istream, Charset.forName("UTF-8"))); //UTF-8 for umlauts and special characters

        	}
        	catch(IOException IOE) {
            	// Returns me, which is still the argument passed in and so null when called from
            	// loadRecordedElement.
            	JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR READING MACRORECORDEDELEMENT FILE!!!") +"\n" +ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT"), ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FILEWRITER EXCEPTION"), JOptionPane.OK_OPTION);
            	return(me);
        	}
        	finally {
        		if(istream != null) {
            		try {
            			istream.close();
            		}
            		catch(IOException ioe2) {}
            	}
        	}
            return(me);
    	}
	}
	
}
