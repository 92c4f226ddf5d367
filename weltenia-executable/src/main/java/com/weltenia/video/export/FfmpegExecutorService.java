package com.weltenia.video.export;

import com.weltenia.video.ConfigmanagementServicesVideo;
import com.weltenia.video.export.enums.ExportFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FfmpegExecutorService 
{	
	private final String imagePathIn; //Path to input images. Should point to a path with names like "img00000.png.."
	private final String pathOut; //Path to where the produced video file should be saved.
	private final String filenameOut; //Filename to video file
	private final String bitRate = null; //If bitRate is set, -b spec is added to ffmpeg call. If not set it will be chosen by ffmpeg.
	private final int numberOfDigitsInImageFilename = 5;
	ExportFormat exportFormat;
	int exportQuality;
	int framerate;
	
	public FfmpegExecutorService(String imagePathIn, String filename, String pathOut,ExportFormat exportFormat,int exportQuality,int framerate)
	{
		this.imagePathIn = imagePathIn;
		this.filenameOut = filename;
		this.pathOut = pathOut;
		this.exportFormat = exportFormat;
		this.exportQuality = exportQuality;
		this.framerate = framerate;
	}
	
	public void executeFfmpeg()
	{
		try 
		{
			ArrayList<String> listCommands = new ArrayList<String>();

			listCommands.add(ConfigmanagementServicesVideo.getFfmpegExePathFile());

			ExportFormat format = this.exportFormat;
			if (format.supportsFramerate)
			{
				listCommands.add("-framerate");
				listCommands.add(this.framerate+"");
			}
			
			listCommands.add("-i");
			listCommands.add(this.imagePathIn+"img%0"+this.numberOfDigitsInImageFilename+"d.png");

			//TODO mke settable on format setting.
			if (this.bitRate != null)
			{
				listCommands.add("-b"); 
				listCommands.add(this.bitRate);
			}
			
			
			//For spec of output format
			listCommands.add("-c:v");
			listCommands.add(format.ffmpegEncodingName);

			//Quality.
			//"A higher quality is represented by a lower number, meaning the output with -q:v 2 should be a higher quality than with -q:v 3." - ffmpeg.org
			listCommands.add("-qscale:v");
			listCommands.add(exportQuality+"");
			

			listCommands.add(pathOut+filenameOut);
			listCommands.add("-y"); //Overwrite file if it already exists.
		
			String[] cmd = new String[listCommands.size()];
			for (int i = 0; i < listCommands.size() ; i++)
				cmd[i] = listCommands.get(i);
			
			ProcessBuilder pb = new ProcessBuilder(cmd);
			pb.inheritIO();
			Process p = pb.start();
			
			try
			{
				int iExitCode = p.waitFor();
				if (iExitCode != 0)
					throw new IllegalStateException("ffmpeg ended with exit code " + iExitCode);
			} catch (InterruptedException ex) 
			{
				Logger.getLogger(FfmpegExecutorService.class.getName()).log(Level.SEVERE, null, ex);
				Thread.currentThread().interrupt();
				throw new IllegalStateException("Interrupted while waiting for ffmpeg", ex);
			}	
		} catch (IOException e){
			throw new UncheckedIOException(e);
		}

	}

}
