/*
 * Turns an OCR result into plain text and opens it. handleOcrResult chooses a writable file in the
 * temp data folder, writes the text built by createFileString, and opens it with the desktop's
 * associated application. createFileString keeps the strings lying nearly inside the OCR
 * rectangle, strips ignored content and trailing line breaks, then sorts and groups them into rows
 * with mapTransObjInRectToRows2. Each row's strings are joined by spaces. The remaining helpers
 * compute screen rectangles.
 */
package MainProgram.Tools.screenocr;

import PelteDor.utils.ProtocolUtil;

import com.weltenia.ai.rulebase.objects.basic.GsV2;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScreenOcrController
{
    public void handleOcrResult(com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2 result, Rectangle rectOcr, BufferedImage imgOcr)
    {
        // Tries text.txt first. If that exists but is not writable it tries text1.txt, then
        // text2.txt and so on, until a name is missing or writable.
        String path = MainProgram.Config.WelteNiaConfiguration.getsPathTempData() + "text.txt";
        boolean found = false;
        int i = 0;
        while (!found)
        {
            i++;
            File file = new File(path);
            if (file.exists())
            {
                if (file.canWrite() == false) path = MainProgram.Config.WelteNiaConfiguration.getsPathTempData() + "text" + i + ".txt";
                else found = true;

            }
            else
            {
                found = true;
            }
        }
        // The text is written and the file closed before it is handed to the desktop.
        ProtocolUtil protocolUtil = new ProtocolUtil(path);
        String fileText = createFileString(result, rectOcr, imgOcr);
        protocolUtil.write(fileText);
        protocolUtil.close();
        try
        {
            Desktop.getDesktop().open(new File(path));
        }
        catch (IOException ex)
        {
            // A failure to open is only logged at SEVERE; the file stays written.
            Logger.getLogger(ScreenOcrController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    public static String createFileString(com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2 result, Rectangle rectOcr, BufferedImage imgOcr)
    {
        String s = "";
        // The GsV2 objects are the result's own, so the setString calls below change the result in
        // place.
        ArrayList<GsV2> listGs = result.getListGs();
        ArrayList<GsV2> listGsTmp = new ArrayList<GsV2>();

        for (GsV2 g : listGs)
        {

            // Keeps a string only if its rectangle lies within rectOcr under containsNearly with a
            // tolerance argument of 4.
            if (ImageProcessing.Tools.Detection.Rectangle.RectangleServices.containsNearly(rectOcr, g.getRect(), 4))
            {
                listGsTmp.add(g);
                if (RuleBase.processing.basic.ProcConstsServices.ignoreListContainsGeoString(g.getString()))
                {
                    // replaceAll treats each ignore entry as a regular expression, so the removal
                    // matches patterns rather than literal text.
                    for (String str : RuleBase.processing.basic.ProcConsts.listGeoStringIgnore)
                    {
                        String st = g.getString();
                        String replace = st.replaceAll(str, "");
                        g.setString(replace);
                    }
                }
            }
        }
        for (GsV2 g : listGsTmp)
        {
            // Loops so that several trailing CRLF pairs are all removed; a lone trailing "\n" or
            // "\r" stays.
            while (g.getString().endsWith("\r\n"))
            {
                g.setString(g.getString().substring(0, g.getString().length() - 2));
            }
            // A string still accepted by the ignore check is blanked, not dropped, so it still
            // adds a space to its row.
            if (RuleBase.processing.basic.ProcConstsServices.ignoreListContainsGeoString(g.getString()))
            {
                g.setString("");
            }
        }
        // Also sorts listGsTmp in place before splitting it into rows.
        ArrayList<ArrayList<GsV2>> listRowsGs = mapTransObjInRectToRows2(listGsTmp);
        for (ArrayList<GsV2> listGsRow : listRowsGs)
        {
            for (GsV2 g : listGsRow)
            {
                // Every string is followed by a space and every row by CRLF. For example, a row
                // holding "Hello" and "World" gives "Hello World \r\n", and no kept strings give
                // "".
                String temp = g.getString() + " ";
                s += temp;
            }
            s += "\r\n";
        }
        return s;
    }
    /**
     * Ignores its argument and always returns a new, empty list.
     */
    public static java.util.ArrayList<RuleBase.objects.basic.GeoString> getNextRow(java.util.List<RuleBase.objects.basic.GeoString> listGs)
    {
        java.util.ArrayList<RuleBase.objects.basic.GeoString> listRow = new java.util.ArrayList<RuleBase.objects.basic.GeoString>();
        return listRow;
    }
    /**
     * Sorts the caller's list in place, then walks a shallow clone of it. The first remaining item
     * anchors a row, and the following items are appended until areGeoStringsOnSameRow(anchor,
     * next) is negative; that item then anchors the next row.
     */
    public static java.util.ArrayList<java.util.ArrayList<RuleBase.objects.basic.GeoString>> mapTransObjInRectToRows(java.util.ArrayList<RuleBase.objects.basic.GeoString> geoStringList)
    {

        java.util.ArrayList<java.util.ArrayList<RuleBase.objects.basic.GeoString>> outputGroups = new java.util.ArrayList<java.util.ArrayList<RuleBase.objects.basic.GeoString>>();
        GeoStringRowComparator.bubbleSort(geoStringList);
        java.util.ArrayList<RuleBase.objects.basic.GeoString> input = (java.util.ArrayList<RuleBase.objects.basic.GeoString>) geoStringList.clone();
        java.util.ArrayList<RuleBase.objects.basic.GeoString> row;
        while (!input.isEmpty())
        {
            RuleBase.objects.basic.GeoString anchor = input.remove(0);
            // An instanceof check is false only for null, so null entries are skipped and never
            // appear in any row.
            if (anchor instanceof RuleBase.objects.basic.GeoString)
            {
                row = new java.util.ArrayList<RuleBase.objects.basic.GeoString>();
                row.add(anchor);
                while (!input.isEmpty())
                {
                    RuleBase.objects.basic.GeoString next = input.get(0);
                    if (next instanceof RuleBase.objects.basic.GeoString)
                    {
                        // Every candidate is compared with the row's first item, not with the one
                        // added last.
                        if (RuleBase.processing.recording.OcrStringService.areGeoStringsOnSameRow(anchor, next) < 0)
                        {
                            break;
                        }
                    }
                    else
                    {
                        input.remove(0);
                        continue;
                    }
                    row.add(next);
                    input.remove(0);
                }
                if (!row.isEmpty())
                {
                    outputGroups.add(row);
                }
            }
        }
        return outputGroups;
    }
    /**
     * Places a 200×150 rectangle near the bottom-right of the default screen. On a 1920×1080
     * screen at the origin this gives x = 1920 - 350 = 1570 and y = 1080 - 300 = 780, so the
     * rectangle sits 150 px from both the right and bottom edges.
     */
    public static Rectangle getTextFieldPosition()
    {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        int width = ge.getDefaultScreenDevice().getDefaultConfiguration().getBounds().width;
        int height = ge.getDefaultScreenDevice().getDefaultConfiguration().getBounds().height;
        int start_x = ge.getDefaultScreenDevice().getDefaultConfiguration().getBounds().x + width;
        int start_y = ge.getDefaultScreenDevice().getDefaultConfiguration().getBounds().y + height;
        start_x -= 200;
        start_x -= 150;
        start_y -= 150;
        start_y -= 150;

        return new Rectangle(start_x, start_y, 200, 150);
    }
    /**
     * Changes the given rectangle itself and returns it. Because % yields -1 for negative odd
     * values, negative odd sizes and positions are left as they are.
     */
    public static Rectangle getEvenRectangle(Rectangle rect)
    {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // make position and size even, without moving past the screen's top-left edge
        int edgeX = ge.getDefaultScreenDevice().getDefaultConfiguration().getBounds().x;
        int edgeY = ge.getDefaultScreenDevice().getDefaultConfiguration().getBounds().y;

        // An odd width grows by one column, taken from the left when x is past the edge. For
        // example, x=101 and width=51 become x=100 and width=52.
        if (rect.width % 2 == 1) {
            if (rect.x > edgeX)
            {
                (rect.x)--;
            }
            (rect.width)++;
        }
        // An odd height grows upward when there is room; at the top edge it shrinks instead, so
        // y=0 with height 31 becomes height 30.
        if (rect.height % 2 == 1) {
            if (rect.y > edgeY)
            {
                (rect.y)--;
            (rect.height)++;}
                else
                {
                    (rect.height)--;}
        }

        // Runs after the size step, so moving x or y by one keeps the width and height even. An
        // odd position moves toward the edge, or away from it when already at the edge.
        if (rect.x % 2 == 1) {
            if (rect.x > edgeX) (rect.x)--;
            else(rect.x)++;
        }
        if(rect.y%2==1){if (rect.y>edgeY){(rect.y)--;}else(rect.y)++;}

        return rect;
    }

    /**
     * GsV2 version of mapTransObjInRectToRows, using this class's bubbleSort and GoRowService.
     * Each candidate is again compared with the row's first item, and null entries are dropped.
     */
    public static java.util.ArrayList<java.util.ArrayList<GsV2>> mapTransObjInRectToRows2(java.util.ArrayList<GsV2> geoStringList)
    {
        java.util.ArrayList<java.util.ArrayList<GsV2>> outputGroups = new java.util.ArrayList<java.util.ArrayList<GsV2>>();
        bubbleSort(geoStringList);
        java.util.ArrayList<GsV2> input = (java.util.ArrayList<GsV2>) geoStringList.clone();
        java.util.ArrayList<GsV2> row;
        while (!input.isEmpty())
        {
            GsV2 anchor = input.remove(0);
            if (anchor instanceof GsV2)
            {
                row = new java.util.ArrayList<GsV2>();
                row.add(anchor);
                while (!input.isEmpty())
                {
                    GsV2 next = input.get(0);
                    if (next instanceof GsV2)
                    {
                        if (com.weltenia.ai.rulebase.processing.services.geo.GoRowService.areGeoStringsOnSameRow(anchor, next) < 0)
                        {
                            break;
                        }
                    }
                    else
                    {
                        input.remove(0);
                        continue;
                    }
                    row.add(next);
                    input.remove(0);
                }
                if (!row.isEmpty())
                {
                    outputGroups.add(row);
                }
            }
        }
        return outputGroups;
    }

    /**
     * Same pass structure as GeoStringRowComparator.bubbleSort, ordered by
     * GoRowComparator.compare; it swaps only on a positive result, so equal items keep their
     * order.
     */
    public static void bubbleSort(ArrayList<GsV2> l)
    {
        boolean flag = true;
        int n = l.size();
        GsV2 tmp;
        while (flag)
        {
            flag = false;
            for (int i = 0; i <= n - 1; i++)
            {
                for (int j = 0; j < n - 1; j++)
                {
                    if (com.weltenia.ai.rulebase.processing.services.geo.GoRowComparator.compare(l.get(j), l.get(j + 1)) > 0)
                    {
                        tmp = l.get(j);
                        l.set(j, l.get(j + 1));
                        l.set(j + 1, tmp);
                        flag = true;
                    }
                }
                n--;
            }
        }
    }
}
