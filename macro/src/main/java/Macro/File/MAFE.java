/*
 * Stores one analyzed macro recording step so it can be written to and read back from an XML file
 * with XStream. On top of what it inherits from MAE it adds file-level data: a database id,
 * operating system properties, an image-file container, creation version and date, comment editor
 * links and several status flags. The two copy constructors build an instance either from a plain
 * MAE, which starts with an empty MAFICont, or from another MAFE, whose container and lists it
 * shares. Saving and loading both go through serializeAnalyzedFileElement, which waits on one
 * static flag so only one call works at a time. Loading uses an XStream restricted to a fixed set
 * of types, and the flag getters turn null values into false.
 */
package Macro.File;

import Macro.Database.MacroDataDbIds;
import Macro.Error.MacErrData;
import Macro.MEI;
import Macro.Recording.Analyzing.MAE;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.OSP;
import PelteDor.utils.OperatingSystems.ParentWindowsProperties;
import PelteDor.utils.OperatingSystems.WindowsProperties;
import PelteDor.utils.Tools.UsefulThings;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.StreamException;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.awt.Point;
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
import java.util.Date;
import java.util.ResourceBundle;

/**
 * MacroAnalyzedFileElement:<br>
 * Serializable object to store the information of an MAE
 */
public class MAFE extends MAE implements MEI, Serializable
{
    /**
     * Database ids of this element; null until setMacroDataDbIds is called, and neither copy
     * constructor carries it over.
     */
    private MacroDataDbIds macroDataDbIds = null;
    /**
     * Id returned by both getID and getlID; stays -1 until setlID assigns one, and neither copy
     * constructor copies it.
     */
    private long lID = -1;

    private OSP ops = null; //windows version, ...

    private MAFICont mafiCont = null; //fileName: Screenshot containing possible images

    /**
     * Creation version and date are taken over only by the MAFE copy constructor and are printed
     * by toString.
     */
    private String sVersionCreated = null;
    private Date dateCreated = null;

    /*Sollte das MacroAnalyzedFile wiederholt analysiert werden wird dieses Flag gesetzt*/
    private Boolean bPostRecordingAnalysisFinished = false;
    /*Set if TaskBar was hidden or not*/
    private Boolean bTaskBarHidden = false;
    /*Calculate if CommentEditorPreAnalysis is successfully finished or not*/
    private Boolean bCommentEditorPreAnalysisFinished = false;

    /*To store if the image difference was adjusted or not*/
    private Boolean bImageDifferenceAdjusted = false;

    /*Next filename for comment editor*/
    private String cmtEdNextFileName = null;

    /*Info MAFEs from CommentEditor*/
    private ArrayList<String> infoMAFEs = null;
    /**
     * List read by hasAdditionalMAFEs; the MAFE copy constructor assigns the same list object to
     * the copy instead of building a new one.
     */
    private ArrayList<String> additionalMAFEs = null;

    /**
     * The only field set here is an empty MAFICont, so getMAFICont does not return null for a new
     * element; the loader also returns such an element when the file is missing.
     */
    public MAFE()
    {
        this.mafiCont = new MAFICont();
    }

    /**
     * Builds a file element from a plain MAE by taking over its recorded data field by field.
     * Fields assigned directly refer to the same objects as in the source. A new empty MAFICont is
     * created, while ops, lID, the creation data and this class's comment-editor fields keep their
     * defaults because an MAE has none of them. The file name is not taken over here.
     */
    public MAFE(MAE macroAnalyzedElement)
    {
        this.idMae = macroAnalyzedElement.getIdMae();

        this.actionToTake = macroAnalyzedElement.actionToTake;
        this.actionMouseToTake = macroAnalyzedElement.actionMouseToTake;
        this.bGeneratedByDeadKey = macroAnalyzedElement.bGeneratedByDeadKey;
        this.bKeyDown = macroAnalyzedElement.bKeyDown;
        this.bMousePointOnTaskbar = macroAnalyzedElement.bMousePointOnTaskbar;
        this.bOptimized = macroAnalyzedElement.bOptimized;
        this.bWaitForChildWindow = macroAnalyzedElement.bWaitForChildWindow;
        this.bWaitForWindowActive = macroAnalyzedElement.bWaitForWindowActive;
        this.iJAVAKey = macroAnalyzedElement.iJAVAKey;
        this.imageScreenshotProcessed = macroAnalyzedElement.getImageScreenshotsProcessed();
        this.iPosImageTakenInText = macroAnalyzedElement.getiPosImageTakenInText();
        this.lTimeStamp = macroAnalyzedElement.lTimeStamp;
        this.pMousePosInActiveWin = macroAnalyzedElement.pMousePosInActiveWin;
        this.pMousePosAbs = macroAnalyzedElement.pMousePosAbs;
        this.sKey = macroAnalyzedElement.getsKey();
        this.ocrResult = macroAnalyzedElement.getOcrResult();
        this.ocrResultFile = macroAnalyzedElement.getOcrResultFile();
        this.ocrData = macroAnalyzedElement.getOcrData();
        this.ocrDataFile = macroAnalyzedElement.getOcrDataFile();
        this.arWinPropsParents = macroAnalyzedElement.arWinPropsParents;
        this.windowsProperties = macroAnalyzedElement.windowsProperties;
        this.sFileNameImage = macroAnalyzedElement.getFileNameImage();
        this.bWrittenToFile = macroAnalyzedElement.isWrittenToFile();
        this.bWrittenToDatabase = macroAnalyzedElement.isWrittenToDatabase();

        this.mafiCont = new MAFICont();

        this.rectDetctdByAnalysis = macroAnalyzedElement.rectDetctdByAnalysis;
        this.rectDetctdCorrByUser = macroAnalyzedElement.rectDetctdCorrByUser;
        this.rectDetctdSuggestdFeature = macroAnalyzedElement.rectDetctdSuggestdFeature;
        this.macroProgramUsed = macroAnalyzedElement.macroProgramUsed;
        this.setRectScreen(macroAnalyzedElement.getRectScreen());
        this.setWinPropTaskBar(macroAnalyzedElement.getWinPropTaskBar());

        this.lAlgorithmHints1 = macroAnalyzedElement.lAlgorithmHints1;
        this.lAlgorithmHints2 = macroAnalyzedElement.lAlgorithmHints2;
        this.lAlgorithmHints3 = macroAnalyzedElement.lAlgorithmHints3;
        this.lAlgorithmHints4 = macroAnalyzedElement.lAlgorithmHints4;

        this.bInputOptional = macroAnalyzedElement.bInputOptional;

        this.setAudioFile(macroAnalyzedElement.getAudioFile());
        this.setAddtnAnalyzedData(macroAnalyzedElement.getAddtnAnalyzedData());

        this.shortCutModifiers = macroAnalyzedElement.shortCutModifiers;

        this.commentEditorElement = macroAnalyzedElement.getCommentEditorElement();
        this.sNextFile = macroAnalyzedElement.getsNextFile();

        this.sInputTextConcatenated = macroAnalyzedElement.getsInputTextConcatenated();

        this.bAdditional = macroAnalyzedElement.isbAdditional();
    }

    /**
     * Copy constructor for another MAFE. Besides the MAE data it takes over the file name, ops,
     * creation date and version, task bar flag, pre-analysis flag and comment-editor links.
     * mafiCont, infoMAFEs and additionalMAFEs are assigned by reference, so changes made through
     * one element show in the other. lID, macroDataDbIds, bPostRecordingAnalysisFinished and
     * bImageDifferenceAdjusted are not copied and keep their defaults.
     */
    public MAFE(MAFE macroAnalyzedFileElement)
    {
        this.idMae = macroAnalyzedFileElement.getIdMae();

        this.actionToTake = macroAnalyzedFileElement.actionToTake;
        this.actionMouseToTake = macroAnalyzedFileElement.actionMouseToTake;
        this.bGeneratedByDeadKey = macroAnalyzedFileElement.bGeneratedByDeadKey;
        this.bKeyDown = macroAnalyzedFileElement.bKeyDown;
        this.bMousePointOnTaskbar = macroAnalyzedFileElement.bMousePointOnTaskbar;
        this.bOptimized = macroAnalyzedFileElement.bOptimized;
        this.bWaitForChildWindow = macroAnalyzedFileElement.bWaitForChildWindow;
        this.bWaitForWindowActive = macroAnalyzedFileElement.bWaitForWindowActive;
        this.iJAVAKey = macroAnalyzedFileElement.iJAVAKey;
        this.imageScreenshotProcessed = macroAnalyzedFileElement.getImageScreenshotsProcessed();
        this.iPosImageTakenInText = macroAnalyzedFileElement.iPosImageTakenInText;
        this.lTimeStamp = macroAnalyzedFileElement.lTimeStamp;
        this.pMousePosInActiveWin = macroAnalyzedFileElement.pMousePosInActiveWin;
        this.pMousePosAbs = macroAnalyzedFileElement.pMousePosAbs;
        this.sKey = macroAnalyzedFileElement.sKey;
        this.ocrResult = macroAnalyzedFileElement.getOcrResult();
        this.ocrResultFile = macroAnalyzedFileElement.getOcrResultFile();
        this.ocrData = macroAnalyzedFileElement.getOcrData();
        this.ocrDataFile = macroAnalyzedFileElement.getOcrDataFile();
        this.arWinPropsParents = macroAnalyzedFileElement.arWinPropsParents;
        this.windowsProperties = macroAnalyzedFileElement.windowsProperties;
        this.setFileName(macroAnalyzedFileElement.getFileName());
        this.setAudioFile(macroAnalyzedFileElement.getAudioFile());
        this.sFileNameImage = macroAnalyzedFileElement.getFileNameImage();
        this.bWrittenToFile = macroAnalyzedFileElement.isWrittenToFile();
        this.bWrittenToDatabase = macroAnalyzedFileElement.isWrittenToDatabase();
        this.ops = macroAnalyzedFileElement.ops;

        this.rectDetctdByAnalysis = macroAnalyzedFileElement.rectDetctdByAnalysis;
        this.rectDetctdCorrByUser = macroAnalyzedFileElement.rectDetctdCorrByUser;
        this.rectDetctdSuggestdFeature = macroAnalyzedFileElement.rectDetctdSuggestdFeature;
        this.macroProgramUsed = macroAnalyzedFileElement.macroProgramUsed;

        // The copy shares the source's container; setMAFICont gives it its own without touching
        // the source.
        this.mafiCont = macroAnalyzedFileElement.mafiCont;

        this.dateCreated = macroAnalyzedFileElement.dateCreated;
        this.sVersionCreated = macroAnalyzedFileElement.sVersionCreated;

        this.commentEditorElement = macroAnalyzedFileElement.commentEditorElement;

        this.sNextFile = macroAnalyzedFileElement.sNextFile;

        this.setRectScreen(macroAnalyzedFileElement.getRectScreen());
        this.setWinPropTaskBar(macroAnalyzedFileElement.getWinPropTaskBar());

        this.lAlgorithmHints1 = macroAnalyzedFileElement.lAlgorithmHints1;
        this.lAlgorithmHints2 = macroAnalyzedFileElement.lAlgorithmHints2;
        this.lAlgorithmHints3 = macroAnalyzedFileElement.lAlgorithmHints3;
        this.lAlgorithmHints4 = macroAnalyzedFileElement.lAlgorithmHints4;

        this.bInputOptional = macroAnalyzedFileElement.bInputOptional;

        this.bTaskBarHidden = macroAnalyzedFileElement.bTaskBarHidden;

        this.sInputTextConcatenated = macroAnalyzedFileElement.sInputTextConcatenated;

        this.bCommentEditorPreAnalysisFinished = macroAnalyzedFileElement.bCommentEditorPreAnalysisFinished;
        this.setAddtnAnalyzedData(macroAnalyzedFileElement.getAddtnAnalyzedData());

        this.cmtEdNextFileName = macroAnalyzedFileElement.cmtEdNextFileName;
        this.infoMAFEs = macroAnalyzedFileElement.infoMAFEs;
        this.shortCutModifiers = macroAnalyzedFileElement.shortCutModifiers;
        this.additionalMAFEs = macroAnalyzedFileElement.additionalMAFEs;

        this.bAdditional = macroAnalyzedFileElement.bAdditional;
    }

    public Date getDateCreated()
    {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated)
    {
        this.dateCreated = dateCreated;
    }

    public String getsVersionCreated()
    {
        return sVersionCreated;
    }

    public void setsVersionCreated(String sVersionCreated)
    {
        this.sVersionCreated = sVersionCreated;
    }

    /**
     * Collects the sWindowName of every entry in list order, including the one at index 0. For
     * example, windows named A, B and C yield [A, B, C]. A null input gives null and an empty
     * input gives an empty list.
     */
    public static ArrayList<String> getStringListOfWindowTexts(ArrayList<WindowsProperties> alWinProps)
    {
        if(alWinProps == null)
            return null;
        
        ArrayList arlReturn = new ArrayList();
        for(int i = 0; i < alWinProps.size(); i++)
        {
            //in principle  start from index 1 to leave out desktop!
            arlReturn.add(alWinProps.get(i).sWindowName);
        }
        
        return arlReturn;
    }
    
    /**
     * Returns only the first entry's sWindowName: null for a null list and an empty string for an
     * empty list.
     */
    public static String getStringListOfTopWindowTexts(ArrayList<ParentWindowsProperties> alWinProps)
    {
        String strTmp = "";        
        
        if(alWinProps == null)
            return null;
        
        if(alWinProps.isEmpty() == false)
            strTmp = alWinProps.get(0).sWindowName;        
        
        return strTmp;
    }

    
    //TTD entfernen: gibt es schon in der superklasse. this kann als public übernommen werden
    @Override
    public Point getMousePosRelative()
    {
        return this.pMousePosInActiveWin;
    }
        
    //TTD entfernen: sollte nur warnung ausgeben und einfach die superklasse aufrufen
    public Point calcMousePosRelative()
    {
        // Subtracts the window rectangle's origin from the absolute position; for example,
        // absolute (500, 300) in a window at (100, 50) gives (400, 250). It needs pMousePosAbs,
        // windowsProperties and its rectWindow to be set, and unlike getMousePosRelative it
        // ignores the stored pMousePosInActiveWin.
        int iMosX = this.pMousePosAbs.x - this.windowsProperties.rectWindow.x;
        int iMosY = this.pMousePosAbs.y - this.windowsProperties.rectWindow.y;
        return new Point(iMosX, iMosY);
    }
    
    
    //TTD entfernen: gibt es schon in der superklasse. this kann als public übernommen werden
    @Override
    public Point getMousePosAbsolute()
    {
        return this.pMousePosAbs;
    }

    //TTD can be removed!
    public boolean saveWithoutImage(String sFileNm)
    {
        // Saves with the screenshot left out of the XML and with error messages on. The result is
        // true only when both the write and the closing of the file succeeded, because the
        // serializer returns null otherwise.
        if(serializeAnalyzedFileElement(sFileNm, false, this, true, true) == null)
            return false;
        else
            return true;
    }
    
    /**
     * loadAnalyzedFileElement:
     * I call this a separate function because it is to be used in other modules!
     */
    public static MAFE loadAnalyzedFileElement(String sFileNm, boolean bShowErrMessages)
    {
        // Passes null as the element. A read error or a file holding any other type therefore
        // returns null, while a missing file returns a new default MAFE.
        return serializeAnalyzedFileElement(sFileNm, true, null, false, bShowErrMessages);
    }
    
    /**
     * Static flag shared by every save and load; it is set while serializeAnalyzedFileElement
     * works and cleared in that method's outer finally block.
     */
    private static Boolean serializationInProgress = false;
    private static final Object serializationLock = new Object();
        
    //TTD this method has a problem: it can be called simultaneously for reading and for writing!!!
    //to solve this problem we wait until there is not a serialization in progress - it makes only sense to do this in one Thread....
    public static MAFE serializeAnalyzedFileElement(String sFileNm, boolean bLoad, MAFE macroAnalyzedFileElement, boolean bRemoveImage, boolean bShowErrMessages)
    {
        // Reads and sets the flag in one locked step, polling every 50 ms until it was clear.
        // An interrupt during the sleep is ignored and the loop keeps waiting.
        boolean bSerializationInProgress = false;
        synchronized(serializationLock)
        {
            bSerializationInProgress = serializationInProgress;
            serializationInProgress = true;
        }        
        
        //NOT good "waiting" because it begins not good afterwards!
        while(bSerializationInProgress)
        {
            try
            {
                //todo totally bad!
                Thread.sleep(50);
            }
            catch(InterruptedException ex) {/*dont do anything*/}

            synchronized(serializationLock)
            {
                bSerializationInProgress = serializationInProgress;
                serializationInProgress = true;
            }
        }             
        
        // The outer finally clears the flag on every exit, including returns and rethrown errors,
        // so a failed call does not leave later calls waiting.
        try
        {
            synchronized(serializationLock)
            {
                serializationInProgress = true;
            }
            
            MAFE macroAnalyzedFileElementReturn = null;
            if(bLoad == false)
            {
                // Save branch: the value returned on success is the same instance that was passed
                // in, not a copy.
                MAFE macroAnalyzedFileElementReturn2 = macroAnalyzedFileElement;
                OutputStream out = null;
                // The screenshot is kept aside so it can be put back after writing. With
                // bRemoveImage set, the field is null while XStream serializes, so the image does
                // not end up in the file.
                BufferedImage bIm = macroAnalyzedFileElement.imageScreenshotProcessed;
                if(bRemoveImage)
                    macroAnalyzedFileElement.imageScreenshotProcessed = null; //dont't store image in mal-files!
                try
                {
                    // Opening the stream truncates any existing file at this path before anything
                    // is written.
                    out = new FileOutputStream(sFileNm); //diese Datei wird beim öffnen gelöscht....
                    OutputStreamWriter oOut = new OutputStreamWriter(out, Charset.forName("UTF-8"));
                    // The XML declaration goes through the same UTF-8 writer ahead of the XStream
                    // output, so the file states the encoding it is written in.
                    oOut.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
                    // Writing checks no type permissions, so a default XStream is enough here;
                    // reading uses createReadingXStream instead.
                    XStream xstream = new XStream();
                    xstream.toXML(macroAnalyzedFileElementReturn2, oOut);
                    macroAnalyzedFileElementReturn = macroAnalyzedFileElementReturn2;
                }
                catch(IOException ex)
                {
                    // IO failures are reported through the global error handler, with the element
                    // attached, only when bShowErrMessages is set. In either case the save returns
                    // null.
                    if(bShowErrMessages)
                    {
                        MacErrData cErrorData = new MacErrData();
                        cErrorData.setMafeCurrent(macroAnalyzedFileElementReturn2);
                        String sErrorInformation = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR WRITING MACROANALYZEDFILEELEMENT FILE!!!") + "\n" +
                                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT!");
                        ErrorElement cErrorElement = new ErrorElement(sErrorInformation, sErrorInformation, cErrorData, UsefulThings.getStackTraceOfException(ex.getStackTrace()), ErrorElementState.DEFAULT);
                        cErrorElement.bContainsMacroData = true;
                        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(cErrorElement);
                        ex.printStackTrace();
                    }

                    macroAnalyzedFileElementReturn = null;
                }
                catch(Throwable t)
                {
                    // Any other exception or error is passed on to the caller unchanged, after the
                    // finally block closes the stream.
                    throw t;
                }
                finally
                {
                    if(bRemoveImage)
                        macroAnalyzedFileElement.imageScreenshotProcessed = bIm;
                    if(out != null)
                    {
                        try
                        {
                            out.close();
                        }
                        catch(IOException ex)
                        {
                            // A failed close also counts as a failed save, so the caller gets
                            // null.
                            macroAnalyzedFileElementReturn = null;
                        }
                        catch(Throwable t)
                        {
                            throw t;
                        }
                    }
                }

                // The screenshot is put back in the finally block on every exit. Since the returned
                // object is the argument itself, the caller's element has its image again.
                if(bRemoveImage && macroAnalyzedFileElementReturn != null)
                    macroAnalyzedFileElementReturn.imageScreenshotProcessed = bIm; //copy the restore-image into the object => to pass it through the return!!!
                return macroAnalyzedFileElementReturn;
            }
            else
            {
                // Starts from the passed-in element. If reading fails with an IO or stream error,
                // that element is returned, and it is null when called from
                // loadAnalyzedFileElement.
                MAFE macroAnalyzedFileElementRead = macroAnalyzedFileElement;
                File fil = new File(sFileNm);
                if(fil.exists())
                {
                    InputStream in = null;
                    try
                    {
                        in = new FileInputStream(sFileNm);
                        // Parsing uses the restricted XStream and decodes the bytes as UTF-8,
                        // matching how the save branch writes them.
                        XStream xstream = createReadingXStream();
                        Object obj = xstream.fromXML(new InputStreamReader(in, Charset.forName("UTF-8")));
                        // Content that parses but is not a MAFE gives null instead of an object of
                        // the wrong type.
                        if (obj instanceof MAFE)
                        {
                            MAFE mafe = (MAFE) obj;
                            mafe.setFileName(sFileNm); //because the name of the object is saved as blank probably - otherwise at a save operation the new file would be deleted!!!
                            mafe.bOcrLocked = false; //because we want to write txt files - otherwise oldTxt-Files aren't deleted and the new ones won't be saved!
                            macroAnalyzedFileElementRead = mafe;
                        }
                        else
                            macroAnalyzedFileElementRead = null;
                    }
                    catch(IOException ex)
                    {
                        if(bShowErrMessages)
                        {
                            MacErrData cErrorData = new MacErrData();
                            cErrorData.setMafeCurrent(macroAnalyzedFileElementRead);
                            String sErrorInformation = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR READING MACROANALYZEDFILEELEMENT FILE!!!") + "\n" +
                                    ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT");
                            ErrorElement cErrorElement = new ErrorElement(sErrorInformation, sErrorInformation, cErrorData, UsefulThings.getStackTraceOfException(ex.getStackTrace()), ErrorElementState.DEFAULT);
                            cErrorElement.bContainsMacroData = true;
                            WelteNiaMainApp.getGlobalErrorHandler().errorOccured(cErrorElement);
                            ex.printStackTrace();
                        }
                    }
                    catch(StreamException ex)
                    {
                        // XStream reports malformed or unreadable XML as a StreamException, which
                        // is handled here the same way as an IO error.
                        if(bShowErrMessages)
                        {
                            MacErrData cErrorData = new MacErrData();
                            cErrorData.setMafeCurrent(macroAnalyzedFileElementRead);
                            String sErrorInformation = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR READING MACROANALYZEDFILEELEMENT FILE!!!") + "\n" +
                                    ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT");
                            ErrorElement cErrorElement = new ErrorElement(sErrorInformation, sErrorInformation, cErrorData, UsefulThings.getStackTraceOfException(ex.getStackTrace()), ErrorElementState.DEFAULT);
                            cErrorElement.bContainsMacroData = true;
                            WelteNiaMainApp.getGlobalErrorHandler().errorOccured(cErrorElement);
                            ex.printStackTrace();
                        }
                    }
                    finally
                    {
                        //dont't close the in stream when it is never accessed!
                        if(in != null)
                        {
                            try
                            {
                                in.close();
                            }
                            catch(IOException ex)
                            {
                                //don't do anything! this in stream is already closed!
                            }
                        }
                    }
                    // The value here is the parsed element, null, or the passed-in element,
                    // depending on which path above was taken.
                    macroAnalyzedFileElementReturn = macroAnalyzedFileElementRead;
                }
                else //if the file doesn't exist! take default values
                {
                    // A missing file does not count as a failure for the caller. After an optional
                    // message naming the path, a fresh default MAFE is returned.
                    if(bShowErrMessages)
                    {
                        String sErrorInformation = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MACROANALYZEDFILEELEMENT FILE DOESN'T EXIST!!!") + "\n" +
                                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TAKING DEFAULT VALUES!")+ "\n" + ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("THE PROGRAM SHOULD RUN WITHOUT SERIOUS FAILURES!");
                        ErrorElement cErrorElement = new ErrorElement(sErrorInformation, sErrorInformation, sFileNm, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(cErrorElement);
                    }
                    macroAnalyzedFileElementReturn = new MAFE();
                }
                return macroAnalyzedFileElementReturn;
            }
        }
        finally
        {
            synchronized(serializationLock)
            {
                serializationInProgress = false;
            }            
        }
    }

    /**
     * Builds the XStream used for reading. All types are denied first; then null, primitives,
     * arrays, String, File and every class under the listed packages and their subpackages are
     * allowed. Any other class in a file makes fromXML fail, so a new field whose type lies
     * outside these must be allowed here, or files that contain it cannot be read.
     */
    private static XStream createReadingXStream()
    {
        XStream xstream = new XStream();
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.addPermission(ArrayTypePermission.ARRAYS);
        xstream.allowTypes(new Class[] { String.class, File.class });
        xstream.allowTypesByWildcard(new String[] { "Macro.**", "MainProgram.**", "PelteDor.**", "java.awt.**", "java.util.**" });
        return xstream;
    }

    public MAFICont getMAFICont()
    {
        return mafiCont;
    }

    /**
     * Replaces the container; elements copied from this one earlier with the MAFE copy constructor
     * keep the old container.
     */
    public void setMAFICont(MAFICont mafiCont)
    {
        this.mafiCont = mafiCont;
    }

    public OSP getOPS()
    {
        return ops;
    }

    public void setOPS(OSP ops)
    {
        this.ops = ops;
    }

    @Override
    public String toString()
    {
        // Appends this class's id, ops, creation data and comment editor links after the MAE text
        // from super.toString. The flags, lists and container are left out.
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("MAFE{");
        sb.append("lID=").append(getlID());
        sb.append(", operatingSystemProps=").append(ops);
        sb.append(", sVersionCreated=").append(sVersionCreated);
        sb.append(", dateCreated=").append(dateCreated);
        sb.append(", commentEditorElement=").append(commentEditorElement);
        sb.append(", sNextFile=").append(sNextFile);                
        sb.append('}');
        return sb.toString();
    }
    
    /**
     * Returns the same value as getlID.
     */
    public long getID()
    {
        return this.lID;
    }

    public long getlID()
    {
        return lID;
    }

    public void setlID(long lID)
    {
        this.lID = lID;
    }

    public MacroDataDbIds getMacroDataDbIds()
    {
        return macroDataDbIds;
    }

    public void setMacroDataDbIds(MacroDataDbIds macroDataDbIds)
    {
        this.macroDataDbIds = macroDataDbIds;
    }

    public Boolean getbPostRecordingAnalysisFinished()
    {
        // A null value, such as one left by reading an XML file that lacks this field, is replaced
        // by false and stored, so later calls see false as well.
        if (bPostRecordingAnalysisFinished == null)
            {
                this.bPostRecordingAnalysisFinished = false;
            }
        return bPostRecordingAnalysisFinished;
    }

    public void setbPostRecordingAnalysisFinished(Boolean bPostRecordingAnalysisFinished)
    {
        this.bPostRecordingAnalysisFinished = bPostRecordingAnalysisFinished;
    }

    public Boolean getbTaskBarHidden()
    {
        // Same null-to-false handling as getbPostRecordingAnalysisFinished, with false stored back
        // into the field.
        if(this.bTaskBarHidden == null)
        {
            this.bTaskBarHidden = false;
        }

        return this.bTaskBarHidden;
    }

    public void setbTaskBarHidden(Boolean bTaskBarHidden)
    {
        this.bTaskBarHidden = bTaskBarHidden;
    }

    public boolean isbCommentEditorPreAnalysisFinished()
    {
        // Unlike the other flag getters, this one reports null as false without storing false in
        // the field.
        if(bCommentEditorPreAnalysisFinished == null)
        {
            return false;
        }
        return bCommentEditorPreAnalysisFinished;
    }

    public void setbCommentEditorPreAnalysisFinished(boolean bCommentEditorPreAnalysisFinished)
    {
        // The parameter is a primitive, so this setter never stores null.
        this.bCommentEditorPreAnalysisFinished = bCommentEditorPreAnalysisFinished;
    }

    public String getCmtEdNextFileName()
    {
        return cmtEdNextFileName;
    }

    public void setCmtEdNextFileName(String cmtEdNextFileName)
    {
        this.cmtEdNextFileName = cmtEdNextFileName;
    }

    public ArrayList<String> getInfoMAFEs()
    {
        return infoMAFEs;
    }

    public void setInfoMAFEs(ArrayList<String> infoMAFEs)
    {
        this.infoMAFEs = infoMAFEs;
    }

    public ArrayList<String> getAdditionalMAFEs()
    {
        return additionalMAFEs;
    }

    public boolean hasAdditionalMAFEs()
    {
        // True only for a non-null, non-empty list; both null and empty give false.
        if(this.additionalMAFEs != null && this.additionalMAFEs.isEmpty() == false)
        {
            return true;
        }
        return false;
    }

    public void setAdditionalMAFEs(ArrayList<String> additionalMAFEs)
    {
        this.additionalMAFEs = additionalMAFEs;
    }
}
