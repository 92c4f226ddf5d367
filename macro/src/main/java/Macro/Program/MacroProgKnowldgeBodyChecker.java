/*
 * Decides how well a window title fits a program knowledge file. It first tests, ignoring case,
 * whether the title contains the file's program name. If it does, the title is split around the
 * name, and each version's bodies in the same locale are tested part by part: the parts before the
 * "ProgramName" marker against the text before the name, and the parts after it against the text
 * after the name. If the title lacks the name, only the after-marker parts are tested against the
 * whole title. A separate pass cuts a version string out of the title using the text around a
 * "Version" marker and compares it with each version's stored version. All results go into one
 * MacroProgKnowldgeBodyCheckData.
 */
package Macro.Program;

import Macro.Program.ProgramKnowledge.ProgramKnowledgeFile;
import Macro.Program.ProgramKnowledge.ProgramVersionBodyFile;
import Macro.Program.ProgramKnowledge.ProgramVersionFile;

import PelteDor.utils.CombinedClasses.StringAndBoolean;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * This class is responsible for checking the body matching of a window title
 * against the program knowledge file.
 * <p>
 * First, the method checks whether the title contains the program name of the knowledge file
 * (case insensitive).
 * <p>
 * If the title contains the program name, the title is cut into before-name-title and after-name-title.
 * Then, for each program version, the bodies with the given locale are checked, whether the body parts
 * before the program name occur in order in the before-name-title, and whether the body parts after the
 * program name occur in order in the after-name-title.
 * <p>
 * If the title does not contain the program name, the body parts after the program name are checked
 * against the whole title.
 * <p>
 * At the end the version is extracted from the title by the body and compared with the program versions.
 */
public class MacroProgKnowldgeBodyChecker 
{
    
    /**
     * Checks the given title against the bodies of the ProgramKnowledgeFile.
     * @param progKnwldgFile the program knowldege file for the program.
     * @param title the window title
     * @param titleLocale the locale of the title.
     * @return the result data of the checks.
     ***/
    public static MacroProgKnowldgeBodyCheckData checkBodyOfGivenTitle(ProgramKnowledgeFile progKnwldgFile, String title, String titleLocale){
        //0] Checking for program name matching.
        String detectedProgramName = null;
        // Both title and the file's program name must be non-null; they are lower-cased for a
        // case-insensitive substring test. detectedProgramName keeps the file's own spelling.
        boolean progNameIsIncluded = false;
        
        String fileProgName = progKnwldgFile.getsProgramName().toLowerCase();
        if(title.toLowerCase().contains(fileProgName)){
            progNameIsIncluded = true;
            detectedProgramName = progKnwldgFile.getsProgramName();
        }
            
        //1] Analysing the title per version body.
        boolean bBody = false;
        boolean bBodyBeforePN = false;
        boolean bBodyAfterPN = false;
        
        ArrayList<ProgramVersionFile> vbpFiles = progKnwldgFile.getAlProgramVersions();
        
        //If titleProgramNameFound,we analyse the title per version body.
        if(progNameIsIncluded){
            // The index is taken in the lower-cased title but applied to the original title. For
            // "Report - Writer 5" and name "Writer", index is 9, beforePN is "Report - " and
            // afterPN is " 5".
            int index = title.toLowerCase().indexOf(progKnwldgFile.getsProgramName().toLowerCase());
            String beforePN = title.substring(0, index);
            String afterPN = title.substring(index + progKnwldgFile.getsProgramName().length());

            //Algorithm:
            //--Iterate through all ProgramVersion files:
            //----Check their bodys- for matching with our title.
            //----Check for matching both with the part before the name and after the name --> if match -- break
            for(ProgramVersionFile vbp : vbpFiles){
                //We get the body array.
                for(ProgramVersionBodyFile progBodFile : vbp.getAlProgramTitleBodys()){
                    // Only bodies whose locale string equals titleLocale exactly take part; other
                    // locales are ignored in every pass.
                    if(
                        //We get the locale with same locale
                        progBodFile.getProgramTitleLocale().equals(titleLocale)
                    ){
                        //We get all the body parts in map form - with Strings and booleans - whether the string is not delimiter.
                        ArrayList<StringAndBoolean> alProgTitleBodyMap = progBodFile.getBodyAsMap();
                        
                        //Collecting the body parts before the program name.
                        ArrayList<StringAndBoolean> alBodyBeforePN = new ArrayList<>(5);
                        // Collects the parts up to, but not including, the first part whose text
                        // is "ProgramName". A body without that marker contributes all its parts.
                        for(StringAndBoolean bodyPart : alProgTitleBodyMap){
                            if(bodyPart.string.equals("ProgramName")){
                                break;
                            }
                            
                            alBodyBeforePN.add(bodyPart);
                        }
                        // Reassigned for each body in the locale, so the flag holds the result of
                        // the last body tried unless a match breaks out first.
                        bBodyBeforePN = bodyPartsInOrder(beforePN, alBodyBeforePN);
                        
                        if(bBodyBeforePN) {
                            break;
                        }
                    }
                }
                
                //We check for the after version title check.
                for(ProgramVersionBodyFile progBodFile : vbp.getAlProgramTitleBodys()){
                    if(
                        progBodFile.getProgramTitleLocale().equals(titleLocale)
                    ){
                        // The after-name parts of the same version are tested against afterPN
                        // independently of the before-name result.
                        bBodyAfterPN = bodyPartsInOrder(afterPN, bodyAfterProgramName(progBodFile.getBodyAsMap()));
                        if(bBodyAfterPN) break;
                    }
                }
                
                // Stops at the first version where both halves match. Otherwise both flags keep
                // the values from the last bodies that were checked.
                if(bBodyBeforePN && bBodyAfterPN) break;
            }
        }
        //Without program name occurence -> just body check.
        else{
            //Algorithm:
            //--Iterate through all ProgramVersion files:
            //----Check the body parts after the program name for matching with our title.
            for(ProgramVersionFile vbp : vbpFiles){
                //We get the body array.
                for(ProgramVersionBodyFile progBodFile : vbp.getAlProgramTitleBodys()){
                    if(
                        //We get the locale with same locale
                        progBodFile.getProgramTitleLocale().equals(titleLocale)
                    ){
                        // Once a body matches, bBody stays true for the remaining versions.
                        bBody = bBody || bodyPartsInOrder(title , bodyAfterProgramName(progBodFile.getBodyAsMap()));
                        if(bBody)
                            break;
                    }                    
                }
            }
        }
       
        //Seeking for the program version in the title.
        StringAndBoolean sabVersionFound = new StringAndBoolean(null, false);
        
        boolean bVersionCorrect = false;
        ArrayList<StringAndBoolean> alVersionsNumber = new ArrayList<>();
        
        //Iterate through all ProgramVersion files:
        for(ProgramVersionFile vbp : vbpFiles){
            //We get the body array.
            for(ProgramVersionBodyFile progBodFile : vbp.getAlProgramTitleBodys()){
                if(
                    //We get the locale with same locale
                    progBodFile.getProgramTitleLocale().equals(titleLocale)
                ){                    
                    // sabVersionFound is overwritten for every body in the locale; a failed last
                    // extraction is replaced below by the last successful one.
                    sabVersionFound = extractVersionFromBody(title, progBodFile.getBodyAsMap());
                    if(sabVersionFound.bool){
                        alVersionsNumber.add(sabVersionFound);
                    }
                    // A null extraction ends this version's bodies; the loop moves on to the next
                    // version.
                    if(sabVersionFound.string == null) break;
                    // Exact string comparison with the stored version, so any extra text kept in
                    // the extracted string makes it unequal.
                    if(sabVersionFound.string.equals(vbp.getProgramVersion())){
                        bVersionCorrect = true;
                        break;
                    }
                }
                
            }
            if(bVersionCorrect){
                break;
            }
        }
        if(!sabVersionFound.bool && !alVersionsNumber.isEmpty()){
            sabVersionFound = alVersionsNumber.get(alVersionsNumber.size() - 1);
        }
                
        // bBody is only computed when the name is absent, and the two split flags only when it is
        // present; the unused ones stay false.
        return new MacroProgKnowldgeBodyCheckData(progNameIsIncluded, detectedProgramName, bBody, bBodyBeforePN, 
                bBodyAfterPN, sabVersionFound.bool, bVersionCorrect, sabVersionFound.string);
    }
    
    /**
     * Gets the body after the ProgramName include.
     * @param alProgTitleBodyMap version body to be analysed.
     * @return the body after the ProgramName include.
     **/
    private static ArrayList<StringAndBoolean> bodyAfterProgramName(ArrayList<StringAndBoolean> alProgTitleBodyMap){
        ArrayList<StringAndBoolean> alBodyAfterPN = new ArrayList<>(5);
        boolean flag = false;
        // flag is set after the add check, so the "ProgramName" part itself is excluded. A body
        // without the marker gives an empty list.
        for(StringAndBoolean bodyPart : alProgTitleBodyMap){
            if(flag)
                alBodyAfterPN.add(bodyPart);
            if(bodyPart.string.equals("ProgramName")){
                flag = true;
            }
            
        }
        return alBodyAfterPN;
    }
    
    /**
     * Analyzes the given body, and whether it is in order.
     * @param title File title version body
     * @param body The already parsed array to map for the version body.
     * @return true if the whole body is in correct order (no intersections).
     *           false in all the other situations.
     */
    private static boolean bodyPartsInOrder(String title, ArrayList<StringAndBoolean> body){
        //Algorithm:
        //Iterate throuh body:
        //---Get each non-delimiter element.
        //---Check whether the title contains it.
        //---Cut off the title until the first index + element length.
        String matchText = title;
        // Only parts with bool true must appear; the others are skipped. Each search starts after
        // the previous match, so for "a - b" the parts [a, b] match but [b, a] do not.
        for(StringAndBoolean str : body){
            if(str.bool){
                if(matchText.contains(str.string)){
                    matchText = matchText.substring(matchText.indexOf(str.string) + str.string.length());
                }
                else
                    return false;
            }
        }
        // An empty list, or one with no bool-true parts, counts as a match, so a body with nothing
        // after the marker always passes.
        return true;
    }
    
    /**
     * Analyzes the given body, and returns String containing the version. <p>
     * If the version can be cut out of the title by the tokens around the version,
     * the string gets the value of the version and the boolean becomes true.
     * Case when the boolean is false are the following: <br>
     *          --> the body is null or empty or has no version;
     *          --> there are two or more occurrences of the version tokens in the given title.
     * @param title File title version body
     * @param alBodyBeforeAfterPN The already parsed array to map for the version body.
     * @return StringAndBoolean- if only one version is in the programName title.
     *           False and null in all the other situations.
     */
    private static StringAndBoolean extractVersionFromBody(String title, ArrayList<StringAndBoolean> alBodyBeforeAfterPN){
        String firstVerToken = null;
        String secondVerToken = null;
        
        String result = null;
        boolean bResult = false;
        
        // Null or empty input gives (null, false) without looking at the title.
        if(alBodyBeforeAfterPN == null || alBodyBeforeAfterPN.isEmpty()){
            return new StringAndBoolean(result, bResult);
        }
        //Algorithm: 
        //Iterate through body and get the token before the first version: first-version-token.
        //Get the token before the element following a version: second-version-token.
        boolean bAfterVersion = false;
        
        String tmpVal = null;
        // tmpVal remembers the last bool-true text. A false part reading "Version" makes that text
        // firstVerToken, but only on the first such marker. The next false part after it stores
        // the text seen just before it as secondVerToken.
        for(StringAndBoolean str : alBodyBeforeAfterPN){
            if(str.bool){
                tmpVal = str.string;
            }
            else{
                //On the element following a Version occurence we store the second token.
                if(bAfterVersion){
                    secondVerToken = tmpVal;
                    bAfterVersion = false;
                    continue;
                }

                if(str.string.equals("Version")){
                    if(firstVerToken == null){
                        firstVerToken = tmpVal;
                    }
                    bAfterVersion = true;
                }
            }
        }
        
        // If no text came before the first "Version" marker, or there is no marker, the result
        // stays (null, false).
        if(firstVerToken != null){            
            //We get the version from the Title.
            String sVerName = null;
            if(secondVerToken == null){
                //The version is the part after the last occurrence of the first token.
                String[] sArrVerName = title.split(Pattern.quote(firstVerToken));
                if(sArrVerName != null && sArrVerName.length > 0 && title.contains(firstVerToken)){
                    sVerName = sArrVerName[sArrVerName.length - 1];
                    bResult = true;
                }
            }
            else{
                //Counting the occurrences of the first token.
                int recurCount = 0;
                String buffer = title;
                // Counts non-overlapping occurrences by cutting the buffer just past each one.
                while(buffer.contains(firstVerToken)){
                    buffer = buffer.substring(buffer.indexOf(firstVerToken) + firstVerToken.length());
                    recurCount++;
                }
                
                //Checking for whether only one firstVerToken is present.
                if(recurCount == 1){
                    //We get the substring after the first token up to the second tokens first occurrence.
                    String tmpTitle = title.substring(title.indexOf(firstVerToken) + firstVerToken.length());
                    if(!tmpTitle.contains(secondVerToken)){
                        return new StringAndBoolean(result, bResult);
                    }
                    sVerName = tmpTitle.substring(0, tmpTitle.indexOf(secondVerToken));
                    bResult = true;                    
                }//Else we check for whether there is one secondVerToken.
                else{
                    recurCount = 0;
                    buffer = title;
                    // Counts non-overlapping occurrences by cutting the buffer just past each one.
                    while(buffer.contains(secondVerToken)){
                        buffer = buffer.substring(buffer.indexOf(secondVerToken) + secondVerToken.length());
                        recurCount++;
                    }
                    
                    if(recurCount == 1){
                        //As the secondVerToken is only for one occurrence, we take the substring
                        //after the firstVerToken.
                        String tmpTitle = title.substring(0, title.indexOf(secondVerToken));
                        // Takes the text after the first occurrence of firstVerToken up to the
                        // first secondVerToken.
                        if(!tmpTitle.contains(firstVerToken)){
                            return new StringAndBoolean(result, bResult);
                        }
                        sVerName = tmpTitle.substring(tmpTitle.indexOf(firstVerToken) + firstVerToken.length());
                        bResult = true;
                    }
                    else{
                        bResult = false;
                    }
                }                
            }
            
            result = sVerName;            
        }
        
        return new StringAndBoolean(result, bResult);
    }
}
