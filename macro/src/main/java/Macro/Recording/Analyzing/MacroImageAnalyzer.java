/*
 * Moves screenshot data from recorded elements into analyzed elements and cuts the active window
 * out of a screenshot. analyseRecordedElements is an instance method that works on one element and
 * its predecessor. getActiveWindowFromImage is static; it clips the window rectangle to the image
 * raster before extracting that part.
 */
package Macro.Recording.Analyzing;

import Macro.Recording.MRE;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class MacroImageAnalyzer
{
    /**
     * Set the analysed data for that element in the analyzed element
     * 
     * @param recEl
     *            the element which is to be analysed
     * @param prevRecEl
     *            optional, if not existent: NULL
     * @param macroAnalyzedElement
     *            the analyzed element receiving the data
     * @return false if the element has an image but there is no previous
     *         element, otherwise true
     */
    public boolean analyseRecordedElements(MRE recEl, MRE prevRecEl,
                    MAE macroAnalyzedElement)
    {
        // Elements without an image return true at once and leave the analyzed element unchanged.
        if (!recEl.hasImage())
        {
            // No screenShot => Everything is fine
            return true;
        }
        // Just copy the data to the processed image
        macroAnalyzedElement.setImageProcessed(recEl.imageScreenShot);
        
        // Copy the screen rect to the new element
        macroAnalyzedElement.setRectScreen(recEl.rectScreen);
        macroAnalyzedElement.setFileNameImage(recEl.getsFileNameImage());
        
        // The data is set before this check, so an image element without a predecessor is still
        // filled in; only the return value differs.
        if (prevRecEl == null)
        // No previous element
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Extract the current active window from the input image
     * 
     * @param recEl
     *            an input recorded element
     * @return the image of the active window extracted from the
     *         recordedElement.imageScreenShot.
     *         The whole image if no window name is set.
     *         NULL if no image exists or no subimage could be extracted
     */
    public static BufferedImage getActiveWindowFromImage(MRE recEl)
    {
        if (!recEl.hasImage())
        {
            return null;
        }
        
        // recEl.windowsPropertiesCurrentWindow and its window name must be non-null here, or this
        // line throws a NullPointerException.
        if (recEl.windowsPropertiesCurrentWindow.sWindowName.equals(""))
        {
            // No window name => show the whole desktop
            return recEl.imageScreenShot;
        }
        
        BufferedImage subImage = null;
        
        // The window rectangle is not always inside the screenShot.
        // Schnittmenge berechnen wg. Out Of Bounds Exception beim
        // Ausschneiden des Bildes
        int iX, iY, iW, iH;
        // Clipping uses the raster's own bounds, so a window lying partly outside the screenshot
        // yields only its visible part.
        Rectangle rectBounds = recEl.imageScreenShot.getRaster().getBounds();
        int iXBounds, iYBounds, iYBoundsEnd, iXBoundsEnd;
        iXBounds = rectBounds.x;
        iYBounds = rectBounds.y;
        iYBoundsEnd = rectBounds.y + rectBounds.height;
        iXBoundsEnd = rectBounds.x + rectBounds.width;
        
        iX = recEl.windowsPropertiesCurrentWindow.rectWindow.x;
        iY = recEl.windowsPropertiesCurrentWindow.rectWindow.y;
        iW = recEl.windowsPropertiesCurrentWindow.rectWindow.width;
        iH = recEl.windowsPropertiesCurrentWindow.rectWindow.height;
        
        int iXSub, iYSub, iWSub, iHSub;
        // The start is the larger of the window start and the raster start, and the end is the
        // smaller of the two ends. Example: a raster of 0,0 to 1920x1080 and a window at x -10, y
        // 50 with width 500 and height 1100 give x 0, y 50, width 490 and height 1030.
        if (iX < iXBounds)
        {
            iXSub = iXBounds;
        }
        else
        {
            iXSub = iX;
        }
        if (iY < iYBounds)
        {
            iYSub = iYBounds;
        }
        else
        {
            iYSub = iY;
        }
        if (iX + iW > iXBoundsEnd)
        { // Formular so, dass man die Breite verkleinert
            iWSub = iXBoundsEnd - iXSub;
        }
        else
        {
            iWSub = iX + iW - iXSub;
        }
        if (iY + iH > iYBoundsEnd)
        {
            iHSub = iYBoundsEnd - iYSub;
        }
        else
        {
            iHSub = iY + iH - iYSub;
        }
        
        // Create the subimage.
        try
        {
            // If getSubimage rejects the rectangle with a RasterFormatException, an error dialog
            // is shown and null is returned.
            subImage = recEl.imageScreenShot.getSubimage(iXSub, iYSub, iWSub, iHSub);
        }
        catch (RasterFormatException ex)
        {
            JOptionPane.showMessageDialog(null,
                            ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR CREATING SUBIMAGE") + "\n"
                                            + ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE CONTACT SUPPORT!"),
                            ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SUBIMAGE EXTRACTION EXCEPTION"),
                            JOptionPane.ERROR_MESSAGE);
        }
        
        return subImage;
    }
}
