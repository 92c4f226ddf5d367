/*
 * Groups geo objects into containers by walking their topological neighbours in every direction.
 * detectGoContainersForGos takes each start object that is not an OcrLine or OcrRect and marks it
 * in the shared alreadyProcessed set. It gathers its neighbours through getOcrLineNeighbours and
 * turns the resulting set into a container. getOcrLineNeighbours picks one neighbour per direction
 * with findNeighbourInDirection and maps an OcrRect hit to its element through the rectangle map.
 * It accepts the neighbour only if hasCompatibleLineLengths agrees, and recurses into every
 * accepted object that is not a line. Because the processed set is written throughout, the order
 * of the start list decides which seed claims a shared neighbour. createNeighbours separately
 * builds the four-direction neighbour data for each object and prints how long that took.
 */
package com.weltenia.ai.rulebase.processing.algorithms.gocontainer;

import ImageProcessing.Tools.Detection.Line.ImageLine;
import ImageProcessing.Tools.Detection.Line.ImageLineServices;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.MT;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2Factory;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerFactory;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectRectangleServices;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServicesExtended;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class BasicGoContainerDetection
{

    public static GoContainerV2 detectTopLevelContainer(MaeOcrDataV2 ocrDataV2, ArrayList<GoContainerV2> alGocManualReference,
                                                        ArrayList<GoV2> alInternalGeos)
    {

        return null;
    }

    /**
     * Fuer jedes noch nicht verarbeitete Element (keine OcrLines und Ocr Rechtecke)
     * einen Container aus dem Element und seinen Nachbarn bilden.
     */
    public static ArrayList<GoContainerV2> detectGoContainersForGos(MAE mae,
                                                                            ArrayList<GoV2> geoObjectsStartData, HashSet<GoV2> alreadyProcessed,
                                                                            HashMap<Rectangle, GoV2> mapOcrRectRectangle2Element)
    {
        // One entry per seed for which the factory produced a container; seeds that were skipped
        // or yielded null add nothing.
        ArrayList<GoContainerV2> alContainers = new ArrayList<>();

        // Seeds are handled in list order, and every object claimed during an earlier seed's
        // recursion is skipped later, so reordering the input can change how objects are grouped.
        for (GoV2 geo : geoObjectsStartData)
        {

            //Elemente rausnehmen, die schon einmal durchlaufen wurden
            if (geo instanceof GsV2 && ((GsV2) geo).getString().contains("··········"))
            {
                System.out.println("");
            }
            // OcrLines and OcrRects never start a container; they can only join one as a neighbour
            // or, for rectangles, through the element mapped to them.
            if (geo instanceof OcrLineV2)
            {
                continue;
            } else if (geo instanceof OcrRectV2)
            {
                continue;
            }

            // Skips objects already claimed, either by the caller or by the recursive neighbour
            // search of an earlier seed.
            if (alreadyProcessed.contains(geo))
            {
                continue;
            }
            // The seed is marked before its neighbours are searched, so the recursion cannot walk
            // back to it and add it a second time.
            alreadyProcessed.add(geo);

            //In alle Richtungen suchen;
            HashSet<GoV2> hs = getOcrLineNeighbours(mae, geo, alreadyProcessed, mapOcrRectRectangle2Element);
            //alles zum container hinzufügen
            hs.add(geo);
            GoContainerV2 containerNew = null;
            // When the factory returns null no container is kept, but the seed and its neighbours
            // stay marked as processed and are not retried.
            if ((containerNew = GoContainerFactory.createContainerFromGoList(hs)) != null)
            {
                alContainers.add(containerNew);
            }
        }

        return alContainers;
    }

    /**
     * Alle Nachbarn rund um das als Parameter übergebene Geoobjekt rekursiv zusammen laden.
     */
    public static HashSet<GoV2> getOcrLineNeighbours(MAE mae, GoV2 geo, HashSet<GoV2> alreadyProcessed,
                                                            HashMap<Rectangle, GoV2> mapOcrRectRectangle2Element)
    {
        // Collects the neighbours from all four directions plus, through the recursion, the
        // neighbours of those neighbours.
        HashSet<GoV2> hsContainers = new HashSet<>();

        //in alle Richtungen suchen
        for (Direction direction : Direction.values())
        {
            // The search origin is reset for every direction, because the container case below
            // replaces it.
            GoV2 sObj = geo;

            //Bei einem Container vom zugehörigen Ocr Rechteck aus suchen.
            if (sObj instanceof GoContainerV2)
            {
                // For a container the search starts from its OcrRect, so neighbours are taken
                // relative to the rectangle and not to the container object itself.
                sObj = ((GoContainerV2) sObj).getOcrRect();
            }

            //Alle Elemente in dieser Richtung listen.
            ArrayList<TopologicalObjectV2> alTops = TopologyServices.getDirectionTopObjsSorted(sObj, direction);

            //Wenn es keine Elemente in dieser Richtung gibt,
            //dann OcrLines an das Bild anlegen
            if (alTops == null)
            {
                // A null list means nothing lies in this direction. It is replaced by a
                // one-element list holding a border OcrLine built from the screen rectangle and
                // the direction, so findNeighbourInDirection still receives a candidate.
                alTops = new ArrayList<>(1);
                alTops.add(TopologicalObjectV2Factory.createBorderOcrLine(mae.getRectScreen(), direction));
            }

            for (TopologicalObjectV2 top : alTops)
            {

            }

            //Schauen ob es eine rektanglige Abgrenzung gibt. sie hat vorrang.
            TopologicalObjectV2 topologicalObjectV2 = findNeighbourInDirection(alreadyProcessed, alTops, direction);

            GoV2 geoRectangleOrAlLine = null;

            //Wenn ein Rechteck zurückkommt das zugehörige Element rausziehen
            if (topologicalObjectV2 instanceof OcrRectV2)
            {
                // An OcrRect hit is exchanged for the element registered under the same Rectangle,
                // so the container that owns the rectangle joins the group rather than the bare
                // rectangle.
                geoRectangleOrAlLine = mapOcrRectRectangle2Element.get(topologicalObjectV2.getRectangle());
            } else
            {
                // Any other result is cast directly, which requires every topological object
                // returned here to be a GoV2.
                geoRectangleOrAlLine = (GoV2) topologicalObjectV2;
            }

            //OcrLines immer, andere Elemente nur wenn sie noch nicht verarbeitet wurden.
            if ((geoRectangleOrAlLine instanceof OcrLineV2) || (!alreadyProcessed.contains(geoRectangleOrAlLine)))
            {

                //Bei passenden OcrLines nur die Linie aufnehmen und nicht weiter suchen.
                boolean boOnlyLinePlus = false;
                // The flag is set for lines found in direction B or L. For T it is set only when
                // the line's getiDirection() is 90, and for R only when it is 0.
                if (geoRectangleOrAlLine instanceof OcrLineV2)
                {
                    OcrLineV2 ol = (OcrLineV2) geoRectangleOrAlLine;
                    if (direction.equals(Direction.B))
                    {
                        boOnlyLinePlus = true;
                    } else if (direction.equals(Direction.T))
                    {
                        if (ol.getLine().getiDirection() == ImageLine.HORIZONAL_DEF)
                        {
                            boOnlyLinePlus = true;
                        }
                    } else if (direction.equals(Direction.L))
                    {
                        boOnlyLinePlus = true;
                    } else if (direction.equals(Direction.R))
                    {
                        if (ol.getLine().getiDirection() == ImageLine.VERTICAL_DEF)
                        {
                            boOnlyLinePlus = true;
                        }
                    }

                }

                // An OcrRect is never added to the set; continue moves on to the next direction.
                if (geoRectangleOrAlLine instanceof OcrRectV2)
                {
                    continue;
                }

                //Nur anbinden, wenn die Linienlängen zum Element passen.
                boolean boLinesOfGoCanHaveGeosAsContent = hasCompatibleLineLengths(geoRectangleOrAlLine, alTops, direction);
                // For a container neighbour, every line in this direction must be at most 2 px
                // longer than the matching side of its OcrRect. All other objects always pass.
                if (boLinesOfGoCanHaveGeosAsContent)
                {
                    // Lines are added without being marked as processed, so the same OcrLine can
                    // end up in the sets of several containers.
                    hsContainers.add(geoRectangleOrAlLine);
                    if (boOnlyLinePlus == false && !(geoRectangleOrAlLine instanceof OcrLineV2))
                    {
                        // Marking before recursing guarantees that every non-line object is
                        // descended into at most once per processed set, which ends the recursion
                        // even when neighbour relations form cycles.
                        alreadyProcessed.add(geoRectangleOrAlLine);
                        // The recursion depth grows with the length of the chain of connected
                        // non-line objects.
                        hsContainers.addAll(getOcrLineNeighbours(mae, geoRectangleOrAlLine, alreadyProcessed, mapOcrRectRectangle2Element));
                    }
                }
            }
        }
        return hsContainers;
    }

    public static void createNeighbours(MAE mae, ArrayList<GoV2> geoObjectsStartData)
    {
        long startTime = System.nanoTime();
        for (GoV2 geo : geoObjectsStartData)
        {
            //Haltepunkt zum Debuggen
            if (geo instanceof GsV2 && ((GsV2) geo).getString().contains("Ersteller"))
            {
                System.out.println("");
            }

            // Builds the neighbour data for all four sides of every object; the last argument is
            // always null here.
            TopologyServicesExtended.createLeftObjects2(geo, mae, null);
            TopologyServicesExtended.createRightObjects2(geo, mae, null);
            TopologyServicesExtended.createTopObjects2(geo, mae, null);
            TopologyServicesExtended.createBottomObjects2(geo, mae, null);
        }
        long endTime = System.nanoTime();
        // Each nanosecond timestamp is truncated to milliseconds before subtracting. For example,
        // start 1,999,999 ns and end 2,000,001 ns print 1 ms.
        long startTimeMillis = startTime / 1000000;
        long endTimeMillis = endTime / 1000000;
        System.out.println("Neighbours took " + (endTimeMillis - startTimeMillis) + " milliseconds");
    }

    /**
     * Den relevanten Nachbarn in der Richtung suchen: zuerst ein passendes Ocr Rechteck,
     * dann einen GeoString oder ein grafisches Objekt, sonst eine OcrLine bzw. das erste Element.
     */
    private static TopologicalObjectV2 findNeighbourInDirection(HashSet<GoV2> alreadyProcessed, ArrayList<TopologicalObjectV2> alTops,
                                                                Direction direction)
    {

        //Ocr Rect    
        OcrRectV2 rect = null;
        // Skips leading OcrLines and looks only at the first other object. rect is set only when
        // that object is an OcrRect; any other kind leaves rect null.
        for (TopologicalObjectV2 te : alTops)
        {
            if (te instanceof OcrRectV2)
            {
                rect = (OcrRectV2) te;
                break;
            } else
            {
                if (te instanceof OcrLineV2)
                {
                    continue;
                } else
                {
                    break;
                }
            }

        }

        //Wenn es ein Ocr Rect ist.
        if (rect != null)
        {
            //Schaun ob alle Ocr Lines die Ocr Rect border sind.
            boolean boEverytingOk = false;
            // Every line in front of the rectangle must match one of its borders, and a single
            // mismatch rejects it. If the rectangle is the first element, no line is checked, the
            // flag stays false, and the later fallbacks decide.
            for (TopologicalObjectV2 te : alTops)
            {
                if (te instanceof OcrRectV2)
                {
                    break;
                } else
                {
                    if (te instanceof OcrLineV2)
                    {
                        OcrLineV2 ol = (OcrLineV2) te;
                        if (GeoObjectRectangleServices.isLineMatchingAnOcrRectBorder(rect, ol))
                        {
                            boEverytingOk = true;
                            continue;
                        } else
                        {
                            boEverytingOk = false;
                            break;
                        }
                    } else
                    {
                        continue;
                    }

                }

            }

            //Wenn es ein Rechteck gibt, auf welches alles passt...
            // dann dieses zurückgeben
            if (boEverytingOk)
            {
                // Example: [line on the rect's top border, rect] returns the rect, while [line
                // elsewhere, rect] falls through to the string or graphic search.
                return rect;
            }
        }

        //Ersten GeoString oder grafisches Objekt hinter OcrLines suchen.
        GsV2 geoString = null;
        GrOV2 graphObj = null;
        // Same scan as above, but looking for the first GsV2 or GrOV2 behind the leading OcrLines.
        for (TopologicalObjectV2 te : alTops)
        {
            if (te instanceof GsV2)
            {
                geoString = (GsV2) te;
                break;
            } else if (te instanceof GrOV2)
            {
                graphObj = (GrOV2) te;
                break;
            } else
            {
                if (te instanceof OcrLineV2)
                {
                    continue;
                } else
                {
                    break;
                }
            }

        }

        if ((graphObj != null) || (geoString != null))
        {
            //Schaun ob alle Ocr Lines davor passend ausgerichtet sind.
            boolean boEverytingOk = false;
            // Lines in front of the found object must be vertical for directions B and T and
            // non-vertical for L and R. Example for T: [vertical line, string] returns the string,
            // while [horizontal line, string] falls through. If the object comes first, the flag
            // stays false.
            for (TopologicalObjectV2 te : alTops)
            {
                if ((te instanceof GsV2) || (te instanceof GrOV2))
                {
                    break;
                } else
                {
                    if (te instanceof OcrLineV2)
                    {
                        ImageLine l = ((OcrLineV2) te).getLine();
                        if (direction.equals(Direction.B) || direction.equals(Direction.T))
                        {
                            if (l.isVertical())
                            {
                                boEverytingOk = true;
                                continue;
                            } else
                            {
                                boEverytingOk = false;
                                break;
                            }
                        } else
                        {
                            if (l.isVertical())
                            {
                                boEverytingOk = false;
                                break;
                            } else
                            {
                                boEverytingOk = true;
                                continue;
                            }
                        }

                    } else
                    {
                        continue;
                    }

                }

            }

            //Wenn alle Linien passen, das gefundene Element zurückgeben
            if (boEverytingOk)
            {
                if (geoString != null)
                {
                    return geoString;
                } else if (graphObj != null)
                {
                    return graphObj;
                }
            }
        }

        //Erstes Element zurückgeben, wenn es eine noch nicht verarbeitete OcrLine ist.
        if (alTops.get(0) instanceof OcrLineV2)
        {
            // alTops must not be empty, since get(0) is read without a check. A first element that
            // is an OcrLine not yet processed is returned at once.
            if (!(alreadyProcessed.contains((OcrLineV2) alTops.get(0))))
            {
                return alTops.get(0);
            }
        }

        //Erste noch nicht verarbeitete OcrLine nehmen, wenn sie nahe genug am ersten Element liegt.
        for (TopologicalObjectV2 te : alTops)
        {
            // Only the first unprocessed OcrLine is considered. It is returned when its edge lies
            // within 2 px of the first element's edge on the side facing the search; otherwise the
            // loop stops and the first element is returned.
            if (te instanceof OcrLineV2)
            {
                if (alreadyProcessed.contains((OcrLineV2) te))
                {
                    continue;
                } else
                {
                    OcrLineV2 ol = (OcrLineV2) te;
                    if (direction.equals(Direction.T))
                    {
                        // Example for T: the first element's bottom is 100, so i1 is 98. A line
                        // with bottom 99 is returned, and one with bottom 97 ends the search.
                        Integer i1 = GeoObjectRectangleServices.getBottomValue((GoV2) alTops.get(0)) - 2;
                        Integer i2 = GeoObjectRectangleServices.getBottomValue(ol);
                        if (i1 <= i2)
                        {
                            return ol;
                        } else
                        {
                            break;
                        }
                    } else if (direction.equals(Direction.B))
                    {
                        // Example for B: the first element's top is 50, so i1 is 52. A line with
                        // top 51 is returned, and one with top 53 ends the search.
                        Integer i1 = GeoObjectRectangleServices.getTopValue((GoV2) alTops.get(0)) + 2;
                        Integer i2 = GeoObjectRectangleServices.getTopValue(ol);
                        if (i1 >= i2)
                        {
                            return ol;
                        } else
                        {
                            break;
                        }
                    } else if (direction.equals(Direction.L))
                    {
                        // For L the right edges are compared with the same 2 px tolerance as for
                        // T.
                        Integer i1 = GeoObjectRectangleServices.getRightValue((GoV2) alTops.get(0)) - 2;
                        Integer i2 = GeoObjectRectangleServices.getRightValue(ol);
                        if (i1 <= i2)
                        {
                            return ol;
                        } else
                        {
                            break;
                        }
                    } else if (direction.equals(Direction.R))
                    {
                        // For R the left edges are compared with the same 2 px tolerance as for B.
                        Integer i1 = GeoObjectRectangleServices.getLeftValue((GoV2) alTops.get(0)) + 2;
                        Integer i2 = GeoObjectRectangleServices.getLeftValue(ol);
                        if (i1 >= i2)
                        {
                            return ol;
                        } else
                        {
                            break;
                        }
                    }

                }
            }

        }

        //Sonst das erste Element zurückgeben.
        return alTops.get(0);
    }

    /**
     * Ein rechteckiges element kann nur dann eingehängt werden, wenn alle Linien auch
     * an den Eingehängt werden können.
     */
    private static boolean hasCompatibleLineLengths(GoV2 geoToCheck, ArrayList<TopologicalObjectV2> alTops, Direction relToRect)
    {
        // Anything that is not a container, including OcrLines and strings, is always compatible.
        if (!(geoToCheck instanceof GoContainerV2))
        {
            return true;
        }

        GoContainerV2 containerToCheck = (GoContainerV2) geoToCheck;

        // A container without an OcrRect has no side length to compare against and is rejected.
        if (containerToCheck.getOcrRect() == null)
        {
            return false;
        }

        // Containers carrying either of the geographical tags returned by MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_GRID) or
        // MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_GRID_OBJECT) are never attached.
        if (MacroTagServices.hasGeographicalTag(geoToCheck, MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_GRID)))
        {
            return false;
        }
        if (MacroTagServices.hasGeographicalTag(geoToCheck, MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_GRID_OBJECT)))
        {
            return false;
        }

        // For R, every line in alTops with getiDirection() 0 is compared with the rectangle's
        // height. Example: height 40 accepts lengths up to 42 and rejects 43; shorter lines always
        // pass. The whole list is checked, not only the lines in front of the neighbour.
        if (relToRect.equals(Direction.R))
        {
            //Höhe des Rechtecks
            int uRect = containerToCheck.getOcrRect().getRect().height;
            //Linien dürfen höchstens 2 Pixel länger sein
            for (TopologicalObjectV2 te : alTops)
            {
                if (te instanceof OcrLineV2)
                {
                    OcrLineV2 ol = (OcrLineV2) te;
                    if (ol.getLine().getiDirection() == ImageLine.VERTICAL_DEF)
                    {
                        int uOe = ImageLineServices.getLengthForHorizontalOrVerticalLine(((OcrLineV2) te).getLine());
                        if ((uOe - uRect) > 2)
                        {
                            return false;
                        }
                    }
                }
            }

        } else if (relToRect.equals(Direction.L))
        {

            //Höhe des Rechtecks
            int uRect = containerToCheck.getOcrRect().getRect().height;
            //Linien dürfen höchstens 2 Pixel länger sein
            for (TopologicalObjectV2 te : alTops)
            {
                if (te instanceof OcrLineV2)
                {
                    OcrLineV2 ol = (OcrLineV2) te;
                    if (ol.getLine().getiDirection() == ImageLine.VERTICAL_DEF)
                    {
                        int uOe = ImageLineServices.getLengthForHorizontalOrVerticalLine(((OcrLineV2) te).getLine());
                        if ((uOe - uRect) > 2)
                        {
                            return false;
                        }
                    }
                }
            }

        } else if (relToRect.equals(Direction.T))
        {
            //Breite des Rechtecks
            int uRect = containerToCheck.getOcrRect().getRect().width;
            //Linien dürfen höchstens 2 Pixel länger sein
            for (TopologicalObjectV2 te : alTops)
            {
                if (te instanceof OcrLineV2)
                {
                    OcrLineV2 ol = (OcrLineV2) te;
                    if (ol.getLine().getiDirection() == ImageLine.HORIZONAL_DEF)
                    {
                        int uOe = ImageLineServices.getLengthForHorizontalOrVerticalLine(((OcrLineV2) te).getLine());
                        if ((uOe - uRect) > 2)
                        {
                            return false;
                        }
                    }
                }
            }

        } else if (relToRect.equals(Direction.B))
        {
            //Breite des Rechtecks
            int uRect = containerToCheck.getOcrRect().getRect().width;
            //Linien dürfen höchstens 2 Pixel länger sein
            for (TopologicalObjectV2 te : alTops)
            {
                if (te instanceof OcrLineV2)
                {
                    OcrLineV2 ol = (OcrLineV2) te;
                    if (ol.getLine().getiDirection() == ImageLine.HORIZONAL_DEF)
                    {
                        int uOe = ImageLineServices.getLengthForHorizontalOrVerticalLine(((OcrLineV2) te).getLine());
                        if ((uOe - uRect) > 2)
                        {
                            return false;
                        }
                    }
                }
            }

        }

        // Reached when no line is too long, or when the direction matches none of the four cases.
        return true;
    }
}
