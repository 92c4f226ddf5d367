/*
 * Keeps a macro's per-language texts (a short description, a long description and a tag list) and
 * the language state of the properties dialog. Stored texts live in four parallel lists and
 * update, getDataByLocale and getAllData move them in and out as MacroPropertyContainer objects. A
 * separate set of locale fields tracks the languages offered, the ones shown, the active one and
 * the default. The first constructor sets up the locales and the skill level from the application.
 * The second constructor, like setMacroFile, then fills the texts and shown languages from a
 * MacroFile.
 */
package Macro.managementsystem.dialog.panes.model;

import Macro.File.MacroFile;
import Macro.Properties.MacroPropertiesModel;
import Macro.Properties.MacroPropertyContainer;
import Macro.Properties.User.SkillLevelTutUser;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.CombinedClasses.StringListAndInt;
import PelteDor.utils.Tools.LocaleDisplNameComparator;
import PelteDor.utils.Tools.LocaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * This class is related to MacroPropertiesModel.
 * It offers all properties methodes to be handled.
 */
public class DefaultMacroPropertiesModel implements MacroPropertiesModel {

    /**
     * Parallel lists: entry i of shortDescriptions, longDescriptions and tagLists belongs to
     * allLocales.get(i), so every insert or removal must touch all four lists at the same index.
     */
    private ArrayList<String> shortDescriptions = new ArrayList<String>(3);
    private ArrayList<String> longDescriptions = new ArrayList<String>(3);
    private ArrayList<ArrayList<String>> tagLists = new ArrayList<ArrayList<String>>(3);

    /**
     * Locales that have stored texts; indexOf on this list, which compares with Locale.equals,
     * yields the index into the three lists above.
     */
    private ArrayList<Locale> allLocales = new ArrayList<Locale>(3);

    //skill level of the user
    private SkillLevelTutUser skillLevel = SkillLevelTutUser.DEFAULT;

    /**
     * Represents the languages that are available in which the tutorial could be
     * disclosed.
     */
    private ArrayList<Locale> availableLocales = null;
    /**
     * Represents the languages that are currently shown.
     */
    private ArrayList<Locale> viewedLocales = new ArrayList<Locale>(3);

    /**
     * Represents the currently selected locale.
     */
    private Locale activeLocale = null;

    /**
     * Represents the default language
     */
    private Locale defaultLanguage = null;

    /**
     * Indicates to discard this data
     */
    private boolean trashed = false;

    /**
     * Constructor.
     *
     * @param alLocales if null, the active locale is added to the viewed locales
     */
    public DefaultMacroPropertiesModel(ArrayList<Locale> alLocales) {

        // getRemainingLocales, getLocaleByDisplayName, getSizeOfAllAvlblLocales and
        // getLanguagesAndDefautlIndexAsString all read this list without a null check.
        availableLocales = LocaleUtils.getAvailableLanguagesWithoutSubLangs();

        activeLocale = LocaleUtils.getNearestDefaultLocaleFromList(availableLocales);

        // Set only here, so getDefaultLanguage keeps returning this first choice even after
        // setActiveLocale or a file load changes the active locale.
        defaultLanguage = (Locale) activeLocale.clone();
        
        // Taken from the application configuration; a MacroFile load replaces it with the file's
        // own level.
        skillLevel = WelteNiaMainApp.WelteNiaConfiguration.getSkillLevelUser();

        // With a null argument the shown languages start as just the active locale; with a
        // non-null argument they start empty.
        if (alLocales == null) {
            viewedLocales.add(activeLocale);
        }

    }

    /**
     * Runs the default setup through this(null), then, if asked, replaces the shown languages and
     * the active locale with those of the file, as setMacroFile does.
     */
    public DefaultMacroPropertiesModel(MacroFile mf, boolean getPropertiesFromIt) {
        this(null);
        if (getPropertiesFromIt) {

            // These lists are read with the same index i, so each must be at least as long as the
            // locale list; a shorter one throws IndexOutOfBoundsException.
            ArrayList<String> alLocaleFile = mf.getalLocale();
            ArrayList<String> alShortDesc = mf.getsMacroShortDescription();
            ArrayList<String> alLongDesc = mf.getalMacroLongDescription();
            ArrayList<ArrayList<String>> alAlTags = mf.getAlTags();

            // Drops the active locale added by this(null), so only the file's languages are shown.
            viewedLocales.clear();

            for (int i = 0; i < alLocaleFile.size(); i++) {
                // The key is a language-only locale, equal to the one added to viewedLocales
                // below; a language listed twice in the file keeps the later texts, because update
                // overwrites by locale.
                update(new MacroPropertyContainer(new Locale(alLocaleFile.get(i),"","")
                        , alShortDesc.get(i)
                        , alLongDesc.get(i)
                        , alAlTags.get(i)));

                viewedLocales.add(new Locale(alLocaleFile.get(i)));
            }

            // If the file lacks the current active language, its first language becomes active; a
            // file with no locales keeps the active language.
            if (!viewedLocales.isEmpty() && !viewedLocales.contains(activeLocale)) {
                activeLocale = viewedLocales.get(0);
            }
            skillLevel = mf.getSkillLevelTutUser();
        }

    }

    @Override
    public boolean update(MacroPropertyContainer d) {

        // A container is rejected if it or any of its four fields is null, so this path never
        // stores a null text or tag list.
        if (d == null
                || d.locale == null
                || d.sDescriptionLong == null
                || d.sDescriptionShort == null
                || d.getAlTags() == null) {
            return false;
        }
        // A known locale has its three values overwritten at its index; a new locale is appended
        // to all four lists. The tag list returned by getAlTags is stored without being copied
        // here.
        if (allLocales.contains(d.locale)) {
            int index = allLocales.indexOf(d.locale);
            shortDescriptions.set(index, d.sDescriptionShort);
            longDescriptions.set(index, d.sDescriptionLong);
            tagLists.set(index, d.getAlTags());
        }
        else {
            allLocales.add(d.locale);
            shortDescriptions.add(d.sDescriptionShort);
            longDescriptions.add(d.sDescriptionLong);
            tagLists.add(d.getAlTags());
        }
        return true;
    }

    @Override
    public boolean updateViewnLocales(Locale l, boolean remove) {
        // Removing only changes the shown languages and reports whether the locale was there; the
        // stored texts stay until removeElement.
        if (remove) {
            return viewedLocales.remove(l);
        }

        // A locale is added only once; after each add the list is re-sorted with
        // LocaleDisplNameComparator, so positions of existing entries can shift.
        if (!viewedLocales.contains(l)) {
            viewedLocales.add(l);
            Collections.sort(viewedLocales, new LocaleDisplNameComparator());
        }
        else {
            return false;
        }

        return true;
    }

    @Override
    public MacroPropertyContainer getDataByLocale(Locale l) {
        String sShortDesc;
        String sLongDesc;
        MacroPropertyContainer mpc;
        ArrayList<String> alTags;

        // A new container is built from the stored values, with the stored tag list passed as is;
        // null means no texts were ever stored for this locale.
        if (allLocales.contains(l)) {
            int index = allLocales.indexOf(l);
            sLongDesc = longDescriptions.get(index);
            sShortDesc = shortDescriptions.get(index);
            alTags = tagLists.get(index);
            mpc = new MacroPropertyContainer(l, sShortDesc, sLongDesc, alTags);
            return mpc;
        }
        return null;
    }

    @Override
    public ArrayList<MacroPropertyContainer> getAllData() {

        String sShortDesc;
        String sLongDesc;
        ArrayList<String> alTags;
        ArrayList<MacroPropertyContainer> alMpc = new ArrayList<MacroPropertyContainer>(3);

        // One container per stored locale, in the order the locales were first added; an empty
        // list if nothing is stored.
        for (int index = 0; index < allLocales.size(); index++) {
            Locale l = allLocales.get(index);
            sLongDesc = longDescriptions.get(index);
            sShortDesc = shortDescriptions.get(index);
            alTags = tagLists.get(index);
            alMpc.add(new MacroPropertyContainer(l, sShortDesc, sLongDesc, alTags));
        }

        return alMpc;
    }

    /**
     * Checks wether the data of a given locale is valid.
     *
     * @param l
     * @return true if there is valid data or otherwise false
     */
    @Override
    public boolean hasValidData(Locale l) {
        String sShortDesc;
        String sLongDesc;
        ArrayList<String> alTags;

        // Data is valid when the long description, the short description or the tag list has
        // content. Whitespace-only descriptions count as empty, so an entry made by addLanguage
        // ("", "", empty tags) is invalid.
        if (l == null) {
            return false;
        }

        if (allLocales.contains(l)) {
            int index = allLocales.indexOf(l);
            sLongDesc = longDescriptions.get(index);
            sShortDesc = shortDescriptions.get(index);
            alTags = tagLists.get(index);

            if (sLongDesc != null && !sLongDesc.trim().equals("")) {
                return true;
            }
            else if (sShortDesc != null && !sShortDesc.trim().equals("")) {
                return true;
            }
            else if (alTags != null && !alTags.isEmpty()) {
                // Only the first tag is examined: ["", "x"] gives false while ["x"] gives true.
                if (alTags.get(0).equals("")) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Formats the available locales as Strings and returns them sorted.
     *
     * @return list of strings and the default index for the default language
     */
    @Override
    public StringListAndInt getLanguagesAndDefautlIndexAsString() {

        ArrayList<String> alValues = new ArrayList<String>(30);
        // Fills alValues with one formatted name per available locale.
        LocaleUtils.getLanguagesAsFormatedStrings(alValues, availableLocales);

        //sort alLanguages
        Collections.sort(alValues, String.CASE_INSENSITIVE_ORDER);

        // The default index is computed after sorting, so it points into the returned sorted list.
        int iDefault = LocaleUtils.getDefaultLanguageIndex(alValues);

        return new StringListAndInt(alValues, iDefault);

    }

    /**
     * Returns the default language
     */
    @Override
    public Locale getDefaultLanguage() {
        return defaultLanguage;
    }

    @Override
    public ArrayList<Locale> getRemainingLocales() {
        // Available locales that are not shown, kept in the order of the available list;
        // membership uses Locale.equals.
        ArrayList<Locale> remainingLocales = new ArrayList<Locale>(15);

        //collect the available locales which are not viewed yet
        for (Locale loc : availableLocales) {

            if (!viewedLocales.contains(loc)) {
                remainingLocales.add(loc);
            }
        }

        return remainingLocales;
    }

    @Override
    public boolean addLanguage(Locale locale) {
        // Appends an empty entry to all four lists with no duplicate check, unlike update; a
        // second entry for the same locale is never reached by indexOf lookups. The return value
        // is that of ArrayList.add.
        allLocales.add(locale);
        shortDescriptions.add("");
        longDescriptions.add("");
        return tagLists.add(new ArrayList<String>(1));
    }

    @Override
    public void removeElement(Locale locale) {

        // The locale is removed from the shown list even when it has no stored texts; the stored
        // entry is removed only if indexOf finds it.
        viewedLocales.remove(locale);

        int iIndex = allLocales.indexOf(locale);

        if (iIndex != -1) {
            longDescriptions.remove(iIndex);
            allLocales.remove(iIndex);
            shortDescriptions.remove(iIndex);
            tagLists.remove(iIndex);
        }
    }

    @Override
    public void setActiveLocale(Locale loc) {
        // No check is made against the shown languages; an unshown locale makes
        // getIndexOfActiveLocaleInViewnLocales return -1.
        activeLocale = loc;
    }

    @Override
    public Locale getLocaleByDisplayName(String sName) {

        //search the available locales for the display name
        for (Locale loc : availableLocales) {

            // getDisplayName() uses the JVM's default display locale, so the name must come from
            // the same localisation; the match is exact and case-sensitive, and a clone of the
            // locale is returned.
            if (loc.getDisplayName().equals(sName)) {
                return (Locale) loc.clone();
            }
        }

        return null;
    }

    @Override
    public Locale getActiveLocale() {

        return activeLocale;
    }

    @Override
    public int getSizeOfViewnLocales() {

        return viewedLocales.size();
    }

    @Override
    public int getSizeOfAllAvlblLocales() {

        return availableLocales.size();
    }

    @Override
    public ArrayList<String> getViewnLocalesAsDisplName() {

        ArrayList<String> sldn = new ArrayList<String>();

        if (viewedLocales == null) {
            return null;
        }
        // Display names are produced in the current order of viewedLocales, which
        // updateViewnLocales keeps sorted.
        for (Locale loc : viewedLocales) {
            sldn.add(loc.getDisplayName());
        }
        return sldn;
    }

    @Override
    public ArrayList<Locale> getViewnLocalesExceptTheActive() {

        // A shallow copy, so removing the active locale does not touch viewedLocales; only its
        // first equal occurrence is removed.
        ArrayList<Locale> els = (ArrayList<Locale>) viewedLocales.clone();
        els.remove(activeLocale);
        return els;
    }

    @Override
    public int getIndexOfActiveLocaleInViewnLocales() {
        // Linear search by equals; -1 when the active locale is not among the shown languages.
        for (int i = 0; i < viewedLocales.size(); i++) {
            if (viewedLocales.get(i).equals(activeLocale)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the reference to the Arraylist. NOT the Locales itself.
     * @return viewedLocales
     */
    @Override
    public ArrayList<Locale> getArViewedLanguages() {
        // Changes made through this reference skip the sorting and the duplicate check that
        // updateViewnLocales applies.
        return viewedLocales;
    }

    @Override
    public void setSkillLevel(SkillLevelTutUser slu) {
        skillLevel = slu;
    }

    @Override
    public SkillLevelTutUser getSkillLevel() {
        return skillLevel;
    }

    @Override
    public void putDataToTrash() {
        // Only ever set here; nothing in this class clears it.
        trashed = true;
    }

    @Override
    public boolean isDataForTrash() {
        return trashed;
    }

    @Override
    public void setMacroFile(MacroFile mf) {

        // Unlike the constructor, this runs on a model that may already hold texts. Earlier
        // locales missing from the file keep their entries in allLocales, but they are no longer
        // shown.
        ArrayList<String> alLocaleFile = mf.getalLocale();
        ArrayList<String> alShortDesc = mf.getsMacroShortDescription();
        ArrayList<String> alLongDesc = mf.getalMacroLongDescription();
        ArrayList<ArrayList<String>> alAlTags = mf.getAlTags();

        viewedLocales.clear();

        // Same loading steps as the MacroFile constructor: texts go through update, and shown
        // languages become exactly the file's languages in file order, without the sorting of
        // updateViewnLocales.
        for (int i = 0; i < alLocaleFile.size(); i++) {
            update(new MacroPropertyContainer(new Locale(alLocaleFile.get(i),"","")
                    , alShortDesc.get(i)
                    , alLongDesc.get(i)
                    , alAlTags.get(i)));

            viewedLocales.add(new Locale(alLocaleFile.get(i)));
        }

        if (!viewedLocales.isEmpty() && !viewedLocales.contains(activeLocale)) {
            activeLocale = viewedLocales.get(0);
        }
        skillLevel = mf.getSkillLevelTutUser();
    }

}
