/*
 * Holds the metadata of one recorded macro. Short descriptions, long descriptions, locale codes
 * and tag lists are kept as parallel lists indexed by locale, and init derives program names,
 * versions and languages from the detected programs. Both data constructors go through init, while
 * the single-locale constructor first wraps each value into a one-element list. The
 * getCurrentLocale lookups find the JVM default language in alLoc and read the same index from the
 * description or tag list, falling back to "en" and then to any non-empty entry. Persistence goes
 * through MacroFileWriterReaderService, and getFileNameSpaceData can trigger a save as a side
 * effect.
 */
package Macro.File;

import Macro.Locale.MacroLocalizer;
import Macro.Program.MacroProgramDetected;
import Macro.Properties.User.SkillLevelTutUser;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;

import MainProgram.Config.WelteNiaConfiguration;

import PelteDor.utils.CombinedClasses.StringAndBoolean;
import PelteDor.utils.OperatingSystems.OSP;

import com.weltenia.framework.object.BusinessObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

public class MacroFile extends BusinessObject implements Serializable {

	/**
	 * Starts at Long.MIN_VALUE and, in the code here, changes only through setlDbId.
	 */
	private Long lDbId = Long.MIN_VALUE;

	/**
	 * Index i of this list, alMacLDesc, alLoc and alTags all belong to the locale alLoc.get(i).
	 * The lookups read that index from the other lists, so a list shorter than alLoc makes them
	 * throw IndexOutOfBoundsException.
	 */
	private ArrayList<String> alMacSDesc = null;

	private String sFileOfThis = null;

	private ArrayList<String> alMacLDesc = null;

	private ArrayList<String> alLoc = null;

	/**
	 * Holds one inner tag list per locale, at the same index as alLoc; getCurrentLocaleTag joins
	 * the matching inner list.
	 */
	private ArrayList<ArrayList<String>> alTags = null;

	/**
	 * This list, alUsedProgV and alLocProgUsed are filled together in init, one entry per detected
	 * program that has a name, so their indexes line up.
	 */
	private ArrayList<String> alUsedPr = null;

	private ArrayList<String> alUsedProgV = null;

	private ArrayList<String> alLocProgUsed = null;

	private OSP osp = null;

	/**
	 * The default holds only for the no-argument constructor; the other constructors overwrite it
	 * with the passed user, even when that is null.
	 */
	private SkillLevelTutUser skillLevelTutUser = SkillLevelTutUser.DEFAULT;

	private boolean bUseAuto = true;

	private Date dateCreated = null;

	private Date dateLastModified = null;

	private String sFileMacStart = null;

	private String sFileMacStartUpldFolder = null;

	private String sVersCr = null;

	private int iRating = 0;

	private Boolean bRated = false;

	private Boolean bUploaded = false;

	private Boolean bCreatedByUser = false;

	/**
	 * Minus one is the default here, and getdUserRating restores minus one when the field has been
	 * set to null.
	 */
	private Double dUserRating = -1D;

	private String sFileProgsAndWins = null;

	private Integer iPropagationState = 0;

	private String sLocaleUsedForIntractn = null;

	private Locale localeUsed = null;

	private Boolean bPostProcessingFinished = false;

	private Boolean bCommentEditorPreAnalysisFinished = false;

	private Boolean hasAudio = false;

	protected TutorialChapter parent;

	protected TutorialBook tutorialBook;

	/**
	 * Package-private and filled lazily by getFileNameSpaceData when it finds a Space.dat next to
	 * the macro start file.
	 */
	String fileNameSpaceData = null;

	private boolean belongToCourse = false;

	private List<BusinessObject> courses;

	/**
	 * Builds a macro with exactly one locale, so every single value ends up at index 0 of its
	 * list, and alTagsOfLocale becomes alTags.get(0).
	 */
	public MacroFile(String sMacSDesc, String sFileOfThis, String sMacLDesc, String sLoc,
			ArrayList<MacroProgramDetected> alProgsUsed, Date dateCreated, Date dateLastModified,
			String sFileMacStart, String sVersCr, String sLocaleUsedForIntractn, ArrayList<String> alTagsOfLocale, SkillLevelTutUser user) {
		alMacSDesc = new ArrayList<>();
		alMacSDesc.add(sMacSDesc);

		alMacLDesc = new ArrayList<>();
		alMacLDesc.add(sMacLDesc);

		alLoc = new ArrayList<>();
		alLoc.add(sLoc);

		alTags = new ArrayList<>();
		alTags.add(alTagsOfLocale);
		skillLevelTutUser = user;

		init(alMacSDesc, sFileOfThis, alMacLDesc, alLoc, alProgsUsed, dateCreated, dateLastModified, sFileMacStart,
				sVersCr, alTags, sLocaleUsedForIntractn, user);

	}

	/**
	 * The passed lists are stored without copying, so later changes the caller makes to them show
	 * up in this object.
	 */
	public MacroFile(ArrayList<String> alMacSDesc, String sFileOfThis, ArrayList<String> alMacLDesc,
			ArrayList<String> alLoc, ArrayList<MacroProgramDetected> alProgsUsed, Date dateCreated,
			Date dateLastModified, String sFileMacStart, String sVersCr, String sLocaleUsedForIntractn,
			ArrayList<ArrayList<String>> alTags, SkillLevelTutUser user) {
		init(alMacSDesc, sFileOfThis, alMacLDesc, alLoc, alProgsUsed, dateCreated, dateLastModified, sFileMacStart,
				sVersCr, alTags, sLocaleUsedForIntractn, user);

	}

	/**
	 * Leaves every list null, so the setters must fill alLoc and the description lists before any
	 * lookup or toString; otherwise alLoc.size() throws NullPointerException.
	 */
	public MacroFile() {

	}

	/**
	 * Creates a new service on each call and returns its boolean result.
	 */
	public boolean saveToFile() {
		MacroFileWriterReaderService mfwrs = new MacroFileWriterReaderService();

		return mfwrs.writeNewMacroToFile(this);

	}

	public boolean updateMacro() {
		MacroFileWriterReaderService mfwrs = new MacroFileWriterReaderService();

		return mfwrs.updateTitleKnowlegde(this);

	}

	/**
	 * The bool is true only when the default language itself matched. For example, with alLoc
	 * ["de","en"] and default "fr", this returns alMacLDesc.get(1) with bool false. Every entry of
	 * alLoc must be non-null, because each pass calls equals on it.
	 */
	public StringAndBoolean getCurrentLocaleLongDescription() {
		String sLoc = java.util.Locale.getDefault().getLanguage();

		/*
		 * 1st just get current language
		 * 
		 */
		StringAndBoolean sabOfrtn = new StringAndBoolean();
		for (int i = 0; i < alLoc.size(); i++) {
			if (alLoc.get(i).equals(sLoc)) {
				sabOfrtn.string = alMacLDesc.get(i);
				sabOfrtn.bool = true;
				return sabOfrtn;
			}
		}
		/*
		 * 2nd try english
		 * 
		 */
		if (!sabOfrtn.bool) {
			// Reached only when no entry matched the default language, so bool is still false
			// here; the first "en" entry wins.
			for (int i = 0; i < alLoc.size(); i++) {
				if (alLoc.get(i).equals("en")) {
					sabOfrtn.string = alMacLDesc.get(i);
					sabOfrtn.bool = false;
					return sabOfrtn;
				}
			}
		}
		/*
		 * 3rd try just get at all any locale long description at all
		 * 
		 */
		if (!sabOfrtn.bool && sabOfrtn.string == null) {
			// Picks the first long description that is neither null nor empty, whatever its
			// locale.
			for (int i = 0; i < alLoc.size(); i++) {
				if (alMacLDesc.get(i) != null && !alMacLDesc.get(i).equals("")) {
					sabOfrtn.string = alMacLDesc.get(i);
					sabOfrtn.bool = false;
					return sabOfrtn;
				}
			}

		}
		// When alLoc is empty or every description is empty, the result is an empty string with
		// bool false, so callers never get a null string.
		if (sabOfrtn.string == null) {
			sabOfrtn.string = "";
		}
		return sabOfrtn;

	}

	/**
	 * Uses the same three-step lookup as the long description, but reads alMacSDesc.
	 */
	public StringAndBoolean getCurrentLocaleShortDescription() {
		String sLoc = java.util.Locale.getDefault().getLanguage();

		/*
		 * 1st just get current language
		 * 
		 */
		StringAndBoolean sabOfrtn = new StringAndBoolean();
		for (int i = 0; i < alLoc.size(); i++) {
			if (alLoc.get(i).equals(sLoc)) {
				sabOfrtn.string = alMacSDesc.get(i);
				sabOfrtn.bool = true;
				return sabOfrtn;
			}
		}
		/*
		 * 2nd try english
		 * 
		 */
		if (!sabOfrtn.bool) {
			for (int i = 0; i < alLoc.size(); i++) {
				if (alLoc.get(i).equals("en")) {
					sabOfrtn.string = alMacSDesc.get(i);
					sabOfrtn.bool = false;
					return sabOfrtn;
				}
			}
		}
		/*
		 * 3rd try just get at all any locale short description at all
		 * 
		 */
		if (!sabOfrtn.bool && sabOfrtn.string == null) {
			for (int i = 0; i < alLoc.size(); i++) {
				if (alMacSDesc.get(i) != null && !alMacSDesc.get(i).equals("")) {
					sabOfrtn.string = alMacSDesc.get(i);
					sabOfrtn.bool = false;
					return sabOfrtn;
				}
			}

		}
		if (!sabOfrtn.bool && sabOfrtn.string == null) {
			for (int i = 0; i < alLoc.size(); i++) {
				if (alMacSDesc.get(i) != null && !alMacSDesc.get(i).equals("")) {
					sabOfrtn.string = alMacSDesc.get(i);
					sabOfrtn.bool = false;
					return sabOfrtn;
				}
			}

		}
		// An empty string replaces null, which toString relies on to return a non-null value.
		if (sabOfrtn.string == null) {
			sabOfrtn.string = "";
		}
		return sabOfrtn;

	}

	/**
	 * Builds simple HTML with the short description in bold dark blue, then the long description.
	 * For example, short "Copy" and long "Copies a file" give <html><p><b><font
	 * color="#00008b">Copy</font></b></p><p>Copies a file</p>. Both texts are inserted as they
	 * are, so any markup inside them is rendered.
	 */
	public String getAsFormattedString() {
		String sHtml = "<html><p>";

		String sShortDesc = "";
		StringAndBoolean sabOfrtn;
		if ((sabOfrtn = getCurrentLocaleShortDescription()) != null) {
			sShortDesc += sabOfrtn.string;
		}
		// The bold part and the paragraph break are added only for a non-empty short description;
		// otherwise the long description stands alone in the first paragraph.
		if (sShortDesc != null && !sShortDesc.equals("")) {
			sHtml += "<b><font color=\"#00008b\">" + sShortDesc + "</font></b>";
			sHtml += "</p><p>";
		}

		String sLongDesc = "";
		if ((sabOfrtn = getCurrentLocaleLongDescription()) != null) {
			sLongDesc += sabOfrtn.string;
		}
		if (sLongDesc != null) {

			sHtml += sLongDesc;
		}
		sHtml += "</p>";

		return sHtml;
	}

	/**
	 * Fills the fields of this macro file and derives the used programs, their
	 * versions and languages from the detected programs.
	 */
	public void init(ArrayList<String> alMacSDesc, String sFileOfThis, ArrayList<String> alMacLDesc,
			ArrayList<String> alLoc, ArrayList<MacroProgramDetected> alProgsUsed, Date dateCreated,
			Date dateLastModified, String sFileMacStart, String sVersCr, ArrayList<ArrayList<String>> alTags,
			String sLocaleUsedForIntractn, SkillLevelTutUser user) {
		this.alMacSDesc = alMacSDesc;
		this.sFileOfThis = sFileOfThis;
		this.alMacLDesc = alMacLDesc;
		this.alLoc = alLoc;

		alUsedPr = new ArrayList<>();
		alUsedProgV = new ArrayList<>();
		alLocProgUsed = new ArrayList<>();
		MacroProgramDetected mpd;
		// alProgsUsed must be non-null. Null entries and entries without a program name are
		// skipped as a whole, which keeps the three program lists aligned.
		for (MacroProgramDetected tmpMpd : alProgsUsed) {
			if ((mpd = tmpMpd) != null && mpd.getsProgramName() != null) {
				alUsedPr.add(mpd.getsProgramName());

				if (mpd.getsCurrentVersion() != null) {
					alUsedProgV.add(mpd.getsCurrentVersion());
				} else {
					// An empty string stands in for a missing version so the version list stays
					// index-aligned with alUsedPr.
					alUsedProgV.add("");
				}

				// The language is added as it is, including null, again to keep the indexes
				// aligned.
				alLocProgUsed.add(mpd.getsLang());

			}
		}

		this.dateCreated = dateCreated;
		this.dateLastModified = dateLastModified;
		this.sFileMacStart = sFileMacStart;
		this.sVersCr = sVersCr;
		this.alTags = alTags;
		// Copies the static MacroLocalizer.operatingSystemProps as it is at init time; later
		// changes to that static value do not reach this object.
		this.osp = MacroLocalizer.operatingSystemProps;
		this.sLocaleUsedForIntractn = sLocaleUsedForIntractn;
		this.skillLevelTutUser = user;

	}

	@Override
	public String toString() {

		// Never null thanks to the empty-string fallback, but this throws if alLoc was never set.
		StringAndBoolean currentLocaleShortDescription = getCurrentLocaleShortDescription();

		return currentLocaleShortDescription.string;

	}

	public String getsFileOfThis() {
		return sFileOfThis;
	}

	public void setsFileOfThis(String sFileOfThis) {
		this.sFileOfThis = sFileOfThis;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Date getDateLastModified() {
		return dateLastModified;
	}

	public void setDateLastModified(Date dateLastModified) {
		this.dateLastModified = dateLastModified;
	}

	public String getsFileNameOfMacroStart() {
		return sFileMacStart;
	}

	public void setsFileNameOfMacroStart(String sFileMacStart) {
		this.sFileMacStart = sFileMacStart;
	}

	public ArrayList<String> getsMacroShortDescription() {
		return alMacSDesc;
	}

	public void setsMacroShortDescription(ArrayList<String> alMacSDesc) {
		this.alMacSDesc = alMacSDesc;
	}

	public ArrayList<String> getAlUsedPrograms() {
		return alUsedPr;
	}

	public void setAlUsedPrograms(ArrayList<String> alUsedPrograms) {
		this.alUsedPr = alUsedPrograms;
	}

	public ArrayList<String> getalLocale() {
		return alLoc;
	}

	public void setalLocale(ArrayList<String> alLocale) {
		this.alLoc = alLocale;
	}

	public ArrayList<String> getalMacroLongDescription() {
		return alMacLDesc;
	}

	public void setAlMacroLongDescription(ArrayList<String> alMacroLongDescription) {
		this.alMacLDesc = alMacroLongDescription;
	}

	public int getSearchRating() {
		return iRating;
	}

	public void setSearchRating(int iRating) {
		this.iRating = iRating;
	}

	public SkillLevelTutUser getSkillLevelTutUser() {
		return skillLevelTutUser;
	}

	public void setSkillLevelTutUser(SkillLevelTutUser skillLevelTutUser) {
		this.skillLevelTutUser = skillLevelTutUser;
	}

	public boolean isbUsableAsAutomation() {
		return bUseAuto;
	}

	public void setbUsableAsAutomation(boolean bUsableAsAutomation) {
		this.bUseAuto = bUsableAsAutomation;
	}

	public ArrayList<ArrayList<String>> getAlTags() {
		return alTags;
	}

	public ArrayList<String> getAlUsedProgV() {
		return alUsedProgV;
	}

	public void setAlUsedProgV(ArrayList<String> alUsedProgV) {
		this.alUsedProgV = alUsedProgV;
	}

	public ArrayList<String> getAlLocProgUsed() {
		return alLocProgUsed;
	}

	public void setAlLocProgUsed(ArrayList<String> alLocProgUsed) {
		this.alLocProgUsed = alLocProgUsed;
	}

	public OSP getOsp() {
		return osp;
	}

	public void setOsp(OSP osp) {
		this.osp = osp;
	}

	public String getsVersCr() {
		return sVersCr;
	}

	public void setsVersCr(String sVersCr) {
		this.sVersCr = sVersCr;
	}

	public void setAlTags(ArrayList<ArrayList<String>> alTags) {
		this.alTags = alTags;
	}

	public Long getlDbId() {
		return lDbId;
	}

	public void setlDbId(Long lDbId) {
		this.lDbId = lDbId;
	}

	public String getsFileProgsAndWins() {
		return sFileProgsAndWins;
	}

	public void setsFileProgsAndWins(String sFileProgsAndWins) {
		this.sFileProgsAndWins = sFileProgsAndWins;
	}

	public Integer getiPropagationState() {
		// A stored null becomes 0 on first read and stays 0.
		if (iPropagationState == null) {
			iPropagationState = 0;
		}
		return iPropagationState;
	}

	public void setiPropagationState(Integer iPropagationState) {
		this.iPropagationState = iPropagationState;
	}

	public String getLocaleUsedLang() {
		return sLocaleUsedForIntractn;
	}

	public void setLocaleUsedLang(String sLocaleUsedLang) {
		this.sLocaleUsedForIntractn = sLocaleUsedLang;
	}

	public Boolean getbPostProcessingFinished() {
		if (bPostProcessingFinished == null) {
			bPostProcessingFinished = false;
		}
		return bPostProcessingFinished;
	}

	public void setbPostProcessingFinished(Boolean bPostProcessingFinished) {
		this.bPostProcessingFinished = bPostProcessingFinished;
	}

	public Double getdUserRating() {
		if (dUserRating == null) {
			dUserRating = -1D;
		}
		return dUserRating;
	}

	public void setdUserRating(Double dUserRating) {
		this.dUserRating = dUserRating;
	}

	public Locale getLocaleUsed() {
		// When unset, this stores the current default language permanently, so later calls keep
		// that language even if the JVM default changes. A new Locale is built on every call.
		if (sLocaleUsedForIntractn == null) {
			sLocaleUsedForIntractn = java.util.Locale.getDefault().getLanguage();
		}
		return new Locale(sLocaleUsedForIntractn);
	}

	public Boolean getbRated() {
		if (bRated == null) {
			bRated = false;
		}
		return bRated;
	}

	public void setbRated(Boolean bRated) {
		this.bRated = bRated;
	}

	public Boolean getbUploaded() {
		if (bUploaded == null) {
			bUploaded = false;
		}
		return bUploaded;
	}

	public void setbUploaded(Boolean bUploaded) {
		this.bUploaded = bUploaded;
	}

	public Boolean getbCreatedByUser() {
		// Unlike the other Boolean getters, a null here becomes true, although the field starts as
		// false.
		if (bCreatedByUser == null) {
			bCreatedByUser = true;
		}
		return bCreatedByUser;
	}

	public void setbCreatedByUser(Boolean bCreatedByUser) {
		this.bCreatedByUser = bCreatedByUser;
	}

	public String getsFileMacStartUpldFolder() {
		return sFileMacStartUpldFolder;
	}

	public void setsFileMacStartUpldFolder(String sFileMacStartUpldFolder) {
		this.sFileMacStartUpldFolder = sFileMacStartUpldFolder;
	}

	public Boolean getbCommentEditorPreAnalysisFinished() {
		// Returns false without storing it, so the field stays null.
		if (bCommentEditorPreAnalysisFinished == null) {
			return false;
		}
		return bCommentEditorPreAnalysisFinished;
	}

	public void setbCommentEditorPreAnalysisFinished(Boolean bCommentEditorPreAnalysisFinished) {
		this.bCommentEditorPreAnalysisFinished = bCommentEditorPreAnalysisFinished;
	}

	public Boolean getHasAudio() {
		if (hasAudio == null) {
			hasAudio = false;
		}
		return hasAudio;
	}

	public void setHasAudio(Boolean hasAudio) {
		this.hasAudio = hasAudio;
	}

	public TutorialChapter getParent() {
		return parent;
	}

	public void setParent(TutorialChapter parent) {
		this.parent = parent;
	}

	public TutorialBook getTutorialBook() {
		return tutorialBook;
	}

	public void setTutorialBook(TutorialBook tutorialBook) {
		this.tutorialBook = tutorialBook;
	}

	public String getFileNameSpaceData() {
		// Runs only while no data path is known and the macro start file is set.
		if (fileNameSpaceData == null && sFileMacStart != null) {
			// we do not have a space data path so far, check if one exists next to the
			// macro start
			String sPathOfMacStartDir = FilenameUtils.getFullPath(sFileMacStart);
			String sPathOfSpaceDat = sPathOfMacStartDir + WelteNiaConfiguration.sDirSeparator + "Space.dat";
			File fSpaceDat = new File(sPathOfSpaceDat);
			// When no Space.dat exists, the field stays null, so the disk check repeats on every
			// call.
			if (fSpaceDat.exists()) {
				fileNameSpaceData = sPathOfSpaceDat;
				// Caches the path and writes the whole macro through saveToFile, so calling this
				// getter can change the stored file. The boolean result of the save is ignored.
				saveToFile();
			}

		}
		return fileNameSpaceData;
	}

	public void setFileNameSpaceData(String fileNameSpaceData) {
		this.fileNameSpaceData = fileNameSpaceData;
	}

	public boolean isBelongToCourse() {
		return belongToCourse;
	}

	public void setBelongToCourse(boolean belongToCourse) {
		this.belongToCourse = belongToCourse;
	}

	public List<BusinessObject> getCourses() {
		return courses;
	}

	public void setCourses(List<BusinessObject> courses) {
		this.courses = courses;
	}

	// //////////////////////////////////////////////
	// additional helper methods
	// //////////////////////////////////////////////

	/**
	 * Returns the tags as one string, separated with a comma.
	 * 
	 * @param tags
	 *            the list of tags
	 * @return the joined tags, or an empty string if there are none
	 */
	public String getTagsAsString(ArrayList<String> tags) {
		// tags must be non-null, and null entries come out as the text "null".
		String tagsString = "";

		if (tags.isEmpty()) {
			return tagsString;
		}

		for (String tag : tags) {
			tagsString += tag + ", ";
		}
		// Cuts off the trailing ", " left by the loop. For example, ["a","b"] builds "a, b, " and
		// is trimmed to "a, b".
		tagsString = tagsString.substring(0, tagsString.length() - 2);

		return tagsString;
	}

	/**
	 * Returns tags of the current locale.
	 * 
	 * @return tags for current locale
	 */
	public StringAndBoolean getCurrentLocaleTag() {
		// alTags needs an entry at every index that the lookup reaches in alLoc.
		String sLoc = java.util.Locale.getDefault().getLanguage();

		/*
		 * 1st just get current language
		 * 
		 */
		StringAndBoolean sabOfrtn = new StringAndBoolean();
		for (int i = 0; i < alLoc.size(); i++) {
			if (alLoc.get(i).equals(sLoc)) {

				sabOfrtn.string = getTagsAsString(alTags.get(i));
				sabOfrtn.bool = true;
				return sabOfrtn;
			}
		}
		/*
		 * 2nd try english
		 * 
		 */
		if (!sabOfrtn.bool) {
			for (int i = 0; i < alLoc.size(); i++) {
				if (alLoc.get(i).equals("en")) {
					sabOfrtn.string = getTagsAsString(alTags.get(i));
					sabOfrtn.bool = false;
					return sabOfrtn;
				}
			}
		}

		// There is no third pass over any locale here, so a macro tagged only in "de" gives an
		// empty string under default "fr".
		if (sabOfrtn.string == null) {
			sabOfrtn.string = "";
		}
		return sabOfrtn;

	}

}
