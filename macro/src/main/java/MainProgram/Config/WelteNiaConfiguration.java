/*
 * Holds WelteNia's settings in two layers. Instance fields are written to and read from an XML file
 * by WelteNiaConfigurationFactory through XStream. Static fields hold paths and start-up state;
 * XStream skips them, so they are rebuilt on every start. Most static paths begin relative, and
 * the factory prefixes some of them, such as the config file and macro paths, with the working or
 * tutorials directory before use. The Boolean getters turn a null wrapper into a fixed default, so
 * callers always get a value even when a setter stored null.
 */
package MainProgram.Config;

import Macro.MacroProperties;
import Macro.Properties.User.SkillLevelTutUser;

import PelteDor.utils.Version.Version;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public class WelteNiaConfiguration implements Serializable {

    /**
     * Compile-time constant, so classes that read it get the value inlined when they are compiled,
     * and changing it requires recompiling them too.
     */
    public final static boolean DEVELOPMENT_MODE = true;

    /** the directory WelteNia was started from*/
    public String sProgramDirectoryActual = "";
    /** directory used by the tutorial loader*/
    private String sProgramDirectoryTutorialLoader = "";

    public static String sApplicationPath = "";
    public static String sDirectoryToSaveProgramFiles = "";

    /** file name of the configuration file*/
    public static String sFileNameInitFile = "/etc/config/WelteNiaConfig.xml";
    /** folder of the configuration files*/
    public static String sDirConfig = "/etc/config/";

    /**
     * createWelteNiaConfiguration does not prefix these almanach paths, so they keep their relative
     * form unless another caller changes them.
     */
    public static String sPathTitleKnowledge = "/etc/almanachdata/progtit";
    public static String sPathTranslations = "/etc/almanachdata/translations";

    public static String sPathManagSys = "/etc/almanachdata/managSys";
    /**
     * The list file lies inside sPathManagSys, and both strings spell out the same folder, so
     * changing one requires changing the other.
     */
    public static String sManagSysList = "/etc/almanachdata/managSys/managData.ma";

    public static String sPathQuestionnaire = "/etc/almanachdata/questionnaire";
    /**
     * Same pairing as the management list: this file lies inside sPathQuestionnaire and must
     * follow it if that folder changes.
     */
    public static String sQuestionnaireList = "/etc/almanachdata/questionnaire/questData.ma";

    /**
     * Null until setsPathError is called; nothing here gives it a default, so readers of
     * getsPathError must handle null, and the same holds for sPathTempData.
     */
    private static String sPathError = null;
    private static String sPathTempData = null;

    public static String sFileNameTitleKnowledgeFileList = "lib.tat";
    /**
     * This is sPathTitleKnowledge plus the subfolder v; keep the two in step when either moves.
     */
    public static String sPathTitleVersion = "/etc/almanachdata/progtit/v";
    public static String sFileNameTitleVersionFileList = "lib.tav";

    /** true, if the working directory is the same as at the last start*/
    public static boolean bDirectoryIsSameAsLastStart = false; //at first, the directory is not the same

    public Rectangle rectMainFrame = null;
    public Point pLocationOfMainWindow = null;
    public boolean bMacroLoaded = false;
    /**
     * createWelteNiaConfiguration resets this to RECORDING when a loaded configuration carries null
     * here.
     */
    public MacroProperties.MacroWorkerStatus mwStatus = MacroProperties.MacroWorkerStatus.RECORDING;
    /** name of last loaded macro*/
    public String sMacroNameLoadedLast = "";

    /** directory of the macro data*/
    public static String sPathMacrosInFiles = "";
    /**
     * Relative until createWelteNiaConfiguration prepends the tutorials directory, as it does for
     * the two macro property files below. With tutorials directory T this becomes T +
     * /etc/almanachdata/macrodata/macros.ma.
     */
    public static String sFileNameMacroFileList = "/etc/almanachdata/macrodata/macros.ma";
    public boolean bMacroLoadedLastLocal = true;
    /** file name of the macro properties*/
    public static String sFileNameMacroProperties = "/etc/config/MacroProp.xml";
    /** properties while recording*/
    public static String sFileNameMacroPropertiesRec = "/etc/recovery/mac001.rec";

    /**
     * Null until set, and getsCmtEditorExportDirectory passes the null on with no default.
     */
    private String sCmtEditorExportDirectory = null;
    /** name of the default locale for macros*/
    public String localeMacroDefault = null;
    public int iMaxCPUUsageAllowed = 30;
    /**
     * The Boolean wrappers from here on can hold null through their setters; each getter maps null
     * to false unless its own comment says otherwise.
     */
    private Boolean bSaveUserPw = false;
    private Boolean bSentErrors = false;
    private Boolean bUseFullCpuOnRecord = false;
    /**
     * Starts as NOVICE, but getSkillLevelUser reports BASIC when the field is null, so a null
     * field and a fresh instance give different levels.
     */
    private SkillLevelTutUser skillLevelUser = SkillLevelTutUser.NOVICE;
    /**
     * setbContributeInPlayerProbs takes a primitive boolean, so the setter can never store null
     * here.
     */
    private Boolean bContributeInPlayerProbs = false;
    //comment editor properties
    private Boolean bCmtEdViewNotNecesssaryDatToUsr = false;
    private Boolean bCmtEdViewMouseBtnUpEvts = false;
    private Boolean bCmtEdViewCompleteTxtInput = false;
    private Boolean bCmtEdViewModifierElementsBeforeShortCut = false;
    /**
     * Named without the CmtEd prefix, but this is the field behind getbCmtEdViewMousePathEvts and
     * setbCmtEdViewMousePathEvts.
     */
    private Boolean bViewMousePathEvents = false;
    /**
     * True by default, and its getter also treats null as true, unlike the flags above.
     */
    private Boolean bDefaultImageSize = true;
    private Boolean bCmtEdViewAllScrollElements = true;
    /**
     * A stored 0 reads back as 750 or 450 through the getters; any other value, including a
     * negative one, passes through unchanged.
     */
    private int exportImageWidth = 750;
    private int exportImageHeight = 450;
    /**directory for temporary saved data, main directory is set later*/
    public static String sDirectoryToSaveTemporaryData = "";
    /** if the agb should be shown to the user*/
    private Boolean bShowAgbToUser = true;
    /** shows, if question for macro language is necessary*/
    private Boolean bShowMacroLanguageQuestion = true;

    /** directory of the weltenia recordings*/
    private String sCentralDirectoryToSaveMacroData = null;

    /**
     * Read once when the class loads, for example a slash on Unix-like systems and a backslash on
     * Windows.
     */
    public static String sDirSeparator = System.getProperty("file.separator");

    //version system properties
    protected Version versionOfMacros = null;
    /** use proxy server?*/
    private Boolean bUseProxy = false;
    /**
     * Both stay null until set; the port is kept as text and is neither parsed nor checked here.
     */
    private String proxyHost;
    private String proxyPort;

    //library properties
    public String versionOcrLastUpdate = null;
    public String versionNativeLibLastUpdate = null;

    /**
     * Working directory that createWelteNiaConfiguration prepends to the config paths and compares
     * with sProgramDirectoryActual, so it has to be set before that method runs.
     */
    public static String sWorkingDirectoryStatic = "";


    /**
     * Fixed to true; no field or setting here changes it.
     */
    public static boolean isVERS_WITHOUT_INSTALL() {
        return true;
    }

    public static String getsPathError() {
        return sPathError;
    }

    public static void setsPathError(String sPathError) {
        WelteNiaConfiguration.sPathError = sPathError;
    }

    public static void setsPathTempData(String sPathTempData) {
        WelteNiaConfiguration.sPathTempData = sPathTempData;
    }

    public static String getsPathTempData() {
        return sPathTempData;
    }

    /**
     * Null-safe read: a null wrapper yields false rather than null.
     */
    public Boolean getbSaveUserPw() {
        if (bSaveUserPw == null) {
            return false;
        }
        return bSaveUserPw;
    }

    public void setbSaveUserPw(Boolean bSaveUserPw) {
        this.bSaveUserPw = bSaveUserPw;
    }

    public Boolean getbSentErrors() {
        if (bSentErrors == null) {
            return false;
        }
        return bSentErrors;
    }

    public void setbSentErrors(Boolean bSentErrors) {
        this.bSentErrors = bSentErrors;
    }

    public Boolean getbUseFullCpuOnRecord() {
        if (bUseFullCpuOnRecord == null) {
            return false;
        }
        return bUseFullCpuOnRecord;
    }

    public void setbUseFullCpuOnRecord(Boolean bUseFullCpuOnRecord) {
        this.bUseFullCpuOnRecord = bUseFullCpuOnRecord;
    }

    public SkillLevelTutUser getSkillLevelUser() {
        if (skillLevelUser == null) {
            return SkillLevelTutUser.BASIC;
        }
        return skillLevelUser;
    }

    public void setSkillLevelUser(SkillLevelTutUser skillLevelUser) {
        this.skillLevelUser = skillLevelUser;
    }

    /**
     * Returns a primitive boolean, so the null check is what keeps auto-unboxing from throwing a
     * NullPointerException.
     */
    public boolean getbContributeInPlayerProbs() {
        if (bContributeInPlayerProbs == null) {
            return false;
        }
        return bContributeInPlayerProbs;
    }

    public void setbContributeInPlayerProbs(boolean bContributeInPlayerProbs) {
        this.bContributeInPlayerProbs = bContributeInPlayerProbs;
    }

    public Boolean getbCmtEdViewNotNecesssaryDatToUsr() {
        if (bCmtEdViewNotNecesssaryDatToUsr == null) {
            return false;
        }
        return bCmtEdViewNotNecesssaryDatToUsr;
    }

    public void setbCmtEdViewNotNecesssaryDatToUsr(Boolean bCmtEdViewNotNecesssaryDatToUsr) {
        this.bCmtEdViewNotNecesssaryDatToUsr = bCmtEdViewNotNecesssaryDatToUsr;
    }

    public Boolean getbCmtEdViewMouseBtnUpEvts() {
        if (bCmtEdViewMouseBtnUpEvts == null) {
            return false;
        }
        return bCmtEdViewMouseBtnUpEvts;
    }

    public void setbCmtEdViewMouseBtnUpEvts(Boolean bCmtEdViewMouseBtnUpEvts) {
        this.bCmtEdViewMouseBtnUpEvts = bCmtEdViewMouseBtnUpEvts;
    }

    public Boolean getbCmtEdViewCompleteTxtInput() {
        if (bCmtEdViewCompleteTxtInput == null) {
            return false;
        }
        return bCmtEdViewCompleteTxtInput;
    }

    public void setbCmtEdViewCompleteTxtInput(Boolean bCmtEdViewCompleteTxtInput) {
        this.bCmtEdViewCompleteTxtInput = bCmtEdViewCompleteTxtInput;
    }

    public Boolean getbCmtEdViewModifierElementsBeforeShortCut() {
        if (bCmtEdViewModifierElementsBeforeShortCut == null) {
            return false;
        }
        return bCmtEdViewModifierElementsBeforeShortCut;
    }

    public void setbCmtEdViewModifierElementsBeforeShortCut(Boolean bCmtEdViewModifierElementsBeforeShortCut) {
        this.bCmtEdViewModifierElementsBeforeShortCut = bCmtEdViewModifierElementsBeforeShortCut;
    }

    public Boolean getbCmtEdViewMousePathEvts() {
        if (bViewMousePathEvents == null) {
            return false;
        }
        return bViewMousePathEvents;
    }

    public void setbCmtEdViewMousePathEvts(Boolean bViewMousePathEvts) {
        this.bViewMousePathEvents = bViewMousePathEvts;
    }

    /**
     * Null maps to true here, matching the field's default, and the primitive return type makes
     * the check necessary to avoid unboxing null.
     */
    public boolean getbDefaultImageSize() {
        if (bDefaultImageSize == null) {
            return true;
        }
        return bDefaultImageSize;
    }

    public void setbDefaultImageSize(boolean bDefaultImageSize) {
        this.bDefaultImageSize = bDefaultImageSize;
    }

    /**
     * Example: after setExportImageWidth(0) this returns 750; after setExportImageWidth(1024) it
     * returns 1024.
     */
    public int getExportImageWidth() {
        if (exportImageWidth == 0) {
            return 750;
        }
        return exportImageWidth;
    }

    public void setExportImageWidth(int exportImageWidth) {
        this.exportImageWidth = exportImageWidth;
    }

    public int getExportImageHeight() {
        if (exportImageHeight == 0) {
            return 450;
        }
        return exportImageHeight;
    }

    public void setExportImageHeight(int exportImageHeight) {
        this.exportImageHeight = exportImageHeight;
    }

    /**
     * Unlike most getters, a null field is overwritten with true here, so the next store of this
     * configuration saves true.
     */
    public Boolean getbShowAgbToUser() {
        if (bShowAgbToUser == null) {
            bShowAgbToUser = true;
            return bShowAgbToUser;
        }
        return bShowAgbToUser;
    }

    public void setbShowAgbToUser(Boolean bShowAgbToUser) {
        this.bShowAgbToUser = bShowAgbToUser;
    }

    /**
     * Same write-back as getbShowAgbToUser: a null field becomes a stored true on first read.
     */
    public Boolean getbShowMacroLanguageQuestion() {
        if (bShowMacroLanguageQuestion == null) {
            bShowMacroLanguageQuestion = true;
            return bShowMacroLanguageQuestion;
        }
        return bShowMacroLanguageQuestion;
    }

    public void setbShowMacroLanguageQuestion(Boolean bShowMacroLanguageQuestion) {
        this.bShowMacroLanguageQuestion = bShowMacroLanguageQuestion;
    }

    /**
     * No default: the value is null until setsCentralDirectoryToSaveMacroData is called.
     */
    public String getsCentralDirectoryToSaveMacroData() {
        return sCentralDirectoryToSaveMacroData;
    }

    public void setsCentralDirectoryToSaveMacroData(String sDirectoryToSaveMacroData) {
        this.sCentralDirectoryToSaveMacroData = sDirectoryToSaveMacroData;
    }

    public String getsProgramDirectoryTutorialLoader() {
        return sProgramDirectoryTutorialLoader;
    }

    public void setsProgramDirectoryTutorialLoader(String sProgramDirectoryTutorialLoader) {
        this.sProgramDirectoryTutorialLoader = sProgramDirectoryTutorialLoader;
    }

    public String getsCmtEditorExportDirectory() {
        return sCmtEditorExportDirectory;
    }

    public void setsCmtEditorExportDirectory(String sCmtEditorExportDirectory) {
        this.sCmtEditorExportDirectory = sCmtEditorExportDirectory;
    }

    /**
     * Null until set; the getter adds no default.
     */
    public Version getVersionOfMacros() {
        return versionOfMacros;
    }

    public void setVersionOfMacros(Version versionOfMacros) {
        this.versionOfMacros = versionOfMacros;
    }

    public Boolean getbUseProxy() {
        if (bUseProxy == null) {
            return false;
        }
        return bUseProxy;
    }

    public void setbUseProxy(Boolean bUseProxy) {
        this.bUseProxy = bUseProxy;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }
}
