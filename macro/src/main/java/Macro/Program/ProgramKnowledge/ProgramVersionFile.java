/*
 * Groups one version string with several bodies keyed by language code, and serialises them into a
 * text block that starts with the version after a '<v>' tag. A body for the default language is
 * added only when none exists yet, while a body for an explicitly given language replaces any
 * existing one. The process name, file name and path fields are plain holders with getters and
 * setters.
 */
package Macro.Program.ProgramKnowledge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * This class is the data structure of one program version with its bodies.
 */

public class ProgramVersionFile implements Serializable {



  /**
   * This variable is the program version string.
   */
  private String sProgramVersion = null;



  /**
   * This variable holds the bodies of the program to a version, one per locale.
   */
  private ArrayList<ProgramVersionBodyFile> alProgramTitleBodys = null;



  /**
   * This variable is the name of the program if a process (not a normal title) is requested.
   */
  private String sProcessName = null;


  /**
   * This variable is the name of the program file if a process (not a normal title) is requested.
   */
  private String sProcessFileName = null;


  /**
   * This variable holds the path of the program to run, if a process (not a normal title) is requested.
   */
  private String sPathOfProcess = null;



  /**
   * This variable is for temporary line data.
   */
  public String sTempLine = null;



  /**
   * Constructor for version file 
   * Is called with version string; is called with title body without locale.
   */
  public ProgramVersionFile(String sProgramVersion, String programTitleBody) {


    // Set version string.
    this.sProgramVersion = sProgramVersion;


    // Set version body first element.
    ProgramVersionBodyFile programVersionBodyFile = new ProgramVersionBodyFile(programTitleBody);


    // Initiate the lists.
    this.alProgramTitleBodys = new ArrayList<ProgramVersionBodyFile>(3);

    // Add first element of body.
    this.alProgramTitleBodys.add(programVersionBodyFile);
  }



  /**
   * Constructor for version file 
   * Is called with version string; is called with title body with locale.
   */
  public ProgramVersionFile(String sProgramVersion, String programTitleBody, String programTitleLocale) {


    // Set version string.
    this.sProgramVersion = sProgramVersion;


    // Set version body first element.
    ProgramVersionBodyFile programVersionBodyFile = new ProgramVersionBodyFile(programTitleBody, programTitleLocale);


    // Initiate the list.
    this.alProgramTitleBodys = new ArrayList<ProgramVersionBodyFile>(3);

    // Add first element of body.
    this.alProgramTitleBodys.add(programVersionBodyFile);
  }



  /**
   * This method checks, if a body exists for the default locale.
   */
  public boolean containsBodyForThisLocale() {


    // Only the language part of the default locale is compared, so default locales 'en_US' and
    // 'en_GB' both match a body stored as 'en'.
    String sLocale = Locale.getDefault().getLanguage();


    for (int i=0;i<alProgramTitleBodys.size();i++) {


      // A body whose locale is null makes equals throw NullPointerException.
      if (alProgramTitleBodys.get(i).getProgramTitleLocale().equals(sLocale)) {


        return true;
      }
    }

    return false;
  }



  /**
   * This method checks, if a body exists for the given locale.
   */
  public boolean containsBodyForThisLocale(String localLanguage) {


    // Linear scan with a case-sensitive comparison, so 'EN' does not match 'en'.
    for (int i=0;i<alProgramTitleBodys.size();i++) {


      if (alProgramTitleBodys.get(i).getProgramTitleLocale().equals(localLanguage)) {


        return true;
      }


    }

    return false;
  }





  /**
   * This method adds a body for the default locale, if none exists.
   */
  public boolean addTitleBody( String programTitleBody) {

    // Check, if body exists for this locale.
    if (this.containsBodyForThisLocale()) {

      // Unlike the two-argument variant, an existing body for the default language is kept, and
      // false is returned instead of overwriting it.
      return false;
    }

    // Create the version body element.
    ProgramVersionBodyFile programVersionBodyFile = new ProgramVersionBodyFile(programTitleBody);


    // Add the element.
    return this.alProgramTitleBodys.add(programVersionBodyFile);
  }




  /**
   * This method adds a body for the given locale or overwrites the existing one.
   */
  public boolean addTitleBody( String programTitleBody, String programTitleLocale) {

    // Check, if body exists for this locale.
    for (int i=0;i<alProgramTitleBodys.size();i++) {

      // The first body with the same language code receives the new text, which clears its cached
      // token list.
      if (alProgramTitleBodys.get(i).getProgramTitleLocale().equals(programTitleLocale)) {


        // Overwrite old entry.
        alProgramTitleBodys.get(i).setProgramTitleBody(programTitleBody);

        // true both after overwriting and after appending through ArrayList.add.
        return true;
      }
    }

    // Create the version body element.
    ProgramVersionBodyFile programVersionBodyFile = new ProgramVersionBodyFile(programTitleBody, programTitleLocale);


    // Add the element.
    return this.alProgramTitleBodys.add(programVersionBodyFile);
  }




  /**
   * This method returns the given prefix with the version and all bodies appended.
   */
  public String addVersionFileString( String sPrefixOfOneVersionLine) {

    // The resulting version + body.
    String sResultingFileContents = sPrefixOfOneVersionLine;


    // Store the V tag.
    sResultingFileContents +=  "<v>";


    // Store the version.
    sResultingFileContents +=  sProgramVersion;


    // Store the newline.
    sResultingFileContents +=  "\n";


    // Store the B tag.
    sResultingFileContents +=  "<b>";


    // Store the newline.
    sResultingFileContents +=  "\n";




    // Each body becomes one line of the form '<locale>body'. For example, prefix 't', version
    // '1.0' and one 'en' body 'Hello' give 't<v>1.0\n<b>\n<en>Hello\n'. Bodies appear in list
    // order.
    for ( ProgramVersionBodyFile programVersionBodyFile : alProgramTitleBodys ) {


      // Store the left bracket "<".
      sResultingFileContents +=  "<";


      // Store the locale.
      sResultingFileContents +=  programVersionBodyFile.getProgramTitleLocale();


      // Store the right bracket ">".
      sResultingFileContents +=  ">";


      // Store the body.
      sResultingFileContents +=  programVersionBodyFile.getProgramTitleBody();


      // Store the NEWLINE character sequence.
      sResultingFileContents +=  "\n";
    }

    return sResultingFileContents;
  }




  /**
   * This method returns a version
   */
  public String getProgramVersion() {
    return sProgramVersion;
  }



  /**
   * This method sets version
   */
  public void setProgramVersion(String sProgramVersion) {
    this.sProgramVersion = sProgramVersion;
  }



  /**
   * This method returns alProgramTitleBodys
   */
  public ArrayList<ProgramVersionBodyFile> getAlProgramTitleBodys() {
    // Returns the live list, so changes made through it affect containsBodyForThisLocale and
    // addVersionFileString.
    return alProgramTitleBodys;
  }



  /**
   * This method sets alProgramTitleBodys
   */
  public void setAlProgramTitleBodys(
      ArrayList<ProgramVersionBodyFile> alProgramTitleBodys) {
    // Setting null makes the lookup, add and serialise methods throw NullPointerException.
    this.alProgramTitleBodys = alProgramTitleBodys;
  }



  /**
   * This method returns program name.
   */
  public String getsProcessName() {
    return sProcessName;
  }



  /**
   * This method sets program name.
   */
  public void setsProcessName( String sProcessName ) {
    this.sProcessName = sProcessName;
  }



  /**
   * This method returns program file name.
   */
  public String getsProcessFileName() {
    return sProcessFileName;
  }



  /**
   * This method sets program file name.
   */
  public void setsProcessFileName( String sProcessFileName ) {
    this.sProcessFileName = sProcessFileName;
  }



  /**
   * This method returns the path of the program to run.
   */
  public String getsPathOfProcess() {
    return sPathOfProcess;
  }



  /**
   * This method sets the path of the program to run.
   */
  public void setsPathOfProcess( String sPathOfProcess ) {
    this.sPathOfProcess = sPathOfProcess;
  }


}
