/*
 * Builds a two-step tutorial whose screenshots differ in size, 40x30 and then 20x10, and runs
 * MacroPostRec on it one element at a time. The second screenshot must then be in the folder's
 * upload subfolder. Both tests first set the program's static configuration to the temp folder.
 * The second test uses a new MacroPostRec for each call on the same PostRecordingElement.
 */
package Macro.Recording.PostRecording;

import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.File.MAFE;
import Macro.File.MAFICont;
import Macro.File.MacroFile;
import Macro.Properties.Tools.MacroDataFileStorageContainer;
import Macro.Properties.User.SkillLevelTutUser;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import MainProgram.Config.VarCod.TACod;
import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import Web.RESTClient.ClientManager;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MacroPostRecTest {

	/**
	 * Not static, so each test gets its own folder.
	 */
	@TempDir
	Path dir;

	@Test
	void aStepWithAScreenshotOfAnotherSizeIsPreparedForUpload() throws Exception {
		// The static setup runs in this order: the server store property, the working directory,
		// TACod, a new configuration, then the client manager.
		System.setProperty("weltenia.server.store", dir.resolve("server").toString());
		WelteNiaConfiguration.sWorkingDirectoryStatic = dir.toString();
		WelteNiaMainApp.setTaCod(TACod.getInstance());
		WelteNiaMainApp.WelteNiaConfiguration = new WelteNiaConfiguration();
		WelteNiaMainApp.setClientManager(new ClientManager());
		Path folder = Files.createDirectories(dir.resolve("00001"));
		// a whole screen, then the small area a mouse move step keeps
		int[][] aiSizes = {{40, 30}, {20, 10}};
		for (int i = 1; i <= 2; i++) {
			// The PNG images are written under the chpen01 extension, e.g. 00001.chpen01.
			String sImage = folder.resolve("0000" + i + ".chpen01").toString();
			ImageIO.write(new BufferedImage(aiSizes[i - 1][0], aiSizes[i - 1][1], BufferedImage.TYPE_INT_RGB), "png", new File(sImage));
			MAFE mafe = new MAFE();
			mafe.actionToTake = ActionToTake.MOUSE_EVENT;
			mafe.setMAFICont(new MAFICont(sImage, new Rectangle(0, 0, aiSizes[i - 1][0], aiSizes[i - 1][1])));
			// Step 1 links to 00002.xml; step 2 has no next file and ends the tutorial.
			mafe.setsNextFile(i == 1 ? folder.resolve("00002.xml").toString() : null);
			assertTrue(MAFE.storeAnalyzedElement(mafe, folder.resolve("0000" + i + ".xml").toString(), false));
		}
		MacroFile macroFile = new MacroFile("Echo", dir.resolve("00001.mf").toString(), "Echo in a shell", "en", new ArrayList<>(),
				new Date(), new Date(), folder.resolve("00001.xml").toString(), "1.1.0.0001", "en", new ArrayList<>(),
				SkillLevelTutUser.NOVICE);
		MacroPostRec macroPostRec = new MacroPostRec(new PostRecordingElement(new MacroDataFileStorageContainer(macroFile, null), null, true));

		// One call per step, and each must return true.
		assertTrue(macroPostRec.analyzeNextElement());
		assertTrue(macroPostRec.analyzeNextElement());
		// The upload folder must hold the second step's image under its own name.
		assertTrue(new File(folder.resolve("upload").toFile(), "00002.chpen01").exists());
	}

	@Test
	void aJobResumedAfterItsFirstStepGoesOnWithTheSecondStep() throws Exception {
		System.setProperty("weltenia.server.store", dir.resolve("server").toString());
		WelteNiaConfiguration.sWorkingDirectoryStatic = dir.toString();
		WelteNiaMainApp.setTaCod(TACod.getInstance());
		WelteNiaMainApp.WelteNiaConfiguration = new WelteNiaConfiguration();
		WelteNiaMainApp.setClientManager(new ClientManager());
		Path folder = Files.createDirectories(dir.resolve("00001"));
		int[][] aiSizes = {{40, 30}, {20, 10}};
		for (int i = 1; i <= 2; i++) {
			String sImage = folder.resolve("0000" + i + ".chpen01").toString();
			ImageIO.write(new BufferedImage(aiSizes[i - 1][0], aiSizes[i - 1][1], BufferedImage.TYPE_INT_RGB), "png", new File(sImage));
			MAFE mafe = new MAFE();
			mafe.actionToTake = ActionToTake.MOUSE_EVENT;
			mafe.setMAFICont(new MAFICont(sImage, new Rectangle(0, 0, aiSizes[i - 1][0], aiSizes[i - 1][1])));
			mafe.setsNextFile(i == 1 ? folder.resolve("00002.xml").toString() : null);
			assertTrue(MAFE.storeAnalyzedElement(mafe, folder.resolve("0000" + i + ".xml").toString(), false));
		}
		MacroFile macroFile = new MacroFile("Echo", dir.resolve("00001.mf").toString(), "Echo in a shell", "en", new ArrayList<>(),
				new Date(), new Date(), folder.resolve("00001.xml").toString(), "1.1.0.0001", "en", new ArrayList<>(),
				SkillLevelTutUser.NOVICE);
		// The same job object is handed to both MacroPostRec instances below.
		PostRecordingElement job = new PostRecordingElement(new MacroDataFileStorageContainer(macroFile, null), null, true);
		assertTrue(new MacroPostRec(job).analyzeNextElement());

		// a restart builds a new MacroPostRec for the stored job
		assertTrue(new MacroPostRec(job).analyzeNextElement());
		// The second step's image reaches upload just as it does in a single run.
		assertTrue(new File(folder.resolve("upload").toFile(), "00002.chpen01").exists());
	}
}
