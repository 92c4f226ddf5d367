/*
 * Holds one program body text together with the language code it belongs to. The body can be split
 * on '<' and '>' into plain-text parts and tag names, and the result is cached in alBodyAsMap,
 * which is serialised with the object.
 */
package Macro.Program.ProgramKnowledge;

import PelteDor.utils.CombinedClasses.StringAndBoolean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * This class is the data structure of one body of a program version, with its locale.
 */

public class ProgramVersionBodyFile implements Serializable {


  /**
   * This variable is the body of the program to a version, given in a title.
   */
  private String programTitleBody;



  /**
   * This variable is the locale of the given body.
   */
  private String programTitleLocale;



  /**
   * The body tokenized into text and tags.
   */
  private ArrayList<StringAndBoolean> alBodyAsMap = null;



  /**
   * Constructor for version file 
   * Is called with title source code; is called with the locale of the user.
   */
  public ProgramVersionBodyFile(String programTitleBody) {

    this.programTitleBody = programTitleBody;

    // Only the language code of the default locale is stored, for example 'en', and this is what
    // ProgramVersionFile compares against.
    this.programTitleLocale = Locale.getDefault().getLanguage();
  }



  /**
   * Constructor for version file 
   * Is called with title source code.
   */
  public ProgramVersionBodyFile(String programTitleBody, String programTitleLocale) {

    this.programTitleBody = programTitleBody;

    this.programTitleLocale = programTitleLocale;
  }




  /**
   * This method returns the body tokenized; text parts are marked true,
   * tag names (without brackets) are marked false.
   */
  public ArrayList<StringAndBoolean> getBodyAsMap() {


    // Check, if body has already been tokenized.
    if (this.alBodyAsMap != null) {

      // Tokens are computed once per body; setProgramTitleBody clears this cache.
      return this.alBodyAsMap;
    }


    // Do the tokenization.
    alBodyAsMap = new ArrayList<StringAndBoolean>();

    // Temporary variable (text).
    String sText = this.programTitleBody;

    // Temporary variable (tag).
    String sTag;


    // Example: 'Hi <b>you</b>!' gives ('Hi ', true), ('b', false), ('you', true), ('/b', false),
    // ('!', true). A '<' with no later '>', as in 'a < b', stays in the text; a null body fails on
    // contains.
    while (sText.contains( "<") && sText.indexOf( ">", sText.indexOf( "<")) >= 0) {


      // Get text.
      sTag =   sText.substring(0, sText.indexOf("<"));


      if (    sTag != null
          &&  !sTag.equals("")) {


        alBodyAsMap.add(new StringAndBoolean(sTag, true));
      }


      // Manage the text for further processing.
      sText =   sText.substring(sText.indexOf("<"));


      // Get tag.
      if (   sText != null &&
          !sText.equals("") &&
          (sText = sText.substring( 1)) != null &&
          !sText.equals("")) {


        sTag =  sText.substring( 0, sText.indexOf( ">" ) );


        // Manage the text for further processing.
        sText =   sText.substring(sText.indexOf(">"));


        // An empty tag such as '<>' adds no token.
        if (    sTag != null
            &&  !sTag.equals("")) {


          alBodyAsMap.add(new StringAndBoolean(sTag, false));
        }
        // Eliminate the tag right bracket ">".
        if (    sText != null
            &&  !sText.equals("")) {

          sText =   sText.substring(1);
        }
      }
    }


    // Get last text (after last tag).
    if (    sText != null
        && !sText.equals("")) {


      // Text after the last '>' is kept as a final text token.
      alBodyAsMap.add(new StringAndBoolean(sText, true));
    }


    return this.alBodyAsMap;
  }



  /**
   * This method returns body
   */
  public String getProgramTitleBody() {
    return programTitleBody;
  }



  /**
   * This method sets body
   */
  public void setProgramTitleBody(String programTitleBody) {
    this.programTitleBody = programTitleBody;
    this.alBodyAsMap = null;
  }




  /**
   * This method returns locale
   */
  public String getProgramTitleLocale() {
    return programTitleLocale;
  }



  /**
   * This method sets locale
   */
  public void setProgramTitleLocale( String programTitleLocale ) {

    this.programTitleLocale = programTitleLocale;
  }
}
