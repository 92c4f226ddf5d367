/*
 * Holds the trigger that starts a macro: an action type, a mouse action, up to three modifier key
 * codes and a string. getRuleStringOfTrigger turns it into a comma-separated rule string, and
 * getInstanceOfRule parses such a string back into a Trigger. The display methods pass the
 * modifier codes to KeyEvent.getKeyText and join the results with "+".
 */
package Macro.Recording.CommentEditor.model;

import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A class that contains the relevant Data of an trigger for a Macro. To start a Macro you need a specific
 * Action (like a shortcut) that invokes the Macro and this is stored in this class.
 *
 */
public class Trigger implements Serializable {

    /**
     * Prefix that starts every rule string; getInstanceOfRule returns null unless the rule begins
     * with this prefix and a colon, so changing it makes stored rules unreadable.
     */
    public static String getsRuleIndicator() {
        return "Trigger";
    }

    public ActionToTake actionToTake = ActionToTake.DEFAULT;
    public ActionMouseToTake actionMouseToTake = ActionMouseToTake.DEFAULT;
    /**
     * -1 marks an empty modifier slot. getModifierText returns null for such a slot, and
     * isSingleLetter needs modifier1 to be 0 or higher.
     */
    public int modifier1 = -1;
    public int modifier2 = -1;
    public int modifier3 = -1;
    public String string = null;

    /**
     * Returns a string representation of this instance.
     *
     * @return the string representation of this instance.
     */
    public String getRuleStringOfTrigger() {
        // Both enums are stored by ordinal, so reordering their constants changes the meaning of
        // stored rules. The trailing comma after modifier3 does no harm, because StringTokenizer
        // in getInstanceOfRule produces no empty tokens.
        String sReturn =
                getsRuleIndicator() + ":"
                + "ActionToTake" + ":" + actionToTake.ordinal() + ","
                + "ActionMouseToTake" + ":" + actionMouseToTake.ordinal() + ","
                + "modifier1" + ":" + modifier1 + ","
                + "modifier2" + ":" + modifier2 + ","
                + "modifier3" + ":" + modifier3 + ","
                ;
        if (string != null) {
            sReturn = sReturn
                + "string" + ":" + string;
        }
        return sReturn;
    }


    /**
     * Returns the String of all Modifiers of the Trigger.
     * @return the String of all Modifiers of the Trigger.
     */
    public String getTextOfAllModifiers() {
        // Modifiers are joined only in order: modifier2 is shown only if modifier1 is set, and
        // modifier3 only if both are. For example, modifier1 = -1 gives "" whatever the other two
        // hold, and two set slots give "text1+text2" with no trailing plus.
        String sReturn = "";
        String sModifier1 = getModifierText(1);
        String sModifier2 = getModifierText(2);
        String sModifier3 = getModifierText(3);
        if (sModifier1 != null) {
            sReturn = sReturn + sModifier1;
            if (sModifier2 != null) {
                sReturn = sReturn + "+" + sModifier2;
                if (sModifier3 != null) {
                    sReturn = sReturn + "+" + sModifier3;
                }
            }
        }
        return sReturn;
    }

    /**
     * Returns the key text for slot 1 to 3, or null when that slot is -1 or the number is outside
     * 1 to 3.
     */
    public String getModifierText(int iModifierNumber) {
            if (iModifierNumber==1 && this.modifier1 != -1) {
                return KeyEvent.getKeyText(this.modifier1);
            } else {
                if (iModifierNumber==2 && this.modifier2 != -1) {
                    return KeyEvent.getKeyText(this.modifier2);
                } else {
                    if (iModifierNumber==3 && this.modifier3 != -1) {
                        return KeyEvent.getKeyText(this.modifier3);
                    }
                }
            }
            return null;
    }

    /**
     * Indicates if it is a single letter shortcut.
     * @return true, if it is a Single letter shortcut. False otherwise.
     */
    public boolean isSingleLetter() {
        // Needs the SHORT_CUT action, a modifier1 of 0 or higher and a non-empty string. modifier2
        // and modifier3 are not checked.
        if (this.actionToTake == ActionToTake.SHORT_CUT && this.modifier1 >= 0 &&
                this.string != null && !this.string.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * The shortcut as a string.
     * @return The shortcut as a string.
     */
    public String getShortCutString() {
        // For example, modifiers giving "Ctrl" and the string "A" produce "Ctrl+A", and with no
        // modifier1 the result is the string alone. The string is appended as is, so a null string
        // shows up as the text null.
        String sReturn = getTextOfAllModifiers();
        if (!sReturn.equals("")) {
            sReturn = sReturn + "+";
        }
        sReturn = sReturn + this.string;
        return sReturn;
    }

    /**
     * Returns a Trigger for a string that was stored by the getRuleStringOfTrigger() method.
     * If it does not contain a valid rule null is returned.
     *
     * @param sTriggerRule a string that was stored by the getRuleStringOfTrigger() method.
     *
     * @return an instance of the Trigger or null if the rule is not valid.
     */
    public static Trigger getInstanceOfRule(String sTriggerRule) {
        // sTriggerRule must not be null, because startsWith is called on it directly.
        String sTrigRule = sTriggerRule;
        if (sTrigRule.startsWith(Trigger.getsRuleIndicator() + ":")) {
            sTrigRule = sTrigRule.substring(Trigger.getsRuleIndicator().length() + 1);
            // Tokens are matched by key prefix, so their order does not matter and unknown keys
            // are ignored. If a key appears twice, the last one wins. The string key takes the
            // rest of the rule, commas included, so no key after it is read.
            StringTokenizer stToKz = new StringTokenizer(sTrigRule, ",");
            Trigger newTrigger= new Trigger();
            while (stToKz.hasMoreTokens()) {
                String sToken = stToKz.nextToken();
                if (sToken.startsWith("ActionToTake:")) {
                    sToken = sToken.substring("ActionToTake:".length());
                    try {
                        // A value that is not a number is swallowed and the field keeps its
                        // default.
                        newTrigger.actionToTake = ActionToTake.getTypeByOrdinal(Integer.valueOf(sToken));
                    } catch (NumberFormatException nfe) {
                    }
                } else {
                    if (sToken.startsWith("ActionMouseToTake:")) {
                        sToken = sToken.substring("ActionMouseToTake:".length());
                        try {
                            newTrigger.actionMouseToTake = ActionMouseToTake.getTypeByOrdinal(Integer.valueOf(sToken));
                        } catch (NumberFormatException nfe) {
                        }
                    } else {
                        if (sToken.startsWith("modifier1:")) {
                            sToken = sToken.substring("modifier1:".length());
                            try {
                                newTrigger.modifier1 = Integer.valueOf(sToken);
                            } catch (NumberFormatException nfe) {
                            }
                        } else {
                                if (sToken.startsWith("modifier2:")) {
                                    sToken = sToken.substring("modifier2:".length());
                                    try {
                                        newTrigger.modifier2 = Integer.valueOf(sToken);
                                    } catch (NumberFormatException nfe) {
                                    }
                                } else {
                                    if (sToken.startsWith("modifier3:")) {
                                        sToken = sToken.substring("modifier3:".length());
                                        try {
                                            newTrigger.modifier3 = Integer.valueOf(sToken);
                                        } catch (NumberFormatException nfe) {
                                        }
                                    } else {
                                        if (sToken.startsWith("string:")) {
                                            newTrigger.string = sTrigRule.substring(sTrigRule.indexOf("string:") + "string:".length());
                                            break;
                                        }
                                    }
                                }
                        }
                    }
                }
            }
            // A rule with the prefix but no known keys still returns a Trigger with all defaults;
            // null is returned only when the prefix is missing.
            return newTrigger;
        }
        return null;
    }
}
