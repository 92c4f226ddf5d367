/*
 * Downloads the audio attached to a MacroData entry and stores it beside the MAFE's own file, then
 * points the MAFE at the written audio file.
 */
package Web.RESTClient.Download;

import Macro.File.MAFE;

import PelteDor.utils.File.FileReaderWriter;

import com.almanac.model.MacroData;
import com.weltenia.client.WelteniaRESTClient;

import org.apache.commons.io.FilenameUtils;

public class AudioDownloader {

    public static MAFE getAudioFromServer(MAFE mafe, MacroData macroData, WelteniaRESTClient client){
        if(mafe != null && macroData != null && client != null){
            if(macroData.getAudio() != null){
                String audiodir = FilenameUtils.getFullPath(mafe.getFileName());
                String basename = FilenameUtils.getBaseName(mafe.getFileName());

                String fileurl = macroData.getAudio().getAudioUrl();

                byte[] audiodata = client.getMacroDataAudio(macroData.getId(),fileurl);

                // The audio file keeps the MAFE file's directory and base name with an ogg
                // extension, e.g. dir/lesson.x gives dir//lesson.ogg, because getFullPath keeps
                // its trailing separator.
                String file = audiodir + "/" + basename + "." + "ogg";

                FileReaderWriter.writeByteArrayToFile(file,audiodata);
                mafe.setAudioFile(file);
            }
            return mafe;
        }

        // Null means one of the three arguments was missing; an entry without audio still returns
        // the MAFE, unchanged.
        return null;
    }
}
