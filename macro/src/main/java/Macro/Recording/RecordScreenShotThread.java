/*
 * Runnable that creates one ScreenShot per run; the constructor ignores its Vector.
 */
package Macro.Recording;

import Macro.Screen.ScreenShot;

import java.util.Vector;

public class RecordScreenShotThread implements Runnable {

    public RecordScreenShotThread(Vector alRecorderArea) {
    }

    @Override
    public void run() {
		new ScreenShot();
    }
}
