/*
 * Keeps two lists of 27 numbered file names, one for each lowercase letter 'a' to 'z' plus one
 * 'rest' entry: one list for program title files (.tat) and one for version files (.tav). The
 * constructor builds both directory paths from the configuration. It then either reads each list
 * file or, when the file is absent, creates it by probing the disk for the first file of each
 * prefix that is missing or under 500000 bytes. getNextTitleFileName and getNextTitleVersionName
 * pick the entry for a title's first character and probe upward from its stored number through
 * getValidFileName. getValidFileName hands each result to reuseTitleSlot or reuseVersionSlot,
 * which may update an entry, so the lists are mutable state shared by all these methods.
 */
package Macro.Program.ProgramKnowledge;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.CombinedClasses.StringAndInt;
import PelteDor.utils.File.FileOperations;
import PelteDor.utils.String.StringOperations;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 *  Manages the file lists of the title and version knowledge files.
 * 
 *  - Each file stays small; if it reaches 500kB length, the next number is used.
 *  - Titles with the same starting letter are stored to the same file,
 *    all others to the 'rest' file.
 *  - Reads all files names (the list) during creating the java class instance.
 */

public class ProgramKnowlegdeManager {

  /*
   * The array holds all file names of the knowledge persistence, for the process titles.
   */
  private ArrayList<StringAndInt> titleKnowledgeFileNames = new ArrayList<StringAndInt>(27);


  /**
   * The array holds all file names of the knowledge persistence, for the process version strings.
   */
  private ArrayList<StringAndInt> versionFileNames = new ArrayList<StringAndInt>(27);


  /**
   * The storing location of all program title files.
   */
  private String pathProgramTitleFiles = null;



  /**
   * The storing location of all program version files.
   */
  private String pathProgramVersionFiles = null;


  /**
   * The number of digits in the file names.
   */
  public static final int I_NUMBER_OF_NUMERICS = 5;



  /**
   * Constructor
   */
  public ProgramKnowlegdeManager( ) {


    // Testing START
    long lTime = System.nanoTime();


    // Get the whole absolute path (program title files) where to the several title files.
    this.pathProgramTitleFiles = WelteNiaConfiguration.sWorkingDirectoryStatic
        + WelteNiaConfiguration.sPathTitleKnowledge;


    // Get the whole absolute path (program version files) where to the several version files.
    this.pathProgramVersionFiles = WelteNiaConfiguration.sWorkingDirectoryStatic
        + WelteNiaConfiguration.sPathTitleVersion;


    // The list file is looked up as the title directory, a '/', and the configured list file name;
    // the version list below is built the same way.
    String sFileNameTitleKnowledgeFileList = WelteNiaConfiguration.sFileNameTitleKnowledgeFileList;


    // Init the file list, with the path and file name.
    this.initFileList(
        this.pathProgramTitleFiles+"/"+sFileNameTitleKnowledgeFileList,
        true);



    // Passing false routes the version list into versionFileNames and makes its probed files end
    // in .tav instead of .tat.
    String sFileNameTitleVersionFileList = WelteNiaConfiguration.sFileNameTitleVersionFileList;


    // Init the file list, with the path and file name.
    this.initFileList(
        this.pathProgramVersionFiles+"/"+sFileNameTitleVersionFileList,
        false);



    // Testing END
    long lTime2 = System.nanoTime();
    // The elapsed time covers both list initialisations, measured with System.nanoTime before and
    // after them.
    Output.println("Testing Title Files took "+(lTime2-lTime)+" Nanoseconds!");



    // Success signal. Object is available after Constructor call.
    this.ready = true;
  }


  /**
   * This method returns the next valid title file name for the given program title.
   */
  public String getNextTitleFileName( String programTitle ) {

    StringAndInt stringAndInt = null;

    // Return the chosen title knowledge file element, where this new element will be stored.
    String sReturn = null;


    // A null or empty title returns null without touching the list; substring(0, 1) below needs at
    // least one character.
    if (programTitle != null && !programTitle.equals("")) {

      int i = 0;

      // Stops at the first entry whose name begins with the title's first character in lower case
      // and is not the 'rest' entry, so 'Apple' goes to the 'a' file where the search looks for it.
      // Without such an entry the loop ends on the last one, the 'rest' entry, so '7zip' goes to
      // the 'rest' file.
      for (;i<titleKnowledgeFileNames.size();i++) {

        stringAndInt = titleKnowledgeFileNames.get(i);


        if (stringAndInt.string.startsWith( programTitle.substring(0, 1).toLowerCase()) &&
            !stringAndInt.string.startsWith(  "rest")) {

          break;
        }
      }


      // If file element, with the right character has not been found,
      // get the 'rest' file.
      if (stringAndInt == null) {

        for (int j=0;j<titleKnowledgeFileNames.size();j++) {

          if (titleKnowledgeFileNames.get(j).string.startsWith(  "rest")) {

            stringAndInt = titleKnowledgeFileNames.get(j);
          }
        }
      }


      // Determine the file name.
      int iFileNameInt = stringAndInt == null ? 1 : stringAndInt.integer;


      //Get the new valid file name with one listed number (the integer).
      stringAndInt = this.getValidFileName(this.pathProgramTitleFiles, stringAndInt == null || stringAndInt.string.startsWith("rest")
          ? "rest" : programTitle.substring(0, 1).toLowerCase(), iFileNameInt, true);


      // Probing starts at the entry's stored number, so lower numbers already found full are not
      // checked again. For example, entry 'a00003.tat' with number 3 and title 'apple' tries
      // a00003.tat, then a00004.tat if the first is 500000 bytes or more. Only the bare file name
      // is returned, without the directory.
      sReturn = stringAndInt.string;
    }

    // null for a null or empty title.
    return sReturn;
  }


  /**
   * This method returns the next valid version file name for the given program title.
   */
  public String getNextTitleVersionName( String programTitle ) {

    // Return the chosen version knowledge file element, where this new element will be stored.
    StringAndInt stringAndInt = null;

    // Return the chosen title knowledge file element, where this new element will be stored.
    String sReturn = null;


    // Same selection as getNextTitleFileName, but over versionFileNames, with the version
    // directory and the .tav ending.
    if (programTitle != null && !programTitle.equals("")) {

      int i = 0;

      for (;i<versionFileNames.size();i++) {

        stringAndInt = versionFileNames.get(i);


        if (stringAndInt.string.startsWith( programTitle.substring(0, 1).toLowerCase()) &&
            !stringAndInt.string.startsWith(  "rest")) {

          break;
        }
      }


      // If file element, with the right character has not been found,
      // get the 'rest' file.
      if (stringAndInt == null) {

        for (int j=0;j<versionFileNames.size();j++) {

          if (versionFileNames.get(j).string.startsWith(  "rest")) {

            stringAndInt = versionFileNames.get(j);
          }
        }
      }


      // Determine the file name.
      int iFileNameInt = stringAndInt == null ? 1 : stringAndInt.integer;


      //Get the new valid file name with one listed number (the integer).
      stringAndInt = this.getValidFileName(this.pathProgramVersionFiles, stringAndInt == null || stringAndInt.string.startsWith("rest")
          ? "rest" : programTitle.substring(0, 1).toLowerCase(), iFileNameInt, false);

      // Only the bare file name is returned, for example 'b00001.tav', not the full path.
      sReturn = stringAndInt.string;
    }

    return sReturn;
  }



  /**
   * This method creates the file list, if not present, or reads it from the local disk.
   * 
   * @param sFileName
   */
  private boolean initFileList( String sFileName, boolean isTitleList ) {

    // When the directory of the list file is missing, the list is neither read nor created, so the
    // matching in-memory list stays empty.
    if (!FileOperations.checkDirectoryOfFileExistence(sFileName)) {

      return false;
    }


    // Files in the file list. OS independent working mode.
    File f1 = new File(sFileName);


    boolean isInited = false;


    // Create first file list, if not present.
    if (!f1.exists()) {

      // Creating also probes the disk for every prefix and fills the in-memory list, so on success
      // both branches leave the list populated.
      isInited = this.createFileList( sFileName, isTitleList);
    }
    // Read file list, if present.
    else {

      isInited = this.readFileList(sFileName, isTitleList);
    }


    // false when the directory is missing or reading or writing failed; the constructor ignores
    // this value.
    return isInited;
  }



  /**
   * This method reads the file list from the local disk.
   * 
   * @param sFileName
   * @return boolean
   */
  public boolean readFileList( String sFileName, boolean isTitleList ) {

    // The return value of this method.
    boolean isWritten = true;

    // The file variable.
    RandomAccessFile out = null;


    try {

      // Open the stream.
      out = new RandomAccessFile(sFileName, "r" );


      // Temporary variable for the read line.
      String sLine = "";


      // Reads one line per pass until readLine returns null at end of file, and skips blank lines.
      // RandomAccessFile.readLine turns each byte into one char, so names must use single-byte
      // characters.
      while (sLine != null) {

        sLine = out.readLine();

        if ( sLine != null && !sLine.equals("") ) {


          // File name in the file list.
          String sFileNameWithEnding = sLine;

          // File name without ending.
          sLine = FileOperations.getFileWithoutEnding(sLine);


          int i;


          // The number is parsed from the name without its ending. 'rest00002' split on 'rest'
          // gives ['', '00002'], and the last part yields 2; a letter name such as 'a00007' drops
          // its first character and yields 7. A line that does not fit this pattern makes
          // Integer.valueOf throw NumberFormatException, which is not caught here.
          if (sFileNameWithEnding.startsWith(  "rest")) {

            String[] sLineArray = sLine.split("rest");

            i = Integer.valueOf(sLineArray[sLineArray.length-1]);
          }
          else {

            i = Integer.valueOf(sLine.substring(1));
          }


          // Each entry keeps the full name with its ending plus the parsed number, appended in the
          // order the lines appear in the file.
          StringAndInt stringAndInt = new StringAndInt( sFileNameWithEnding, i);


          if (isTitleList) {

            this.titleKnowledgeFileNames.add( stringAndInt );
          }
          else {

            this.versionFileNames.add( stringAndInt );
          }
        }
      }
    }

    // Error handling.
    catch ( FileNotFoundException e ) {

      // A missing file or a read error yields false; entries added before the error stay in the
      // list.
      isWritten = false;
    } 
    catch ( IOException e ) {

      isWritten = false;
    } 
    finally {

      if ( out != null ) {

        try {

          // A failure while closing also turns the result into false, even after a complete read.
          out.close();
        } 
        catch ( IOException e ) {

          isWritten = false;
        }
      }
    }



    // Return if successful.
    return isWritten;
  }




  /**
   * This method creates the initial file list and stores it to the local disk.
   * 
   * @param sFileName
   * @return boolean
   */
  private boolean createFileList( String sFileName, boolean isTitleList ) {

    // The return value of this method.
    boolean isWritten = true;

    // The output stream variable.
    RandomAccessFile out = null;


    try {

      // All 27 names are collected, one per line, before the list file is opened, so the disk
      // write happens only after all probing is done.
      StringBuffer sb = new StringBuffer(1000);


      // Path where to the file.
      String sPath = FileOperations.getPathFromFile(sFileName);


      // getValidFileName joins path and name directly, so the path must end with a separator.
      if (!(sPath.endsWith("/"))) {

        sPath += "/";
      }


      StringAndInt stringAndInt = null;


      // Create file list for the letters 'a' to 'z'.
      for (int i=97;i<123;i++) {

        // Codes 97 to 122 are 'a' to 'z'. Each letter gets the first number from 1 upward whose
        // file is missing or smaller than 500000 bytes, for example 'a00001.tat' when no such file
        // exists yet.
        stringAndInt = this.getValidFileName(sPath, Character.toString((char)i), isTitleList);


        sb.append(stringAndInt.string+"\n");


        if (isTitleList) {

          this.titleKnowledgeFileNames.add( stringAndInt );
        }
        else {

          this.versionFileNames.add( stringAndInt );
        }
      }


      // Add the 'rest' file always for the rest of the unknown; which is without known rule.
      stringAndInt = this.getValidFileName(sPath, "rest", isTitleList);


      // The 'rest' entry is appended last, and getRestElement relies on this by checking the last
      // position first.
      sb.append(stringAndInt.string+"\n");


      if (isTitleList) {

        this.titleKnowledgeFileNames.add( stringAndInt );
      }
      else {

        this.versionFileNames.add( stringAndInt );
      }


      // Open the stream.
      out = new RandomAccessFile(sFileName, "rw" );


      // Write the file list to the disk.
      out.writeBytes(sb.toString());

    }

    // Error handling.
    catch ( FileNotFoundException e ) {

      // Any failure opening or writing the list file returns false, although the in-memory list
      // has already been filled.
      isWritten = false;
    } 
    catch ( IOException e ) {

      isWritten = false;
    } 
    finally {

      if ( out != null ) {

        try {

          out.close();
        } 
        catch ( IOException e ) {

          isWritten = false;
        }
      }
    }



    // Return if successful.
    return isWritten;
  }





  /**
   * This method gets the new valid file name for when a file should be created.
   * 
   * @param sPath
   * @param sFileNameInit without ending
   * @return StringAndInt
   */
  public StringAndInt getValidFileName(String sPath, String sFileNameInit, boolean isTitle) {

    // The search starts at number 1.
    return this.getValidFileName(sPath, sFileNameInit, 1, isTitle);
  }



  /**
   * This method gets the new valid file name for when a file should be created.
   * 
   * @param sPath
   * @param iIntegerMinimal
   * @param sFileNameInit without ending
   * @return StringAndInt
   */
  public StringAndInt getValidFileName(String sPath, String sFileNameInit, int iIntegerMinimal,
      boolean isTitle) {

    // Runs a loop; decides in it, when a correct file name is present.
    boolean b = true;


    // Probing starts at iIntegerMinimal and goes up by one until a name is accepted or the
    // five-digit range ends.
    int i = iIntegerMinimal;


    // The file name.
    String sFileName = "";


    // The number has at most 5 digits.
    while (b && i < 100000) {

      // The prefix followed by the number with leading zeros.
      String sFileNamePart = sFileNameInit+StringOperations.createNumberWithLeadingZeros( i,
          I_NUMBER_OF_NUMERICS );


      // The whole file name of this chosen string.
      if (isTitle) {

        // Title files end in .tat and version files in .tav, so prefix 'a' with number 7 gives a
        // name such as 'a00007.tat'.
        sFileName = sFileNamePart+".tat";
      }
      else {

        sFileName = sFileNamePart+".tav";
      }


      // Verify length of file.
      File f;

      // && binds tighter than ||, so the test reads: (the file exists and is under 500000 bytes)
      // or the file does not exist. Only an existing file of 500000 bytes or more moves the search
      // on to the next number.
      if (     (f=new File(sPath+sFileName)).exists()
          && (  f.length() < 500000 )
          ||  !f.exists() ) {

        b = false;
      }
      else {

        i++;
      }
    }



    // The found file name is collected; so it can be reused:
    if (isTitle) {

      // The accepted name and number go to reuseTitleSlot, which may overwrite an entry of
      // titleKnowledgeFileNames. During createFileList this happens before the new entry itself is
      // added.
      this.reuseTitleSlot( sFileName, i);
    }
    else {

      this.reuseVersionSlot( sFileName, i);
    }



    // The end result.
    return new StringAndInt(sFileName, i);
  }



  /**
   * This method reuses the file name; by setting the file position element.
   * 
   * @param sFileName
   * @param iNumber
   * @return success
   */
  private boolean reuseTitleSlot( String sFileName, int iNumber ) {

    StringAndInt stringAndInt = null;


    // Replaces the first entry of the same kind as sFileName, the 'rest' entry for a 'rest' name or
    // the letter entry sharing its first character otherwise, provided its number differs from
    // iNumber, and returns true. The entry object is
    // changed in place, so any holder of that object sees the new name and number.
    for (int i=0;i<this.titleKnowledgeFileNames.size();i++) {

      stringAndInt = titleKnowledgeFileNames.get(i);


      // Rest file to reuse.
      if (stringAndInt.string.startsWith(  "rest") && sFileName.startsWith("rest") && stringAndInt.integer != iNumber) {

        stringAndInt.string = sFileName;
        stringAndInt.integer = iNumber;
        titleKnowledgeFileNames.set(i, stringAndInt);

        return true;
      }
      // Character file to reuse.
      else if (!stringAndInt.string.startsWith("rest") && !sFileName.startsWith("rest") && stringAndInt.string.substring(0,1).equals(sFileName.substring(0,1)) && stringAndInt.integer != iNumber) {

        stringAndInt.string = sFileName;
        stringAndInt.integer = iNumber;
        titleKnowledgeFileNames.set(i, stringAndInt);

        return true;
      }
    }

    // false when no entry qualifies, including for an empty list.
    return false;
  }


  /**
   * This method reuses the file name; by setting the file position element.
   * 
   * @param sFileName
   * @param iNumber
   * @return success
   */
  private boolean reuseVersionSlot( String sFileName, int iNumber ) {

    StringAndInt stringAndInt = null;


    // Same replacement rule as reuseTitleSlot, applied to versionFileNames.
    for (int i=0;i<this.versionFileNames.size();i++) {

      stringAndInt = versionFileNames.get(i);


      // Rest file to reuse.
      if (stringAndInt.string.startsWith(  "rest") && sFileName.startsWith("rest") && stringAndInt.integer != iNumber) {

        stringAndInt.string = sFileName;
        stringAndInt.integer = iNumber;
        versionFileNames.set(i, stringAndInt);

        return true;
      }
      // Character file to reuse.
      else if (!stringAndInt.string.startsWith("rest") && !sFileName.startsWith("rest") && stringAndInt.string.substring(0,1).equals(sFileName.substring(0,1)) && stringAndInt.integer != iNumber) {

        stringAndInt.string = sFileName;
        stringAndInt.integer = iNumber;
        versionFileNames.set(i, stringAndInt);

        return true;
      }
    }

    return false;
  }


  /**
   * This method returns the rest element.
   * 
   */
  public StringAndInt getRestElement() {


    // Position of the element.
    int size = this.titleKnowledgeFileNames.size();

    // Try it at the end.
    String s = this.titleKnowledgeFileNames.get(size-1).string;

    // createFileList appends 'rest' last, so the last entry is tried before a full scan. contains
    // is used here, unlike startsWith elsewhere. An empty list makes get(size-1) throw
    // IndexOutOfBoundsException.
    if (s.contains(  "rest")) {

      return this.titleKnowledgeFileNames.get(size-1);
    }

    // Try it elsewhere.
    for (int i=0;i<size;i++) {

      s = this.titleKnowledgeFileNames.get(i).string;

      if (s.contains(  "rest")) {

        return this.titleKnowledgeFileNames.get(i);
      }
    }

    // null when no title entry contains 'rest'.
    return null;
  }


  /**
   * Set, when the constructor call has finished.
   */
  private boolean ready = false;



  /**
   * This method tells, if the constructor call has finished.
   */
  public boolean isReady() {

    // ready is set at the end of the constructor whatever initFileList returned, so true means
    // construction finished, not that both lists loaded.
    return this.ready;
  }



  /**
   * This method returns the title bank file path.
   */
  public String getPathProgramTitleFilesComplete() {

    return pathProgramTitleFiles;
  }



  /**
   * This method sets the title bank file path.
   */
  public void setPathProgramTitleFilesComplete(String pathProgramTitleFiles) {

    // Changing the path affects only later probing through getNextTitleFileName; the already
    // loaded list is not reread.
    this.pathProgramTitleFiles = pathProgramTitleFiles;
  }





  /**
   * This method returns the version bank file path.
   */
  public String getPathProgramVersionFilesComplete() {

    return pathProgramVersionFiles;
  }



  /**
   * This method sets the program version bank file path.
   */
  public void setPathProgramVersionFilesComplete(String pathProgramVersionFiles) {

    // As with the title path, the version list already in memory is not reloaded.
    this.pathProgramVersionFiles = pathProgramVersionFiles;
  }



  /**
   * This method returns the list of all title file names.
   */
  public ArrayList<StringAndInt> getAlFileNamesTitleKnowledge() {
    // Returns the live list, not a copy, so changes made by the caller alter the manager's own
    // entries.
    return titleKnowledgeFileNames;
  }



  /**
   * This method sends program data to the server.
   */
  public void sendProgramDataToServer (   String sProgramTitle,
      String sProgramVersion, String sOldTitleInBackup, String sAdditionalInformation ) {

    // Delegates to the client manager held by the main application and passes the four strings on
    // unchanged.
    WelteNiaMainApp.getClientManager().sendProgramData(sProgramTitle, sProgramVersion, sOldTitleInBackup, sAdditionalInformation);
  }


}
