/*
 * Turns OcrRects that have no content into containers, using two different tests.
 * getContainerEmptyRectList trusts the rectangle's own isEmpty flag. getContainerOcrRectWithoutGos
 * decides emptiness itself by scanning the grid cells under the rectangle for fully contained
 * objects that are not lines on its border. Both skip rectangles already in the shared processed
 * set and mark every rectangle they turn into a container. Both then attach the border lines
 * through addLinesToContainerThatAreOnOcrRect, which receives the same set. The grid cells are
 * computed from the grid stored in BasicDataServiceProvider's screen-to-grid map under
 * mae.getRectScreen().
 */
package com.weltenia.ai.rulebase.processing.algorithms.gocontainer;

import Macro.Recording.Analyzing.MAE;

import RuleBase.processing.datastructure.GrdObjProcSrvc;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.datastructrures.dp.BasicDataServiceProvider;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectContainerRectangleServices;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectRectangleServices;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContainerEmptyRectDetection
{

    /**
     * Leere Ocr Rechtecke werden als GoContainer erfasst, zusammen mit den
     * Linien, die auf dem Rechteck liegen.
     */
    public static ArrayList<GoContainerV2> getContainerEmptyRectList(MAE mae, ArrayList<OcrRectV2> ocrRectsIn,
                                                                     HashSet<GoV2> alreadyProcessed)
    {
        // Collects one container per empty rectangle; 20 is only the initial capacity.
        ArrayList<GoContainerV2> alContainer = new ArrayList<>(20);
        MaeOcrDataV2 ocrDatV2 = mae.getOcrDataV2();

        for (OcrRectV2 ocrRect : ocrRectsIn)
        {
            // Rectangles claimed by an earlier pass are skipped first, and then any rectangle
            // whose isEmpty() is false is skipped as well.
            if (alreadyProcessed.contains(ocrRect))
            {
                continue;
            } else
            {
                if (!ocrRect.isEmpty())
                {
                    continue;
                }
            }

            // The container gets an explicit empty go list and its OcrRect, because no content
            // objects belong to it.
            GoContainerV2 container = new GoContainerV2(ocrRect);
            container.setListGo(new ArrayList<>());
            container.setOcrRect(ocrRect);
            alContainer.add(container);
            // Marked right away so that later passes sharing this set leave the rectangle alone.
            alreadyProcessed.add(ocrRect);

            // Finds the grid cells covering the rectangle; they limit which lines are examined
            // when the border lines are attached.
            List<Rectangle> alGrid = GrdObjProcSrvc.getGridRectangles(
                    BasicDataServiceProvider.getInstance().getMapScreen2Grid().get(mae.getRectScreen()), mae.getRectScreen(), ocrRect.getRectangle());
            GeoObjectContainerRectangleServices.addLinesToContainerThatAreOnOcrRect(container, ocrRect, alGrid, ocrDatV2, alreadyProcessed);

        }

        return alContainer;

    }

    /**
     * Unlike the method above, emptiness is not read from the rectangle but worked out from the
     * objects stored in the grid.
     */
    public static ArrayList<GoContainerV2> getContainerOcrRectWithoutGos(MAE mae, ArrayList<OcrRectV2> alOcrRects, HashSet<GoV2> alrhedyProcessed)
    {
        MaeOcrDataV2 ocrDatV2 = mae.getOcrDataV2();
        ArrayList<GoContainerV2> alContainer = new ArrayList<>(20);

        for (OcrRectV2 ocrRect : alOcrRects)
        {
            // Rectangles already claimed, for example by the fluent-text pass, are not examined
            // again.
            if (alrhedyProcessed.contains(ocrRect))
            {
                continue;
            }
            List<Rectangle> alGrid = GrdObjProcSrvc.getGridRectangles(
                    BasicDataServiceProvider.getInstance().getMapScreen2Grid().get(mae.getRectScreen()), mae.getRectScreen(), ocrRect.getRectangle());

            boolean boFoundGos = false;
            // The label lets the first content object found end both the cell loop and the object
            // loop at once.
            loop:
            for (Rectangle rectGrid : alGrid)
            {
                // Objects are read per grid cell from the temporary OCR data, so one object can be
                // seen in several cells; the first hit is enough.
                for (GoV2 geo : ocrDatV2.getTemporaryOcrData().getGridData().get(rectGrid))
                {
                    // The rectangle itself is stored in its own cells and must not count as
                    // content.
                    if (geo == ocrRect)
                    {
                        continue;
                    }
                    // Only objects lying completely inside the rectangle count; objects that
                    // merely overlap it are ignored.
                    if (ocrRect.getRect().contains(geo.getRect()))
                    {
                        // Lines lying on the rectangle do not count as content. Example: a
                        // rectangle holding only its four border lines is treated as empty and
                        // becomes a container.
                        if (GeoObjectRectangleServices.isLineOnRect(ocrRect, geo))
                        {
                        } else
                        {
                            boFoundGos = true;
                            break loop;
                        }
                    }
                }
                if (boFoundGos)
                {
                    break loop;
                }
            }

            if (boFoundGos)
            {

            } else
            {
                // Created only when no content was found. This path uses the constructor alone and
                // does not set a go list or call setOcrRect.
                GoContainerV2 container = new GoContainerV2(ocrRect);
                alContainer.add(container);
                // Marked before the lines are attached, like the rectangle in the method above.
                alrhedyProcessed.add(ocrRect);

                //Linien des Rechtecks nun dem Rechteck hinzufügen.
                GeoObjectContainerRectangleServices.addLinesToContainerThatAreOnOcrRect(container, ocrRect, alGrid, ocrDatV2, alrhedyProcessed);
            }

        }

        return alContainer;
    }

}
