/*
 * Estimates where a tracked rectangle moved between two images. It works from matched
 * interest-point pairs, each keyed by its point in the first image and mapped to its point in the
 * second. getNewRectangle first narrows the pairs by one of three filters around the old rectangle
 * or center. It then compares every remaining pair with every other pair, grouping their distance
 * ratios into IpMapWithDistance groups and their angles into the static angle bins. Pairs that sit
 * in both the biggest ratio group and the biggest angle bin each project the center into the
 * second image, and computeRectangle merges these candidates into the new rectangle. ptDetected,
 * ratioOfPoints and alPoint are filled as side effects and read afterwards; the angle bins are
 * static and shared by every instance.
 */
package ImageProcessing.Tools.Detection.SURF;

import ImageProcessing.Native.OpenCV.Tools.DblPoint;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import ImageProcessing.Tools.Detection.SURF.Tools.InterestPointMap;

import SystemExt.Output;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * One instance holds one pair map plus its bounds and center; the results of the last
 * getNewRectangle call stay in the fields for the getters.
 */
public final class SurfRectangleDetector {

    /**
     * Pairs from first-image point to second-image point. getNewRectangle casts this map to
     * HashMap, so the first two constructors must be given a HashMap or the call throws
     * ClassCastException.
     */
    private Map<InterestPoint, InterestPoint> mapIPs = null;
    /**
     * bounds1 limits the enlarged search rectangle and must contain a lone candidate; bounds2 is
     * handed to buildRectangleAroundPoint as the constraint for the result.
     */
    private Rectangle bounds1,bounds2;
    /**
     * Reference point in the first image, used for the radius filters and as the origin of each
     * pair's offset when projecting candidates.
     */
    private Point center;
    /**
     * Stays 1.0 until a call reaches the step that takes the average from the agreeing pairs.
     */
    private double ratioOfPoints = 1.0;
    /**
     * Stays null until computeRectangle finds at least one candidate.
     */
    private Point ptDetected;
    private int defaultWidth = 60;
    private int defaultHeight = 25;

    //Grenzen fuer die Anzahl der Punktpaare beim Filtern
    private static int maxPoints = 15;
    /**
     * Below this many pairs after filtering getNewRectangle returns null, at or below it the
     * adaptive radius grows, and outliers are removed only when there are more candidates than
     * this.
     */
    private static int minPoints = 2;
    /**
     * Caps both the shrinking and the growing radius loops.
     */
    private int maxIterations = 7;

    /**
     * Keeps the given map and rectangles as references, with the default size and limits.
     */
    public SurfRectangleDetector(Map<InterestPoint, InterestPoint> IPMap, Point centerOfRect, Rectangle bounds1, Rectangle bounds2) {
        mapIPs = IPMap;
        center = centerOfRect;
        this.bounds1 = bounds1;
        this.bounds2 = bounds2;
    }    

    /**
     * @param _minPoints
     * 		doppelte Standardbreite des neuen Rechtecks
     * @param _maxPoints
     * 		doppelte Standardhoehe des neuen Rechtecks
     * @param _maxIterations
     * 		maximale Anzahl der Filter-Iterationen
     */
    public SurfRectangleDetector(Map<InterestPoint, InterestPoint> IPMap, Point centerOfRect, Rectangle bounds1, Rectangle bounds2,int _minPoints,int _maxPoints,int _maxIterations ) {
        mapIPs = IPMap;
        center = centerOfRect;
        this.bounds1 = bounds1;
        this.bounds2 = bounds2;
        // Width and height are half the first two arguments with integer division, e.g. 120 gives
        // 60 and 121 also gives 60.
        this.defaultWidth = _minPoints / 2;
        this.defaultHeight = _maxPoints / 2;
        this.maxIterations = _maxIterations;
    }

    
    //Konstruktur
    public SurfRectangleDetector(ArrayList<DblPoint> alDblPts, Point centerOfRect, Rectangle bounds1, Rectangle bounds2) {
        // IPMap anlegen aus dem uebergebenen Array
        mapIPs = new HashMap<InterestPoint, InterestPoint>(alDblPts.size());

        // Builds a HashMap, so this constructor always satisfies the cast in getNewRectangle;
        // every point gets -1 as its third argument.
        for (DblPoint point : alDblPts) {
            mapIPs.put(new InterestPoint(point.pt1.x, point.pt1.y, -1), new InterestPoint(point.pt2.x, point.pt2.y, -1));
        }

        center = centerOfRect;
        this.bounds1 = bounds1;
        this.bounds2 = bounds2;
    }

    /**
     * Bestimmt aus den Punktpaaren anhand von Abstands- und Winkelrelationen das neue Rechteck
     *
     * @param bEnlargeRect
     * 		true : Nur Punkte innerhalb des vergroesserten alten Rechtecks werden verwertet
     * @param bUseRadius
     * 		true : Alle Verbindungen innerhalb des angegebenen Radius werden verwertet
     */
    public final Rectangle getNewRectangle(Rectangle oldBounds, boolean bEnlargeRect, boolean bUseRadius, int iRadius) {

        Rectangle rectTemp = null;
        Rectangle rectNew = null;
        InterestPoint key1, val1, key2, val2;
        HashMap<InterestPoint,InterestPoint> mapIPsNew = null;
        HashMap<InterestPoint,InterestPoint> hmapTemp;
        Map.Entry pairs1,pairs2;
        int iFilterRadius_Dummy = 0;
        int iCntIterations = 0;

        //Sollen nur so wenige Werte betrachtet werden,wie in einem
        //vorgegebenen Suchradius um den alten Punkt liegen ?
        //oder soll die Suchmenge auf eine bestimmte Groesse reduziert werden ?
        if( bEnlargeRect ){
            // Enlarges the old rectangle by factor 3, held inside bounds1; only pairs whose
            // first-image point falls in it are kept.
            rectTemp = RectangleServices.enlargeRectangleSizeWithConstr(oldBounds,3,bounds1.getBounds());

            //Nur Punkte innerhalb des vergroesserten Rechtecks behalten
            mapIPsNew = new HashMap<InterestPoint, InterestPoint>();
            for (Map.Entry<InterestPoint, InterestPoint> pair : ((HashMap<InterestPoint, InterestPoint>) mapIPs).entrySet()) {
                key1 = pair.getKey();
                val1 = pair.getValue();
                // Key coordinates are rounded to the nearest integer before the containment test;
                // the second-image point is not checked.
                if (rectTemp.contains(new Point(Math.round(key1.getX()), Math.round(key1.getY())))) {
                    mapIPsNew.put(key1, val1);
                }
            }
        }
        else if( bUseRadius ){
            // Keeps pairs whose first-image point lies within iRadius of center.
            mapIPsNew = filterByDistance((HashMap)mapIPs, center, iRadius);
        }
        else{
            //Wieviele Punkte liegen im aktuellen FilterRadius ?
            mapIPsNew = filterByDistance((HashMap)mapIPs, center, 7);
            // Starting radius for the adaptive filter; the loops below move it from here.
            iFilterRadius_Dummy = 7;

            //Entsprechend den Mengen-Relationen werden noch Filterungen vorgenommen
            if (mapIPsNew.size() >= maxPoints) {
                // Too many pairs: the radius drops by 1 per pass and each pass filters the already
                // filtered map, so after 7 passes it can reach 0.
                while (mapIPsNew.size() >= maxPoints && iCntIterations < maxIterations) {
                    iFilterRadius_Dummy--;
                    hmapTemp = filterByDistance((HashMap) mapIPsNew, center, iFilterRadius_Dummy);
                    mapIPsNew = hmapTemp;
                    iCntIterations++;
                }
            } else if (mapIPsNew.size() <= minPoints) {
                // Too few pairs: the radius grows by 7 per pass and always filters the full map,
                // giving 14, 21, and so on up to 56 with 7 passes.
                while (mapIPsNew.size() <= minPoints && iCntIterations < maxIterations) {
                    iFilterRadius_Dummy += 7;
                    hmapTemp = filterByDistance((HashMap) mapIPs, center, iFilterRadius_Dummy);
                    mapIPsNew = hmapTemp;
                    iCntIterations++;
                }
            }
        }

        // For the enlarged-rectangle and fixed-radius branches this is the only check on how many
        // pairs survived.
        if (mapIPsNew.size() < minPoints) {
            return null;
        }

        ArrayList<IpMapWithDistance> alIpMaps = new ArrayList();
        // Shallow clone, so the inner loops walk a separate map holding the same point objects.
        HashMap<InterestPoint, InterestPoint> hmapIPClone = (HashMap) (mapIPsNew.clone());

        //Anhand der Distanzen
        double dDist1_Dummy, dDist2_Dummy, dRatio;
        boolean bCanHandleValue = true;

        //Die Abstaende der Paare untereinander werden in eine Relation gebracht ( die eigentlichen Werte interessieren nicht )
        for (Map.Entry<InterestPoint, InterestPoint> pair1 : mapIPsNew.entrySet()) {
            //Referenzpunkte
            key1 = pair1.getKey();
            val1 = pair1.getValue();

            // Liste nun nochmal durchsuchen (fuer die Gegenpunkte der Referenzpunkte )
            for (Map.Entry<InterestPoint, InterestPoint> pair2 : hmapIPClone.entrySet()) {
                //Vergleichspunkte
                key2 = pair2.getKey();
                val2 = pair2.getValue();
                bCanHandleValue = true;
                dRatio = 1;

                //Nicht mit sich selbst "Freundschaft" pflegen
                if (key1 == key2 || val1 == val2 || key1.arePointsEqual(key2) || val1.arePointsEqual(val2)) {
                    continue;
                }

                // Distance between the two first-image points, then between their two second-image
                // partners.
                dDist1_Dummy = Point.distance(key1.getX(), key1.getY(), key2.getX(), key2.getY());
                dDist2_Dummy = Point.distance(val1.getX(), val1.getY(), val2.getX(), val2.getY());

                //Kleinen Trick anwenden
                if (dDist1_Dummy <= 2 && dDist2_Dummy <= 2) {
                    // When both distances are at most 2 they are forced to 1, so near-coincident
                    // pairs count as ratio 1.
                    dDist2_Dummy = dDist1_Dummy = 1;
                    }

                //Ratio errechnen
                if (dDist2_Dummy <= 0.001) {
                    if (dDist1_Dummy <= 1.001) {
                        dRatio = 1;
                    } else {
                        bCanHandleValue = false;
                    }
                } else {
                    // Ratio is the second distance over the first, e.g. 20 over 10 gives 2.0.
                    dRatio = dDist2_Dummy / dDist1_Dummy;
                }

                //Zu kleine Ratios verwerfen
                if (dRatio < 0.1) {
                    // Ratios under 0.1 are dropped.
                    bCanHandleValue = false;
                }

                if (bCanHandleValue) {
                    //Ratio in eine passende vorhandene Gruppe einsortieren
                    boolean bFoundDupl = false;
                    for (int i = 0; i < alIpMaps.size(); i++) {
                        // The first group whose isDistanceEqual accepts the ratio takes the
                        // reference pair; key1 is added once per partner, so one pair can appear
                        // many times in a group.
                        if (alIpMaps.get(i).isDistanceEqual(dRatio)) {
                            bFoundDupl = true;
                            alIpMaps.get(i).addElement(key1, val1, dRatio);
                            break;
                        }
                    }
                    if (!bFoundDupl) {
                        //Einfuegen dupliziert die InterestPoints referenzen    
                        alIpMaps.add(new IpMapWithDistance(key1, val1,(int) Math.round(dRatio*5.0) / 5.0d, dRatio));
                    }
                }
                else {
                    // Logs a message from the resource bundle for each rejected comparison.
                    Output.println(ResourceBundle.getBundle("ImageProcessing/resources/BundleImageProcessing").getString("HIER WURDE MISST GEBAUT: DIVISION DURCH 0 MIT KOMISCHEN WERTEN, S.O."));
                }
            }
        }

        //Anhand der Winkel
        boolean bGoodCond = true;

        for (Map.Entry<InterestPoint, InterestPoint> pair : mapIPsNew.entrySet()) {

            pairs1 = pair;

            //Referenzpunkte
            key1 = (InterestPoint) pairs1.getKey();
            val1 = (InterestPoint) pairs1.getValue();

            // Liste nun nochmal durchsuchen (fuer die Gegenpunkte der Referenzpunkte )
            for (Map.Entry<InterestPoint, InterestPoint> pair2 : hmapIPClone.entrySet()) {

                pairs2 = pair2;

                //Vergleichspunkte
                key2 = (InterestPoint) pairs2.getKey();
                val2 = (InterestPoint) pairs2.getValue();

                //Nicht mit sich selbst "Freundschaft" pflegen
                if (key1 == key2 || val1 == val2) {
                    continue;
                }

                if (key1.arePointsEqual(key2) || val1.arePointsEqual(val2)) {
                    continue;
                }

                //Mit double rechnen
                double dAnglePair1 = Math.atan(Math.abs((key1.getY() - key2.getY()) / (key1.getX() - key2.getX())));
                double dAnglePair2 = Math.atan(Math.abs((val1.getY() - val2.getY()) / (val1.getX() - val2.getX()))) - dAnglePair1;
                dDist1_Dummy = Point.distance(key1.getX(), key1.getY(), key2.getX(), key2.getY());
                dDist2_Dummy = Point.distance(val1.getX(), val1.getY(), val2.getX(), val2.getY());

                // A pair votes only when the second-image distance is above 2.
                bGoodCond = true;

                //Nur "sichere" Kombinationen sollen durchgelassen werden
                if (dDist2_Dummy <= 2) {
                    bGoodCond = false;
                }

                if (bGoodCond) {
                    //Jetzt muessen die Winkel einsortiert werden
                    int ibin;
                    IpMapWithAngle imapDummy;
                    int iCountFor;
                    int iBinIdx;

                    // Scales the angle by 100 over 2 pi and subtracts the offset, so 0.5 gives
                    // 7.96 - 0.03, truncated to bin 7; negative results use bin 0.
                    ibin = (int) (((dAnglePair2 * 100) / (2.0 * Math.PI)) - 0.031415926535897934);
                    if (ibin < 0) {
                        imapDummy = angleMaps.get(0);
                    } else {
                        imapDummy = angleMaps.get(ibin);
                    }

                    //Bei kurzen Distanzen ist der Winkel unsicher
                    if (dDist2_Dummy < 8) {
                       
                        //Winkel als weiche Verteilung auf die benachbarten Bins verteilen
                        int _dSpread1 = (int) Math.ceil((angleTable[(int) Math.floor(dDist2_Dummy)] - (dAnglePair2 - imapDummy.angleStart)) / 0.06283185307179587);
                        int _dSpread2 = (int) Math.ceil((angleTable[(int) Math.floor(dDist2_Dummy)] - (imapDummy.angleEnd - dAnglePair2)) / 0.06283185307179587);

                        //Das Votum wird gleichmaessig auf alle betroffenen Bins aufgeteilt
                        double _dConfMapElement = 1.0 / ((_dSpread1 + _dSpread2) + 1);
                        iCountFor = ibin - _dSpread1;

                        while (iCountFor < ibin) {
                            if (iCountFor < 0) {
                                // Negative bin indices wrap to the end of the list.
                                iBinIdx = angleMaps.size() + (iCountFor);
                            } else if (iCountFor >= angleMaps.size()) {
                                iBinIdx = angleMaps.size() - iCountFor;
                            } else {
                                iBinIdx = iCountFor;
                            }

                            // Every touched bin records the reference pair with its share of the
                            // vote.
                            angleMaps.get(iBinIdx).addElement(key1, val1, dAnglePair2, _dConfMapElement);
                            iCountFor++;
                        }

                        //und dasselbe Spiel in die andere Richtung
                        iCountFor = ibin;

                        // The same spreading runs upward, covering _dSpread2 bins.
                        while (iCountFor < ibin + _dSpread2) {

                            if (iCountFor < 0) {
                                iBinIdx = angleMaps.size() + (iCountFor);
                            } else if (iCountFor >= angleMaps.size()) {
                                iBinIdx = angleMaps.size() - iCountFor;
                            } else {
                                iBinIdx = iCountFor;
                            }

                            angleMaps.get(iBinIdx).addElement(key1, val1, dAnglePair2, _dConfMapElement);
                            iCountFor++;
                        }
                    } else {
                        // Pairs at least 8 apart in the second image put a full vote into a single
                        // bin.
                        imapDummy.addElement(key1, val1, dAnglePair2, 1);
                    }
                }

            }
        }

        // Only the clone is emptied; mapIPsNew and the point objects are left as they were.
        hmapIPClone.clear();

        //Gruppe der Abstands-Relationen mit den meisten Eintraegen bestimmen
        IpMapWithDistance imapMaxIpDistance = IpMapWithDistance.getElementWithMaxElements(alIpMaps);

        //Jetzt Analog das Maximum der Winkelaufreihungen bestimmen
        IpMapWithAngle imapMaxIpAngles = IpMapWithAngle.getElementWithMaxElements(angleMaps);

        //Endlich koennen die Maximalen Werte auf Indexebene  ( entsprechend zu den Daten ) verglichen
        if (imapMaxIpDistance != null && imapMaxIpAngles != null) {
            InterestPointMap imapResultingMap = new InterestPointMap(imapMaxIpDistance.alIPsImg1.size());

            //Maximale Mengen mit einander vergleichen
            int x, y;
            for (x = 0; x < imapMaxIpDistance.alIPsImg1.size(); x++) {
                for (y = 0; y < imapMaxIpAngles.alIPsImg1.size(); y++) {
                    // A pair is kept when it appears in both winners with the same positions in
                    // both images; containsPair keeps it only once, and its distance is taken from
                    // the ratio group.
                    if (imapMaxIpDistance.alIPsImg1.get(x).arePointsEqual(imapMaxIpAngles.alIPsImg1.get(y))
                            && imapMaxIpDistance.alIPsImg2.get(x).arePointsEqual(imapMaxIpAngles.alIPsImg2.get(y))) {
                        if (!imapResultingMap.containsPair(imapMaxIpDistance.alIPsImg1.get(x), imapMaxIpDistance.alIPsImg2.get(x))) {
                            imapResultingMap.alIPsImg1.add(imapMaxIpDistance.alIPsImg1.get(x));
                            imapResultingMap.alIPsImg2.add(imapMaxIpDistance.alIPsImg2.get(x));
                            imapResultingMap.alDistances.add(imapMaxIpDistance.alDistances.get(x));
                        }
                    }
                }
            }
            
            // Empties every shared static bin so that the next call starts without old votes.
            for (IpMapWithAngle imapDummy : angleMaps) {
                imapDummy.unload();
            }

            // At least three agreeing pairs are needed to place the rectangle.
            if( imapResultingMap.alIPsImg1.size() < 3){
                return null;
            }            

            // Stores the average distance of the agreeing pairs for getdRatioOfPoints.
            ratioOfPoints = imapResultingMap.getAvgDistance();
                        
            float fTempX, fTempY, fTempDistToCent, fTempX2, fTempY2;
            double dTempAngle;
            
            // The candidate list is public and reused, so it holds only this call's points.
            alPoint.clear();
            
            //Aus jedem Paar einen Kandidaten fuer den neuen Mittelpunkt berechnen
            for (x = 0; x < imapResultingMap.alIPsImg1.size(); x++) {
                // The first-image point's offset from center is scaled by the ratio group's value
                // and taken from the second-image point, signs chosen by quadrant. Key (110,105),
                // center (100,100), scale 2 and val (50,60) give offset (10,5), scaled (20,10),
                // candidate (30,50).
                fTempY = imapResultingMap.alIPsImg1.get(x).getY() - center.y;
                fTempX = imapResultingMap.alIPsImg1.get(x).getX() - center.x;
                dTempAngle = Math.atan2(Math.abs(fTempY), Math.abs(fTempX));
                fTempDistToCent = (float) Math.sqrt(Math.pow(fTempY, 2) + Math.pow(fTempX, 2)) * (float) imapMaxIpDistance.getiDistance();

                fTempY2 = (float) (fTempDistToCent * Math.sin(dTempAngle));
                fTempX2 = (float) (fTempDistToCent * Math.cos(dTempAngle));

                if (imapResultingMap.alIPsImg1.get(x).getY() - center.y >= 0) {
                    fTempY2 = imapResultingMap.alIPsImg2.get(x).getY() - fTempY2;
                } else {
                    fTempY2 = imapResultingMap.alIPsImg2.get(x).getY() + fTempY2;
                }

                if (imapResultingMap.alIPsImg1.get(x).getX() - center.x >= 0) {
                    fTempX2 = imapResultingMap.alIPsImg2.get(x).getX() - fTempX2;
                } else {
                    fTempX2 = imapResultingMap.alIPsImg2.get(x).getX() + fTempX2;
                }

                alPoint.add(new Point(Math.round(fTempX2), Math.round(fTempY2)));
            }
            
            Point ptCenterOfRect;

            // Center des Displays         
            if (oldBounds != null) {
                // With old bounds, the center passed on is relative to their origin; otherwise
                // center is used as is.
                ptCenterOfRect = new Point(center.x - oldBounds.x,center.y - oldBounds.y);
            } else {
                ptCenterOfRect = center;
            }

            if (alPoint.isEmpty()) {
                return null;
            }

            System.out.println("test");
            // Merges the candidates into the rectangle, then empties the winning ratio group.
            rectNew = computeRectangle(alPoint, oldBounds, ptCenterOfRect);
            imapMaxIpDistance.unload();
        } else {
            for (IpMapWithAngle imapDummy : angleMaps) {
                imapDummy.unload();
            }
            return null;
        }
        return rectNew;
    }

    /**
     * Candidate centers from the last getNewRectangle call, readable from outside.
     */
    public ArrayList<Point> alPoint = new ArrayList<Point>();

    //Maps fuer die Winkel-Bins
    private static final ArrayList<IpMapWithAngle> angleMaps;
    //Streuwinkel je ganzzahliger Distanz
    private static final double[] angleTable = {3.1415926536,
                                                1.5707963268,
                                                0.7853981634,
                                                0.3926990817,
                                                0.1963495408,
                                                0.0981747704,
                                                0.0490873852,
                                                0.0245436926,
                                                0.0122718463};
 
    /**
     * 101 edges; each pair of consecutive edges forms one angle bin.
     */
    private static final double[] angleBins =  new double[101];
    
    static{
        //Winkelraengen vorbereiten
        for(int i=0;i < angleBins.length -1; i++){
            // Edge i is i steps minus half a step, so bin i is centered on i steps; edge 1 is
            // 0.0314.
            angleBins[i] = i * 0.06283185307179587 - 0.031415926535897934;
        }
        //Obere Grenze des letzten Bins
        angleBins[angleBins.length -1] = 6.2517693806436885;
        
        angleMaps = new ArrayList(angleBins.length);
        // The bin count is the length of IpMapWithAngle.angles minus one, and each bin reads edges
        // i and i+1, so that array may be at most 101 long.
        for(int i=0;i<IpMapWithAngle.angles.length-1;i++){
            IpMapWithAngle iMapDummy = new IpMapWithAngle(angleBins[i],angleBins[i+1]);
            angleMaps.add(iMapDummy);
        }
    }
    
    /**
     * Vereint die Kandidatenpunkte und findet somit das
     * neue Rechteck
     *
     * @param alPoints
     * 		Die Kandidaten fuer den neuen Mittelpunkt
     * @param oldBounds
     * 		Das alte Rechteck, dessen Abmessungen uebernommen werden
     * @param ptCenterOfRect
     * 		Der Mittelpunkt, um den herum das neue Rechteck gezogen wird
     * @return
     * 		Dass neue Rechteck
     */
    private Rectangle computeRectangle(ArrayList<Point> alPoints, Rectangle oldBounds, Point ptCenterOfRect) {

        Rectangle rectReturn = null;

        Point[] arrPoints;
        int iVectorSize = alPoints.size();
        int iWidth;
        int iHeight;

        double dXAvgSmoothed = 0;
        double dYAvgSmoothed = 0;

        //Schritt 1 : Durschnitt und Streuung messen
        for (int i = 0; i < iVectorSize; i++) {
            dXAvgSmoothed += alPoints.get(i).x;
            dYAvgSmoothed += alPoints.get(i).y;
        }
        // Mean of all candidates; callers always pass a non-empty list.
        dXAvgSmoothed /= iVectorSize;
        dYAvgSmoothed /= iVectorSize;

        //Streuung messen und Ausreisser entfernen
        if (iVectorSize > minPoints) {
            double dDistAvgSmoothed = 0;
            for (int i = 0; i < iVectorSize; i++) {
                dDistAvgSmoothed += Point.distance(dXAvgSmoothed, dYAvgSmoothed, alPoints.get(i).x, alPoints.get(i).y);
            }
            int iDistIdx = 0;
            dDistAvgSmoothed /= iVectorSize;
            // An array snapshot keeps indices fixed while points are removed from the list; remove
            // deletes one Point with equal coordinates per match.
            arrPoints = alPoints.toArray(new Point[iVectorSize]);
            while (iDistIdx < arrPoints.length) {
                if (Point.distance(dXAvgSmoothed, dYAvgSmoothed, arrPoints[iDistIdx].x, arrPoints[iDistIdx].y) > dDistAvgSmoothed) {
                    alPoints.remove(arrPoints[iDistIdx]);
                }
                iDistIdx++;
            }
        }

        // Standardabmessungen
        int iRectWidth_NewConstruction = defaultWidth;
        int iRectHeight_NewConstruction = defaultHeight;

        //Ein einzelner Punkt muss innerhalb von bounds1 liegen
        if (alPoints.size() == 1 && bounds1.contains(alPoints.get(0))) {

            // Markiere gefundenen Punkt 
            ptDetected = new Point(alPoints.get(0));

            // Abmessungen finden
            if (oldBounds != null) {
                // The size is kept from the old rectangle, or the defaults are used when there is
                // none.
                iWidth = oldBounds.width;
                iHeight = oldBounds.height;
            } else {
                iWidth = iRectWidth_NewConstruction;
                iHeight = iRectHeight_NewConstruction;
            }

            //Finales Rechteck
            rectReturn = RectangleServices.buildRectangleAroundPoint(alPoints.get(0), this.bounds2.getBounds(), iWidth, iHeight, true, ptCenterOfRect);
        } else if (alPoints.size() > 1) {

            // The survivors are averaged again, and the rounded mean becomes ptDetected and the
            // center of the rectangle.
            float dXAvg = 0;
            float dYAvg = 0;

            for (int i = 0; i < alPoints.size(); i++) {
                dXAvg += alPoints.get(i).x;
                dYAvg += alPoints.get(i).y;
            }
            dXAvg /= alPoints.size();
            dYAvg /= alPoints.size();

            // Markiere gefundenen Punkt
            ptDetected = new Point(Math.round(dXAvg), Math.round(dYAvg));

            // Abmessungen finden
            if (oldBounds != null) {
                iWidth = oldBounds.width;
                iHeight = oldBounds.height;
            } else {
                iWidth = iRectWidth_NewConstruction;
                iHeight = iRectHeight_NewConstruction;
            }

            //Finales Rechteck
            rectReturn = RectangleServices.buildRectangleAroundPoint(new Point(Math.round(dXAvg), Math.round(dYAvg)), this.bounds2.getBounds(), iWidth, iHeight, true, ptCenterOfRect);
        } else {
            // Reached when no candidate remains or a lone candidate lies outside bounds1.
            return null;
        }

        return rectReturn;
    }

    //
    //Nur Paare, deren erster Punkt innerhalb des Radius um den Mittelpunkt liegt
    //
    private static HashMap<InterestPoint, InterestPoint> filterByDistance(HashMap<InterestPoint, InterestPoint> map, Point ptCenterOfRect, int iFilterRadius) {

        // Use an iterator and loop over all entries
        HashMap<InterestPoint, InterestPoint> hmapToReturn = new HashMap<InterestPoint, InterestPoint>();

        // Keeps pairs whose first-image point is within the radius, inclusive, of the given
        // center; radius 0 keeps only keys exactly on it. A new map is returned and the input is
        // left unchanged.
        Set<Entry<InterestPoint, InterestPoint>> set = map.entrySet();
        Iterator<Entry<InterestPoint, InterestPoint>> it = set.iterator();
        InterestPoint key1, val1;

        while (it.hasNext()) {

            Map.Entry pairs = (Map.Entry) it.next();

            // Referenzpunkte
            key1 = (InterestPoint) pairs.getKey();
            val1 = (InterestPoint) pairs.getValue();

            if (Point.distance(ptCenterOfRect.x, ptCenterOfRect.y, key1.getX(), key1.getY()) <= iFilterRadius) {
                hmapToReturn.put(key1, val1);
            }
        }
        return hmapToReturn;
    }

    /**
     * @return the ptDetctd
     */
    public final Point getPtDetctd() {
        // Null until some call has produced a candidate point.
        return ptDetected;
    }

    /**
     * @return the ratio of points
     */
    public final double getdRatioOfPoints() {
        // 1.0 unless a call got as far as finding three agreeing pairs.
        return ratioOfPoints;
    }
}
