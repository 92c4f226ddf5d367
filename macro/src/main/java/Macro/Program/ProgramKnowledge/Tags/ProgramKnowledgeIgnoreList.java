/*
 * Supplies the window titles that program classification skips, and builds the placeholder MPU
 * that stands for a switch between programs. getAlProgTitIgnore returns a new list each call: the
 * built-in titles followed by the titles from WelteNiaGUIConfiguration. getAlProgTitProgChange hands
 * out the shared static list itself, so changing it changes the result of every later call.
 */
package Macro.Program.ProgramKnowledge.Tags;

import Macro.Locale.MacroLocalizer;
import Macro.Program.MPU;

import MainProgram.Config.WelteNiaGUIConfiguration;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * List with .Program titles which are ignored and will be not classified.
 */
public class ProgramKnowledgeIgnoreList {


    private static ArrayList<String> progTitleIgnoreList = new ArrayList<>(
            Arrays.asList("Programmumschaltung", "AltTab"));

    private static String programChangeTitle = "ProgramChangeTitleProgram";
    private static String version = "1.0";




    public static ArrayList<String> getAlProgTitIgnore() {
        ArrayList<String> alProg = new ArrayList<>(getAlProgTitProgChange());

        alProg.addAll(WelteNiaGUIConfiguration.getCurrentWelteNiaTitles());


        return alProg;
    }


    /**
     * When mpu is given, its process name and path are copied into the placeholder; otherwise the
     * shorter constructor builds it without them.
     */
    public static MPU getMpuFromTitProgChange(MPU mpu) {

        if (mpu != null)
            return new MPU(programChangeTitle, version, true, MacroLocalizer.getInitDefault().getLanguage(), mpu.getsProcessName(), mpu.getsProcessPath());

        return new MPU(programChangeTitle, version, true, MacroLocalizer.getInitDefault().getLanguage());
    }


    public static ArrayList<String> getAlProgTitProgChange() {
        return progTitleIgnoreList;
    }

}
