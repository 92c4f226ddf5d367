/*
 * Prunes and condenses a map of recorded-to-played container mappings, each carrying an Integer
 * count, before one mapping is chosen. The two check methods change the caller's map in place and
 * return nothing. They first collect removals in a side list, so the key set is never changed
 * while it is being iterated. checkIfMasterContainerIsNeededAndCreate then returns one mapping.
 * That is either a pick from the map by HistogramService, or, when several record containers each
 * yield a best mapping, a new mapping whose record and play containers merge all of those best
 * mappings. The chosen helper map (new or non-new candidates) only decides how many distinct
 * record containers are involved; the candidates themselves always come from left.
 */
package com.weltenia.macro.rulebase.player.processing.matching.services;

import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.MT;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.datastructures.GeoObjectContainerService;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.algorithms.math.count.HistogramService;
import com.weltenia.macro.rulebase.player.processing.matching.GocRec2PlayMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Applies cleanup and post-processing rules to GocRec2PlayMapping candidates.
 * 
 * This service filters out invalid mappings (e.g. new on the record side but
 * not on the play side), removes nested special mappings, and creates a master
 * mapping when needed.
 */
public class MappingPostProcessingService {

    /**
     * Removes mappings whose record side contains "new" tagged elements while
     * the play side contains none.
     * 
     * Maps with at most one entry are left unchanged, and nothing is removed
     * if every mapping would be removed.
     *
     * <p>Formatting contract:</p>
     * <p>- HashMap&lt;GocRec2PlayMapping, Integer&gt; left : Integer value is ignored</p>
     */
    public static void checkForNewAndRemoveNonNew(HashMap<GocRec2PlayMapping, Integer> left) {

        // remove new to non-new mappings
        if (left.size() <= 1)
            return;

        // Removals are gathered first and applied after the loop, because the final all-or-nothing
        // test needs the full count of flagged mappings.
        List<GocRec2PlayMapping> remove = new ArrayList<>(left.size()/2);
        MT tagNew = MT.getNew();
        ArrayList<GocRec2PlayMapping> arrayMappings = new ArrayList<>(left.keySet());
        
        for(GocRec2PlayMapping mapping: arrayMappings){
            boolean isGocRecNew = false;
            boolean isGocPlayNew = false;
            
            // rec side
            ArrayList<GoV2> arrayGocRec = mapping.getGocRec().getListGo();
            // The record side counts as new as soon as one go passes the tag check with
            // GraphicalObject.class, or passes it with GsV2.class and has text longer than two
            // characters. So a tagged string "ab" on its own does not flag the mapping.
            for(GoV2 go: arrayGocRec){
                if(MacroTagServices.hasGeoGraphicalTagAndClass(go, GraphicalObject.class, tagNew)){
                    isGocRecNew = true;
                    break;
                }
                // The cast only runs after the check with GsV2.class has passed, because &&
                // short-circuits.
                if(MacroTagServices.hasGeoGraphicalTagAndClass(go, GsV2.class, tagNew)
                        && ((GsV2)go).getString().length() > 2){
                    isGocRecNew = true;
                    break;
                }
            }
            
            // play side - only check if rec side has new
            if(isGocRecNew) {
                // The play side is scanned only when the record side is new, since otherwise the
                // mapping cannot be removed. Here a GsV2 with the new tag counts whatever its
                // length.
                ArrayList<GoV2> arrayGocPlay = mapping.getGocPlay().getListGo();
                for(GoV2 go: arrayGocPlay){
                    if(MacroTagServices.hasGeoGraphicalTagAndClass(go, GraphicalObject.class, MT.getNew())){
                        isGocPlayNew = true;
                        break;
                    }
                    if(MacroTagServices.hasGeoGraphicalTagAndClass(go, GsV2.class, MT.getNew())){
                        isGocPlayNew = true;
                        break;
                    }
                }
            }
            
            // wrong configuration! new on rec side but not on play side -> false transition
            if(isGocRecNew && !isGocPlayNew){
                remove.add(mapping);
            }
        }
        // Every flagged mapping is removed unless all of them were flagged; in that case the map
        // is left as it was, so this call never empties it. Example: with three mappings of which
        // two are flagged, 2 != 3 and both go, leaving one. If all three are flagged, 3 == 3 and
        // none is removed.
        if(remove.size()!=left.size())
          for(GocRec2PlayMapping rem: remove){
              left.remove(rem);
          }
        
    }
    
    /**
     * Removes mappings whose play container lies inside the virtual inner
     * rectangle of one of its parent containers, when another mapping has a
     * special mapping relation of at least 0.5.
     */
    public static void checkAndRemoveSpecialMappingsIfContainsEachOther(HashMap<GocRec2PlayMapping, Integer> left) {
        List<GocRec2PlayMapping> remove = new ArrayList<>(left.size()/2);
        ArrayList<GocRec2PlayMapping> arrayMappings = new ArrayList<>(left.keySet());
        // Every ordered pair of distinct mappings, compared by reference, is tested. The only
        // condition on mapping1 is its special-mapping relation, so once any other mapping reaches
        // 0.5, each mapping2 whose play container has virtual-inner-rectangle parents and no new
        // tag is checked for containment.
        for(GocRec2PlayMapping mapping1: arrayMappings){
            // This loop walks the live key set, which is why removal waits until both loops are
            // done; changing the map here would make the HashMap iterator throw
            // ConcurrentModificationException.
            for(GocRec2PlayMapping mapping2: left.keySet()){
                if(mapping1 != mapping2){
                    if(mapping1.getRelationSpecialMappingToAllMappings()>=0.5
                           && !mapping2.getGocPlay().getListParentOfVirtualInnerRectangle().isEmpty()
                           && !MacroTagServices.hasGeographicalTag(mapping2.getGocPlay(), MT.getNew()) ){
                        // The break stops at the first parent whose virtual inner rectangle
                        // contains mapping2's play rectangle, so each pair adds mapping2 at most
                        // once.
                        for( GoContainerV2 inCon : mapping2.getGocPlay().getListParentOfVirtualInnerRectangle()){
                            if(inCon.getRectangleVirtualInner().contains(mapping2.getGocPlay().getRectangleVirtualInner())){
                                // A mapping2 can be added once per qualifying mapping1, so the
                                // list may hold duplicates. Removing a key that is already gone is
                                // a no-op for a HashMap, so repeats do no harm.
                                remove.add(mapping2);
                                break;
                            }
                        }                        
                    }
                }
            }
        }
        for(GocRec2PlayMapping rem: remove){
            left.remove(rem);
        }        
    }

    /**
     * Selects between new and non-new mapping candidates, either keeping the
     * single best-fit mapping or creating a synthetic master mapping.
     */
    public static GocRec2PlayMapping checkIfMasterContainerIsNeededAndCreate(HashMap<GocRec2PlayMapping, Integer> left, HashMap<GocRec2PlayMapping, Integer> leftNew, HashMap<GocRec2PlayMapping, Integer> leftNonNew) {
     
        // An empty leftNew falls back to leftNonNew. Either way left is passed on as the pool of
        // candidates, and the chosen map only feeds the count of distinct record containers.
        if(!leftNew.isEmpty())
            return createMasterMapping(left, leftNew);
        else
            return createMasterMapping(left, leftNonNew);
        
    }

    /**
     * Builds a master mapping from the provided candidates.
     * If multiple mappings exist, creates a combined container reference and
     * aggregates geo-objects to form a single evaluation container.
     */
    private static GocRec2PlayMapping createMasterMapping(HashMap<GocRec2PlayMapping, Integer> left, HashMap<GocRec2PlayMapping, Integer> define) {
        // fewer than two distinct recorded containers: select the best mapping directly

        HashSet<GoContainerV2> setRecContainer = new HashSet<>(3);
        // Distinct record containers are counted by the set's equals/hashCode over define, while
        // selection works on left. Example: define holding three mappings that share one record
        // container gives size 1, so HistogramService's pick from all of left is returned
        // directly.
        for(GocRec2PlayMapping gocmapping: define.keySet()){
            setRecContainer.add(gocmapping.getGocRec());            
        }
        if(setRecContainer.size()<2){
            return (GocRec2PlayMapping) HistogramService.getMaxValueWith3TimesHigherValues(left);
        } else {
            //more than one transition added
            // store one GocPlay in each HashSet -> only unique
            HashSet<GoContainerV2> setPlayContainer = collectGocPlayContainers(left);

            ArrayList<GocRec2PlayMapping> arrayRemoveGteMapping = new ArrayList<>(2);
            
            // For each play container, arrayGocPlay gathers every mapping whose play container it
            // is by reference. The count-based pruning below runs only when it gathers more than
            // one.
            for(GoContainerV2 Goc: setPlayContainer){
                // collect every mapping that uses this play container
                ArrayList<GocRec2PlayMapping> arrayGocPlay = new ArrayList<> (3);
                for(GocRec2PlayMapping gocmapping: left.keySet()){
                    if(gocmapping.getGocPlay() == Goc){
                        arrayGocPlay.add(gocmapping);
                    }
                }
                if(arrayGocPlay.size()>1){
                    // more than one transition use this PlayGoc
                    Integer maxTransitionValue = 0;
                    GocRec2PlayMapping gocRec2PlayMappingMaxTransition = null;
                    for(GocRec2PlayMapping gegoc: arrayGocPlay){
                        Integer valueInInt = left.get(gegoc);
                        // Keeps the entry with the highest count and queues the others for
                        // removal; because of >=, a tie goes to the later entry. Example: counts
                        // 4, 7, 7 make 4 the first best. The first 7 then replaces it and 4 is
                        // queued; the second 7 replaces that and the first 7 is queued.
                        if(valueInInt>=maxTransitionValue){
                            maxTransitionValue = valueInInt; 
                            if(gocRec2PlayMappingMaxTransition != null){
                                arrayRemoveGteMapping.add(gocRec2PlayMappingMaxTransition);
                            }
                            gocRec2PlayMappingMaxTransition = gegoc;
                        } else {
                            arrayRemoveGteMapping.add(gegoc);            
                        }
                    }                    
                }                
            }           
            
            // remove double PlayGoc
            for(GocRec2PlayMapping gocPlay: arrayRemoveGteMapping){
                // Removal runs only after the iteration over left.keySet() has finished; duplicate
                // entries in the list do no harm.
                left.remove(gocPlay);
            }
            
           

            // Groups the surviving mappings by record container, so that each group can supply its
            // own best mapping.
            HashMap<GoContainerV2, HashMap<GocRec2PlayMapping, Integer>> mapForContainer = new HashMap<> (3);
            for(GocRec2PlayMapping gocRec2PlayMapping: left.keySet()){

                HashMap<GocRec2PlayMapping, Integer> mapMapping2int = mapForContainer.get(gocRec2PlayMapping.getGocRec());

                if(mapMapping2int==null){ 
                    mapMapping2int = new HashMap<> (left.size()/2);
                }
                
                mapMapping2int.put(gocRec2PlayMapping, left.get(gocRec2PlayMapping));
                // The put is repeated for a group that already exists, storing the same inner map
                // again; it only has an effect the first time.
                mapForContainer.put(gocRec2PlayMapping.getGocRec(), mapMapping2int);
            }

            // mapForContainer - each has its own gocRec
            // select for each gocRec 2 play the largest int value
            // select max of each gocRec
            
            ArrayList<GocRec2PlayMapping> arrayCreateBiggerTransitionForGoC = new ArrayList<>(3);
            // Each group adds its HistogramService pick. A group whose call returns null adds
            // nothing, and if no group adds anything the method falls through to return null.
            for(HashMap<GocRec2PlayMapping, Integer> hmValues : mapForContainer.values()){
               GocRec2PlayMapping biggestTransition = (GocRec2PlayMapping) HistogramService.getMaxValueWith3TimesHigherValues(hmValues);
               if(biggestTransition!=null){
                   arrayCreateBiggerTransitionForGoC.add(biggestTransition);
               }
            }
            
            // return the single best mapping, or merge all best mappings into one
            if(!arrayCreateBiggerTransitionForGoC.isEmpty()){
                // A single best mapping is returned as it is, without building a master.
                if(arrayCreateBiggerTransitionForGoC.size()==1){
                    return arrayCreateBiggerTransitionForGoC.get(0);
                } else {
                    
                    
                    // merge all
                    GoContainerV2 masterRec = new GoContainerV2();
                    GoContainerV2 masterPlay = new GoContainerV2();
                    
                    // Each master container takes, from every best mapping, the geo objects, the
                    // inner containers and the OCR rectangle when one is set, so it covers all
                    // chosen transitions at once.
                    ArrayList<GoV2> recGeo = new ArrayList<>();
                    ArrayList<GoV2> playGeo = new ArrayList<>();
                    ArrayList<GoContainerV2> recCon = new ArrayList<>();
                    ArrayList<GoContainerV2> playCon = new ArrayList<>();
                    
                    for(GocRec2PlayMapping grpm: arrayCreateBiggerTransitionForGoC){
                        recGeo.addAll(grpm.getGocRec().getListGo());
                        playGeo.addAll(grpm.getGocPlay().getListGo());
                        recCon.addAll(grpm.getGocRec().getListGoContInsd());
                        playCon.addAll(grpm.getGocPlay().getListGoContInsd());                        
                        if(grpm.getGocRec().getOcrRect()!=null){
                            recGeo.add(grpm.getGocRec().getOcrRect());
                        }
                        if(grpm.getGocPlay().getOcrRect()!=null){
                            playGeo.add(grpm.getGocPlay().getOcrRect());
                        }
                    }
                    
                    masterRec.setListGo(recGeo);
                    masterRec.setListGoContInsd(recCon);
                    
                    masterPlay.setListGo(playGeo);
                    masterPlay.setListGoContInsd(playCon);                    
                    
                    // Derived geometry is computed only after both lists are set, for each master
                    // in the order virtual inner rectangle, topologies, outer rectangle.
                    GeoObjectContainerService.calculateVirtualInnerRectangle(masterRec);
                    GeoObjectContainerService.calculateVirtualInnerRectangle(masterPlay);
                    GeoObjectService.calculateTopologiesForGoc(masterRec);
                    GeoObjectService.calculateTopologiesForGoc(masterPlay);
                    GeoObjectContainerService.calculateOuterRectangle(masterRec);
                    GeoObjectContainerService.calculateOuterRectangle(masterPlay); 
                    
                    
                    // The merged mapping starts with both numeric arguments 0. Its line-removal
                    // counter is the sum over the merged mappings, so counters 2 and 3 give 5. Its
                    // container and geo-object maps are unions built by putAll, where a key found
                    // in several mappings keeps the value from the last one in the list.
                    GocRec2PlayMapping gocRec2PlayMapping = new GocRec2PlayMapping(masterRec, 0, masterPlay, 0);
                    int lineRemoval = 0;
                    for(GocRec2PlayMapping grpm: arrayCreateBiggerTransitionForGoC){
                        lineRemoval += grpm.getSpecialMappingWithLineRemovalCounter();
                        
                        gocRec2PlayMapping.getMapContainerMappings().putAll(grpm.getMapContainerMappings());
                        gocRec2PlayMapping.getMapGeoObjectMapping().putAll(grpm.getMapGeoObjectMapping());
                    }
                    gocRec2PlayMapping.setSpecialMappingWithLineRemovalCounter(lineRemoval);

                    return gocRec2PlayMapping; 
                }
            }
        }       
        // Reached only when at least two record containers were found but no group produced a best
        // mapping.
        return null;
    }

    /**
     * Collects unique play-side containers from the mapping set.
     */
    private static HashSet<GoContainerV2> collectGocPlayContainers(HashMap<GocRec2PlayMapping, Integer> left) {
        // Membership uses GoContainerV2 equals/hashCode, so equal play containers collapse into
        // one entry.
        HashSet<GoContainerV2> setPlayContainer = new HashSet<>(3);
            for(GocRec2PlayMapping compareObjects: left.keySet()){
                setPlayContainer.add(compareObjects.getGocPlay());
            }
        return setPlayContainer;
    }
}
