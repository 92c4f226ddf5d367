/*
 * Works out which program a recorded window belongs to. It has two entry points. The first
 * compares an MPU description against a window's title and process data. The second matches a
 * window title against local program knowledge files, and asks the logged-in client when nothing
 * is found. getProgramUsedFromMpuTitlProc tries title containment first, then the executable name
 * plus its last directory, then an operating-system lookup of the window's executable.
 * getProgramUsedFromTitle searches the shared knowledgeSearch once per title token and hands the
 * hits to detectFromTitleCandidates, which checks each knowledge file's body for the full title.
 */
package Macro.Program;

import Macro.Program.ProgramKnowledge.ProgramKnowledgeFile;
import Macro.Program.ProgramKnowledge.ProgramKnowledgeLocalSearch;
import Macro.Recording.Data.ProcWindowData;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.File.FileOperations;

import com.almanac.model.ProgramVersion;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.commons.io.FilenameUtils;

public class MacroProgramDetector {
    /**
     * Single search instance shared by all static calls of this class; every title lookup goes
     * through it.
     */
    private static ProgramKnowledgeLocalSearch knowledgeSearch = new ProgramKnowledgeLocalSearch();

    /**
     * Returns null when procWindowData is null or none of the checks below matches.
     */
    public static MacroProgramDetected getProgramUsedFromMpuTitlProc(MPU p, ProcWindowData procWindowData) {
        if (procWindowData == null) {
            return null;
        }

        try {
            // A window title that contains the program name is the first match tried; a
            // NullPointerException from this check is only logged, and the process checks below
            // still run.
            if (p.getsProgramName() != null && procWindowData.sWindowName != null && procWindowData.sWindowName.contains(p.getsProgramName())) {
                return new MacroProgramDetected(p.getsProgramName(), p.getsCurrentVersion());
            }
        } catch (NullPointerException e) {
            Output.println("hier läuft was schief");
        }

        //check the process names and path
        if (p != null && p.getsProcessName() != null && procWindowData.getsProcessName() != null && p.getsProcessPath() != null
                && procWindowData.getsProcessPath() != null) {
            // Process names must be equal, then the file names of both paths, then the last
            // directory with a trailing bin stripped; e.g. C:\Tools\App\bin\app.exe and
            // D:\App\app.exe both reduce to App and match.
            if (p.getsProcessName().equals(procWindowData.getsProcessName())) {
                String sPathProcessMacro = p.getsProcessPath();
                String sPathProcessThat = procWindowData.getsProcessPath();

                if (FilenameUtils.getName(sPathProcessThat).equals(FilenameUtils.getName(sPathProcessMacro))) {
                    //compare the last directories, skipping a trailing bin directory
                    sPathProcessMacro = FilenameUtils.getFullPathNoEndSeparator(sPathProcessMacro);
                    sPathProcessThat = FilenameUtils.getFullPathNoEndSeparator(sPathProcessThat);

                    // Cutting four characters drops the separator together with bin, so
                    // C:\Tools\App\bin becomes C:\Tools\App.
                    if (FilenameUtils.getName(sPathProcessMacro).equals("bin")) {
                        sPathProcessMacro = sPathProcessMacro.substring(0, sPathProcessMacro.length() - 4);
                    }
                    if (FilenameUtils.getName(sPathProcessThat).equals("bin")) {
                        sPathProcessThat = sPathProcessThat.substring(0, sPathProcessThat.length() - 4);
                    }

                    // indexOfLastSeparator gives -1 when no separator remains, so the substring
                    // below then takes the whole string.
                    int indexMacro = FilenameUtils.indexOfLastSeparator(sPathProcessMacro);
                    int indexThat = FilenameUtils.indexOfLastSeparator(sPathProcessThat);

                    String sLastDirMacro = sPathProcessMacro.substring(indexMacro + 1, sPathProcessMacro.length());
                    String sLastDirThat = sPathProcessThat.substring(indexThat + 1, sPathProcessThat.length());

                    if (sLastDirMacro.equals(sLastDirThat)) {
                        return new MacroProgramDetected(p.getsProgramName(), p.getsCurrentVersion());
                    }
                }
            }
        } else if (p != null && procWindowData.getsProcessName() != null && procWindowData.getsProcessPath() != null) {
            //complete path of process (e.g. C:\Program Files\winword.exe)
            String sPathProcMacro = procWindowData.getsProcessPath()
                    + WelteNiaConfiguration.sDirSeparator
                    + procWindowData.getsProcessName();
            // Reached only when one of the four process fields is missing; the path is built from
            // the window's own process data, and the operating-system handler's description of it
            // counts only when its program name equals p's.
            MPU p2 = WelteNiaMainApp.getOperatingSystemHandler().getProgramData(sPathProcMacro);
            if (p2 != null && p2.sProgramName.equals(p.sProgramName)) {
                return new MacroProgramDetected(p2);
            }
        }
        return null;

    }

    /**
     * Searches every token of the lowercased title that is not a dash and not an existing file or
     * directory; sIdent is only passed on to the body check and the client lookup.
     */
    public static MacroProgramDetected getProgramUsedFromTitle(String sInputTitle, String sIdent) {
        MacroProgramDetected mpu = null;
        String sInputTitleLC = sInputTitle.toLowerCase();

        ArrayList<String> alPossibleTitles = new ArrayList<>();
        StringTokenizer stTokensTitle = new StringTokenizer(sInputTitleLC);

        //in alPossibleTitles werden alle tokens gespeichert, die keine existierenden Dateien oder Verzeichnisse sind
        while (stTokensTitle.hasMoreTokens()) {
            String sToken = stTokensTitle.nextToken();
            if (!sToken.equals("")
                    && !sToken.equals("-")
                    && !(FileOperations.isFileExistent(sToken) || FileOperations.checkDirectoryOfFileExistence(sToken))) {
                alPossibleTitles.add(sToken);
            }

        }

        //durchsuche die wissensdateien nach den gesammelten tokens
        long timsSum = System.nanoTime();
        // mpu is reassigned for each token whose knowledge hits pass the body check, so the result
        // comes from the last such token.
        for (String possibleTitle : alPossibleTitles) {
            //suchen
            ArrayList<ProgramKnowledgeFile> listKnwFiles;
            listKnwFiles = knowledgeSearch.searchTitles(possibleTitle, true);

            if (listKnwFiles != null && !listKnwFiles.isEmpty()) {
                MacroProgramDetected detected = detectFromTitleCandidates(listKnwFiles, sInputTitleLC, sIdent);
                if (detected != null) {
                    mpu = detected;
                }
            }

        }
        long timePassedSum = System.nanoTime() - timsSum;
        // Elapsed nanoseconds divided by 1000 give microseconds, e.g. 2500000 ns is logged as 2500
        // us.
        Output.println("Searching program titles took " + (timePassedSum / 1000) + " us");

        // The client is asked only when the local knowledge gave no program and a session is
        // logged in; a returned version without a name is ignored.
        if (mpu == null) {
            ProgramVersion pr = null;
            if (WelteNiaMainApp.getClientManager().isLoggedIn()) {
                pr = WelteNiaMainApp.getClientManager().getProgramFromTitle(sInputTitleLC, sIdent);
            }
            if (pr != null && pr.getName() != null && !pr.getName().isEmpty()) {
                mpu = new MacroProgramDetected(pr.getName(), pr.getVersion());
            }

        }

        return mpu;
    }

    /**
     * searches for the current open title in the kwnFile
     *
     * @param listKnwFiles
     * @param sInputTitleLC
     * @param sIdent
     * @return the program detected from the last knowledge file whose body contains the title, or null
     */
    private static MacroProgramDetected detectFromTitleCandidates(ArrayList<ProgramKnowledgeFile> listKnwFiles, String sInputTitleLC, String sIdent) {
        if (listKnwFiles != null && !listKnwFiles.isEmpty()) {
            ArrayList<ProgramKnowledgeFile> Listfiles = new ArrayList<>(3);

            // Files whose program name occurs in the title are preferred; when none does, all
            // files are checked, so the list of hits is never narrowed to nothing.
            for (ProgramKnowledgeFile file : listKnwFiles) {
                String sProgramName = file.getsProgramName();
                if (sInputTitleLC.toLowerCase().contains(sProgramName.toLowerCase())) {
                    Listfiles.add(file);
                }
            }
            if (Listfiles.isEmpty()) {
                Listfiles.addAll(listKnwFiles);
            }

            MacroProgramDetected selectedProgram = null;
            //susche in den knwfiles ob der gegebene title vorkommt.
            for (ProgramKnowledgeFile file : Listfiles) {
                MacroProgKnowldgeBodyCheckData data = MacroProgKnowldgeBodyChecker.checkBodyOfGivenTitle(file, sInputTitleLC, sIdent);
                // Name and version come from the body check, not from the file's program name, and
                // the matching file is kept with the result.
                if (data.isbTitleFound()) {
                    selectedProgram = new MacroProgramDetected(data.getsProgramNameFound(), data.getsVersionFound(), file);
                }
            }
            return selectedProgram;
        }

        return null;

    }
}
