/*
 * Lists the video export formats, each holding a formatName, a file extension, the codec name that
 * FfmpegExecutorService passes after -c:v, and whether it adds -framerate.
 */
package com.weltenia.video.export.enums;

public enum ExportFormat {
	
	
	MPEG4("MPEG-4 (DivX 4/5)","avi","mpeg4",true),
	DIVX("DivX","avi","msmpeg4",true),
	MPEG("MPEG-1","mpg","mpeg1video",false),
	MPEG2("MPEG-2","mpg","mpeg2video",false),

	H263P("H.263+","avi","h263p",true); 
	
	public String formatName;
	public String fileEnding;
	public String ffmpegEncodingName;
	public boolean supportsFramerate;
	
	ExportFormat(String format, String ending, String ffmpegEncodingName,boolean supportsFramerate){
		this.formatName = format;
		this.fileEnding = ending;
		this.ffmpegEncodingName = ffmpegEncodingName;
		this.supportsFramerate = supportsFramerate;
	}

	
	@Override
	public String toString()
	{
		// For example, MPEG prints as "MPEG-1".
		return this.formatName;
	}
}
