/*
 * Finds OcrRects that enclose fluent text and turns each into a container of its contents. For
 * every rectangle not yet processed, it gathers the objects from the grid cells under the
 * rectangle that lie inside it within a 1 px tolerance. When at least one object is found and
 * BasicFluentTextDtctnSrvc accepts the rectangle and those objects as fluent text, the objects and
 * the rectangle are marked in the shared processed set. A container is then built from the
 * rectangle and the objects, and the lines on the rectangle are attached to it. Rectangles that
 * fail the test stay unmarked for later passes.
 */
package com.weltenia.ai.rulebase.processing.algorithms.gocontainer;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.MAE;

import RuleBase.processing.datastructure.GrdObjProcSrvc;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.datastructrures.dp.BasicDataServiceProvider;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerFactory;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectContainerRectangleServices;
import com.weltenia.ai.rulebase.processing.text.BasicFluentTextDtctnSrvc;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContainerFluentTextDetection
{

    public static ArrayList<GoContainerV2> getContainerPlainTextList(MAE mae,
                                                                     ArrayList<OcrRectV2> ocrRectsIn, HashSet<GoV2> geoObjectsAlreadyProcessed)
    {
        MaeOcrDataV2 ocrDatV2 = mae.getOcrDataV2();
        ArrayList<GoContainerV2> ocrRectWithText = new ArrayList<>(20);

        for (OcrRectV2 ocrRect : ocrRectsIn)
        {
            if (geoObjectsAlreadyProcessed.contains(ocrRect))
            {
                continue;
            }

            // Grid cells covering the rectangle, taken from the stored grid for this screen; they
            // are also reused when the lines are attached below.
            List<Rectangle> alGrid = GrdObjProcSrvc.getGridRectangles(BasicDataServiceProvider.getInstance().getMapScreen2Grid().get(mae.getRectScreen()), mae.getRectScreen(), ocrRect.getRectangle());

            // A set, because an object spanning several grid cells is met once per cell but must
            // be counted once.
            HashSet<GoV2> hsCloseGos = new HashSet<>();
            for (Rectangle rectGrid : alGrid)
            {
                for (GoV2 geo : ocrDatV2.getTemporaryOcrData().getGridData().get(rectGrid))
                {
                    if (geo == ocrRect || geoObjectsAlreadyProcessed.contains(geo))
                    {
                        continue;
                    }
                    // Objects up to 1 px outside the rectangle still count as inside, so content
                    // touching the border is not lost.
                    if (RectangleServices.containsNearly(ocrRect.getRect(), geo.getRect(), 1))
                    {
                        hsCloseGos.add(geo);
                    }
                }
            }
            // The list copies the set, so the order of its elements is not defined.
            ArrayList<GoV2> alGeosOnOcrRect = new ArrayList<>(hsCloseGos);

            //Wenn mindestens ein Geo vorhanden ist.
            if ((!hsCloseGos.isEmpty()) && BasicFluentTextDtctnSrvc.getInstance().isFluentText(ocrRect.getRectangle(), alGeosOnOcrRect))
            {
                // All contents are marked so later passes do not pull them into other containers.
                for (GoV2 geo : hsCloseGos)
                {
                    geoObjectsAlreadyProcessed.add(geo);
                }
                geoObjectsAlreadyProcessed.add(ocrRect);
                // Unlike the empty-rectangle path, this container is built by the factory from the
                // rectangle and the collected objects.
                GoContainerV2 container = GoContainerFactory.createContainerFromGoList(ocrRect, alGeosOnOcrRect);
                ocrRectWithText.add(container);

                //Linien des Rechtecks nun dem Rechteck hinzufügen.
                GeoObjectContainerRectangleServices.addLinesToContainerThatAreOnOcrRect(container, ocrRect, alGrid, ocrDatV2, geoObjectsAlreadyProcessed);
            }
        }

        return ocrRectWithText;
    }

}
