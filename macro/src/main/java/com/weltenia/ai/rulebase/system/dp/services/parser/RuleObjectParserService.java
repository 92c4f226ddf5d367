/*
 * Turns the part of a rule file after an "Objects:" marker into RuleElementConfiguration objects.
 * createRuleElementConfigurationList gathers the trimmed lines after the marker. For each line
 * holding "{", the text before the brace is the source-object declaration, or the previous line
 * when that text is empty, and the bracketed lines are the element's body.
 * createRuleElementConfiguration builds SourceObjects from the declaration through
 * createSourceObjects and gives each one a RuleVariable. It then passes every body line to
 * RuleVariableParserService.evaluateString with the growing variable list as context, so a line
 * can refer to variables made by earlier lines. Structural failures are printed and returned as
 * null.
 */
package com.weltenia.ai.rulebase.system.dp.services.parser;

import com.weltenia.ai.rulebase.system.dp.RuleDataProvider;
import com.weltenia.ai.rulebase.system.objects.RuleElementConfiguration;
import com.weltenia.ai.rulebase.system.objects.RuleVariable;
import com.weltenia.ai.rulebase.system.objects.SourceObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RuleObjectParserService {

    /**
     * creates a List of RuleElementConfiguration ... each RuleElementConfiguration has a SourceObject list, defining the objects that has to be evaluated in order to run the ruleElement.
     */
    public static ArrayList<RuleElementConfiguration> createRuleElementConfigurationList(ArrayList<String> fileContentElementList, ArrayList<? extends RuleVariable> globalVariableList){
        ArrayList<String> elements = new ArrayList<String>(Math.max(fileContentElementList.size() - 1, 0));


        // Becomes true at the first line containing "Objects:". Lines before it are ignored, and
        // if no line has the marker the element list stays empty, so an empty configuration list
        // is returned.
        boolean foundObjects = false;

        //extract list of Elements
        for (String line : fileContentElementList){
            if (foundObjects){
                line = line.trim();
                if (!line.isEmpty())
                    elements.add(line);
            }else{
                if (line.contains("Objects:")){
                    // Text on the marker line after "Objects:" counts as the first element, e.g.
                    // "Objects: Foo f {" keeps "Foo f {".
                    String elemLine = line.substring(line.indexOf("Objects:") + "Objects:".length(), line.length());
                    elemLine = elemLine.trim();

                    if (!elemLine.isEmpty())
                        elements.add(elemLine);

                    foundObjects = true;
                }
            }
        }

        //das ParsenErgebnis
        ArrayList<RuleElementConfiguration> rulElemConfList = new ArrayList<RuleElementConfiguration>(2);

        //temporäre Variable, welche das Objekt so lange referenziert, bis es an dei rulElemConfList abgegeben wird
        RuleElementConfiguration elemConf = null;

        // Holds the previous element line. It serves as the declaration when a "{" line has
        // nothing before the brace.
        String sourceString = null;
        for (int i = 0; i < elements.size(); i++){

            String elemLine = elements.get(i);


            if (elemLine.contains("{")){

                String objectElement= elemLine.substring(0, elemLine.indexOf("{"));
                objectElement = objectElement.trim();
                int bracketLine = i;


                // Brace on its own line: the preceding line is taken as the declaration, and i is
                // advanced by one.
                if (objectElement.isEmpty()){
                    objectElement = sourceString;
                    i++;
                }

                // Null only when the very first element starts with "{", since there is then no
                // previous line to use.
                if (objectElement == null){
                    System.out.println("Error finding source objects");
                    return null;
                }

                // The lines between this element's braces, read from its "{" line on, become the
                // body passed on as action and condition lines.
                ArrayList<String> subStringList = RuleFileStringServices.getStringListInBrackets(elements.subList(bracketLine, elements.size()), "{", "}");
                elemConf = createRuleElementConfiguration(subStringList, objectElement, globalVariableList);

                // One element that fails aborts the whole list, and the printed count names the
                // element by its 1-based position.
                if (elemConf == null){
                    System.out.println("Error finding rule evaluation objects in element " + (rulElemConfList.size()+1));
                    return null;
                }
                rulElemConfList.add(elemConf);

                // Moves i past the body so that, with the loop's own i++, scanning resumes after
                // it. For example, a 3-line body moves i forward by 2 here; an empty body leaves i
                // in place.
                i += Math.max(subStringList.size() - 1, 0);

                if (elements.size() > i){                            //Fall abfangen, dass "}" am Ende vom Sting in der nächsten Zeile ist ... wenn ja, sting leeren
                    // If the line at the new position still contains "}", it is shortened and i is
                    // stepped back, so the loop visits that line again.
                    String subString = elements.get(i);
                    if (subString.contains("}")){
                        elements.set(i, subString.substring(subString.indexOf("}")+1));
                        i--;
                    }
                }

            }

            sourceString = elemLine;
        }

        return rulElemConfList;
    }

    /**
     *
     * @param fileContentElementList   => Liste mit Aktions / Condition-Varaiblen ohne alles an Klammern und Source-Objects
     * @param sourceString   => String zum erstellen von SourceObjects
     * @return rulElemConf
     */
    public static RuleElementConfiguration createRuleElementConfiguration(ArrayList<String> fileContentElementList, String sourceString, ArrayList<? extends RuleVariable> globalVariableList ){
        // A declaration whose class cannot be resolved gives null here, which rejects the whole
        // element.
        List<SourceObject> sourceObjectList = createSourceObjects(sourceString, globalVariableList);

        if (sourceObjectList == null){
            System.out.println("Error finding source objects");
            return null;
        }


        //die RuleVariable-Liste, die Vorbelegte Variablen (temp, 42, 3.14, TRUE etc) selber enthalten kann
        var variableList = new ArrayList<RuleVariable>(fileContentElementList.size());


        //Globale Liste mit übergeben, sodass die Variablen auch in einem übergeben Stack liegen, der auf allen RuleVariable-Ebenen gleich ist
        if(globalVariableList != null)
            variableList.addAll(globalVariableList);

        //Füllt die Liste mit ersten RuleVariablen, die SourceObjects enthält
        //TODO: sind die Variablen unique, oder können sie beim ersten Auftreten ggf. mit Werte belegte Felder einer Klasse gleichzeitig RuleVariablen sein
        var sourceRuleVars = new ArrayList<RuleVariable>(sourceObjectList.size());
        // SourceObjects that came from an assignment already carry a RuleVariable. The others get
        // one built from their class and name, with a null method, a static flag and no
        // parameters.
        for(SourceObject sourceObject : sourceObjectList){
            if (sourceObject.getRuleVariable() != null){
                sourceRuleVars.add(sourceObject.getRuleVariable());
                continue;
            }
            //sieht die RuleVariable in sourceObject noch NULL aus, wird sie anhand des SourceObjects gefüllt
            sourceObject.setRuleVariable(new RuleVariable(sourceObject.getClazz(), sourceObject.getName(), null, true, null));

            //wird in SourceRuleVariableList eingetragen
            sourceRuleVars.add(sourceObject.getRuleVariable());
        }

        //= alle SourceRuleVariables + globale SourceRuleVariables
        variableList.addAll(sourceRuleVars);

        //TODO Im SourceRuleVariable einer Struktur enthalten sind, die dann eigene Variablen erschaffen ist noch nicht implementiert
        //TODO logger meldWng mit FEhler, wenn einer der SourceStrings nicht geparst werden konnte
        for(String string : fileContentElementList){


            //Dient nur zum Debuggen
            if (string.contains("entry"))
                System.out.println("");


            // A successful line's variable is appended to variableList, so it becomes visible to
            // the lines after it. A failing line is only reported and skipped, so the element is
            // still built without it.
            RuleVariable variable = RuleVariableParserService.evaluateString(variableList, string);


            //TODO diese Fehlermeldung...und das Geißt wenn mal ein Fehler aufritt wahrscheinlich 1000 Fehler, ist sehr unIntuitiv
            if (variable != null)
                variableList.add(variable);
            else
                System.out.println("Error loading rulevariable from " + string);
        }

        //aus variableList alle SourceRuleVars wieder entfernen und die restlichen übernehmen
        //TODO write list-functionality :-)
        variableList.removeAll(sourceRuleVars);

        // The result holds the source objects plus the global and parsed variables; the source
        // variables were removed from that list just before.
        return new RuleElementConfiguration(sourceObjectList, variableList);
    }

    /**
     * check RuleDataProvider for all supported Classes
     */
    private static List<SourceObject> createSourceObjects(String sourceString, ArrayList<? extends RuleVariable> ruleVariables){
        // Capacity is one slot per ";"-separated declaration: n separators give n + 1 slots.
        List<SourceObject> sourceObject = new ArrayList<SourceObject>(StringUtils.countMatches(sourceString, ";") + 1);//TODO der Fall aufgrund von 2 Strings die mit => anstatt ";" getrennt sind

        String[] objects = sourceString.split(";");

        for (String obj : objects){

                String[] splittedObj = obj.trim().split(" ");
                // The first space-separated token is looked up as a class name through
                // RuleDataProvider. If any class is unknown, the whole method returns null.
                String clazzString = splittedObj[0].trim();

                //TODO hat RuleDataProvider zugriff auf alle möglichen Klassen? und kann auf diese geparsed werden
                Class<?> clazz = RuleDataProvider.getInstance().getClass(clazzString);
                if (clazz == null) {
                    return null;
                }

                //[0] of string ist der Klassenname
                String s = obj.trim();
                // Removes as many leading characters as the class token has, leaving either a
                // plain name or an assignment.
                s = s.substring(splittedObj[0].length());
                s = s.trim();



                //Fall: es ist eine Gleichung
                //TODO setVariable ... oder net?
                if (s.contains("=")){


                    // A piece containing "=" is parsed as an assignment by evaluateString. The
                    // resulting variable's name and class define the SourceObject, and the
                    // variable is attached to it.
                    RuleVariable variable = RuleVariableParserService.evaluateString(ruleVariables, obj);
                    if (variable == null) {
                        return null;
                    }

                    SourceObject so = new SourceObject(variable.getName(), variable.getClazz());
                    so.setRuleVariable(variable);

                    sourceObject.add(so);
                }else{
                    // Otherwise the rest of the piece is the object's name, paired with the
                    // resolved class.
                    String name = s.trim();
                    sourceObject.add(new SourceObject(name, clazz));
                }
            }

        return sourceObject;
    }


}
