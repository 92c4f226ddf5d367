package Macro.Recording;

/**
 * Marks one recorded element handed to the MacroRecElsFileWriter in a manage round of the RecElementMan
 */
public class ManagedElementsSentToFile {

	//number of the manage round the element was sent in
	public long lManageID = 0;

	//time stamp of the element, identifies it
	public long lElementID = 0;
}
