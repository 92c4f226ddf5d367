/*
 * Parses single rule lines into RuleVariable structures using reflection lookups through
 * RuleDataProvider. evaluateString is the entry point. A "condition:" line is split at
 * JavaOperator symbols into operands, and each operand is resolved and linked into a chain of
 * RuleConditionVariables; any other line goes to parseAssignment, which reads "Type name =
 * call(args)". createMethodCallVariable looks the called name up as a field or method and resolves
 * each argument with resolveOperand. resolveOperand tries "var#method" calls, constants via
 * parseConstant, known variables and static fields. Static fields cache the operator regex, built
 * on first use, and a counter that feeds generated variable names.
 */
package com.weltenia.ai.rulebase.system.dp.services.parser;

import com.weltenia.ai.rulebase.system.dp.RuleDataProvider;
import com.weltenia.ai.rulebase.system.objects.RuleConditionVariable;
import com.weltenia.ai.rulebase.system.objects.RuleVariable;
import com.weltenia.ai.rulebase.system.objects.enums.JavaOperator;
import com.weltenia.ai.wordrecognizer.string.StringRegExProperty;
import com.weltenia.ai.wordrecognizer.stringservices.RegularExpressionServices;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class RuleVariableParserService {

    //TODO Rückgabe ändern in: true op ok , false = parsing error



    public static RuleVariable evaluateString(List<? extends RuleVariable> ruleVariableList, String fileString){
        // Returns null on any parse failure; createRuleElementConfiguration treats null as an
        // error and skips the line.
        fileString = fileString.trim();


        if (fileString.startsWith("condition:")){
            // Strips the "condition:" prefix and one trailing ";", so "condition: a > 3;" leaves
            // "a > 3".
            String str = fileString.substring(fileString.indexOf("condition:") + "condition:".length()).trim();

            if (str.endsWith(";")){
                str = str.substring(0, str.length()-1);
            }

            boolean containsComparator = false;

            // This loop only checks whether any operator symbol occurs. With none, the whole text
            // is handled as a single Boolean method call.
            for (JavaOperator jOp : JavaOperator.values()){
                if (str.contains(jOp.getName())){
                    containsComparator = true;
                }
            }

            if (containsComparator){
                // Built on the first condition with an operator and cached in static fields shared
                // by every later call.
                if (operatorRegex == null){
                    operatorRegex = JavaOperator.getValuesAsRegularExpression();
                    operatorRegexString = JavaOperator.getValuesAsRegularExpressionString();
                }

                // The text is split twice. s1 holds the operand texts between operators, and sl
                // holds the pieces tagged by the operator regex; the entries with a non-null
                // property are kept in sl2 as the operators in order.
                String[] s1 = str.split(operatorRegexString); //TODO wird zu einem Fehler...weil  ">" in "==" mit eingefügt wird
                ArrayList<StringRegExProperty> sl = RegularExpressionServices.combineRegExAndSplit(str, operatorRegex);

                ArrayList<StringRegExProperty> sl2 = new ArrayList<StringRegExProperty>(2);

                for (StringRegExProperty prop : sl){
                    if (prop.property != null)
                      sl2.add(prop);
                }

                // n operators must separate exactly n + 1 operands, e.g. two operators and three
                // operands; any other count rejects the line.
                if (sl2.size()+1 == s1.length){


                    RuleConditionVariable ruleConditionVariable = null;
                    RuleConditionVariable tmpRuleConVar = null;

                    // Operand i is paired with operator i, the one that follows it, so the last
                    // operand gets no operator.
                    for (int i = 0; i < s1.length; i++){

                        JavaOperator javaOperator = null;

                        if (i < sl2.size()){
                            javaOperator = JavaOperator.byName(sl2.get(i).string);
                        }

                        String str1 = s1[i].trim();
                        RuleConditionVariable ruleConVar;

                        //wenn s Boolean, int ^^etc ist
                        Class clazz = RuleDataProvider.getInstance().getClass("java.lang.Boolean");
                        // A fresh name is drawn for every operand, even when the operand resolves
                        // to an existing variable and the name goes unused.
                        String variableName = nextGeneratedName();

                        // Tries a "#" call, constant, known variable or static field first. Only
                        // if all of those fail is the operand read as a Boolean-typed method call.
                        // Both paths produce RuleConditionVariables because the condition flag is
                        // true.
                        if ((ruleConVar = (RuleConditionVariable) resolveOperand(str1, ruleVariableList, true)) == null){
                            ruleConVar = (RuleConditionVariable) createMethodCallVariable(clazz, variableName, str1, ruleVariableList, true, javaOperator);
                        }

                        if (ruleConVar == null){
                            System.out.println("Error creating RuleConditionVariable from " + str1 + " with operator " + String.valueOf(javaOperator));
                            return null;
                        }

                        // An operator already set on a reused variable is kept, not overwritten.
                        if (javaOperator != null){
                            if (ruleConVar.getOperatorAfter() == null)
                                ruleConVar.setOperatorAfter(javaOperator);
                        }

                        // Links each operand to the next, so the returned head reaches the whole
                        // expression in source order.
                        if (tmpRuleConVar != null){
                            tmpRuleConVar.setRuleConditionVariableAfter(ruleConVar);
                        }

                        tmpRuleConVar = ruleConVar;

                        if (ruleConditionVariable == null)
                            ruleConditionVariable = ruleConVar;


                    }

                    return  ruleConditionVariable;
                }else{
                    System.out.println("Error in operators... expression does not match");
                    return null;
                }
            }else{
                // No operator: the text must be a single call such as "f(x)", returned as a
                // Boolean condition variable.
                return createMethodCallVariable(RuleDataProvider.getInstance().getClass("java.lang.Boolean"), nextGeneratedName(), str, ruleVariableList, true, null);
            }

        }else {
            // Every non-condition line is treated as an assignment.
            return parseAssignment(ruleVariableList, fileString, false, null);
        }
    }

    private static RuleVariable parseAssignment(List<? extends RuleVariable> ruleVariableList, String fileString, boolean isConditionEvaluation, JavaOperator javaOperator){

        // Splits at the first "=" only, so everything after it is used as the right side.
        String[] varString = fileString.split("=", 2);//TODO datumstyp geht im if nicht durch(im createVariable würde er augeführt)    temp Boolean myVar = temp == null

        if (varString.length < 2)
            return null;

        String declaration = varString[0];

        String[] params = declaration.split(" ");//TODO NAME muss grenzzeichen haben

        if (fileString.length() < 2)
            return null;

        byte paramCount = 0;
        // The first space-separated token of the left side must be a class known to
        // RuleDataProvider; otherwise the line fails with null.
        String paramTypeString = params[paramCount].trim();

        Class<?> clazz = RuleDataProvider.getInstance().getClass(paramTypeString);
        if (clazz == null) {
            return null;
        }

        // For the declaration "Integer n " the tokens are "Integer" and "n", so the declared name
        // is "n".
        String functionName = params[1].trim();

        String caller = null;
        String s = varString[1].trim();




        if (s.endsWith(";"))
            s = s.substring(0, s.length()-1);
        caller = s;                                   //TODO IF s kleiner xy abfang

        // A right side of the form "x#call(...)", where x names a known variable, is rewritten
        // with that variable's class name before "#", and the variable becomes the call's target.
        // For example, with "e" of class C, "e#getName()" becomes "C#getName()".
        String[] calllerSublist = caller.split("#");

        RuleVariable objectToCallMethodOn = null;

        if (calllerSublist.length > 1 && !calllerSublist[0].equals("")){
            for (RuleVariable variable : ruleVariableList)
                if (variable.getName().equals(calllerSublist[0])){
                    objectToCallMethodOn = variable;
                    caller = objectToCallMethodOn.getClazz().getName() + "#" + calllerSublist[1];//TODO getClass
                    break;
                }
        }


        // Built as a plain RuleVariable, since the condition flag is false here.
        RuleVariable ruleVariable = createMethodCallVariable(clazz, functionName, caller, ruleVariableList, false, null);

        if (objectToCallMethodOn != null && ruleVariable != null)
            ruleVariable.setObjectToCallMethodOn(objectToCallMethodOn);

        return ruleVariable;
    }


    /**
     * erstellt aus einem Aufruf der Form name(param1, param2) eine RuleVariable
     * @param clazz
     * @param variableName
     * @param s
     * @param ruleVariableList
     * @return
     */
    @SneakyThrows
    private static RuleVariable createMethodCallVariable(Class<?> clazz, String variableName, String s, List<? extends RuleVariable> ruleVariableList, boolean isConditionEvaluation, JavaOperator javaOperator){

        // s is split at its first "(": the prefix is the lookup name, and the rest, minus one
        // final ")", is the comma-separated argument text. The method returns null when there is
        // no "(" or when it is the first character.
        int argStartIndex;
        //Start der (

        if ((argStartIndex = s.indexOf("(")) <= 0)
            return null;


        if (s.contains("get("))
            System.out.println("");

        String mName = s.substring(0, argStartIndex);
        // A "(" as the last character leaves no argument text, so the call fails.
        if (argStartIndex+1 >= s.length())
            return null;
        s = s.substring(argStartIndex+1);

        if (s.trim().endsWith(")")){
            s = s.substring(0, s.lastIndexOf(")")).trim();
        }

        Method method = null;
        RuleVariable objectToCallMethodOn = null;


        boolean isStatic = false;


        RuleDataProvider RDP = RuleDataProvider.getInstance();


        // Names containing "#" pass even if RuleDataProvider does not list them, so the
        // class-qualified form built by the callers reaches the lookup below.
        if(!RDP.existsObjectName(mName) && !mName.contains("#")){
            System.out.println("no function object found for " + mName);
            return null;
        }

        // The result decides the kind of variable. A null result falls back to finding the target
        // by class, a Field gives a value variable, and a Method gives a call variable.
        AccessibleObject accObj = RDP.getMethodOrField(mName);

        //Falls accObj null ist... ist die Methode in der Liste, aber nicht vom RuleDataProvider lad-bar
        if (accObj == null){
            // The text before "#" is loaded with Class.forName. If that class cannot be found, the
            // checked exception escapes unchecked through @SneakyThrows.
            String[] sArray = mName.split("#");
            String clazzName = sArray[0];
            Class<?> clazzObj = Class.forName(clazzName);
            // The first list entry whose own runtime class name equals the loaded class becomes
            // the call target. If clazz is null, the type is taken from that entry's method call
            // return type.
            for (RuleVariable ruleVariable : ruleVariableList){
                if (clazzObj.getName().equals(ruleVariable.getClass().getName())){

                    objectToCallMethodOn = ruleVariable;

                    if (clazz == null){
                        clazz = objectToCallMethodOn.getMethodCall().getReturnType();
                    }
                    break;
                }
            }

        }else if (accObj instanceof Field){
            Field field = (Field) accObj;
            // Only static fields are read. Their value is fetched now, at parse time, and stored
            // as a fixed value with no method attached.
            if (Modifier.isStatic(field.getModifiers())){
                field.setAccessible(true);
                Object fieldObj = field.get(null);
                if (clazz == null){
                    clazz = field.getType();
                }

                if (javaOperator == null)
                    return createVariable(clazz, variableName, null, true, null, fieldObj, null, isConditionEvaluation);
                else
                    return createVariable(clazz, variableName, null, true, null, fieldObj, javaOperator, isConditionEvaluation);
            }
            System.out.println("Fehler");
        }else if (accObj instanceof Method){

            method = (Method) accObj;

            // For instance methods isStatic stays false, and the callers in this class attach the
            // target with setObjectToCallMethodOn.
            if (Modifier.isStatic(method.getModifiers()))
                isStatic = true;

            // A null clazz, as passed by resolveOperand for "#" calls, is replaced by the method's
            // return type.
            if (clazz == null){
                clazz = method.getReturnType();
            }
        }


        List<RuleVariable> innerInstructionList;
        if (!s.trim().isEmpty()){
            String[] subParameters = splitArguments(s);
            innerInstructionList = new ArrayList<RuleVariable>(subParameters.length);

            // Each argument is resolved as a non-condition operand. One argument that cannot be
            // resolved makes the whole call fail with null, and empty argument text gives an empty
            // parameter list rather than null.
            for (String string : subParameters){
                RuleVariable variable = resolveOperand(string.trim(), ruleVariableList, false);

                if (variable != null){
                    innerInstructionList.add(variable);
                }else{
                    System.out.println("Error creating existing or constant rule variable from " + string.trim());
                    return null;
                }
            }
        }else
            innerInstructionList = new ArrayList<RuleVariable>(0);


        // method stays null when the name did not resolve to a Method. The target found by class,
        // if any, is attached afterwards.
        RuleVariable returnVariable = createVariable(clazz, variableName, method, isStatic, innerInstructionList, null, javaOperator, isConditionEvaluation);
        returnVariable.setObjectToCallMethodOn(objectToCallMethodOn);

        return returnVariable;
    }


    //die RegulärenAusdrücke
    private static ArrayList<String> operatorRegex = null;
    /**
     * Filled once by evaluateString from JavaOperator. The list form goes to
     * RegularExpressionServices and the string form to String.split.
     */
    private static String operatorRegexString = null;

    /**
     * Shared by all parses through nextGeneratedName; it only counts upward, so every generated
     * name in the process is new until the int wraps.
     */
    private static int variableCounter = 0;



    /**
     * isConditionalVariable selects the subclass, and only the condition variant receives the
     * operator. In both cases value is stored through setVariable.
     */
    private static RuleVariable createVariable(Class<?> clazz, String sourceName, Method method, boolean isStatic, List<RuleVariable> parameter, Object value, JavaOperator javaOperator, boolean isConditionalVariable){
        RuleVariable ruleVariable;

        //Instanz wird, falls gewünscht, als ConditionVariable erstellt
        if(isConditionalVariable){
            ruleVariable = new RuleConditionVariable(javaOperator, clazz, sourceName, method, isStatic, parameter);
            ((RuleConditionVariable)ruleVariable).setVariable(value);
        }else{
            ruleVariable = new RuleVariable(clazz, sourceName, method, isStatic, parameter);
            ruleVariable.setVariable(value);
        }

        return ruleVariable;
    }

    private static String[] splitArguments(String s){
        List<String> parts = new ArrayList<String>();
        int depth = 0;
        boolean inQuotes = false;
        int start = 0;
        for (int i = 0; i < s.length(); i++){
            char c = s.charAt(i);
            if (c == '"')
                inQuotes = !inQuotes;
            else if (!inQuotes && c == '(')
                depth++;
            else if (!inQuotes && c == ')')
                depth--;
            else if (!inQuotes && depth == 0 && c == ','){
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(s.substring(start));
        while (parts.size() > 0 && parts.get(parts.size() - 1).isEmpty())
            parts.remove(parts.size() - 1);
        return parts.toArray(new String[0]);
    }

    private static String nextGeneratedName(){
        // Post-increment: the first call returns "generatedVariable0" and the next returns
        // "generatedVariable1".
        return "generatedVariable" + variableCounter++;
    }



    //TODO passende Methode SEHR schnell an den Platz bringen ^^

    public static void main(String[] args){
        // Standalone demo of the split at "(": it prints "AB" and then "CDE".
        String fileString = "AB(CDE";
        int id = fileString.indexOf("(");

        String prefix = fileString.substring(0, id);
        String suffix = fileString.substring(id + 1);

        System.out.println(prefix);
        System.out.println(suffix);
    }


    @SneakyThrows
    private static RuleVariable resolveOperand(String operand, List<? extends RuleVariable> ruleVariableList, boolean isCondition) {

        // Tries, in order: a "var#method" call on a known variable, a constant, a known variable
        // by name, and a static field. It returns null if none applies.
        RuleDataProvider RDP = RuleDataProvider.getInstance();


        //Usecase = SCD_Eintrag#getName
        if (operand.contains("#")){
            // Only the part after the first "#" is used. For example, "entry#getName()" with a
            // variable named "entry" becomes a getName call on entry's class, with entry as the
            // target. Without a matching variable, the operand falls through to the checks below.
            String[] calllerSublist = operand.split("#");

            if (calllerSublist.length > 0 && !calllerSublist[0].equals("")){
                for (RuleVariable variable : ruleVariableList){
                    if (variable.getName().equals(calllerSublist[0])){

                        RuleVariable objectToCallMethodOn = variable;
                        // Passes a null class, so the type is taken from the called method's
                        // return type.
                        RuleVariable fin = createMethodCallVariable(null, nextGeneratedName(), objectToCallMethodOn.getClazz().getName() + "#" + calllerSublist[1], ruleVariableList, true, null);

                        //um das herauszufinden, müssen Klammern mit gecheckt werden, ob diese nach dem -Methoden-Name.-Klammerb als erstes kommen
                        if (fin != null)
                            fin.setObjectToCallMethodOn(objectToCallMethodOn);


                        return fin;
                    }
                }
            }
        }






        RuleVariable cv;

        //Konstante: Zahl, String, Boolean oder null
        if ((cv = parseConstant(isCondition, operand)) != null){
            return cv;
        }else if (operand.contains("(") || !RDP.existsObjectName(operand.trim()) && !operand.contains("#")){
            //instance
            for (RuleVariable ruleVariable : ruleVariableList){
                // A name match returns the existing object. For conditions, a non-condition
                // variable is wrapped in a new RuleConditionVariable so it can take an operator
                // and a link.
                if (operand.trim().equals(ruleVariable.getName())){
                    if (isCondition){
                        if (ruleVariable instanceof RuleConditionVariable)
                            return ruleVariable;
                        else
                            return new RuleConditionVariable(ruleVariable);
                    }else
                        return ruleVariable;
                }
            }
        }else{

            // Names that RuleDataProvider knows are read here. Only static fields produce a
            // variable, holding the value captured at parse time.
            AccessibleObject accessObj = RDP.getMethodOrField(operand);


            if (accessObj instanceof Field){

                if (Modifier.isStatic(((Field)accessObj).getModifiers())){
                    ((Field)accessObj).setAccessible(true);
                    Object fieldObj = ((Field) accessObj).get(null);
                    return createVariable(((Field) accessObj).getType(), nextGeneratedName(), null, true, null, fieldObj, null, isCondition);
                }
            }else{

                //eientlich tritt hier der Fall ein, dass es keine Variable/Primitive sein kann... aber auch keine Methode
                System.out.println("");
            }




        }

        // Reached when nothing matched, including an unknown name, an instance field or a method
        // name.
        return null;
    }

    private static RuleVariable parseConstant(boolean isCondition, String operand) {

        RuleVariable cv = null;

        // Digits with an optional leading "-" count as a whole number: "-42" passes, but "4.2" and
        // "1e3" do not.
        boolean isPrim = true;
        for (int i = 0; i < operand.length(); i++){
            char c = operand.charAt(i);
            if (!(c >= '0' && c <= '9' || (i == 0 && c == '-'))){
                isPrim = false;
                break;
            }
        }

        // es sind integer- , long- u.ä primitive
        if (isPrim)
        try{

            // Values outside int range fall through to Long, e.g. "3000000000" overflows int and
            // becomes a Long constant.
            int i = Integer.parseInt(operand);
            cv = createVariable(Integer.class, nextGeneratedName(), null, true, null, Integer.valueOf(i), null, isCondition);

        } catch (NumberFormatException e) {
            try {
                Long l = Long.parseLong(operand);
                cv = createVariable(Long.class, nextGeneratedName(), null, true, null, l, null, isCondition);
            } catch (NumberFormatException e2) {
                cv = null;
            }
        }

        //java-String
        if (operand.startsWith("\"") && operand.endsWith("\"")){
            // Quoted text loses its first and last character, so the operand "abc" written in
            // double quotes yields abc.
            String sName = operand.substring(1);
            sName = sName.substring(0, sName.length()-1);
            cv = createVariable(String.class, nextGeneratedName(), null, true, null, sName, null, isCondition);
        }else if (operand.equals("null")){
            // "null" is the one constant built through the single-argument constructors instead of
            // createVariable.
            if (isCondition)
                cv = new RuleConditionVariable(true);
            else
                cv = new RuleVariable(true);
        }else if (operand.toLowerCase().equals("false")){
            // Boolean literals match case-insensitively, so "TRUE" and "False" are accepted.
            cv = createVariable(Boolean.class, nextGeneratedName(), null, true, null, Boolean.valueOf(false), null, isCondition);
        }else if (operand.toLowerCase().equals("true")){
            cv = createVariable(Boolean.class, nextGeneratedName(), null, true, null, Boolean.valueOf(true), null, isCondition);
        }

        // Every recognised constant is flagged, and null is returned for anything else.
        if (cv != null)
            cv.setConstant(true);
        return cv;
    }

}
