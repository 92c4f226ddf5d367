/*
 * Writes the recorder's window, space and step data to a file, clears it and loads it back, then
 * checks that the loaded data equal what was put in. The test fills two singletons:
 * SpaceDpRecorder gets one window with a space object holding one time object, built from an MAE
 * and one string object, and MacroDataRecorderDp gets one container made from the same MAE.
 * writeRecorderData, deInitializeRecorderData and loadRecorderData must run in that order, so the
 * checks read what was loaded and not what stayed in memory.
 */
package com.weltenia.macro.datastructures.dp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.SpObjectCont;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.macro.objects.MacroDataContainer;
import com.weltenia.macro.objects.MacroDataContainerFactory;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigManagementMacroDataTest {

	@Test
	void spaceDataWrittenByTheRecorderReadsBackEqual(@TempDir Path dir) {
		WindowsProperties wp = new WindowsProperties("Editor - a.txt", 10, 20, 640, 480, 4711L);
		MAE mae = new MAE();
		mae.setIdMae(7L);
		mae.lTimeStamp = 1234L;
		mae.actionToTake = ActionToTake.MOUSE_EVENT;
		mae.windowsProperties = wp;
		GoContainerV2 goc = new GoContainerV2(new Rectangle(12, 40, 200, 30));
		goc.getListGo().add(new GsV2("Speichern", new Rectangle(20, 45, 70, 14)));
		List<GoContainerV2> listGoc = new ArrayList<>();
		listGoc.add(goc);
		SpObjectCont spObjCont = new SpObjectCont(wp);
		spObjCont.getListTmObjCont().add(TmObjContSrvc.createTmObjCont(listGoc, mae));
		// The window is registered before its space object, which is keyed by the same
		// WindowsProperties.
		SpaceDpRecorder.getInstance().putWindowData(wp);
		SpaceDpRecorder.getInstance().putSpaceObj(wp, spObjCont);
		MacroDataRecorderDp.getInstance().addMacroDataContainer(MacroDataContainerFactory.createContainerFromMae(mae));

		String sFile = new File(dir.toFile(), "Space.dat").getPath();
		assertTrue(ConfigManagementMacroData.writeRecorderData(sFile));
		// Clearing the singletons between write and read means every later value had to come from
		// the file.
		ConfigManagementMacroData.deInitializeRecorderData();
		assertTrue(ConfigManagementMacroData.loadRecorderData(sFile));

		// After loading, the window is looked up by its title, and its rectangle must equal the
		// one given when it was created.
		WindowsProperties wpRead = SpaceDpRecorder.getInstance().getMapWdNmWp().get("Editor - a.txt");
		assertEquals(new Rectangle(10, 20, 640, 480), wpRead.rectWindow);
		TmObjCont tmRead = SpaceDpRecorder.getInstance().getMapWdSpace().get(wpRead).getListTmObjCont().get(0);
		// The time object's id 7 is the id set on the MAE it was created from.
		assertEquals(7L, tmRead.getId());
		GsV2 gsRead = (GsV2) tmRead.getListGoContainer().get(0).getListGo().get(0);
		assertEquals("Speichern", gsRead.getString());
		assertEquals(new Rectangle(20, 45, 70, 14), gsRead.getRect());
		// The time object's string map holds one entry for "Speichern", pointing to the single
		// string object.
		assertEquals(1, tmRead.getMapString2GsList().get("Speichern").size());
		MacroDataContainer macRead = MacroDataRecorderDp.getInstance().getListMacroDataContainers().get(0);
		assertEquals(1234L, macRead.getTimestamp());
		assertEquals(ActionToTake.MOUSE_EVENT, macRead.getAction());
		assertEquals(wpRead, macRead.getWindowsProperties());
	}
}
