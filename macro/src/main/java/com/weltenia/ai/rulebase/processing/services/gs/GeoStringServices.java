/*
 * Static helpers that pick GeoStrings (GsV2) out of geo-object lists and compare them by their
 * text after OcrStringService's replacement of nearly equal characters. getOneLineOfGeoStrings and
 * getFirstGeoStringInDirection select GeoStrings by row or by direction.
 * findSingleGeoStringsMatching and findContainersWithMatchingStrings look for text matches between
 * a GeoString or a container and known ones. filterSimpleTopologicalConnectionsByGeoStrings then
 * narrows the container matchings found that way by comparing neighbouring GeoStrings. No state is
 * kept between calls.
 */
package com.weltenia.ai.rulebase.processing.services.gs;

import RuleBase.processing.recording.OcrStringService;

import PelteDor.utils.CombinedClasses.Pair;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.geo.GoRowService;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;
import com.weltenia.macro.rulebase.player.objects.Goc2GoV2Matching;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GeoStringServices {

    /**
     * Gibt alle GeoStrings aus der übergebenen GoList zeilenweise geordnet zurück
     * 
     * @param goList
     * @param allowEmptyGs Bestimmt ob auch leere GeoString mit erfasst werden.
     * @return
     */
    public static ArrayList<GsV2> getOneLineOfGeoStrings(ArrayList<GoV2> goList, boolean allowEmptyGs) {

        // Rows are visited in the order GoRowService returns them, and objects within each row in
        // their list order, so the result follows that row-wise order.
        ArrayList<GsV2> listGoStrings = new ArrayList<>();

        // Liste aller Rows im Rect ausgeben
        ArrayList<ArrayList<GoV2>> listRows = GoRowService.mapTransObjInRectToRows(goList);

        // Alle GeoStrings jeder Row sammeln
        for (ArrayList<GoV2> row : listRows) {

            // Wenn Row nur 1 Element besteht, dann überprüfen ob es ein GS ist
            if (row.size() == 1) {
                // Both branches apply the same filter: objects that are not GeoStrings are
                // skipped, and a GeoString with an empty string is kept only when allowEmptyGs is
                // true.
                if (row.get(0) instanceof GsV2) {
                    GsV2 gs = (GsV2) row.get(0);
                    if (!gs.getString().isEmpty()) {
                        listGoStrings.add(gs);
                    } else {
                        if (allowEmptyGs) {
                            listGoStrings.add(gs);
                        }
                    }
                    continue;
                }
            } else {

                for (GoV2 topGo : row) {

                    if (topGo instanceof GsV2) {

                        GsV2 gs = (GsV2) topGo;
                        if (!gs.getString().isEmpty()) {
                            listGoStrings.add(gs);
                        } else {
                            if (allowEmptyGs) {
                                listGoStrings.add(gs);
                            }
                        }
                    } else {
                        // -- keine Gs, weiter
                    }
                }
            }
        }
        return listGoStrings;
    }



    /**
     * Ausgabe aller GeoStrings Listen in einen String
     * 
     * @param geoStrings
     * @param seperater wird nicht verwendet, die Strings werden mit Leerzeichen verbunden
     * @return String
     */
    public static String getStringOutOfGeoStrings(ArrayList<GsV2> geoStrings, String seperater) {
        String str = "";
        // A space is added only once str is non-empty, so leading GeoStrings with empty text add
        // no separator. For example, "ab" and "cd" give "ab cd".
        for (GsV2 gs : geoStrings) {
            if (!str.isEmpty()) {
                str += " ";
            }
            str += gs.getString();
        }
        return str;
    }



    /**
     * Überprüft alle GeoObjekte die übergeben werden, ob es sich um ein GsV2 handelt und gibt diesen zurück. Überprüfung
     * ist abhängig von der Richtung
     * 
     * @param direction
     * @param goList
     * @return
     */
    public static GoV2 getFirstGeoStringInDirection(Direction direction, ArrayList<GoV2> goList) {
        // Only GsV2 objects are kept, and a null or empty filtered list leads to null.
        ArrayList<GoV2> goListGs = GeoObjectService.getGoListOfClasses(goList, GsV2.class);
        if (goListGs != null && !goListGs.isEmpty()) {
            // The filtered list is sorted in place and its last element is returned, so which
            // GeoString counts as first depends on the order sortObjectsByDirection uses for the
            // given direction.
            TopologyServices.sortObjectsByDirection(goListGs, direction);
            return goListGs.get(goListGs.size() - 1);
        } else {
            return null;
        }
    }



    /**
     * Prüft, ob der String von gsCheck genau bei einem Eintrag der Map unter dessen GeoStrings vorkommt.
     * 
     * @param mapExistingGs
     * @param gsCheck
     * @return der einzige Treffer, sonst null
     */
    public static Map.Entry<GoV2, GsV2> findSingleGeoStringsMatching(
            HashMap<GoV2, ArrayList<GoV2>> mapExistingGs, GsV2 gsCheck) {

        // Matches are keyed by the map's key. Several equal GeoStrings under one key therefore
        // count as a single match that holds the last one found, while matches under two different
        // keys make the result null.
        HashMap<GoV2, GsV2> mapMatches = new HashMap<>();

        for (Map.Entry<GoV2, ArrayList<GoV2>> existingGs : mapExistingGs.entrySet()) {

            // A gsCheck string of two characters or fewer is never matched, so it always leads to
            // null. The length check and the normalisation of gsCheck are repeated for every entry
            // but give the same result each time.
            if (gsCheck.getString().length() > 2) {

                String strCheck = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(gsCheck.getString());

                List<GoV2> listExistingGsGs = GeoObjectService.getGoListOfClasses(existingGs.getValue(), GsV2.class);
                if (listExistingGsGs != null) {

                    for (GoV2 goExisting : listExistingGsGs) {
                        GsV2 gs2 = (GsV2) goExisting;
                        String strExisting =
                                OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(gs2.getString());
                        if (strCheck.equals(strExisting)) {
                            mapMatches.put(existingGs.getKey(), gs2);
                        }
                    }
                }
            }
        }

        // Exactly one matching key is required; for example, hits under keys A and B give a size
        // of 2, and null is returned.
        if (mapMatches.size() == 1) {
            Iterator<Map.Entry<GoV2, GsV2>> iteratorMapMatches = mapMatches.entrySet().iterator();
            if (iteratorMapMatches.hasNext()) {
                return iteratorMapMatches.next();
            }
        }

        return null;
    }



    /**
     * Sucht in einer List von GoContainern die Container, deren GeoStrings zu allen GeoStrings von
     * "gcontainerCheck" identisch sind.
     * 
     * @param gcontainerCheck - zu überprüfender Container
     * @param allKnownGos - alle bekannten Container
     * @return alle Matchings der Container, bei denen jeder GeoString einen Treffer hat
     */
    public static ArrayList<Goc2GoV2Matching> findContainersWithMatchingStrings(GoContainerV2 gcontainerCheck,
            ArrayList<GoContainerV2> allKnownGos) {

        // Only the initial capacity of the result list; the list grows as needed.
        int averageSize = 2;

        ArrayList<Goc2GoV2Matching> allMatchingGos = new ArrayList<>(averageSize);

        List<GoV2> listGsCheck = GeoObjectService.getGoListOfClasses(gcontainerCheck.getListGo(), GsV2.class);
        // Bei höchstens einem GeoString wird eine größere Mindestlänge verlangt
        int minStringLen = 1;
        // A string must be longer than minStringLen. With at most one GeoString in the check
        // container that means at least three characters, and otherwise at least two.
        if (listGsCheck.size() <= 1) {
            minStringLen = minStringLen + 1;
        }

        for (GoContainerV2 gContKnow : allKnownGos) {



            List<GoV2> listGsKnow = GeoObjectService.getGoListOfClasses(gContKnow.getListGo(), GsV2.class);

            Goc2GoV2Matching goc2GoMatching = null;

            // Each check GeoString is paired with the first known GeoString that has equal
            // normalised text, and the inner loop stops there. The matching object is created only
            // when the first pair is found.
            for (GoV2 goA : listGsCheck) {

                GsV2 gsCheck = ((GsV2) goA);

                String strCheck = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(gsCheck.getString());
                if (strCheck.length() > minStringLen) {
                    for (GoV2 goB : listGsKnow) {

                        GsV2 gsKnow = ((GsV2) goB);

                        // On the known side the length is taken from the raw string, while the
                        // check side uses the length of the normalised string.
                        if (gsKnow.getString().length() > minStringLen) {

                            String strKnow = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(gsKnow.getString());

                            if (strCheck.equals(strKnow)) {
                                if (goc2GoMatching == null) {
                                    goc2GoMatching = new Goc2GoV2Matching(gcontainerCheck, gContKnow);

                                }

                                goc2GoMatching.addMatching(gsCheck, gsKnow);

                                // vorzeitig beendig
                                break;
                            }
                        }
                    }
                } else {
                    // -- zu Klein
                }
            }

            // A known container is kept only when the stored pairs reach the number of check
            // GeoStrings, and check strings that are too short still count in that total. An empty
            // check list never creates a matching, so the result is then empty.
            if (goc2GoMatching != null) {
                // pruefen  ob alle Get_go_mappings gefunden wurden
                if(goc2GoMatching.getGoRec2goPlay().size() >= listGsCheck.size()) {
                    allMatchingGos.add(goc2GoMatching);
                }
            }

        }

        return allMatchingGos;
    }
    
    
    /**
     * Filtert die Matchings auf die, deren gematchte GeoStrings in den angegebenen Richtungen gleiche benachbarte GeoStrings haben.
     * Matchings mit nur einem Paar werden immer übernommen.
     * 
     * @param allContainerMapping Alle zuvor gefundenen Container-Matchings
     * @param listDirection Richtung der benachbarten Tokens
     * @return Liste der gefilterten Matchings
     */
    public static ArrayList<Goc2GoV2Matching> filterSimpleTopologicalConnectionsByGeoStrings(ArrayList<Goc2GoV2Matching> allContainerMapping, Direction... listDirection) {
        ArrayList<Goc2GoV2Matching> allBestFullMappings = new ArrayList<>(2);
        for (Goc2GoV2Matching map : allContainerMapping) {
            boolean doOnlyIfMoreThanOneMatchPair = true;
            // Matchings with a single pair are added without any neighbour test.
            if (map.getGoRec2goPlay().size() == 1) {
                doOnlyIfMoreThanOneMatchPair = false;
                allBestFullMappings.add(map);
            }
            if (doOnlyIfMoreThanOneMatchPair) {
                for (Direction d : listDirection) {
                    // For every direction and pair, the neighbours of the recorder-side GeoString
                    // (object1) and the player-side GeoString (object2) are fetched in that
                    // direction. If either lookup returns null, that pair is skipped.
                    for (Pair matchedMapping : map.getGoRec2goPlay()) {
                        GsV2 goRec = (GsV2) matchedMapping.object1;
                        GsV2 goPlay = (GsV2) matchedMapping.object2;
                        ArrayList<TopologicalObjectV2> benachbartenGos;
                        ArrayList<TopologicalObjectV2> benachbartenGos2;
                        benachbartenGos = TopologyServices.getDirectionTopObjsSorted(goRec, d);
                        benachbartenGos2 = TopologyServices.getDirectionTopObjsSorted(goPlay, d);
                        if (benachbartenGos != null && benachbartenGos2 != null) {
                            for(TopologicalObjectV2 topObjAWithGs : benachbartenGos) {
                                boolean isDirectNeighbourGsResultFound = false;
                                for (TopologicalObjectV2 gsB : benachbartenGos2) {
                                    
                                    // A neighbour pair counts only when both objects are GsV2 and
                                    // both belong to this matching, the player one on the player
                                    // side and the recorder one on the recorder side. In addition,
                                    // areGeoStringsOnSameRow must return 0 for them and their
                                    // normalised strings must be equal. The first such hit ends
                                    // the search for that recorder neighbour.
                                    if (topObjAWithGs instanceof GsV2 && gsB instanceof GsV2) {
                                        GsV2 gsA = (GsV2) topObjAWithGs;
                                        GsV2 gsBGS = (GsV2) gsB;

                                        if (map.containsPlayerObject(gsBGS) && map.containsRecorderObject(gsA)) {
                                      
                                            // check for Same Row
                                            if(GoRowService.areGeoStringsOnSameRow(gsA, gsBGS) == 0) {

                                                String gs1Str = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(gsA.getString());
                                                String gs2Str = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(gsBGS.getString());
                                                if (gs1Str.equals(gs2Str)) {
                                                    isDirectNeighbourGsResultFound = true;
                                                }

                                            }
                                        }
                                    }
                                    if(isDirectNeighbourGsResultFound == true) {
                                        // only one is enough to map Feedback Object
                                        break;
                                    }
                                }
                                // A recorder neighbour that found a counterpart adds the matching
                                // to the result, unless it is already there.
                                if(isDirectNeighbourGsResultFound == true && !allBestFullMappings.contains(map)) {
                                    allBestFullMappings.add(map);
                                }
                            }
                        }
                    }
                }
            }

        }

        return allBestFullMappings;
    }
    

    /**
     *  Vergleicht die Strings zweier GeoStrings, nachdem ähnlich aussehende Zeichen ersetzt wurden,
     *  um OCR-Fehler bei einzelnen Zeichen zu berücksichtigen.
     * 
     * @param gsA
     * @param gsB
     * @return
     */
    public static boolean areGeoStringStringsEqual(GsV2 gsA, GsV2 gsB) {
        // Both strings go through the same OcrStringService normalisation as the matching methods
        // above, so the result agrees with their equality tests.
        boolean areequal = false;

        String str1 = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(gsA.getString());
        String str2 = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(gsB.getString());
        
        if (str1.equals(str2)) {
            areequal = true;
        }
        return areequal;
    }

}
