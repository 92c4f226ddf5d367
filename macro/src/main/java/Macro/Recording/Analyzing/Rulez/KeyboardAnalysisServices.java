/*
 * Static lookup helpers that map recorded key codes (KeyboardInputKeys constants) to AWT KeyEvent
 * codes. Each check takes the caller's running text-candidate flag, key code and, for navigation
 * keys, the key string, and returns them inside a small value object. A key that matches nothing
 * returns its inputs unchanged, so the checks can be chained: KeyBoardAnalysis passes the result
 * of checkF_Keys into checkOtherKeys. A matched key is always marked as not being a text
 * candidate.
 */
package Macro.Recording.Analyzing.Rulez;

import Macro.Input.KeyboardInputKeys;

import PelteDor.utils.CombinedClasses.BooleanAndInt;
import PelteDor.utils.CombinedClasses.StringIntBoolean;

import java.awt.event.KeyEvent;

/**
 * Holds no state; every method is static and depends only on its arguments.
 */
public class KeyboardAnalysisServices {

    //------------ Mehods -----------

    /**
     * Checks if the pressed key is the shift key.
     * @param intent The java - information to the pressed key from the java - hook
     * @return True, if the key is the shift - key.
     */
    public static boolean isShiftKey(int intent){

        // The comparison is against the AWT code VK_SHIFT, not the recorded shift codes
        // CH_SHIFT_LEFT and CH_SHIFT_RIGHT, so the argument must already be a Java key code.
        if( KeyEvent.VK_SHIFT == intent )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * This method checks keys like PRINT, PAUSE, INSERT, DEL, Pos1, End, page and arrow keys.
     * @param iKeyboardEvent The key-code of the pressed key
     * @param bTextCandidate Whether the key is a text candidate so far
     * @param iJAVAKey The java key - code so far
     * @param sKey The key string so far; a new static string is set for the arrow keys (i.e. "&uarr;")
     * @return The object with the new information. Missing information can be filled
     *         in further methods or the analysis - main - class
     */
    public static StringIntBoolean checkOtherKeys(int iKeyboardEvent, boolean bTextCandidate, int iJAVAKey, String sKey){

        // Working copies start as the inputs, so an unmatched key comes back exactly as it was
        // passed in. For example, a letter arriving with true and Integer.MIN_VALUE returns true
        // and Integer.MIN_VALUE.
        int  javaKey = iJAVAKey;
        String  stringsKey = sKey;
        boolean bReturnValue = bTextCandidate;

        // The first matching branch wins. Each branch clears the text-candidate flag and sets the
        // matching AWT code.
        if(iKeyboardEvent == KeyboardInputKeys.CH_PRINT)
        {
            bReturnValue = false;
            javaKey = KeyEvent.VK_PRINTSCREEN;
        }
        else if(iKeyboardEvent == KeyboardInputKeys.CH_PAUSE)
        {
            bReturnValue = false;
            javaKey = KeyEvent.VK_PAUSE;
        }
        else if(iKeyboardEvent == KeyboardInputKeys.CH_INSRT)
        {
            bReturnValue = false;
            javaKey = KeyEvent.VK_INSERT;
        }
        else if(iKeyboardEvent == KeyboardInputKeys.CH_DEL)
        {
            bReturnValue = false;
            javaKey = KeyEvent.VK_DELETE;
        }
        else if(iKeyboardEvent == KeyboardInputKeys.CH_HOME)
        {
            bReturnValue = false;
            javaKey = KeyEvent.VK_HOME;
        }
        else if(iKeyboardEvent == KeyboardInputKeys.CH_END)
        {
            bReturnValue = false;
            javaKey = KeyEvent.VK_END;
        }
        else if(iKeyboardEvent == KeyboardInputKeys.CH_PG_UP)
        {
            bReturnValue = false;
            javaKey = KeyEvent.VK_PAGE_UP;
        }
        else if(iKeyboardEvent == KeyboardInputKeys.CH_PG_DOWN)
        {
            bReturnValue = false;
            javaKey = KeyEvent.VK_PAGE_DOWN;
        }
        else if(iKeyboardEvent == KeyboardInputKeys.CH_UP_ARROW)
        {
            // The arrow keys also get an HTML character reference as their display string.
            // KeyBoardAnalysis uses it instead of KeyEvent.getKeyText, producing labels such as
            // "Ctrl+&uarr;".
            bReturnValue = false;
            javaKey = KeyEvent.VK_UP;
            stringsKey = "&uarr;";
        }
        else if(iKeyboardEvent == KeyboardInputKeys.CH_DOWN_ARROW)
        {
            bReturnValue = false;
            javaKey = KeyEvent.VK_DOWN;
            stringsKey = "&darr;";
        }
        else if(iKeyboardEvent == KeyboardInputKeys.CH_LEFT_ARROW)
        {
            bReturnValue = false;
            javaKey = KeyEvent.VK_LEFT;
            stringsKey = "&larr;";
        }
        else if(iKeyboardEvent == KeyboardInputKeys.CH_RIGHT_ARROW)
        {
            bReturnValue = false;
            javaKey = KeyEvent.VK_RIGHT;
            stringsKey = "&rarr;";
        }

        // A fresh result object is returned on every call; the string stays as passed for every
        // key except the four arrows.
        StringIntBoolean businessValue = new StringIntBoolean();

        businessValue.bool = bReturnValue;
        businessValue.integer = javaKey;
        businessValue.string = stringsKey;
        return businessValue;
    }

    /**
     * This method checks the F - keys.
     * @param keyboardEvent The DLL key-code of the pressed key
     * @param bTextCandidate  Text candidates can be combined with other characters
     *                        and/or keys
     * @param iJAVAKey  The java key - code which shall be afterwards generated in this class
     * @return The object with the new information. Missing information can be filled
     *         in further methods or the analysis - main - class
     */
    public static BooleanAndInt checkF_Keys( int keyboardEvent,  boolean bTextCandidate, int iJAVAKey){

        // This uses the same pass-through rule as checkOtherKeys: both values keep their inputs
        // unless one of F1 to F24 matches.
        boolean bTextCandidateReturnValue = bTextCandidate;
        int javaKeyReturnValue = iJAVAKey;

        // Each recorded F-key code maps to the AWT code of the same number, for example CH_F13 to
        // VK_F13.
        if(keyboardEvent == KeyboardInputKeys.CH_F1){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F1;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F2){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F2;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F3){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F3;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F4){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F4;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F5){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F5;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F6){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F6;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F7){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F7;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F8){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F8;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F9){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F9;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F10){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F10;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F11){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F11;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F12){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F12;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F13){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F13;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F14){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F14;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F15){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F15;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F16){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F16;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F17){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F17;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F18){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F18;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F19){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F19;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F20){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F20;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F21){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F21;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F22){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F22;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F23){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F23;
        }
        else if(keyboardEvent == KeyboardInputKeys.CH_F24){
            bTextCandidateReturnValue = false;
            javaKeyReturnValue = KeyEvent.VK_F24;
        }

        // Only the flag and the key code are returned; F-keys set no display string, so the caller
        // later uses KeyEvent.getKeyText for them.
        BooleanAndInt businessValue = new BooleanAndInt();
        businessValue.bool = bTextCandidateReturnValue;
        businessValue.integer = javaKeyReturnValue;
        return businessValue;
    }

}
