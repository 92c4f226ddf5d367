/*
 * Gives static helpers that map a window title to one of two shared MPU values and build a
 * MacroProgramDetected from a process's name and path. Each MPU is created once on first use and
 * then cached in a static field, so every later caller gets the same instance whatever argument it
 * passes.
 */
package Macro.Program.NameManagement;

import Macro.Program.MPU;
import Macro.Program.MacroProgramDetected;
import Macro.Program.ProgramKnowledge.Tags.ProgramKnowledgeIgnoreList;
import Macro.Recording.Data.ProcWindowData;

import MainProgram.Config.WelteNiaGUIConfiguration;

public class ProgramKnowledgeFixer
{
    private static MPU mpuProgChange=null;
    private static MPU mpuWelteNia=null;

    /**
     * A blank title gives null; a title in the program-change list gives mpuProgChange, a title
     * among the current WelteNia titles gives mpuWelteNia, and any other title gives null.
     * mpuProgEquals is used only when the cached value is first created.
     */
    public static MPU getMpuFromIgnoreList(String sTitle,MPU mpuProgEquals)
    {
        if(sTitle==null||sTitle.trim().equals("")) return null;

        if(ProgramKnowledgeIgnoreList.getAlProgTitProgChange().contains(sTitle)){
            if(mpuProgChange==null) mpuProgChange=ProgramKnowledgeIgnoreList.getMpuFromTitProgChange(mpuProgEquals);
            return mpuProgChange;
        }
        else if(WelteNiaGUIConfiguration.getCurrentWelteNiaTitles().contains(sTitle))
        {
            if(mpuWelteNia==null) mpuWelteNia=WelteNiaGUIConfiguration.getWelteNiaMpu(mpuProgEquals);
            return mpuWelteNia;
        }

        return null;
    }

    /**
     * Returns null unless both the process name and path are non-empty, and sets only those two
     * fields of the new object.
     */
    public static MacroProgramDetected createMpdFromProcess(ProcWindowData pwd)
    {
        if(pwd==null) return null;
        if(pwd.getsProcessName()==null||pwd.getsProcessName().equals("")) return null;
        if(pwd.getsProcessPath()==null||pwd.getsProcessPath().equals("")) return null;
        return new MacroProgramDetected(null,null,false,null,pwd.getsProcessName(),pwd.getsProcessPath());
    }

    /**
     * If this runs before getMpuFromIgnoreList, the cached value is built with null, and
     * getMpuFromIgnoreList later returns that same instance.
     */
    public static MPU getMpuProgChange(){
        if(mpuProgChange==null)
        {
            mpuProgChange=ProgramKnowledgeIgnoreList.getMpuFromTitProgChange(null);
        }
        return mpuProgChange;
    }

    public static MPU getMpuWelteNia(){
        if(mpuWelteNia==null)
        {
            mpuWelteNia=WelteNiaGUIConfiguration.getWelteNiaMpu(null);
        }
        return mpuWelteNia;
    }

}
