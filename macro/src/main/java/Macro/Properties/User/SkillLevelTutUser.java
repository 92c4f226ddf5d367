/*
 * Lists four tutorial user skill levels plus a DEFAULT fallback, maps an integer back to its
 * constant, and renders each level as localized text looked up in the BundleMacro resource bundle
 * under the constant's name.
 */
package Macro.Properties.User;

import java.io.Serializable;
import java.util.ResourceBundle;

public enum SkillLevelTutUser implements  Serializable{

    NOVICE,
    BASIC,
    ADVANCED,
    EXPERT,
    DEFAULT;



    /**
     * Compares the input against each constant's ordinal instead of indexing values(), so any
     * value that matches none of the four levels, for example 4 (DEFAULT's own ordinal) or -1,
     * ends up as DEFAULT rather than throwing.
     */
    public static SkillLevelTutUser getTypeByOrdinal(int ordinal) {
        SkillLevelTutUser skill = DEFAULT;
        if (ordinal == NOVICE.ordinal()) {
            skill = NOVICE;
        } else if (ordinal == BASIC.ordinal()) {
            skill = BASIC;
        } else if (ordinal == ADVANCED.ordinal()) {
            skill = ADVANCED;
        } else  if (ordinal == EXPERT.ordinal()) {
            skill = EXPERT;
        }

        return skill;


    }



    @Override
    public final String toString() {
        return getStringSkill(this);
    }

    /**
     * The argument, not this, picks the bundle key, and a key missing from the bundle makes
     * getString throw MissingResourceException.
     */
    public final String getStringSkill(SkillLevelTutUser skill) {
        if (skill == SkillLevelTutUser.NOVICE) {
            return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(SkillLevelTutUser.NOVICE.name());
        } else if (skill == SkillLevelTutUser.BASIC) {
            return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(SkillLevelTutUser.BASIC.name());
        } else if (skill == SkillLevelTutUser.ADVANCED) {
            return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(SkillLevelTutUser.ADVANCED.name());
        } else if (skill == SkillLevelTutUser.EXPERT) {
            return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(SkillLevelTutUser.EXPERT.name());
        }
        return null;

    }
}
