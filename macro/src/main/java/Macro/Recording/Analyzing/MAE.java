/*
 * Holds one recorded and analyzed step of a macro, with its mouse positions, window properties,
 * key data, screenshot image, OCR results, detected rectangles and flags, and offers static
 * helpers that write it to UTF-8 XML and read it back with XStream. The screenshot is kept in
 * memory or loaded on demand from a stored file name, or for MAFE instances from the first file of
 * their container. The OCR fields sit behind a lock flag that isSetOcrLocked reads and writes, and
 * their getters poll until that flag is cleared. A separate flag set by lock and unlock makes
 * setImageScreenshotsProcessed wait briefly before replacing the image.
 */
package Macro.Recording.Analyzing;

import ImageProcessing.Native.ocr.objects.OcrResult;

import Macro.File.MAFE;
import Macro.File.Tools.MacroDataFileTools;
import Macro.ME;
import Macro.MEI;
import Macro.Program.MPU;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;
import Macro.Recording.CommentEditor.model.CommentEditorElement;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import RuleBase.objects.macro.MaeOcrData;

import SystemExt.Output;

import PelteDor.utils.OperatingSystems.ParentWindowsProperties;
import PelteDor.utils.OperatingSystems.WindowsProperties;
import PelteDor.utils.Tools.ObjIdGenerator;
import PelteDor.utils.Tools.UsefulThings;

import com.thoughtworks.xstream.XStream;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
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

import javax.swing.JOptionPane;

/**
 *
 * Analyzed element of macro file.
 */
public class MAE extends ME implements MEI, Serializable
{
	/**
	 * Both constructors assign this, so -1 remains only when an instance comes from XML that lacks
	 * the field.
	 */
	protected long idMae = -1;
	/**
	 * Static, so every instance built with the no-argument constructor takes its id from one
	 * shared sequence.
	 */
	protected static ObjIdGenerator idGenererator = new ObjIdGenerator();
   
	public Point pMousePosInActiveWin = null;
	public Point pMousePosAbs = null;
	public WindowsProperties windowPropsWelteNia = null;
	public WindowsProperties windowsProperties = null;

	public ArrayList<ParentWindowsProperties> arWinPropsParents = null;
	public MPU macroProgramUsed = null;
	public long lTimeStamp = -1;
	
	protected BufferedImage imageScreenshotProcessed = null;
	private Rectangle rectScreen = null;
	private WindowsProperties winPropTaskBar = null;
	/**
	 * Starts at Integer.MIN_VALUE and changes only through setiPosImageTakenInText.
	 */
	protected int iPosImageTakenInText = Integer.MIN_VALUE;
	protected String sFileNameImage = null;
	protected boolean bWrittenToFile = false;
	protected boolean bWrittenToDatabase = false;
	public ActionToTake actionToTake = ActionToTake.DEFAULT;
	public ActionMouseToTake actionMouseToTake = ActionMouseToTake.DEFAULT;

	protected String sKey = null;

	public boolean bInputOptional = false;
	/**
	 * Kept as a Boolean object, so it can be null when XStream reads XML without this field,
	 * because XStream does not run field initializers; getbInputForcedOff turns null into false.
	 */
	private Boolean bInputForcedOff = false;

	/**
	 * Read and written through isSetOcrLocked; the four OCR getters wait while it is true, and
	 * loading from XML resets it to false.
	 */
	protected Boolean bOcrLocked = false;
	protected OcrResult ocrResult = null;
	protected OcrResultV2 ocrResultV2 = null;
	protected String ocrResultFile = null;
	protected MaeOcrData ocrData = null;
	protected MaeOcrDataV2 ocrDataV2 = null;
	protected String ocrDataFile = null;

	public int iJAVAKey = KeyEvent.VK_UNDEFINED;

	public int[] shortCutModifiers = null;

	public boolean bKeyDown = false;
	public boolean bWaitForWindowActive = false;
	public boolean bWaitForChildWindow = false;
	public boolean bMousePointOnTaskbar = false;
	public boolean bOptimized = false;
	public boolean bGeneratedByDeadKey = false;

	/**
	 * Used by getDetectedRectangle and getDetectedAnalyzedRectangle only when rectDetctdCorrByUser
	 * is null.
	 */
	public AnalyzedRectangle rectDetctdByAnalysis = null;
	public AnalyzedRectangle rectDetctdByAnalysisFalse = null;	
	/**
	 * Takes priority over rectDetctdByAnalysis in both detected-rectangle getters.
	 */
	public AnalyzedRectangle rectDetctdCorrByUser = null;
	private AddtnAnalyzedData addtnAnalyzedData = null;

	public AnalyzedRectangle rectDetctdSuggestdFeature = null;
	
	/**
	 * setInserted and isInserted change and test bits in these hint values through MaeServices.
	 */
	public Long lAlgorithmHints1 = 0L;
	public Long lAlgorithmHints2 = 0L;
	public Long lAlgorithmHints3 = 0L;
	public Long lAlgorithmHints4 = 0L;
	private String sFileName = null;
	private String sAudioFile = null;
	/**
	 * Set by lock and unlock; setImageScreenshotsProcessed waits a limited time while it is true.
	 */
	private Boolean bLocked = false;
	
	protected CommentEditorElement commentEditorElement = null;
	
	protected String sNextFile = null;
	
	protected String sInputTextConcatenated = null;
	
	/**
	 * Makes isInsertedOrAdditional return true even when the inserted bit is not set.
	 */
	protected boolean bAdditional = false;

	public MAE()
	{
		super();
		
		// Only this constructor draws a fresh id; the full constructor takes the caller's id
		// unchanged.
		this.idMae = idGenererator.getNextObjId();
	}

    /**
     * Stores every argument by reference, so lists, arrays and points are shared with the caller;
     * serializeAnalyzedElement uses it to build the copy it writes, passing null for the image and
     * the OCR objects.
     */
    public MAE(long idMae, Point pMousePosInActiveWin, WindowsProperties windowsProperties, BufferedImage imageScreenshotProcessed,
                                String sFileNameImage, long lTimeStamp, ActionToTake actionToTake, Point pMousePosAbs,
                                ArrayList<ParentWindowsProperties> arWinPropsParents, boolean bWrittenToFile,
                                boolean bWrittenToDatabase, ActionMouseToTake actionMouseToTake,
                                String sKey, int iJAVAKey, boolean bKeyDown, boolean bWaitForWindowActive,
                                boolean bWaitForChildWindow, boolean bOptimized, boolean bMousePointOnTaskbar,
                                boolean bGeneratedByDeadKey, String sFileName, MPU macroProgramUsed,
                                long lAlgorithmHints1, long lAlgorithmHints2, long lAlgorithmHints3,
                                long lAlgorithmHints4, WindowsProperties winPropTaskBar, Rectangle rectScreen,
                                String sAudioFile, AddtnAnalyzedData addtnAnalyzedData, OcrResult ocrResult, String ocrResultFile,
                                MaeOcrData ocrData, String ocrDataFile, int iShortCutModifiers[],
                                String sNextFile, CommentEditorElement commentEditorElement, String sInputTextConcatenated)
    {
        this.idMae = idMae;
        this.imageScreenshotProcessed = imageScreenshotProcessed;
        this.sFileNameImage = sFileNameImage;
        this.pMousePosAbs = pMousePosAbs;
        this.arWinPropsParents = arWinPropsParents;
        this.bWrittenToFile = bWrittenToFile;
        this.bWrittenToDatabase = bWrittenToDatabase;
        this.actionMouseToTake = actionMouseToTake;
        this.sKey = sKey;
        this.iJAVAKey = iJAVAKey;
        this.bKeyDown = bKeyDown;
        this.bWaitForWindowActive = bWaitForWindowActive;
        this.bWaitForChildWindow = bWaitForChildWindow;
        this.bMousePointOnTaskbar = bMousePointOnTaskbar;
        this.bOptimized = bOptimized;
        this.bGeneratedByDeadKey = bGeneratedByDeadKey;
        this.sFileName = sFileName;
        this.sAudioFile = sAudioFile;
        this.pMousePosInActiveWin = pMousePosInActiveWin;
        this.windowsProperties = windowsProperties;
        this.lTimeStamp = lTimeStamp;
        this.actionToTake = actionToTake;
        this.macroProgramUsed = macroProgramUsed;
        this.lAlgorithmHints1 = lAlgorithmHints1;
        this.lAlgorithmHints2 = lAlgorithmHints2;
        this.lAlgorithmHints3 = lAlgorithmHints3;
        this.lAlgorithmHints4 = lAlgorithmHints4;
        this.winPropTaskBar = winPropTaskBar;
        this.rectScreen = rectScreen;
        this.addtnAnalyzedData = addtnAnalyzedData;
        this.ocrData = ocrData;
        this.ocrDataFile = ocrDataFile;
        this.ocrResult = ocrResult;
        this.ocrResultFile = ocrResultFile;
        this.shortCutModifiers = iShortCutModifiers;
        this.sNextFile = sNextFile;
        this.sInputTextConcatenated = sInputTextConcatenated;
        this.commentEditorElement = commentEditorElement;
    }

	/**
	 * Sets the processed image.
	 * 
	 * @param imageScreenshotProcessed 
	 */
	public void setImageProcessed(BufferedImage imageScreenshotProcessed)
	{
		// With no current image there is nothing to lock on, so the new image is assigned
		// directly.
		if(this.imageScreenshotProcessed == null)
		{
			this.imageScreenshotProcessed = imageScreenshotProcessed;
			return;
		}
		
		// Otherwise the assignment runs inside a block on the current image, the same monitor that
		// the other image accessors use.
		synchronized(this.imageScreenshotProcessed)
		{
			this.imageScreenshotProcessed = imageScreenshotProcessed;
		}
	}

	/**
	 * This method returns the correct detected rectangle after analysis: Correted by user or AI suggested.
	 */
	public Rectangle getDetectedRectangle()
	{
		// User correction wins: if both rectangles are set, the user's rectangle is returned, and
		// if neither is set the result is null.
		if(rectDetctdCorrByUser != null)
		{
			return rectDetctdCorrByUser.rectangle;
		}
		
		if(rectDetctdByAnalysis != null)
		{
			return rectDetctdByAnalysis.rectangle;
		}

		return null;
	}
	
	/**
	 * This method returns the correct detected rectangle after analysis: Correted by user or AI suggested.
	 */
	public AnalyzedRectangle getDetectedAnalyzedRectangle()
	{
		// Same priority as getDetectedRectangle, but returns the AnalyzedRectangle wrapper instead
		// of its rectangle.
		if(rectDetctdCorrByUser != null)
		{
			return rectDetctdCorrByUser;
		}
		
		if(rectDetctdByAnalysis != null)
		{
			return rectDetctdByAnalysis;
		}

		return null;
	}

	/**
	 * 
	 *	This method returns the correct screen location, were the screen-shot was taken.
	 * 
	 * <P/>
	 * @return Rectangle concerning the image taken.
	 */
	public Rectangle getRectScreen()
	{
		Rectangle rectangle = null;
		
		// An explicitly set screen rectangle wins; a MAFE without one falls back to the first
		// entry of its container's screen list, and a plain MAE without one returns null.
		if(rectScreen != null)
		{
			rectangle = rectScreen;
		} 
		else if(this instanceof MAFE)
		{
			rectangle = ((MAFE)this).getMAFICont().getAlRectScreens().get(0);
		}	
		
		return rectangle;
	}

	public void setRectScreen(Rectangle rectScreen)
	{
		this.rectScreen = rectScreen;
	}

	public void setFileNameImage(String sFileNameImage)
	{
		this.sFileNameImage = sFileNameImage;
	}

	/**
	 * Removes the processed image held in memory.
	 */
	public void removeImages()
	{
		if(imageScreenshotProcessed != null)
		{
			synchronized(imageScreenshotProcessed) 
			{
				this.imageScreenshotProcessed = null;
			}
		}
	}

	@Override
	public Point getMousePosRelative()
	{
		return pMousePosInActiveWin;
	}

	@Override
	public Point getMousePosAbsolute()
	{
		return pMousePosAbs;
	}

	@Override
	public Rectangle getApplicationScreen()
	{
		// Needs windowsProperties to be non-null, so after setObjectsToNull this call throws a
		// NullPointerException.
		return windowsProperties.rectWindow;
	}

	public String getsKey()
	{
		return sKey;
	}

	public void setsKey(String sKey)
	{
		this.sKey = sKey;
	}

	public boolean isWrittenToFile()
	{
		return bWrittenToFile;
	}

	public void setWrittenToFile(boolean bWrittenToFile)
	{
		this.bWrittenToFile = bWrittenToFile;
	}

	public boolean isWrittenToDatabase()
	{
		return bWrittenToDatabase;
	}

	public void setWrittenToDatabase(boolean bWrittenToDatabase)
	{
		this.bWrittenToDatabase = bWrittenToDatabase;
	}

	public String getFileNameImage()
	{
		return sFileNameImage;
	}

	/**
	 * Returns the cached image when present; otherwise it loads from a file. With keepImage true
	 * the loaded image is cached in the field, and with false it is returned while the field stays
	 * null, so the next call loads it again.
	 */
	public BufferedImage getImageScreenshotsProcessedNotNull(boolean keepImage)
	{
		if(imageScreenshotProcessed != null)
		{
			return imageScreenshotProcessed;
		}

		BufferedImage placeholder = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

		// Placeholder image used as the lock object while the image is loaded. It is locked before
		// it is set, so a reader that finds it waits and never gets it as the image.
		synchronized(placeholder) 
		{
			imageScreenshotProcessed = placeholder;
			imageScreenshotProcessed = null;
			
			String fileName = null;
			
			// A MAFE takes the first name from its container when that container reports available
			// images; a NullPointerException on the way counts as no file.
			if(this instanceof MAFE)
			{
				try
				{
					if(((MAFE)this).getMAFICont().areImagesAvailable()) 
					{
						fileName = ((MAFE)this).getMAFICont().getFirstFileName().get(0);
					}
				}						
				catch(NullPointerException e)
				{
					fileName = null;
				}
			}
			else
			{
				fileName = sFileNameImage;
			}
			
			// With no file name the method ends by returning null despite its name.
			if(fileName != null)
			{
				if(keepImage)
				{
					imageScreenshotProcessed = MacroDataFileTools.loadBufferedImage(fileName);
					return imageScreenshotProcessed;
				}
				else
				{
					return MacroDataFileTools.loadBufferedImage(fileName);
				}
			}

			imageScreenshotProcessed = null;

			return null;
		}
	}

	/**
	 * Loads without caching, so repeated calls read the file each time while no image is held.
	 */
	public BufferedImage getImageScreenshotsProcessedNotNull()
	{
		return getImageScreenshotsProcessedNotNull(false);
	}

	/**
	 * Never loads from disk; it returns null whenever no image is held in memory.
	 */
	public BufferedImage getImageScreenshotsProcessed()
	{
		BufferedImage image = imageScreenshotProcessed;
		if(image == null)
		{
			return null;
		}

		synchronized(image)
		{
			return imageScreenshotProcessed;
		}
	}

	public void setImageScreenshotsProcessed(BufferedImage imageScreenshotProcessed)
	{
		// Wait a limited time while this element is locked.
		for(int i = 0; isLocked() && i <= 20; i++)
		{
			try
			{
				Thread.sleep(50);
			}
			catch(InterruptedException ex)
			{
			}
		}

		if(this.imageScreenshotProcessed == null)
		{
			this.imageScreenshotProcessed = imageScreenshotProcessed;
			return;
		}
		
		synchronized(this.imageScreenshotProcessed) 
		{
			this.imageScreenshotProcessed = imageScreenshotProcessed;
		}
	}

	public int getiPosImageTakenInText()
	{
		return iPosImageTakenInText;
	}

	public void setiPosImageTakenInText(int iPosImageTakenInText)
	{
		this.iPosImageTakenInText = iPosImageTakenInText;
	}

	public String getFileName()
	{
		return sFileName;
	}

	public String getAudioFile()
	{
		return sAudioFile;
	}

	public void setFileName(String sFileName)
	{
		// A null name is only logged and is still stored.
		if(sFileName == null)
		{
			Output.println("Filename == null!!!");
		}
		
		this.sFileName = sFileName;
	}

	public void setAudioFile(String sAudioFile)
	{
		this.sAudioFile = sAudioFile;
	}

	public ActionToTake getActionToTake() 
	{
		return actionToTake;
	}

	public void setActionToTake(ActionToTake actionToTake) 
	{
		this.actionToTake = actionToTake;
	}

	public void setActionMouseToTake(ActionMouseToTake actionMouseToTake) 
	{
		this.actionMouseToTake = actionMouseToTake;
	}

	/**
	 * Only reports the flag; setImageScreenshotsProcessed is the one method here that waits on it.
	 */
	public boolean isLocked()
	{
		synchronized (bLocked)
		{
			return this.bLocked;
		}
	}

	public void lock()
	{
		synchronized (bLocked)
		{
			this.bLocked = true;
		}
	}

	public void unlock()
	{
		synchronized (bLocked)
		{
			this.bLocked = false;
		}
	}
	
	/**
	 * Clears the action, image, image file name, key, parent windows and window properties; all
	 * other fields keep their values.
	 */
	public void setObjectsToNull()
	{		
		actionToTake = null;
		if(imageScreenshotProcessed != null)
		{
			synchronized(imageScreenshotProcessed) 
			{
				imageScreenshotProcessed = null;
			}
		}
		sFileNameImage = null;
		setsKey(null);
		arWinPropsParents = null;
		windowsProperties = null;
	}

	/**
	 * Store MAE xml files.
	 * <p>
	 * @param mae mae item to be saved.
	 * @return <code>true</code> on success, else <code>false</code>
	 *
	 */
	public static boolean storeAnalyzedElement(MAE mae, String fileName, boolean copy)
	{
		// Returns true whenever writing succeeds, because serializeAnalyzedElement then returns
		// the mae it was given.
		if ( serializeAnalyzedElement(fileName, false, mae, copy) == null)
		{
			return false;
		}

		return true;
	}
	
	public static MAE loadAnalyzedElement(String fileName)
	{
		// Returns a new default MAE with a fresh id when the file is missing, and null when
		// reading fails with an IOException.
		return serializeAnalyzedElement(fileName, true, null, true);
	}

	/**
	 * Store or load MAE xml files.
	 * <p>
	 * @param mae <code>null</code> when loading, mae item when saving.
	 * @param load <code>true</code> when loading, <code>false</code> when storing.
	 * @return MAE if on success storing, else <code>null</code>
	 *
	 */
	public static MAE serializeAnalyzedElement(String fileName, boolean load, MAE mae, boolean copy)
	{
		if(!load)
		{
			MAE maeCpy = null;
			
			// With copy set, the element written carries no in-memory image and no OCR objects,
			// only their file names, so the XML holds no image or OCR content.
			if(copy)
			{
				maeCpy = new MAE(mae.getIdMae(), mae.pMousePosInActiveWin, mae.windowsProperties, null, mae.getFileNameImage(), mae.lTimeStamp,
					mae.actionToTake, mae.pMousePosAbs, mae.arWinPropsParents, mae.bWrittenToFile, mae.bWrittenToDatabase, mae.actionMouseToTake,
					mae.getsKey(), mae.iJAVAKey, mae.bKeyDown, mae.bWaitForWindowActive, mae.bWaitForChildWindow, mae.bOptimized, mae.bMousePointOnTaskbar,
					mae.bGeneratedByDeadKey, mae.sFileName, mae.macroProgramUsed, mae.lAlgorithmHints1, mae.lAlgorithmHints2, mae.lAlgorithmHints3,
					mae.lAlgorithmHints4, mae.winPropTaskBar, mae.rectScreen, mae.sAudioFile, mae.addtnAnalyzedData, null,
					mae.ocrResultFile, null, mae.ocrDataFile, mae.shortCutModifiers, mae.sNextFile, mae.commentEditorElement,
					mae.sInputTextConcatenated);
			}
			else
			{
				maeCpy = mae;
			}
		
			XStream xstream;	
			OutputStreamWriter writer;	
			OutputStream stream = null;	

			try
			{
				stream = new FileOutputStream(fileName);
				writer = new OutputStreamWriter(stream, Charset.forName("UTF-8"));
				// The XML declaration is written by hand ahead of XStream's output, which does not
				// include it.
				writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
				xstream = new XStream();
				xstream.toXML(maeCpy, writer);
			}			
			catch(Exception e) 
			{
				// Any failure while opening or writing is sent to the global error handler, and
				// null tells storeAnalyzedElement that storing failed.
				String sMessage = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR WRITING MACROPLAYERELEMENT FILE!!!") + "\n" +
					ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT!");
				ErrorElement error = new ErrorElement(sMessage, e.getMessage(), fileName, UsefulThings.getStackTraceOfException(e.getStackTrace()), ErrorElementState.DEFAULT);
				WelteNiaMainApp.getGlobalErrorHandler().errorOccured(error);
				e.printStackTrace();
				System.err.println(fileName);
				return null;
			}			
			finally
			{
				if(stream != null)
				{
					try
					{
						stream.close();
					}			
					catch(IOException e) {}
				}
			}

			// Returns the original element, not the copy that was written.
			return mae;
		}
		else
		{
			InputStream stream = null;

			// File exists ???
			File file = new File(fileName);
			// A missing file is reported as an error, but the caller still receives a usable
			// default element.
			if(!file.exists())
			{
				String sMessage = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MACROPLAYERELEMENT FILE DOESN'T EXIST!!!") + "\n" +
						ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TAKING DEFAULT VALUES!") + "\n" +
						ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("THE PROGRAM SHOULD RUN WITHOUT SERIOUS FAILURES!");
				ErrorElement error = new ErrorElement(sMessage, sMessage, fileName, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
				WelteNiaMainApp.getGlobalErrorHandler().errorOccured(error);

				return new MAE();
			}

			XStream xstream;

			try
			{
				stream = new FileInputStream(fileName);
				// Reading uses the restricted XStream, while writing uses a plain one.
				xstream = createReadingXStream();
				mae = (MAE)xstream.fromXML(new InputStreamReader(stream, "UTF-8"));
				// Records the path it came from and clears the OCR lock, so an element saved while
				// locked does not leave the OCR getters polling forever.
				mae.setFileName(fileName);
				mae.bOcrLocked = false;
			}
			catch(IOException e)
			{
				// In the load path mae was passed as null, so after this dialog the method returns
				// null; runtime exceptions thrown by XStream are not caught here and reach the
				// caller.
				JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR READING MACROPLAYERELEMENT FILE!!!") + "\n" +
					ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT"), ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FILEWRITER EXCEPTION"), JOptionPane.ERROR_MESSAGE);
			}
			finally
			{
				if(stream != null)
				{
					try
					{
						stream.close();
					}
					catch(IOException e) {}
				}
			}

			return mae;
		}
	}

	/**
	 * Creates the XStream instance used to read MAE xml files, limited to the
	 * standard types and the types of this program's own packages.
	 */
	private static XStream createReadingXStream()
	{
		XStream xstream = new XStream();
		// After the default security setup, only types matching these wildcards may be created
		// from XML: the program's own package trees and java.awt; any other type in a file makes
		// reading fail.
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] {
			"Macro.**",
			"MainProgram.**",
			"ImageProcessing.**",
			"RuleBase.**",
			"SystemExt.**",
			"PelteDor.**",
			"com.weltenia.**",
			"java.awt.**"
		});
		return xstream;
	}

	@Override
	public String toString()
	{
		// Leaves out the image, OCR, hint and comment fields.
		return "MacroAnalyzedElement{" +
			"pMousePosInActiveWin=" + pMousePosInActiveWin +
			", pMousePosAbs=" + pMousePosAbs +
			", windowPropsWelteNia=" + windowPropsWelteNia +
			", windowsProperties=" + windowsProperties +
			", arWinPropsParents=" + arWinPropsParents +
			", macroProgramUsed=" + macroProgramUsed +
			", lTimeStamp=" + lTimeStamp +
			", iPosImageTakenInText=" + iPosImageTakenInText +
			", sFileNameImage=" + sFileNameImage +
			", bWrittenToFile=" + bWrittenToFile +
			", bWrittenToDatabase=" + bWrittenToDatabase +
			", actionToTake=" + actionToTake +
			", actionMouseToTake=" + actionMouseToTake +
			", sKey=" + sKey +
			", bInputOptional=" + bInputOptional +
			", iJAVAKey=" + iJAVAKey +
			", bKeyDown=" + bKeyDown +
			", bWaitForWindowActive=" + bWaitForWindowActive +
			", bWaitForChildWindow=" + bWaitForChildWindow +
			", bMousePointOnTaskbar=" + bMousePointOnTaskbar +
			", bOptimized=" + bOptimized +
			", bGeneratedByDeadKey=" + bGeneratedByDeadKey +
			", rectDetctdByAnalysis=" + rectDetctdByAnalysis +
			", rectDetctdByAnalysisFalse=" + rectDetctdByAnalysisFalse +
			", rectDetctdCorrByUser=" + rectDetctdCorrByUser +
			", rectDetctdSuggestdFeature=" + rectDetctdSuggestdFeature +
			", sFileName=" + sFileName +
			", bLocked=" + bLocked +
			", sAudioFile=" + sAudioFile +
			'}';
	}

	public Boolean getbInputForcedOff()
	{
		// Turns a null left by deserialization into false and stores it, so later calls return the
		// same object.
		if(bInputForcedOff == null)
		{
			bInputForcedOff = false;
		}
		return bInputForcedOff;
	}

	public void setbInputForcedOff(Boolean bInputForcedOff)
	{
		this.bInputForcedOff = bInputForcedOff;
	}

	/**
	 * Window properties of the task bar.
	 */
	public WindowsProperties getWinPropTaskBar()
	{
		return winPropTaskBar;
	}

	/**
	 * Window properties of the task bar.
	 */
	public void setWinPropTaskBar(WindowsProperties winPropTaskBar)
	{
		this.winPropTaskBar = winPropTaskBar;
	}

	public AddtnAnalyzedData getAddtnAnalyzedData()
	{
		return addtnAnalyzedData;
	}

	public void setAddtnAnalyzedData(AddtnAnalyzedData addtnAnalyzedData)
	{
		this.addtnAnalyzedData = addtnAnalyzedData;
	}

	public long getIdMae()
	{
		return idMae;
	}

	public OcrResultV2 getOcrResultV2()
	{
		// Polls every 10 ms with LockState.NULL, which only queries, and has no time limit, so it
		// waits as long as the OCR lock stays set.
		while(isSetOcrLocked(LockState.NULL))
		{
			try
			{
				Thread.sleep(10);
			}
			catch(InterruptedException ex)
			{
			}
		}

		synchronized(this.bOcrLocked)
		{
			return ocrResultV2;
		}
	}

	public void setOcrResultV2(OcrResultV2 ocrResultV2)
	{
		synchronized(bOcrLocked)
		{
			this.ocrResultV2 = ocrResultV2;
		}
	}

	public OcrResult getOcrResult()
	{
		// Same unbounded 10 ms polling as getOcrResultV2.
		while(isSetOcrLocked(LockState.NULL))
		{
			/*Wait unlock*/
			try
			{
				Thread.sleep(10);
			}
			catch(InterruptedException ex)
			{
			}
		}

		synchronized(this.bOcrLocked)
		{
			return ocrResult;
		}
	}

	public void setOcrResult(OcrResult ocrResult)
	{
		synchronized(bOcrLocked)
		{
			this.ocrResult = ocrResult;
		}
	}

	public MaeOcrData getOcrData()
	{
		// Same unbounded 10 ms polling as getOcrResultV2.
		while(isSetOcrLocked(LockState.NULL))
		{
			/*Wait unlock*/
			try
			{
				Thread.sleep(10);
			}
			catch(InterruptedException ex)
			{
			}
		}

		synchronized(this.bOcrLocked)
		{
			return this.ocrData;
		}
	}

	public void setOcrData(MaeOcrData ocrData)
	{
		synchronized(this.bOcrLocked)
		{
			this.ocrData = ocrData;
		}
	}

	public MaeOcrDataV2 getOcrDataV2()
	{
		// Same unbounded 10 ms polling as getOcrResultV2.
		while(isSetOcrLocked(LockState.NULL))
		{
			try
			{
				Thread.sleep(10);
			}
			catch(InterruptedException ex)
			{
			}
		}

		synchronized(bOcrLocked)
		{
			return ocrDataV2;
		}
	}

	public void setOcrDataV2(MaeOcrDataV2 ocrDataV2)
	{
		if(ocrDataV2 != null)
		{
			synchronized(this.bOcrLocked)
			{
				this.ocrDataV2 = ocrDataV2;
			}

			/*
			 * Repeat the assignment until the field is set.
			 */
			while(this.ocrDataV2 == null)
			{
				synchronized(this.bOcrLocked)
				{
					this.ocrDataV2 = ocrDataV2;
				}
			}
		}

		// Also runs for a null argument, so passing null clears the field.
		synchronized(this.bOcrLocked)
		{
			this.ocrDataV2 = ocrDataV2;
		}
	}

	public String getOcrResultFile()
	{
		return ocrResultFile;
	}

	public void setOcrResultFile(String ocrResultFile)
	{
		this.ocrResultFile = ocrResultFile;
	}

	public String getOcrDataFile()
	{
		return ocrDataFile;
	}

	public void setOcrDataFile(String ocrDataFile)
	{
		this.ocrDataFile = ocrDataFile;
	}

	public void setIdMae(long idMae)
	{
		this.idMae = idMae;
	}

	/**
	 * Sets the OCR lock state (unless <code>state</code> is NULL) and returns it in one method.
	 *
	 * @param state new lock state, or NULL to only query it
	 * @return <code>true</code> if the OCR data is locked
	 */
	public synchronized boolean isSetOcrLocked(LockState state)
	{
		// Repairs a null flag left by deserialization before it is used.
		if(this.bOcrLocked == null)
		{
			this.bOcrLocked = false;
		}

		// NULL leaves the flag unchanged: LOCKED sets it and returns true, UNLOCKED clears it and
		// returns false, and NULL returns the current value.
		if(!state.equals (LockState.NULL))
		{
			this.bOcrLocked = state.equals(LockState.LOCKED);
		}

		return bOcrLocked;
	}
	
	/**
	 * NULL means query only in isSetOcrLocked; the other two values set the state.
	 */
	public enum LockState
	{
		LOCKED, UNLOCKED, NULL
	};

	/**
	 * Marks or unmarks this <code>MAE</code> as inserted.
     *
	 * @param inserted
	 */
	public void setInserted(boolean inserted)
	{
		// Uses the same arguments (1, 2) as isInserted, so setting, clearing and testing all act
		// on one bit and must stay in step.
		if(inserted)
		{
			MaeServices.setBitNumberInAlgorithmHints(this, 1, 2);
			return;
		}

		MaeServices.setBitToZeorInAlgorithmHints(this, 1, 2);
	}

	/**
	 * Is this <code>MAE</code> marked as inserted ?
	 *
	 * @return <code>true</code> if this <code>MAE</code> is marked as inserted, otherwise <code>false</code>
	 */
	public boolean isInserted()
	{
		if(MaeServices.isBitNumberSetInAlgorithmHints(this, 1, 2))
		{
			return true;
		}

		return false;
	}
	
	public boolean isInsertedOrAdditional()
	{
		// True if either flag holds: the additional field or the inserted bit in the hints.
		if(bAdditional)
		{
			return true;
		}
		
		if(isInserted())
		{
			return true;
		}
		
		return false;
	}

	public CommentEditorElement getCommentEditorElement()
	{
		return commentEditorElement;
	}

	public void setCommentEditorElement(CommentEditorElement commentEditorElement)
	{
		this.commentEditorElement = commentEditorElement;
	}

	public String getsNextFile()
	{
		return sNextFile;
	}

	public void setsNextFile(String sNextFile)
	{
		this.sNextFile = sNextFile;
	}

	public String getsInputTextConcatenated()
	{
		return sInputTextConcatenated;
	}

	public void setsInputTextConcatenated(String sInputTextConcatenated)
	{
		this.sInputTextConcatenated = sInputTextConcatenated;
	}

	public boolean isbAdditional()
	{
		return bAdditional;
	}

	public void setbAdditional(boolean bAdditional)
	{
		this.bAdditional = bAdditional;
	}
}
