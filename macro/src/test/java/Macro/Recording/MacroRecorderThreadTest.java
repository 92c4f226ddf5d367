/*
 * Feeds three elements through a MacroRecorderThread that is stopped right after it starts, and
 * checks the reports from its RecElementMan and its finished event. Each element must be written
 * to its own file exactly once. A delete-files cancel must then remove the whole write directory.
 */
package Macro.Recording;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.Properties.MacroRecordingCancelEvt;
import Macro.Recording.EventSystem.MacroRecordingEventTypes;

import MainProgram.Config.WelteNiaConfiguration;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Recorded elements go through the RecElementMan to rec files once each, and the end of the recording is reported;
 * a cancel deletes the files again.
 */
public class MacroRecorderThreadTest {

	@Test
	public void recordedElementsAreWrittenOnceAndCancelDeletesThem() throws Exception {
		// Set before the thread is built, with a trailing separator.
		WelteNiaConfiguration.sDirectoryToSaveTemporaryData = Files.createTempDirectory("rec").toString() + "/";
		ListMacroElements<MRE> elements = new ListMacroElements<MRE>(5);
		MacroRecorderThread mrThr = new MacroRecorderThread(elements, "t/", null);
		final ArrayList<String> alFiles = new ArrayList<String>();
		final int[] aiTotal = new int[1];
		final boolean[] abFinished = new boolean[1];
		// Collects every reported file name and keeps the latest total.
		mrThr.getRecElementMan().addRecordingThreadDataReceiver(rtd -> {
			alFiles.addAll(rtd.getAlFileNamesRecElsWritten());
			aiTotal[0] = rtd.iRecordedElementsTotally;
			return true;
		});
		mrThr.addMacroRecordingEvtListener(evt -> abFinished[0] |= evt.getType() == MacroRecordingEventTypes.MACRO_RECORDING_FINISHED);
		for (int i = 0; i < 3; i++) {
			MRE mre = new MRE();
			// Timestamps lie about 5 s in the past, 1 ms apart.
			mre.lTimeStamp = System.currentTimeMillis() - 5000 + i;
			elements.add(mre);
		}
		mrThr.start();
		mrThr.stopRecorderThread(true);
		// Waits at most 15 s for the thread to end.
		mrThr.join(15000);
		assertTrue(abFinished[0]);
		assertEquals(3, alFiles.size());
		assertEquals(3, aiTotal[0]);
		File dir = new File(mrThr.getRecElementMan().getsDirectoryToWrite());
		// One file per element, three in all.
		assertEquals(3, dir.listFiles().length);

		mrThr.receiveCancelEvent(new MacroRecordingCancelEvt(MacroRecordingCancelEvt.MacRecCancelEvtSort.DELETE_FILES));
		// Polls up to 5 s, then the directory itself must be gone.
		for (int i = 0; i < 50 && !mrThr.areAllFilesDeleted(); i++) {
			Thread.sleep(100);
		}
		assertFalse(dir.exists());
	}
}
