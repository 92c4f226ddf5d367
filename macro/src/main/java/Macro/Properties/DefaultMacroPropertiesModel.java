/*
 * Holds the per-language short descriptions, long descriptions and tags of a macro's properties
 * dialog, along with the languages shown as tabs and the one active tab. Stored data lives in four
 * parallel lists indexed by position in dataLocales. update, addLanguage and removeElement keep
 * these lists aligned, and the getters rebuild a MacroPropertyContainer from one index.
 * viewedLocales tracks tabs separately from stored data, so a locale can be shown without data or
 * hold data without being shown. Loading a MacroFile, through the second constructor or
 * setMacroFile, replaces the tabs and adds or overwrites data for each locale in the file.
 */
package Macro.Properties;

import Macro.File.MacroFile;
import Macro.Properties.User.SkillLevelTutUser;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.CombinedClasses.StringListAndInt;
import PelteDor.utils.Tools.LocaleDisplNameComparator;
import PelteDor.utils.Tools.LocaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class DefaultMacroPropertiesModel implements MacroPropertiesModel {

    // Container for data like description...

    private ArrayList<String> shortDescriptions = new ArrayList<>(3);
    /**
     * Index-aligned with shortDescriptions, tagLists and dataLocales: entry i of each belongs to
     * dataLocales.get(i), so every add or remove must touch all four at the same index.
     */
    private ArrayList<String> longDescriptions = new ArrayList<>(3);
    private ArrayList<ArrayList<String>> tagLists = new ArrayList<>(3);
    private ArrayList<Locale> dataLocales = new ArrayList<>(3); // contains all locales in property model


    private SkillLevelTutUser skillLevel = SkillLevelTutUser.DEFAULT; // privat user skill level


    // Languages...
    private ArrayList<Locale> availableLocales = null; // All available languages of Java given.
    /**
     * Kept sorted by display name whenever updateViewnLocales adds a tab, so tab positions can
     * shift after an add.
     */
    private ArrayList<Locale> viewedLocales = new ArrayList<>(3); // Stands fof all tabs or choosen tabs what is seen

    // by user atm

    private Locale activeLocale = null; // the currently active locale of property dialog..only one is alowed.
    /**
     * Fixed at construction to a copy of the starting active locale, and used as the first choice
     * and the last fallback of getDefaultLanguage.
     */
    private Locale defaultLocale = null; // WelteNia default locale


    private boolean markedForTrash = false; // Marks the data for the trash.


    /**
     * Default ctr sets every possible..
     *
     * @param availableLocales When null, the active locale becomes the first viewed locale.
     */
    public DefaultMacroPropertiesModel(ArrayList<Locale> availableLocales) {
        // The argument's contents are never read; the available languages always come from
        // LocaleUtils, and the argument only decides below whether a first tab is added.
        this.availableLocales = LocaleUtils.getAvailableLanguagesWithoutSubLangs();

        activeLocale = LocaleUtils.getNearestDefaultLocaleFromList(this.availableLocales);

        // Falls back to the JVM default when LocaleUtils finds no nearest match, so activeLocale
        // is set before it is cloned.
        if (activeLocale == null) activeLocale = Locale.getDefault();

        this.defaultLocale = (Locale) this.activeLocale.clone();

        this.skillLevel = WelteNiaMainApp.WelteNiaConfiguration.getSkillLevelUser();


        // add first View Tab
        if (availableLocales == null) viewedLocales.add(activeLocale);
    }

    /**
     * Ctr. to load MacroFile int model.
     *
     * @param m        MacroFile to load
     * @param loadData Flag to load data from m
     */
    public DefaultMacroPropertiesModel(MacroFile m, boolean loadData) {
        // Delegating with null first puts activeLocale into viewedLocales; when loadData is true
        // that tab is cleared and rebuilt from the file.
        this(null);


        if (loadData) {

            ArrayList<String> Loca = m.getalLocale();
            ArrayList<String> sMacroShortDes = m.getsMacroShortDescription();
            ArrayList<String> sMacroLongDesc = m.getalMacroLongDescription();
            ArrayList<ArrayList<String>> alTagName = m.getAlTags();


            viewedLocales.clear();

            // The four MacroFile lists are read at the same index i, so each must be at least as
            // long as Loca, or get(i) throws IndexOutOfBoundsException. Locale(x, "", "") and
            // Locale(x) are equal, so the data entry and its tab match.
            for (int i = 0; i < Loca.size(); i++) {
                this.update(new MacroPropertyContainer(new Locale(Loca.get(i), "", ""), sMacroShortDes.get(i), sMacroLongDesc.get(i), alTagName.get(i)));
                viewedLocales.add(new Locale(Loca.get(i)));
            }

            // Example: with active en and file locales [de, fr], the active locale becomes de. An
            // empty locale list keeps the active locale and leaves no tab.
            if (!viewedLocales.isEmpty() && !viewedLocales.contains(activeLocale)) {
                this.activeLocale = viewedLocales.get(0);
            }

            this.skillLevel = m.getSkillLevelTutUser();


        }


    }


    @Override
    public final boolean update(MacroPropertyContainer mpContainer) {
        // Rejects a container with any null part and returns false, leaving every list untouched.
        if (mpContainer == null || mpContainer.locale == null || mpContainer.sDescriptionLong == null || mpContainer.sDescriptionShort == null || mpContainer.getAlTags() == null)
            return false;


        // Example: with data for [en], an en container overwrites index 0 in all three value
        // lists, while an fr container is appended at index 1 in all four.
        if (dataLocales.contains(mpContainer.locale)) {
            int i = dataLocales.indexOf(mpContainer.locale);
            shortDescriptions.set(i, mpContainer.sDescriptionShort);
            longDescriptions.set(i, mpContainer.sDescriptionLong);
            tagLists.set(i, mpContainer.getAlTags());
        } else {
            dataLocales.add(mpContainer.locale);
            shortDescriptions.add(mpContainer.sDescriptionShort);
            longDescriptions.add(mpContainer.sDescriptionLong);
            tagLists.add(mpContainer.getAlTags());
        }


        return true;
    }

    @Override
    public final boolean updateViewnLocales(Locale cmpMacroPropViewItem, boolean bDelete) {


        // Deletion returns whether the tab was present; it never touches stored data.
        if (bDelete) {

            return viewedLocales.remove(cmpMacroPropViewItem);

        }
        // else

        if (viewedLocales.contains(cmpMacroPropViewItem)) return false;

        // A duplicate tab returns false before this point. After an add the list is re-sorted, so
        // an index from getIndexOfActiveLocaleInViewnLocales must be fetched again.
        viewedLocales.add(cmpMacroPropViewItem);
        Collections.sort(viewedLocales, new LocaleDisplNameComparator());


        return true;

    }

    @Override
    public final MacroPropertyContainer getDataByLocale(Locale uLang) {

        // Returns null when uLang has no stored data; otherwise it returns a new container built
        // from the values at uLang's index.
        if (dataLocales.contains(uLang)) {
            int i = dataLocales.indexOf(uLang);
            String sLongD = longDescriptions.get(i);
            String sShortD = shortDescriptions.get(i);
            ArrayList<String> alTagName = tagLists.get(i);

            return new MacroPropertyContainer(uLang, sShortD, sLongD, alTagName);
        }

        return null;
    }

    @Override
    public final ArrayList<MacroPropertyContainer> getAllData() {

        ArrayList<MacroPropertyContainer> data = new ArrayList<>(3);

        // Walks the parallel lists in dataLocales order, so the result has one container per
        // stored locale in insertion order.
        for (int i = 0; i < dataLocales.size(); i++) {
            Locale uLang = dataLocales.get(i);
            String sLongD = longDescriptions.get(i);
            String sShortD = shortDescriptions.get(i);
            ArrayList<String> alTagName = tagLists.get(i);

            data.add(new MacroPropertyContainer(uLang, sShortD, sLongD, alTagName));
        }

        return data;
    }

    @Override
    public final boolean hasValidData(Locale uLang) {
        if (uLang == null) return false;

        if (dataLocales.contains(uLang)) {
            int i = dataLocales.indexOf(uLang);
            String sLongD = longDescriptions.get(i);
            String sShortD = shortDescriptions.get(i);
            ArrayList<String> alTagName = tagLists.get(i);

            // Data counts as valid if either description has non-blank text or the tag list is
            // non-empty. Example: both descriptions blank and tags ["", "x"] returns false,
            // because only the first tag is checked.
            if (sLongD != null && !sLongD.trim().equals("")) return true;
            if (sShortD != null && !sShortD.trim().equals("")) return true;

            if (alTagName != null && !alTagName.isEmpty()) {

                if (alTagName.get(0).equals("")) return false; // an empty first tag does not count
                return true;
            }

            return false;
        }

        return false;
    }

    @Override
    public final StringListAndInt getLanguagesAndDefautlIndexAsString() {
        ArrayList<String> alStr = new ArrayList<>(30);

        LocaleUtils.getLanguagesAsFormatedStrings(alStr, availableLocales);


        // Sorting before looking up the default index makes the returned index point into the
        // sorted list the caller receives.
        java.util.Collections.sort(alStr, String.CASE_INSENSITIVE_ORDER);


        int i = LocaleUtils.getDefaultLanguageIndex(alStr);

        return new StringListAndInt(alStr,i);

    }

    @Override
    public final Locale getDefaultLanguage() {
        // Order of preference: the starting default, then the JVM default, then the first stored
        // locale. Example: default de, data [fr, en], JVM default en returns en. With no data at
        // all, the starting default is returned anyway.
        if (dataLocales.contains(defaultLocale)) return defaultLocale;

        if (dataLocales.contains(Locale.getDefault())) return Locale.getDefault();

        if (!dataLocales.isEmpty()) return dataLocales.get(0);

        return defaultLocale;
    }


    @Override
    public final ArrayList<Locale> getRemainingLocales() {
        ArrayList<Locale> result = new ArrayList<>(15);

        // Yields the available languages not yet shown as tabs, in availableLocales order.
        for (Locale uLang : availableLocales)
            if (!viewedLocales.contains(uLang))
                result.add(uLang);


        return result;
    }

    @Override
    public final boolean addLanguage(Locale uLang) {

        // Appends an empty entry to all four lists at once, keeping them aligned. The return value
        // is that of the final ArrayList.add, which is true.
        dataLocales.add(uLang);
        shortDescriptions.add("");
        longDescriptions.add("");
        return tagLists.add(new ArrayList(1));
    }


    @Override
    public final void removeElement(Locale uLang) {


        // The tab is removed even when the locale has no stored data; the data lists shrink only
        // when indexOf finds the locale.
        this.viewedLocales.remove(uLang);


        int i;
        if ((i = this.dataLocales.indexOf(uLang)) != -1) {
            this.longDescriptions.remove(i);
            this.dataLocales.remove(i);
            this.shortDescriptions.remove(i);
            this.tagLists.remove(i);
        }

    }


    @Override
    public final void setActiveLocale(Locale uLang) {
        this.activeLocale = uLang;
    }


    @Override
    public final Locale getLocaleByDisplayName(String displayName) {

        // Compares against getDisplayName in the JVM default locale and returns a clone of the
        // first match, or null when no available locale matches.
        for (Locale uLang : availableLocales)
            if (uLang.getDisplayName().equals(displayName))
                return (Locale) uLang.clone();

        return null;
    }

    @Override
    public final Locale getActiveLocale() {
        return activeLocale;
    }

    @Override
    public final int getSizeOfViewnLocales() {
        return viewedLocales.size();
    }

    @Override
    public final int getSizeOfAllAvlblLocales() {
        return availableLocales.size();
    }


    @Override
    public final ArrayList<String> getViewnLocalesAsDisplName() {
        ArrayList<String> alDisplaNames = new ArrayList<>();

        if (viewedLocales == null) return null;

        for (Locale dispLa : viewedLocales)
            alDisplaNames.add(dispLa.getDisplayName());

        return alDisplaNames;
    }


    @Override
    public final ArrayList<Locale> getViewnLocalesExceptTheActive() {
        // Works on a shallow copy, so removing the active locale leaves the real tab list
        // unchanged.
        ArrayList<Locale> alViewZ = (ArrayList<Locale>) viewedLocales.clone();
        alViewZ.remove(activeLocale);

        return alViewZ;
    }

    @Override
    public final int getIndexOfActiveLocaleInViewnLocales() {
        // Returns -1 when the active locale is not among the tabs, for example after
        // setActiveLocale with an unshown locale.
        for (int i = 0; i < viewedLocales.size(); i++)
            if (viewedLocales.get(i).equals(this.activeLocale)) return i;


        return -1;
    }

    @Override
    public final ArrayList<Locale> getArViewedLanguages() {
        // Returns the live tab list, so changes made by the caller alter the model's tabs
        // directly.
        return viewedLocales;
    }

    @Override
    public final void setSkillLevel(SkillLevelTutUser skillLevel) {
        this.skillLevel = skillLevel;
    }

    @Override
    public final SkillLevelTutUser getSkillLevel() {
        return skillLevel;
    }


    @Override
    public final void putDataToTrash() {
        // Only sets a flag; all stored data stays in place.
        markedForTrash = true;
    }

    @Override
    public final boolean isDataForTrash() {
        return this.markedForTrash;
    }


    @Override
    public final void setMacroFile(MacroFile m) {


        ArrayList<String> Loca = m.getalLocale();
        ArrayList<String> sMacroShortDes = m.getsMacroShortDescription();
        ArrayList<String> sMacroLongDesc = m.getalMacroLongDescription();
        ArrayList<ArrayList<String>> alTagName = m.getAlTags();


        // Only the tabs are cleared. Stored data for locales missing from m stays in the lists,
        // and getAllData still returns it.
        viewedLocales.clear();

        for (int i = 0; i < Loca.size(); i++) {
            this.update(new MacroPropertyContainer(new Locale(Loca.get(i), "", ""), sMacroShortDes.get(i), sMacroLongDesc.get(i), alTagName.get(i)));
            viewedLocales.add(new Locale(Loca.get(i)));
        }

        // As in the loading constructor, an empty locale list from m keeps the active locale.
        if (!viewedLocales.isEmpty() && !viewedLocales.contains(activeLocale)) {
            this.activeLocale = viewedLocales.get(0);
        }

        this.skillLevel = m.getSkillLevelTutUser();

    }


}
