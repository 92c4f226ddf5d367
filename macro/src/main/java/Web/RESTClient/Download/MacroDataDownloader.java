/*
 * Downloads one macro from the REST server into local files. If the macro's database id is already
 * known locally, only the stored file names are copied onto the given object. Otherwise a
 * properties file and data folder are allocated, the optional OCR space file and the macro itself
 * are written, and each macro data element is fetched in server order. Each element gets its
 * images, audio and OCR data, is linked to its successor by next-file names, and is saved through
 * a temp file. A second pass then wires up additional elements and their resume targets, and
 * progress events report each element.
 */
package Web.RESTClient.Download;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MAFE;
import Macro.File.MacroAndFile;
import Macro.File.MacroFileWriterReaderService;
import Macro.File.Tools.MacroDataFileTools;
import Macro.File.Tools.MacroFileServices;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.UserSettings;
import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;
import MainProgram.MainGUI.PriorityOfProgress.ePriority;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.CombinedClasses.DblString;
import PelteDor.utils.File.FileReaderWriter;
import PelteDor.utils.String.StringOperations;
import PelteDor.utils.Tools.UsefulThings;

import Web.RESTClient.EventSystem.Download.DefaultRESTClientDwnldEvtCreator;
import Web.RESTClient.EventSystem.Download.RESTClientDwnldEvt;
import Web.RESTClient.EventSystem.Download.RESTClientDwnldEvtType;
import Web.RESTClient.Tools.Wrapper.MacroDataWrapper;

import com.almanac.model.MacroDataAdtnl;
import com.almanac.model.MacroDataV2;
import com.almanac.model.MacroOcrDataSrv;
import com.almanac.model.TranslatedWords;
import com.sun.jersey.api.client.ClientHandlerException;
import com.weltenia.client.WelteniaRESTClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Holds one REST client and one event creator for all downloads; the per-download state lives in
 * locals of downloadMacro, except the ocrFileFinished flag.
 */
public class MacroDataDownloader
{
	
	/**
	 * Every server request in this class goes through this client, set once by the constructor.
	 */
	private WelteniaRESTClient restClient = null;
	
	/**
	 * Fires the DWNLDD_MF, DOWNLOADED_MACRO_ELEMENT and DOWNLOAD_FINISHED events raised during a
	 * download.
	 */
	public DefaultRESTClientDwnldEvtCreator defRestCltDwnldEvtCr = new DefaultRESTClientDwnldEvtCreator();
	
	public MacroDataDownloader(WelteniaRESTClient restClient)
	{
		this.restClient = restClient;
	}
	
	/**
	 * Reset to false at the start of every downloadMacro call and set to true once the space data
	 * step is done; it stays false when the macro was already present locally.
	 */
	public boolean	ocrFileFinished	= false;
	
	/**
	 * Downloads the macro with its data, images, audio and OCR data into new local files.
	 * If the macro already exists locally, its file information is taken over instead.
	 * 
	 * @return false if the download or saving failed
	 */
	public boolean downloadMacro(
			MacroOverviewDBGlobl macro,
			boolean partOfBatch,
			int numberOfAllDownloads,
			int numberOfDownloads)
	{
		this.ocrFileFinished = false;
		
		MacroFileWriterReaderService mfs = new MacroFileWriterReaderService();
		
		String pathToMacroData;
		// A non-null path means the macro with this database id is already stored locally, so
		// nothing is fetched from the server.
		if ((pathToMacroData = WelteNiaMainApp.getMacroFileManager().getMacroByDbId(macro.getlDbId())) != null)
		{
			
			MacroOverviewDBGlobl downloadedMacro =
					(MacroOverviewDBGlobl) mfs.readMacroFromFile(pathToMacroData, false);
			
			macro.setsFileOfThis(downloadedMacro.getsFileOfThis());
			macro.setsFileNameOfMacroStart(downloadedMacro.getsFileNameOfMacroStart());
			macro.setAlMacroDataIDs(downloadedMacro.getAlMacroDataIDs());
			macro.setFileNameSpaceData(downloadedMacro.getFileNameSpaceData());
			
			// Returns before ocrFileFinished is set, so isOcrFileFinished reports false after this
			// path.
			return true;
		}
		
		try
		{
			
			// One-based counter for element file names; only non-info elements advance it, so info
			// actions share the number of the element that follows them.
			int iNumOfMacroActions = 1;
			
			String sFileOfMacro = mfs.getMacroFileManager().getNextMacroPropertiesFileName();
			
			String sNameOfMacroActions = mfs.getMacroFileManager().getNextMacroDataPath(sFileOfMacro);
			
			String sLeadingZeros = StringOperations.createNumberWithLeadingZeros(iNumOfMacroActions, 5);
			
			// The start file is the name the first element receives, e.g. counter 1 gives
			// "<dataDir>/00001.xml".
			macro.setsFileNameOfMacroStart(sNameOfMacroActions + "/" + sLeadingZeros + ".xml");
			
			macro.setsFileOfThis(sFileOfMacro);
			
			byte[] binDatData;
			// The space file is optional; when the server returns null, no space data file name is
			// set on the macro.
			if ((binDatData = restClient.getMacroOcrFile(macro.getlDbId())) != null)
			{
				String file;
				FileReaderWriter.writeByteArrayToFile(
						file = sNameOfMacroActions + "/Space.dat",
						binDatData);
				macro.setFileNameSpaceData(file);
			}
			
			// Set before the macro file is written, so the flag is true even when that write fails
			// and false is returned.
			ocrFileFinished = true;
			if (!mfs.writeNewMacroToFile(macro))
				return false;
			
			// A single download announces its start and resets the progress bar to 0; in a batch
			// the caller handles this.
			if (!partOfBatch)
			{
				RESTClientDwnldEvt event =
						new RESTClientDwnldEvt(
								RESTClientDwnldEvtType.DWNLDD_MF);
				this.defRestCltDwnldEvtCr.fireRESTClientDwnldEvt(event);
				
				ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA, 0);
			}
			
			// Total used for single-download progress; in batch mode it is overwritten with the
			// batch total.
			int numberOfFiles = macro.getAlMacroDataIDs().size();
			
			//trigger the garbage collection every few downloaded elements
			int iPauseTime = 0;
			
			// Translations are fetched before any element, so a translation failure surfaces
			// before element files are written.
			downloadTranslations(macro);
			
			// File names of the info actions collected since the last element that took them over
			// through setInfoMAFEs.
			ArrayList<String> prevInfoActions = new ArrayList<String>();
			
			// Despite its name, this ends up holding the element processed in the previous
			// iteration, whatever its action type.
			MAFE prevInfoAction = null;
			
			// Last element whose OCR data was written; it is passed as the reference when
			// converting the next element's OCR data.
			MAFE prevOCRAction = null;
			
			// Parallel lists: the index of a server id in macroDataIDs gives that element's local
			// file name in fileNamesMacroDataIds, used by the second pass.
			ArrayList<String> fileNamesMacroDataIds = new ArrayList<String>();
			ArrayList<Long> macroDataIDs = new ArrayList<Long>();
			
			// One list per element that carries additional data; the first entry's ids identify
			// the owner and the additional element.
			ArrayList<List<MacroDataAdtnl>> lAedMacroDataAdtnl =
					new ArrayList<List<MacroDataAdtnl>>();
			
			// Records whether the last linked element was DEFAULT, so that a DEFAULT element
			// directly after it is not linked to its successor.
			boolean bLastIsDefault = false;
			// Owner of additional data that is still waiting for its next-file link, plus the OCR
			// reference that was current when it was recorded.
			MAFE prevAED = null;
			MAFE prevAEDResume = null;
			
			for (int i = 0; i < macro.getAlMacroDataIDs().size(); i++)
			{
				String NumOfMacroActions = StringOperations.createNumberWithLeadingZeros(iNumOfMacroActions, 5);
				
				String sNameOfTheMacroAction = sNameOfMacroActions + "/" + NumOfMacroActions + ".xml";
				
				long lbeginDownloadMacroData = System.currentTimeMillis();
				
				MacroDataV2 macroDataResource =
						restClient.getMacroData(macro.getAlMacroDataIDs().get(i));
				
				long lEndDownloadMacroData = System.currentTimeMillis();
				
				if (macroDataResource == null)
				{
					return false;
				}
				
				System.out.println("Macro Data with id:" + macroDataResource.getId() + " Download took : "
						+ (lEndDownloadMacroData - lbeginDownloadMacroData)
						+ " milliseconds");
				
				MAFE rMAFE = MacroDataWrapper.getMAFEfromMacroData(
						macroDataResource,
						macro);
				
				if (rMAFE.actionToTake == ActionToTake.INFO_ACTION)
				{
					
					if (prevInfoActions.isEmpty())
					{
						// Info actions get a letter suffix: the first of a run becomes
						// "00003-a.xml", and each later one takes the previous suffix letter plus
						// one, e.g. 'a' becomes 'b' giving "00003-b.xml".
						sNameOfTheMacroAction = sNameOfMacroActions + "/" + NumOfMacroActions + "-a.xml";
					}
					else
					{
						String obj = prevInfoActions.get(prevInfoActions.size() - 1);
						
						int pos = prevInfoActions.get(prevInfoActions.size() - 1).lastIndexOf("-") + 1;
						
						char cha = obj.charAt(pos);
						cha++;
						
						sNameOfTheMacroAction =
								sNameOfMacroActions + "/" + NumOfMacroActions + "-" + cha + ".xml";
					}
					
					// The previous element now points at this info action and is saved again so
					// the new link reaches its file.
					if (prevInfoAction != null)
					{
						prevInfoAction.setsNextFile(sNameOfTheMacroAction);
						
						prevInfoAction.saveWithoutImage(prevInfoAction.getFileName());
					}
					
					prevInfoActions.add(sNameOfTheMacroAction);
				}
				else
				{
					// A non-info element closes a run of info actions: the last info action is
					// pointed at this element and saved again.
					if (prevInfoAction != null && prevInfoAction.actionToTake == ActionToTake.INFO_ACTION)
					{
						prevInfoAction.setsNextFile(sNameOfTheMacroAction);
						prevInfoAction.saveWithoutImage(prevInfoAction.getFileName());
					}
					
					// Collected info action names go only to an element that has child macro data
					// ids; otherwise they are kept for a later element. The clone is required
					// because the list is cleared right after.
					if (!macroDataResource.getMacroDataIds().isEmpty())
					{
						
						rMAFE.setInfoMAFEs((ArrayList<String>) prevInfoActions.clone());
						prevInfoActions.clear();
					}
					
				}
				
				rMAFE.setFileName(sNameOfTheMacroAction);
				
				// Records the id-to-file pairing that the second pass needs to resolve additional
				// and resume ids.
				fileNamesMacroDataIds.add(sNameOfTheMacroAction);
				macroDataIDs.add(macroDataResource.getId());
				
				// While an owner of additional data is pending, every following element is flagged
				// as additional.
				if (prevAED != null)
				{
					rMAFE.setbAdditional(true);
				}
				
				long lbeginDownloadImage = System.currentTimeMillis();
				
				rMAFE = ImageDownloader.getImagesFromServer(
						rMAFE,
						macroDataResource,
						restClient);
				
				long lEndDownloadImage = System.currentTimeMillis();
				
				System.out.println("Download image took : "
						+ (lEndDownloadImage - lbeginDownloadImage)
						+ " milliseconds");
				
				long lbeginDownloadAudio = System.currentTimeMillis();
				
				rMAFE = AudioDownloader.getAudioFromServer(
						rMAFE,
						macroDataResource,
						restClient);
				
				long lEndDownloadAudio = System.currentTimeMillis();
				
				System.out.println("Download audio took : "
						+ (lEndDownloadAudio - lbeginDownloadAudio)
						+ " milliseconds");
				
				long lbeginDownloadOcr = System.currentTimeMillis();
				
				MacroOcrDataSrv macroOcrDataSrv = restClient.getMacroOcrData(macroDataResource.getId());
				
				long lEndDownloadOcr = System.currentTimeMillis();
				
				System.out.println("Download ocr took : "
						+ (lEndDownloadOcr - lbeginDownloadOcr)
						+ " milliseconds");
				
				// OCR data is converted only when the server returned an object with at least one
				// non-null list or map.
				if (macroOcrDataSrv != null
						&& (macroOcrDataSrv.getListDifferencesToPreviousImage() != null
						|| macroOcrDataSrv.getListHorizontalLineCurrent() != null
						|| macroOcrDataSrv.getListVerticalLineCurrent() != null
						|| macroOcrDataSrv.getMapGeoStringCurrent() != null
						|| macroOcrDataSrv.getMapGraphicalObjectCurrent() != null || macroOcrDataSrv.getRectangleSrvs() != null))
				{
					
					if (rMAFE.actionToTake == ActionToTake.DEFAULT && i > 0)
					{
						// A DEFAULT element that is the additional element of the most recently
						// recorded list is converted without a previous OCR reference; every other
						// element is converted against prevOCRAction.
						if (lAedMacroDataAdtnl.size() > 0
								&& lAedMacroDataAdtnl.get(lAedMacroDataAdtnl.size() - 1)
										.get(0)
										.getAdditionalMacroDataId()
										.equals(macroDataResource.getId()))
						{
							rMAFE = MacroDataWrapper.getMaeOcrDataFromMacroOcrDataSrv(
									macroOcrDataSrv,
									rMAFE,
									null);
						}
						else
						{
							rMAFE = MacroDataWrapper.getMaeOcrDataFromMacroOcrDataSrv(
									macroOcrDataSrv,
									rMAFE,
									prevOCRAction);
						}
					}
					else
					{
						rMAFE = MacroDataWrapper.getMaeOcrDataFromMacroOcrDataSrv(
								macroOcrDataSrv,
								rMAFE,
								prevOCRAction);
					}
					
					// Only elements that actually produced OCR data are written and become the
					// reference for later elements.
					if (rMAFE.getOcrData() != null)
					{
						MacroDataFileTools.writeMaeOcrData(
								sNameOfMacroActions + "/" + NumOfMacroActions,
								true,
								rMAFE);
						prevOCRAction = rMAFE;
					}
				}
				
				// A next-file link is set only for an element that is not the last one and carries
				// no additional data, and not for a DEFAULT element that directly follows a linked
				// DEFAULT element unless an owner is pending. Example: DEFAULT, DEFAULT, DEFAULT
				// with no owner links the first and third; the second resets bLastIsDefault
				// instead.
				if (!(i == macro.getAlMacroDataIDs().size() - 1)
						&& (rMAFE.actionToTake != ActionToTake.DEFAULT || !bLastIsDefault || prevAED != null)
						&& macroDataResource.getMacroDataAdtnls().isEmpty())
				{
					
					if (rMAFE.actionToTake == ActionToTake.DEFAULT)
						bLastIsDefault = true;
					
					// The link assumes the next element is non-info, e.g. counter 4 gives
					// "00005.xml"; if the next element is an info action, the step at 202
					// overwrites this link with the info file's name.
					String sNextZeros = StringOperations.createNumberWithLeadingZeros(iNumOfMacroActions + 1, 5);
					
					String sNextMAFEName = sNameOfMacroActions + "/" + sNextZeros + ".xml";
					
					// When an owner is pending and this DEFAULT element is not the latest
					// additional element, the owner takes the link to the next file instead of
					// this element. The OCR reference is restored to its value when the owner was
					// recorded, and the pending owner is cleared. The list is non-empty here
					// because prevAED is only set together with an add to it.
					if (prevAED != null
							&& rMAFE.actionToTake == ActionToTake.DEFAULT
							&& !lAedMacroDataAdtnl.get(lAedMacroDataAdtnl.size() - 1)
									.get(0)
									.getAdditionalMacroDataId()
									.equals(macroDataResource.getId()))
					{
						prevAED.setsNextFile(sNextMAFEName);
						prevAED.saveWithoutImage(prevAED.getFileName());
						prevOCRAction = prevAEDResume;
						prevAED = null;
						
					}
					else
					{
						rMAFE.setsNextFile(sNextMAFEName);
					}
					
				}
				else
				{
					if (rMAFE.actionToTake == ActionToTake.DEFAULT)
						bLastIsDefault = false;
				}
				
				// An element with additional data becomes the pending owner, and the current OCR
				// reference is remembered for when that owner is resolved.
				if (macroDataResource.getMacroDataAdtnls() != null
						&& !macroDataResource.getMacroDataAdtnls().isEmpty())
				{
					lAedMacroDataAdtnl.add(macroDataResource.getMacroDataAdtnls());
					prevAED = rMAFE;
					prevAEDResume = prevOCRAction;
				}
				
				// Each element is saved to "<name>tmp", copied to its real name, and then the temp
				// file is deleted. A failed save aborts the whole download, while a failed copy is
				// only reported and the loop continues.
				String tempFileName = sNameOfTheMacroAction + "tmp";
				
				if (!rMAFE.saveWithoutImage(tempFileName))
					return false;
				
				try
				{
					File tempFile = new File(tempFileName);
					FileUtils.copyFile(tempFile, new File(sNameOfTheMacroAction));
					tempFile.delete();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
					
					ErrorElement eE = new ErrorElement(
							ResourceBundle.getBundle("Web/Bundle")
									.getString("FAILED ON SAVING TUTORIAL"),
							ResourceBundle.getBundle("Web/Bundle")
									.getString("FAILED WRITING")
									+ ResourceBundle.getBundle("Web/Bundle")
											.getString(" TEMP FILE ON DOWNLOAD OR COPYING THE TEMP FILE TO THE REAL FILE!"),
							new DblString(tempFileName, sNameOfTheMacroAction),
							UsefulThings.getStackTraceOfException(e1.getStackTrace()),
							ErrorElementState.START_NEW_DOWNLOAD);
					WelteNiaMainApp.getGlobalErrorHandler().errorOccured(eE);
					
				}
				
				if (partOfBatch)
				{
					// In a batch the counter runs across all macros, e.g. 3 of 12 gives a progress
					// value of 25; its final value is handed to the downloader thread after the
					// loop.
					numberOfFiles = numberOfAllDownloads;
					numberOfDownloads++;
					
					RESTClientDwnldEvt event =
							new RESTClientDwnldEvt(
									RESTClientDwnldEvtType.DOWNLOADED_MACRO_ELEMENT,
									numberOfDownloads,
									numberOfAllDownloads);
					
					this.defRestCltDwnldEvtCr.fireRESTClientDwnldEvt(event);
					
					ViewProgressStateManager.updateProgressValue(
							ePriority.PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA,
							(int) (100D * ((double) event.getiNumberOfFilesDownloaded() / (double) event.getiNumberOfFilesToDownload())));
				}
				else
				{
					// A single download reports the element index against this macro's total, e.g.
					// element 2 of 8 gives 25.
					RESTClientDwnldEvt event =
							new RESTClientDwnldEvt(
									RESTClientDwnldEvtType.DOWNLOADED_MACRO_ELEMENT,
									(i + 1),
									numberOfFiles);
					this.defRestCltDwnldEvtCr.fireRESTClientDwnldEvt(event);
					ViewProgressStateManager.updateProgressValue(
							ePriority.PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA,
							(int) (100D * ((double) event.getiNumberOfFilesDownloaded() / (double) event.getiNumberOfFilesToDownload())));
				}
				
				if (rMAFE.actionToTake != ActionToTake.INFO_ACTION)
				{
					iNumOfMacroActions++;
				}
				
				// Set after every element, so the next iteration can link this element to a
				// following info action.
				prevInfoAction = rMAFE;
				
				// iPauseTime is checked before it is incremented, so the first garbage collection
				// request happens on the fourth element and then on every third element after
				// that.
				if (iPauseTime > 2)
				{
					WelteNiaMainApp.getGarbageCollection()
							.callGarbageCollectorThread(
									Thread.currentThread().getName(),
									2);
					iPauseTime = 0;
				}
				
				iPauseTime++;
				
			}
			
			// Second pass, once all element files exist. Each owner file is found through the
			// first entry's macro data id and receives the file names of all its additional
			// elements. Each additional element with a resume id is pointed at the resume
			// element's file.
			for (List<MacroDataAdtnl> lmacroDataAdtnl : lAedMacroDataAdtnl)
			{
				MAFE rMAFE =
						MAFE.loadAnalyzedFileElement(
								fileNamesMacroDataIds.get(macroDataIDs.indexOf(lmacroDataAdtnl.get(0)
										.getMacroDataId())),
								true);
				
				// The owner's additional list is replaced, not appended to, so a repeated pass
				// does not duplicate entries.
				rMAFE.setAdditionalMAFEs(new ArrayList<String>());
				
				for (MacroDataAdtnl macroDataAdtnl : lmacroDataAdtnl)
				{
					rMAFE.getAdditionalMAFEs()
							.add(fileNamesMacroDataIds.get(macroDataIDs.indexOf(macroDataAdtnl.getAdditionalMacroDataId())));
					
					if (macroDataAdtnl.getMacroDataResumeId() != null)
					{
						MAFE rMAFEResume =
								MAFE.loadAnalyzedFileElement(
										fileNamesMacroDataIds.get(macroDataIDs.indexOf(macroDataAdtnl.getAdditionalMacroDataId())),
										true);
						
						rMAFEResume.setsNextFile(fileNamesMacroDataIds.get(macroDataIDs.indexOf(macroDataAdtnl.getMacroDataResumeId())));
						
						rMAFEResume.saveWithoutImage(rMAFEResume.getFileName());
					}
				}
				rMAFE.saveWithoutImage(rMAFE.getFileName());
			}
			
			// Only a single download fires the finish event and sets the bar to 100; a batch
			// passes its running counter back to the downloader thread instead.
			if (!partOfBatch)
			{
				RESTClientDwnldEvt event =
						new RESTClientDwnldEvt(RESTClientDwnldEvtType.DOWNLOAD_FINISHED);
				this.defRestCltDwnldEvtCr.fireRESTClientDwnldEvt(event);
				
				ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA, 100);
			}
			else
			{
				WelteNiaMainApp.getClientManager()
						.getDownloaderThread()
						.setCounter(numberOfDownloads);
			}
			
			// Reached only on success; early false returns leave ImageDownloader unreset.
			ImageDownloader.reset();
			
			String name = FilenameUtils.getName(macro.getsFileOfThis());
			// The row comes from the number in the properties file name, and the same name is
			// registered together with the macro's short description and id.
			int row = MacroFileServices.getNumberFromFileName(name, 0);
			
			String docName = FilenameUtils.getName(macro.getsFileOfThis());
			mfs.getMacroFileManager()
					.addValToMacroFileList(new MacroAndFile(
							macro.getCurrentLocaleShortDescription().string,
							docName,
							row,
							macro.getlID()));
			
			return true;
		}
		catch (ClientHandlerException e)
		{
			WelteNiaMainApp.getClientManager().showConnectionErrorDlg();
			
			return false;
		}
		
	}
	
	/**
	 * Downloads the translations of the used programs into the default locale
	 * if they are not up to date and stores them as properties files.
	 */
	private void downloadTranslations(MacroOverviewDBGlobl macro)
	{
		if (macro.getAlUsedPrograms() == null)
			return;
		
		for (int iProgramUse = 0; iProgramUse < macro.getAlUsedPrograms()
				.size(); iProgramUse++)
		{
			// Programs recorded in the default locale need no translation and are skipped.
			if (!Locale.getDefault().toString().equals(macro.getAlLocProgUsed()
					.get(iProgramUse)))
			{
				
				// Stored versions use keys like "P_2_to_en_US_from_de_DE" and
				// "P_2_from_de_DE_to_en_US" for program "P", version "2", recorded locale de_DE
				// and default locale en_US.
				String sTransVFrom = UserSettings.getProperty(macro.getAlUsedPrograms()
						.get(iProgramUse)
						+ "_"
						+ macro.getAlUsedProgV().get(iProgramUse)
						+ "_to_"
						+ Locale.getDefault()
						+ "_from_"
						+ macro.getAlLocProgUsed().get(iProgramUse));
				
				String sTransVTo = UserSettings.getProperty(macro.getAlUsedPrograms()
						.get(iProgramUse)
						+ "_"
						+ macro.getAlUsedProgV().get(iProgramUse)
						+ "_from_"
						+ macro.getAlLocProgUsed().get(iProgramUse)
						+ "_to_"
						+ Locale.getDefault());
				
				// The download is skipped only when both versions are stored and the server
				// confirms they are the latest; a missing key always forces a download.
				if (sTransVFrom != null
						&& sTransVTo != null
						&& restClient.isLastVersion(
								macro.getAlUsedPrograms().get(iProgramUse),
								macro.getAlUsedProgV().get(iProgramUse),
								macro.getAlLocProgUsed().get(iProgramUse),
								Locale.getDefault().toString(),
								sTransVTo,
								sTransVFrom))
				{
					continue;
				}
				
				TranslatedWords translatedWords =
						restClient.getTranslatedWords(
								macro.getAlUsedPrograms().get(iProgramUse),
								macro.getAlUsedProgV().get(iProgramUse),
								macro.getAlLocProgUsed().get(iProgramUse),
								Locale.getDefault().toString());
				
				//wenn vorhanden
				if (translatedWords.getTranslatedWordList().size() > 0)
				{
					Properties result = new Properties();
					result.putAll(translatedWords.getTranslatedWordList());
					
					File tempDir =
							new File(WelteNiaConfiguration.sWorkingDirectoryStatic
									+ WelteNiaConfiguration.sPathTranslations);
					
					if (!tempDir.exists())
					{
						// If the directory cannot be created, the method returns, so the remaining
						// programs are not translated either.
						if (!tempDir.mkdirs())
						{
							return;
						}
					}
					
					FileOutputStream fos = null;
					
					try
					{
						// The name follows "<program>_<version>_<locale>_<default>.properties",
						// e.g. "P_2_de_DE_en_US.properties".
						File file =
								new File(WelteNiaConfiguration.sWorkingDirectoryStatic
										+ WelteNiaConfiguration.sPathTranslations
										+ "/"
										+ macro.getAlUsedPrograms()
												.get(iProgramUse)
										+ "_"
										+ macro.getAlUsedProgV()
												.get(iProgramUse)
										+ "_"
										+ macro.getAlLocProgUsed()
												.get(iProgramUse)
										+ "_"
										+ Locale.getDefault()
										+ ".properties");
						
						// Program names and versions come from server data, so the file is written
						// only if its canonical path lies inside the translations directory;
						// otherwise nothing is written and no error is raised.
						if (isInsideFolder(tempDir, file))
						{
							fos = new FileOutputStream(file);
							result.store(fos, null);
							
							if (translatedWords.getFromLangVersion() != null
									&& translatedWords.getToLangVersion() != null)
							{
								
								UserSettings.setProperty(macro.getAlUsedPrograms().get(iProgramUse)
										+ "_"
										+ macro.getAlUsedProgV().get(iProgramUse)
										+ "_to_"
										+ Locale.getDefault()
										+ "_from_"
										+ macro.getAlLocProgUsed().get(iProgramUse),
										translatedWords.getToLangVersion());
								
								UserSettings.setProperty(macro.getAlUsedPrograms().get(iProgramUse)
										+ "_"
										+ macro.getAlUsedProgV().get(iProgramUse)
										+ "_from_"
										+ macro.getAlLocProgUsed().get(iProgramUse)
										+ "_to_"
										+ Locale.getDefault(), translatedWords.getFromLangVersion());
							}
						}
						
					}
					catch (IOException ex)
					{
						ex.printStackTrace();
					}
					finally
					{
						// The stream is closed in finally so a failing store still releases the
						// file handle.
						if (fos != null)
						{
							try
							{
								fos.close();
							}
							catch (IOException ex)
							{
								ex.printStackTrace();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Canonical paths resolve ".." and links before the prefix test. The trailing separator stops
	 * a sibling such as "/work/transX" from matching the base "/work/trans".
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException
	{
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	
	/**
	 * Lets a caller polling during the download see that the space data step has been passed.
	 */
	public boolean isOcrFileFinished()
	{
		return ocrFileFinished;
	}
	
}
