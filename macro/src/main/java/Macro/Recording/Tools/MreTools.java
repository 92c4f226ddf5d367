package Macro.Recording.Tools;

import Macro.Recording.ActRec;
import Macro.Recording.MRE;
import Macro.Screen.ScreenShot;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.WindowsPropertiesServices;

import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.Robot;

/**
 * Tools to create recorded elements (used by the recorder and the player)
 */
public class MreTools {

	/**
	 * Records the basic data of the current moment: time, mouse position, screen, active window with parents and process
	 * and, if wanted, a screenshot of the whole screen
	 * @param bRecordImage if true a screenshot is taken with the robot
	 * @param robot used for the screenshot
	 * @param mrePrevious element recorded before (process name is taken over if the window did not change), may be null
	 * @param bFirstActionForExecution passed to WindowsPropertiesServices
	 * @return the new element with actRec BASIC_DATA
	 */
	public static MRE recordBasicData(boolean bRecordImage, Robot robot, MRE mrePrevious, boolean bFirstActionForExecution) {
		MRE mre = new MRE();
		mre.lTimeStamp = System.currentTimeMillis();
		mre.lTimeStampOrigin = mre.lTimeStamp;
		mre.pMousePosition = MouseInfo.getPointerInfo().getLocation();
		mre.rectScreen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		mre.actRec = ActRec.BASIC_DATA;
		WindowsPropertiesServices.createWindowsPropertiesForMre(WelteNiaMainApp.getOperatingSystemHandler(), mre, bFirstActionForExecution, mrePrevious);
		if (bRecordImage && robot != null) {
			mre.imageScreenShot = ScreenShot.makeScreenShot(robot);
			mre.sethasImage(true);
		}
		return mre;
	}
}
