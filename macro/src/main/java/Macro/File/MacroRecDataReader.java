/*
 * Loads one recorded macro element from its file and, on request, attaches its screenshot image.
 * It then logs how long the load took in milliseconds. A null file name returns null without
 * logging.
 */
package Macro.File;

import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.MRE;

import SystemExt.Output;

//Macro reader data
public class MacroRecDataReader 
{
	//Loads the next element
	public MRE getNextFileElement( String sFileOfElement, boolean bLoadScreenshot )
	{
		//Search Time Start
		long searchTimeStart = System.nanoTime();
		// The timer starts before this check, but only the non-null path prints the elapsed time.
		if(sFileOfElement != null) {
			//First the Filename of the config object needs to be read out
			MRE macroRecElement;
			// The loaded object is cast to MRE.
			macroRecElement = (MRE) MacroDataFileTools.loadMacroElementFromFile(sFileOfElement);
			
			// The screenshot is read only when asked for and only when the element names an image
			// file; otherwise imageScreenShot is left as loaded.
			if(bLoadScreenshot)
			{
			    
                // Integer division below truncates: 2,500,000 ns is logged as 2 milliseconds.
                if(macroRecElement.getsFileNameImage() != null) {
                    //Set the image loaded from the macro file
                    macroRecElement.imageScreenShot 
                        = MacroDataFileTools.loadBufferedImage(macroRecElement.getsFileNameImage());
                }
			}
			
            //Get search time end
            long searchTimeEnd = System.nanoTime();
            
            //Search time difference
            Output.println("Loading Element took " + ((searchTimeEnd-searchTimeStart) / 1000000) + " milliseconds");
			
			//Return the retrieved element
			return macroRecElement;
		}
		
		//No Filename given
		return null;
	}
}
