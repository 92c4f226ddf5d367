/*
 * Stand-in for the tutorial server's REST client library (com.weltenia.client.WelteniaRESTClient) and the
 * server behind it, neither of which can be had. It keeps users, tutorial overviews, step data, images,
 * audio, OCR data, translations, courses, ratings, comments, feedback and error reports in a folder on
 * this machine (system property weltenia.server.store, default ~/.WelteNia/server) and answers from it.
 * Store settings (store.properties): admins=<user,...>, organization.<user>=<name>, organizationAdmins=<user,...>.
 * When the folder cannot be used it throws jersey's ClientHandlerException, as a lost connection would.
 */
package com.weltenia.client;

import com.almanac.model.AutoCompleteStrings;
import com.almanac.model.Audio;
import com.almanac.model.Comments;
import com.almanac.model.Course;
import com.almanac.model.Courses;
import com.almanac.model.FeedbackTool;
import com.almanac.model.Image;
import com.almanac.model.LongDescription;
import com.almanac.model.MacroDataAdtnl;
import com.almanac.model.MacroDataV2;
import com.almanac.model.MacroOcrDataSrv;
import com.almanac.model.MacroOverview;
import com.almanac.model.MacroOverviewV2;
import com.almanac.model.MacroOverviewsV2;
import com.almanac.model.Organization;
import com.almanac.model.ProgramVersion;
import com.almanac.model.Rating;
import com.almanac.model.ShortDescription;
import com.almanac.model.Tag;
import com.almanac.model.TranslatedWords;
import com.almanac.model.TutorialBookSrv;
import com.almanac.model.TutorialChapterSrv;
import com.almanac.model.TutorialFolderSrv;
import com.almanac.model.TutorialManagSysBusinessObj;
import com.almanac.model.TutorialManagSysGeneratedIDs;
import com.sun.jersey.api.client.ClientHandlerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

public class WelteniaRESTClient {

    private static final String STORE_PROPERTY = "weltenia.server.store";

    private final String sServerUrl;
    private final File fStore;
    private String sUser = null;

    public WelteniaRESTClient(String sServerUrl) {
        this.sServerUrl = sServerUrl;
        this.fStore = new File(System.getProperty(STORE_PROPERTY,
                System.getProperty("user.home") + File.separator + ".WelteNia" + File.separator + "server"));
    }

    public WelteniaRESTClient(String sServerUrl, String sProxyHost, int iProxyPort) {
        this(sServerUrl);
    }

    // ---------------------------------------------------------------- users

    public synchronized boolean registerNewUser(String sName, String sPw, String sEmail, String sLang) {
        Properties users = readProps("users.properties");
        if (sName == null || sName.isEmpty() || users.containsKey(sName)) {
            return false;
        }
        users.setProperty(sName, hash(sPw));
        users.setProperty(sName + ".email", sEmail == null ? "" : sEmail);
        users.setProperty(sName + ".lang", sLang == null ? "" : sLang);
        writeProps("users.properties", users);
        return true;
    }

    public synchronized boolean login(String sName, String sPw) {
        String sHash = readProps("users.properties").getProperty(sName == null ? "" : sName);
        sUser = (sHash != null && sPw != null && sHash.equals(hash(sPw))) ? sName : null;
        return sUser != null;
    }

    public synchronized void logout() {
        sUser = null;
    }

    public synchronized boolean changePassword(String sNewPw) {
        if (sUser == null) {
            return false;
        }
        Properties users = readProps("users.properties");
        users.setProperty(sUser, hash(sNewPw));
        writeProps("users.properties", users);
        return true;
    }

    public boolean isAdmin() {
        return isListed("admins");
    }

    public boolean isOrganizationAdmin() {
        return isListed("organizationAdmins");
    }

    public boolean isInOrganization() {
        return sUser != null && readProps("store.properties").getProperty("organization." + sUser) != null;
    }

    public Organization getUserOrganization() {
        Organization organization = new Organization();
        if (isInOrganization()) {
            String sOrg = readProps("store.properties").getProperty("organization." + sUser);
            byte[] abImage = readBytes(new File(dir("organizations"), sOrg + ".img"));
            organization.setHasTextBackgroundImage(abImage != null);
            organization.setImageBytes(abImage);
            organization.setImageTransparency(Integer.parseInt(
                    readProps("store.properties").getProperty("organization." + sOrg + ".transparency", "0")));
        }
        return organization;
    }

    public void uploadOrganizationBackgroundImage(String sPath) {
        if (isInOrganization()) {
            writeBytes(new File(dir("organizations"), readProps("store.properties").getProperty("organization." + sUser) + ".img"),
                    readBytes(new File(sPath)));
        }
    }

    // ---------------------------------------------------------------- tutorials

    public synchronized long sendMacroOverview(MacroOverviewV2 mo) {
        long lId = nextId();
        mo.setId(lId);
        mo.setIsLocked(false);
        if (mo.getDateCreated() == null) {
            mo.setDateCreated(new Date());
        }
        mo.setMacroDataIds(new ArrayList<>());
        save("overviews", lId, mo);
        return lId;
    }

    public synchronized void updateMacroOverview(Long lId, MacroOverviewV2 mo) {
        MacroOverviewV2 old = getMacroOverview(lId);
        if (old == null) {
            return;
        }
        mo.setId(lId);
        mo.setIsLocked(old.getIsLocked());
        mo.setRate(old.getRate());
        mo.setDateCreated(old.getDateCreated());
        mo.setMacroDataIds(old.getMacroDataIds());
        mo.setCourses(old.getCourses());
        save("overviews", lId, mo);
    }

    public synchronized boolean setMacroOverviewUploaded(long lId) {
        MacroOverviewV2 mo = getMacroOverview(lId);
        if (mo == null) {
            return false;
        }
        Properties uploaded = readProps("uploaded.properties");
        uploaded.setProperty(Long.toString(lId), "true");
        writeProps("uploaded.properties", uploaded);
        return true;
    }

    public MacroOverviewV2 getMacroOverview(long lId) {
        return (MacroOverviewV2) load("overviews", lId);
    }

    public long sendMacroData(MacroDataV2 md, Audio audio) {
        return sendMacroData(md, null, audio);
    }

    public synchronized long sendMacroData(MacroDataV2 md, HashMap<Integer, Image> images, Audio audio) {
        MacroOverviewV2 mo = getMacroOverview(md.getMacroOverviewId());
        if (mo == null) {
            return -1;
        }
        long lId = nextId();
        storeMacroData(lId, md, images, audio);
        mo.getMacroDataIds().add(lId);
        if (md.getAudio() != null) {
            mo.setHasAudio(true);
        }
        save("overviews", mo.getId(), mo);
        return lId;
    }

    public long updateMacroData(MacroDataV2 md, Audio audio, long lId) {
        return updateMacroData(md, null, audio, lId);
    }

    public synchronized long updateMacroData(MacroDataV2 md, HashMap<Integer, Image> images, Audio audio, long lId) {
        if (load("macrodata", lId) == null) {
            return -1;
        }
        storeMacroData(lId, md, images, audio);
        return lId;
    }

    public MacroDataV2 getMacroData(Long lId) {
        return (MacroDataV2) load("macrodata", lId);
    }

    public synchronized void saveMacroDataAdditional(ArrayList<MacroDataAdtnl> alAdditional) {
        for (MacroDataAdtnl adtnl : alAdditional) {
            MacroDataV2 md = getMacroData(adtnl.getMacroDataId());
            if (md != null) {
                md.getMacroDataAdtnls().add(adtnl);
                save("macrodata", md.getId(), md);
            }
        }
    }

    public byte[] getMacroDataImage(Long lMacroDataId, String sUrl) {
        return readBytes(new File(dir("files" + File.separator + lMacroDataId), sUrl));
    }

    public byte[] getMacroDataAudio(Long lMacroDataId, String sUrl) {
        return readBytes(new File(dir("files" + File.separator + lMacroDataId), sUrl));
    }

    public void saveMacroOcrFile(long lOverviewId, String sPath) {
        writeBytes(new File(dir("spacefiles"), lOverviewId + ".dat"), readBytes(new File(sPath)));
    }

    public byte[] getMacroOcrFile(Long lOverviewId) {
        return readBytes(new File(dir("spacefiles"), lOverviewId + ".dat"));
    }

    public synchronized void saveMacroOcrData(MacroOcrDataSrv ocrData, long lMacroDataId) {
        save("ocrdata", lMacroDataId, ocrData);
        MacroDataV2 md = getMacroData(lMacroDataId);
        if (md != null) {
            md.setHasOcr(true);
            save("macrodata", lMacroDataId, md);
        }
    }

    public MacroOcrDataSrv getMacroOcrData(Long lMacroDataId) {
        return (MacroOcrDataSrv) load("ocrdata", lMacroDataId);
    }

    /** The OCR data and result files of a step ([0] .otd, [1] .ord); null when none are kept. */
    public List<byte[]> getMacroOcrFiles(Long lMacroDataId) {
        byte[] abData = readBytes(new File(dir("files" + File.separator + lMacroDataId), "ocr.otd"));
        byte[] abResult = readBytes(new File(dir("files" + File.separator + lMacroDataId), "ocr.ord"));
        return abData == null || abResult == null ? null : Arrays.asList(abData, abResult);
    }

    public MacroOverviewsV2 searchWelteNiaAlmanac(String sText, int iOffset, int iCount, boolean bUnused) {
        MacroOverviewsV2 result = new MacroOverviewsV2();
        List<MacroOverviewV2> alHits = new ArrayList<>();
        Properties uploaded = readProps("uploaded.properties");
        for (Object o : loadAll("overviews")) {
            MacroOverviewV2 mo = (MacroOverviewV2) o;
            if (uploaded.containsKey(Long.toString(mo.getId())) && matches(wordsOf(mo), sText)) {
                alHits.add(mo);
            }
        }
        result.setNumOfResults(alHits.size());
        result.setMacroOverviews(page(alHits, iOffset, iCount));
        return result;
    }

    public MacroOverviewsV2 searchManagSysTutorials(String sText, String sLanguage, String sOperatingSystem, int iCount,
            int iOffset, boolean bUnused) {
        return searchWelteNiaAlmanac(sText, iOffset, iCount, bUnused);
    }

    public AutoCompleteStrings getAutoComplete(String sText, int iLimit) {
        TreeSet<String> words = new TreeSet<>();
        for (Object o : loadAll("overviews")) {
            words.addAll(wordsOf((MacroOverviewV2) o));
        }
        AutoCompleteStrings result = new AutoCompleteStrings();
        result.setAutoCompleteStrings(startingWith(words, sText, iLimit));
        return result;
    }

    public List<String> getAllVersions() {
        TreeSet<String> versions = new TreeSet<>();
        for (Object o : loadAll("overviews")) {
            MacroOverviewV2 mo = (MacroOverviewV2) o;
            if (mo.getVersion() != null && mo.getVersion().getVersion() != null) {
                versions.add(mo.getVersion().getVersion());
            }
        }
        return new ArrayList<>(versions);
    }

    /** Tutorials made with the given program version. */
    public List<Long> getTutorialsToReanalyze(String sVersion) {
        List<Long> alIds = new ArrayList<>();
        for (Object o : loadAll("overviews")) {
            MacroOverviewV2 mo = (MacroOverviewV2) o;
            if (mo.getVersion() != null && String.valueOf(sVersion).equals(mo.getVersion().getVersion())) {
                alIds.add(mo.getId());
            }
        }
        return alIds;
    }

    public synchronized int lockToReanalyze(long lId) {
        return setLocked(lId, true);
    }

    public synchronized int unlockToReanalyze(long lId) {
        return setLocked(lId, false);
    }

    // ---------------------------------------------------------------- ratings, comments, feedback, errors

    public synchronized boolean setRating(Rating rating, long lId) {
        MacroOverviewV2 mo = getMacroOverview(lId);
        if (mo == null) {
            return false;
        }
        mo.setRate(addRating("ratings", lId, rating));
        save("overviews", lId, mo);
        return true;
    }

    public synchronized boolean setRatingToCourse(Rating rating, int iCourseId) {
        Course course = (Course) load("courses", iCourseId);
        if (course == null) {
            return false;
        }
        course.setRate(addRating("courseratings", iCourseId, rating));
        save("courses", iCourseId, course);
        return true;
    }

    public Comments listComments(long lId, int iStart, int iLength) {
        return comments("ratings", lId, iStart, iLength, false);
    }

    public Comments listNonEmptyComments(long lId, int iStart, int iLength) {
        return comments("ratings", lId, iStart, iLength, true);
    }

    public Comments listCourseComments(long lId, int iStart, int iLength) {
        return comments("courseratings", lId, iStart, iLength, true);
    }

    public synchronized void addFeedback(FeedbackTool feedback) {
        save("feedback", nextId(), feedback);
    }

    public synchronized void sendError(byte[] abZip) {
        writeBytes(new File(dir("errors"), nextId() + ".zip"), abZip);
    }

    // ---------------------------------------------------------------- programs and translations

    public synchronized void sendProgramData(String sProgram, String sVersion, String sLanguage, String sTitles,
            String sUnused1, String sUnused2) {
        save("programs", nextId(), new String[] {sProgram, sVersion, sLanguage, sTitles});
    }

    public ProgramVersion getProgramsFromTitle(String sTitle, String sLocalPid) {
        for (Object o : loadAll("programs")) {
            String[] asProgram = (String[]) o;
            if (asProgram[3] != null && sTitle != null
                    && asProgram[3].toLowerCase(Locale.ROOT).contains(sTitle.toLowerCase(Locale.ROOT))) {
                ProgramVersion programVersion = new ProgramVersion();
                programVersion.setName(asProgram[0]);
                programVersion.setVersion(asProgram[1]);
                return programVersion;
            }
        }
        return null;
    }

    /** Words kept in translations/<program>_<version>_<from>_<to>.properties; the file date is the version. */
    public TranslatedWords getTranslatedWords(String sProgram, String sVersion, String sFrom, String sTo) {
        File file = new File(dir("translations"), sProgram + "_" + sVersion + "_" + sFrom + "_" + sTo + ".properties");
        TranslatedWords translatedWords = new TranslatedWords();
        Map<String, String> words = new HashMap<>();
        if (file.exists()) {
            Properties props = readProps("translations" + File.separator + file.getName());
            for (String sKey : props.stringPropertyNames()) {
                words.put(sKey, props.getProperty(sKey));
            }
            translatedWords.setFromLangVersion(Long.toString(file.lastModified()));
            translatedWords.setToLangVersion(Long.toString(file.lastModified()));
        }
        translatedWords.setTranslatedWordList(words);
        return translatedWords;
    }

    public boolean isLastVersion(String sProgram, String sVersion, String sFrom, String sTo, String sVersionTo,
            String sVersionFrom) {
        TranslatedWords current = getTranslatedWords(sProgram, sVersion, sFrom, sTo);
        return String.valueOf(current.getToLangVersion()).equals(sVersionTo)
                && String.valueOf(current.getFromLangVersion()).equals(sVersionFrom);
    }

    // ---------------------------------------------------------------- courses

    public synchronized TutorialManagSysGeneratedIDs uploadManagSysFolder(TutorialFolderSrv root) {
        TutorialManagSysGeneratedIDs ids = new TutorialManagSysGeneratedIDs();
        ArrayList<TutorialFolderSrv> alRoot = new ArrayList<>();
        alRoot.add(root);
        assignIds(alRoot, ids);
        Course course = new Course();
        course.setId(nextId());
        course.setDateCreated(new Date());
        course.setRate(0.0);
        course.setRootFolder(root);
        collectTutorials(alRoot, course.getTutorialList());
        save("courses", course.getId(), course);
        for (MacroOverview mo : course.getTutorialList()) {
            TutorialManagSysBusinessObj courseObj = new TutorialManagSysBusinessObj();
            courseObj.setObjectId(course.getId());
            courseObj.setName(root.getName());
            ((MacroOverviewV2) mo).getCourses().add(courseObj);
            save("overviews", mo.getId(), mo);
        }
        Properties folders = readProps("folders.properties");
        folders.setProperty(Long.toString(root.getObjectId()), Long.toString(course.getId()));
        writeProps("folders.properties", folders);
        ids.setCourseId(course.getId());
        return ids;
    }

    public TutorialFolderSrv downloadManagSysFolder(long lRootFolderId) {
        String sCourseId = readProps("folders.properties").getProperty(Long.toString(lRootFolderId));
        Course course = sCourseId == null ? null : (Course) load("courses", Long.parseLong(sCourseId));
        return course == null ? null : course.getRootFolder();
    }

    public Courses searchCourses(String sText, int iOffset, int iCount, boolean bUnused) {
        List<Course> alHits = new ArrayList<>();
        for (Object o : loadAll("courses")) {
            Course course = (Course) o;
            if (matches(wordsOf(course.getRootFolder(), new LinkedHashSet<>()), sText)) {
                alHits.add(course);
            }
        }
        Courses courses = new Courses();
        courses.setNumOfResults(alHits.size());
        courses.setList(page(alHits, iOffset, iCount));
        return courses;
    }

    public List<String> getCourseAutoCompleteWords(String sText, int iLimit) {
        TreeSet<String> words = new TreeSet<>();
        for (Object o : loadAll("courses")) {
            wordsOf(((Course) o).getRootFolder(), words);
        }
        return startingWith(words, sText, iLimit);
    }

    // ---------------------------------------------------------------- helpers

    /** Ids by position, in the order the client assigns them: a sibling list with its books and chapters, then the sublists. */
    private void assignIds(List<TutorialFolderSrv> alFolders, TutorialManagSysGeneratedIDs ids) {
        for (TutorialFolderSrv folder : alFolders) {
            folder.setObjectId(nextId());
            ids.getListFolderIDs().add(folder.getObjectId());
            for (TutorialBookSrv book : folder.getTutorialBooks() == null ? new ArrayList<TutorialBookSrv>() : folder.getTutorialBooks()) {
                book.setObjectId(nextId());
                book.setParentId(folder.getObjectId());
                ids.getListBookIDs().add(book.getObjectId());
                for (TutorialChapterSrv chapter : book.getTutorialChapters() == null ? new ArrayList<TutorialChapterSrv>() : book.getTutorialChapters()) {
                    chapter.setObjectId(nextId());
                    chapter.setParentId(book.getObjectId());
                    ids.getListChapterIDs().add(chapter.getObjectId());
                }
            }
        }
        for (TutorialFolderSrv folder : alFolders) {
            if (folder.getListTutorialFolder() != null) {
                for (TutorialFolderSrv sub : folder.getListTutorialFolder()) {
                    sub.setParentId(folder.getObjectId());
                }
                assignIds(folder.getListTutorialFolder(), ids);
            }
        }
    }

    private void collectTutorials(List<TutorialFolderSrv> alFolders, List<MacroOverview> alTutorials) {
        for (TutorialFolderSrv folder : alFolders) {
            for (TutorialBookSrv book : folder.getTutorialBooks() == null ? new ArrayList<TutorialBookSrv>() : folder.getTutorialBooks()) {
                for (TutorialChapterSrv chapter : book.getTutorialChapters() == null ? new ArrayList<TutorialChapterSrv>() : book.getTutorialChapters()) {
                    for (Long lId : chapter.getTutorialId() == null ? new ArrayList<Long>() : chapter.getTutorialId()) {
                        MacroOverviewV2 mo = getMacroOverview(lId);
                        if (mo != null) {
                            alTutorials.add(mo);
                        }
                    }
                }
            }
            if (folder.getListTutorialFolder() != null) {
                collectTutorials(folder.getListTutorialFolder(), alTutorials);
            }
        }
    }

    private void storeMacroData(long lId, MacroDataV2 md, HashMap<Integer, Image> images, Audio audio) {
        File fFiles = dir("files" + File.separator + lId);
        md.setId(lId);
        List<Image> alImages = new ArrayList<>();
        if (images != null) {
            for (Integer iKey : new TreeSet<>(images.keySet())) {
                Image image = images.get(iKey);
                image.setImageFirstUrl(copyIn(image.getImageFirstUrl(), fFiles, iKey + "a"));
                image.setImageSecondUrl(copyIn(image.getImageSecondUrl(), fFiles, iKey + "b"));
                alImages.add(image);
            }
        }
        md.setImages(alImages);
        if (audio != null && audio.getAudioUrl() != null) {
            audio.setAudioUrl(copyIn(audio.getAudioUrl(), fFiles, "audio"));
            md.setAudio(audio);
        } else {
            md.setAudio(null);
        }
        MacroDataV2 old = getMacroData(lId);
        if (old != null) {
            md.setHasOcr(old.getHasOcr());
            md.getMacroDataAdtnls().addAll(old.getMacroDataAdtnls());
        }
        save("macrodata", lId, md);
    }

    private String copyIn(String sLocalPath, File fDir, String sName) {
        if (sLocalPath == null || sLocalPath.isEmpty()) {
            return sLocalPath;
        }
        writeBytes(new File(fDir, sName), readBytes(new File(sLocalPath)));
        return sName;
    }

    private int setLocked(long lId, boolean bLock) {
        MacroOverviewV2 mo = getMacroOverview(lId);
        if (mo == null || Boolean.TRUE.equals(mo.getIsLocked()) == bLock) {
            return -1;
        }
        mo.setIsLocked(bLock);
        save("overviews", lId, mo);
        return 0;
    }

    @SuppressWarnings("unchecked")
    private Double addRating(String sKind, long lId, Rating rating) {
        ArrayList<Rating> alRatings = (ArrayList<Rating>) load(sKind, lId);
        if (alRatings == null) {
            alRatings = new ArrayList<>();
        }
        alRatings.add(rating);
        save(sKind, lId, alRatings);
        double dSum = 0;
        for (Rating r : alRatings) {
            dSum += r.getRate();
        }
        return dSum / alRatings.size();
    }

    @SuppressWarnings("unchecked")
    private Comments comments(String sKind, long lId, int iStart, int iLength, boolean bNonEmpty) {
        ArrayList<Rating> alRatings = (ArrayList<Rating>) load(sKind, lId);
        List<Rating> alHits = new ArrayList<>();
        for (Rating r : alRatings == null ? new ArrayList<Rating>() : alRatings) {
            if (!bNonEmpty || (r.getComment() != null && !r.getComment().trim().isEmpty())) {
                alHits.add(r);
            }
        }
        Comments comments = new Comments();
        comments.setNumOfComments(alHits.size());
        for (Rating r : page(alHits, iStart, iLength)) {
            comments.getComments().add(r.getComment());
            comments.getRate().add(r.getRate());
        }
        return comments;
    }

    private static <T> List<T> page(List<T> alAll, int iOffset, int iCount) {
        int iFrom = Math.max(0, Math.min(iOffset, alAll.size()));
        return new ArrayList<>(alAll.subList(iFrom, Math.max(iFrom, Math.min(alAll.size(), iFrom + Math.max(0, iCount)))));
    }

    private static boolean matches(LinkedHashSet<String> words, String sText) {
        if (sText == null || sText.trim().isEmpty()) {
            return true;
        }
        String sAll = String.join(" ", words);
        for (String sWord : sText.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!sAll.contains(sWord)) {
                return false;
            }
        }
        return true;
    }

    private static List<String> startingWith(TreeSet<String> words, String sText, int iLimit) {
        List<String> alResult = new ArrayList<>();
        String sStart = sText == null ? "" : sText.toLowerCase(Locale.ROOT);
        for (String sWord : words) {
            if (alResult.size() < iLimit && sWord.startsWith(sStart)) {
                alResult.add(sWord);
            }
        }
        return alResult;
    }

    private static LinkedHashSet<String> wordsOf(MacroOverviewV2 mo) {
        LinkedHashSet<String> words = new LinkedHashSet<>();
        if (mo.getShortDescriptions() != null) {
            for (ShortDescription d : mo.getShortDescriptions()) {
                addWords(words, d.getDescription());
            }
        }
        if (mo.getLongDescriptions() != null) {
            for (LongDescription d : mo.getLongDescriptions()) {
                addWords(words, d.getDescription());
            }
        }
        if (mo.getTags() != null) {
            for (Tag t : mo.getTags()) {
                addWords(words, t.getText());
            }
        }
        return words;
    }

    private static <S extends java.util.Set<String>> S wordsOf(TutorialFolderSrv folder, S words) {
        if (folder == null) {
            return words;
        }
        addWords(words, folder.getName());
        addWords(words, folder.getDescription());
        for (TutorialBookSrv book : folder.getTutorialBooks() == null ? new ArrayList<TutorialBookSrv>() : folder.getTutorialBooks()) {
            addWords(words, book.getName());
            for (TutorialChapterSrv chapter : book.getTutorialChapters() == null ? new ArrayList<TutorialChapterSrv>() : book.getTutorialChapters()) {
                addWords(words, chapter.getName());
            }
        }
        for (TutorialFolderSrv sub : folder.getListTutorialFolder() == null ? new ArrayList<TutorialFolderSrv>() : folder.getListTutorialFolder()) {
            wordsOf(sub, words);
        }
        return words;
    }

    private static void addWords(java.util.Set<String> words, String sText) {
        if (sText != null) {
            for (String sWord : sText.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                if (!sWord.isEmpty()) {
                    words.add(sWord);
                }
            }
        }
    }

    private boolean isListed(String sKey) {
        return sUser != null && Arrays.asList(readProps("store.properties").getProperty(sKey, "").split("\\s*,\\s*")).contains(sUser);
    }

    private synchronized long nextId() {
        Properties ids = readProps("ids.properties");
        long lId = Long.parseLong(ids.getProperty("next", "1"));
        ids.setProperty("next", Long.toString(lId + 1));
        writeProps("ids.properties", ids);
        return lId;
    }

    private File dir(String sKind) {
        File fDir = new File(fStore, sKind);
        if (!fDir.isDirectory() && !fDir.mkdirs()) {
            throw new ClientHandlerException("Tutorial server store not reachable: " + fDir + " (" + sServerUrl + ")");
        }
        return fDir;
    }

    private void save(String sKind, long lId, Object o) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir(sKind), lId + ".ser")))) {
            out.writeObject(o);
        } catch (IOException e) {
            throw new ClientHandlerException(e);
        }
    }

    private Object load(String sKind, long lId) {
        return load(new File(dir(sKind), lId + ".ser"));
    }

    private Object load(File file) {
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new ClientHandlerException(e);
        }
    }

    private List<Object> loadAll(String sKind) {
        List<Object> alAll = new ArrayList<>();
        File[] files = dir(sKind).listFiles((d, sName) -> sName.endsWith(".ser"));
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(idOf(a), idOf(b)));
            for (File file : files) {
                alAll.add(load(file));
            }
        }
        return alAll;
    }

    private static long idOf(File file) {
        return Long.parseLong(file.getName().replace(".ser", ""));
    }

    private Properties readProps(String sName) {
        Properties props = new Properties();
        File file = new File(dir("."), sName);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                throw new ClientHandlerException(e);
            }
        }
        return props;
    }

    private void writeProps(String sName, Properties props) {
        try (OutputStream out = new FileOutputStream(new File(dir("."), sName))) {
            props.store(out, null);
        } catch (IOException e) {
            throw new ClientHandlerException(e);
        }
    }

    private byte[] readBytes(File file) {
        try {
            return file.exists() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            throw new ClientHandlerException(e);
        }
    }

    private void writeBytes(File file, byte[] abData) {
        if (abData == null) {
            return;
        }
        try {
            Files.write(file.toPath(), abData);
        } catch (IOException e) {
            throw new ClientHandlerException(e);
        }
    }

    private static String hash(String sPw) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(String.valueOf(sPw).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
