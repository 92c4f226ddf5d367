/*
 * Builds the HTML snippets that tell the user which keyboard input to give during playback. The
 * inputs can be one recorded element, a list of elements, a split correct/incorrect text, a
 * shortcut or a single key. Most builders take the text from the element's concatenated input, or
 * from its key when that is null. They then pass it through checkOnWhiteSpaceAtEnds so spaces at
 * the ends become visible markers, and turn the remaining spaces into &nbsp;. Fixed texts come
 * from the shared resource bundle or from UserInputCreatorKeyboardTxtCrUsr, and setLocale reloads
 * both.
 */
package Macro.Playing.PlayerAnalysis.InputCreation;

import Macro.File.MAFE;
import Macro.Locale.MacroLocalizer;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.InputCreation.Txt.UserInputCreatorKeyboardTxtCrUsr;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

public class UserInputCreatorKeyboard {
	
	/**
	 * Loaded once, when the class is initialised, for the locale MacroLocalizer reports at that
	 * time; only setLocale replaces it.
	 */
	private static ResourceBundle textBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro",
            MacroLocalizer.getLocaleMacro());
	
	/**
	 * Creates the standard html-code for a input text, displayed in a paint-task on the screen
	 */
	public static String getStandardUserInputText(MAFE mafe){
		String s = "";
		// The heading is the bundle value stored under this literal key, so the key must match the
		// bundle entry exactly.
		s = s + textBundle.getString("<HTML><P>TYPE: </P>");
		s = s + "<b>";
		String sAdd="";
		if(mafe.getsInputTextConcatenated()==null){
			sAdd = mafe.getsKey();
		}
		else{
			sAdd = mafe.getsInputTextConcatenated();
		}
		// The end spaces must become markers before the replaceAll below, because after it no
		// plain spaces would remain for checkOnWhiteSpaceAtEnds to count.
		sAdd = checkOnWhiteSpaceAtEnds(sAdd,true);
		sAdd = sAdd.replaceAll(" ", "&nbsp;");
		s = s + sAdd;
		s = s + "</b><br>";
		return s;
	}
		
	public static String getStandardVariableUsrInputTxt(MAFE mafe) {
		String s = "";
		s = "<html>" + UserInputCreatorKeyboardTxtCrUsr.getTypeTxtEgTxt() + "<br><br><b>";
		String sAdd = "";
		if(mafe.getsInputTextConcatenated()==null){
			sAdd = mafe.getsKey();
		}
		else{
			sAdd = mafe.getsInputTextConcatenated();
		}
		sAdd = checkOnWhiteSpaceAtEnds(sAdd,true);
		sAdd = sAdd.replaceAll(" ", "&nbsp;");
		s = s + sAdd + "</b><br><br>";
		s = s + UserInputCreatorKeyboardTxtCrUsr.getClickNxtBtnTxt() + "<br>";
		return s;
	}
		
	/**
	 * Creates the html-code for a string
	 */
	public static String getExtendedTextInput(ArrayList<MacroPlayerElement> dataSets){
		String s = "";
		s = s + textBundle.getString("<HTML><P>TUT-ALL: TYPE: </P>");
		s = s + "<b><p>";
		String sInppt="";
		//every element that is no text input ends the paragraph with a return symbol &crarr;
		for(MacroPlayerElement currData: dataSets){
			// Text elements add their characters and every other element adds a return arrow and
			// starts a new paragraph, so text "ab", a key, then text "c" gives
			// "ab&crarr;</p><p>c".
			if(currData.actionToTake==ActionToTake.TEXT_INPUT){
				if(currData.getsInputTextConcatenated()==null){
					sInppt = sInppt + currData.getsKey();
				}
				else{
					sInppt = sInppt + currData.getsInputTextConcatenated();
				}
			}
			else{
				sInppt = sInppt + "&crarr;";
				sInppt = sInppt + "</p><p>";
			}
		}
		// Works on the whole concatenation, so only spaces at its very start and end become
		// markers, while inner spaces become &nbsp;.
		sInppt = checkOnWhiteSpaceAtEnds(sInppt,true);
		sInppt = sInppt.replaceAll(" ", "&nbsp;");
		s = s + sInppt;
		s = s + "</p></b>";
		return s;
	}

	public static String getExtendedVariableTextInput(ArrayList<MacroPlayerElement> liUserInputDataSet) {
		// A comment editor element on the first entry overrides the generated text completely, and
		// its interaction text is returned as stored; an empty list skips this and builds HTML
		// around an empty string.
		if(!liUserInputDataSet.isEmpty() && liUserInputDataSet.get(0).getCommentEditorElement()!=null){
			return liUserInputDataSet.get(0).getCommentEditorElement().getsInterActionText();
		}
		String s = "";
		s = s + "<html>" + UserInputCreatorKeyboardTxtCrUsr.getTypeTxtEgTxt() + "<b><p>";
		s = s + getConcatenatedString(liUserInputDataSet).replaceAll(" ", "&nbsp;") + "</b></p>";
		s = s + "<p>";
		s = s + UserInputCreatorKeyboardTxtCrUsr.getClickNxtBtnTxt() + "</p>";
		return s;
	}

	public static String getConcatenatedString(ArrayList<MacroPlayerElement> dataSets) {
		String sInppt = "";
		for(MacroPlayerElement currData: dataSets){
			if(currData.getsInputTextConcatenated()==null){
				sInppt = sInppt + currData.getsKey();
			}
			else{
				sInppt = sInppt + currData.getsInputTextConcatenated();
			}
		}
		sInppt = checkOnWhiteSpaceAtEnds(sInppt,true);
		return sInppt;
	}
	
	
	/**
	 * Creates the html-code for a string, splitting the string in the first string firstPart of background green colour and the string 
	 * second part of normal back ground colour
	 */
	public static String getUserInputTextWithFirstPartGreen(String firstPart, String secondPart){
		String s = "";
		s = s +textBundle.getString("<HTML><P>TUT-ALL: TYPE:</P>");
		// The green part only gets &nbsp; and no space markers; the second part below gets markers
		// only at its end, because its front joins the first part.
		s = s +"<p><span style=\"background-color:#00ff00;\">" +  firstPart.replaceAll(" ", "&nbsp;") + "</span>";
		s = s + "<b>";
		String sAdd=checkOnWhiteSpaceAtEnds(secondPart,false);
		sAdd = sAdd.replaceAll(" ", "&nbsp;");
		s = s + sAdd + "</b></p>";
		return s;
	}

	public static String getUserInputTextForFalseText(String firstPart, String secondPart) {
		String s = "";
		s = s + textBundle.getString("<HTML><P>TUT-ALL: TYPE FALSE:</P>");
		// Both parts are inserted unchanged, so spaces are not converted here.
		s = s + "<p><span style=\"background-color:#00ff00;\">" +  firstPart + "</span>";
		s = s + "<b><span style=\"background-color:#ff0000;\">" + secondPart + "</b></p>";
		return s;
	}
	
	/**
	 * 
	 * @param dataSet
	 * @return a string with html-code describing the pressed short cut.
	 */
	public static String getShortCutUserInputText(MacroPlayerElement dataSet){
		String s = "";
		s = s + textBundle.getString("<HTML><P>TUT-ALL: TYPE SHORT-CUT: </P>");
		s = s + "<p>" + "<b>";
		String scEd="";
		// Every modifier is written by its AWT key name followed by "+", in the order stored in
		// shortCutModifiers.
		for(int shCtModi: dataSet.shortCutModifiers){
			String sModi = KeyEvent.getKeyText(shCtModi);
			scEd = scEd + sModi + "+";
		}
		// A negative key code means there is no AWT key to name, so the last character of the key
		// string is used instead.
		if(dataSet.iJAVAKey<0){
			scEd = scEd + dataSet.getsKey().charAt(dataSet.getsKey().length()-1);
		}
		else{
			scEd = scEd + KeyEvent.getKeyText(dataSet.iJAVAKey);
		}
		s = s + scEd;
		s = s +"</b></p>";
		return s;
	}
	
	/**
	 * 
	 * @param dataSet
	 * @return a string containing a string with html-code describing the pressed key
	 */
	public static String getOtherKeyUserInputText(MacroPlayerElement dataSet){
		String s = "";
		s = s + textBundle.getString("<HTML><P>TUT-ALL: PRESS KEY: </P>");
		s = s + "<p>" + "<b>";
		s = s +  KeyEvent.getKeyText(dataSet.iJAVAKey);
		s = s + "</b></p>";
		return s;
	}
	
	/**
	 * Returns firstPartInput with every space at its end, and at its beginning if
	 * bCheckInFront is set, shown as &lt;SPACE&gt;
	 * @param firstPartInput the input whose space keys at the ends should be edited
	 * in the returned string
	 * @param bCheckInFront whether the spaces at the beginning are replaced, too
	 * @return the edited string, or null if firstPartInput is null
	 */
	public static String checkOnWhiteSpaceAtEnds(String firstPartInput, boolean bCheckInFront) {
		// A null input gives null back, and callers then hand that null to replaceAll.
		if(firstPartInput==null){
			return null;
		}
		String sCheckLastOnSpaces = firstPartInput;
		int iNrSpacesEnd=0;
		// Counts and strips trailing spaces first, so an all-space string such as "   " counts 3
		// end spaces and 0 front spaces.
		while(sCheckLastOnSpaces.endsWith(" ")){
			iNrSpacesEnd++;
			sCheckLastOnSpaces = sCheckLastOnSpaces.substring(0, sCheckLastOnSpaces.length()-1);
		}
		int iNrSpacesBegin=0;
		if(bCheckInFront){
			while(sCheckLastOnSpaces.startsWith(" ")){
				iNrSpacesBegin++;
				sCheckLastOnSpaces = sCheckLastOnSpaces.substring(1, sCheckLastOnSpaces.length());
			}
		}
		String sReturn = firstPartInput;
		if(iNrSpacesEnd>0){
			//reversed, so that replaceFirst replaces the spaces at the end
			StringBuffer sbgaSpaceReplacement = new StringBuffer(sReturn);
			// replaceFirst only finds the leftmost match, so the text is reversed, the leading
			// spaces are replaced with the reversed marker, and the result is reversed back. For
			// "ab  ", with the marker written M, this gives "abMM".
			sbgaSpaceReplacement = sbgaSpaceReplacement.reverse();
			sReturn = sbgaSpaceReplacement.toString();
			for(int i=0;i<iNrSpacesEnd;i++){
				sReturn = sReturn.replaceFirst(" ", new StringBuffer(
						"&lt;" + UserInputCreatorKeyboardTxtCrUsr.getSpaceKeyTxt() + "&gt;").reverse().toString());
			}
			sbgaSpaceReplacement = new StringBuffer(sReturn);
			sbgaSpaceReplacement = sbgaSpaceReplacement.reverse();
			sReturn = sbgaSpaceReplacement.toString();
		}
		// The front spaces are the leftmost spaces once the end has been handled, so for "  a b"
		// two replaceFirst calls give "MMa b" and leave the inner space alone.
		for(int i=0;i<iNrSpacesBegin;i++){
			sReturn = sReturn.replaceFirst(" ", "&lt;" + UserInputCreatorKeyboardTxtCrUsr.getSpaceKeyTxt() + "&gt;");
		}
		return sReturn;
	}
	
	/**
	 * Reloads the text-resource-bundle for the current macro locale and passes
	 * the given locale on to the text class
	 * @param locale being the new locale
	 */
	public static void setLocale(Locale locale){
		// The bundle follows MacroLocalizer.getLocaleMacro() at call time, not the argument, so
		// that locale must be updated before this is called; only the text class receives the
		// given locale.
		textBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro",
                MacroLocalizer.getLocaleMacro());
		UserInputCreatorKeyboardTxtCrUsr.setLocale(locale);
	}
}
