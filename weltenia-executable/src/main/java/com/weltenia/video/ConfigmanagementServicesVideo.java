/*
 * Keeps the ffmpeg executable name and its directory as static state. The name is fixed at class
 * load from the OS and architecture. The directory must be set through setFfmpegExePath, which
 * LibraryCopyService does, before getInstance will succeed.
 */
package com.weltenia.video;

import com.weltenia.services.library.LibraryCopyService;

import javax.swing.JOptionPane;

public class ConfigmanagementServicesVideo {

	private static ConfigmanagementServicesVideo instance = null;
	public static String FFMPEG_EXE;
	static {
		// elsewhere than on Windows the system's ffmpeg is run from the PATH
		if (!System.getProperty("os.name").startsWith("Windows")) {
			FFMPEG_EXE = "ffmpeg";
		} else if (System.getProperty("os.arch").contains("64")) {
			FFMPEG_EXE = "ffmpeg64.exe";
		} else {
			FFMPEG_EXE = "ffmpeg32.exe";
		}
	}
	
	private static String ffmpeg_exe_path = null;
	
	public static ConfigmanagementServicesVideo getInstance() {
		if (instance == null) {
			instance = new ConfigmanagementServicesVideo();
			// verify if musthave things are set
			if (ffmpeg_exe_path == null) {
				// While no path is set, getInstance shows this dialog and returns null.
				JOptionPane.showMessageDialog(null, "Error: Please call "+LibraryCopyService.class.getName()+" first before initializing", "Video initialization error", JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		return instance;
	}
	
	public static String getFfmpegExePathFile() {
		// An empty path, as set for non-Windows systems, yields just "ffmpeg".
		return ffmpeg_exe_path+""+FFMPEG_EXE;
	}

	public static void setFfmpegExePath(String ffmpeg_exe_path) {
		ConfigmanagementServicesVideo.ffmpeg_exe_path = ffmpeg_exe_path;
	}
}
