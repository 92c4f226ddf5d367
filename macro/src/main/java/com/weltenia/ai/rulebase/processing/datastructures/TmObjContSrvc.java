/*
 * Keeps per-window time object containers in a SpaceDp, whose map from WindowsProperties to
 * SpObjectCont holds a list of TmObjCont per window. createTmObjCont builds a container for one
 * MAE and fills its lookup maps from its GoContainerV2 list and their basic containers.
 * getTimeObjectContainer finds a container by window and MAE id, and deleteTmObjAndSpaceObj
 * removes one and drops the window's entry once its list is empty.
 */
package com.weltenia.ai.rulebase.processing.datastructures;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.recording.OcrStringService;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.SpObjectCont;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Service class for managing {@link TmObjCont} and its related {@link SpObjectCont}.
 */
public class TmObjContSrvc {

  /**
   * Always returns true. The map entry is removed using the space container's own
   * WindowsProperties, only once its list has become empty.
   */
  public static boolean deleteTmObjAndSpaceObj(SpaceDp sDp, TmObjCont tmObjCont, SpObjectCont sObjectCont) {
    /* Delete not used SpaceObjects. */
    HashMap<WindowsProperties, SpObjectCont> mapWdS = sDp.getMapWdSpace();

    /* Remove the time object container from the space object container. */
    sObjectCont.getListTmObjCont().remove(tmObjCont);

    if (sObjectCont.getListTmObjCont().isEmpty()) { /* Remove the space object container from the map if it is empty. */
      mapWdS.remove(sObjectCont.getWindowsProperties());
    }

    return true;

  }

  public static TmObjCont getTimeObjectContainer(SpaceDp spaceDp, MAE macroAnalyzedElement) {
    return getTimeObjectContainer(spaceDp, macroAnalyzedElement.getIdMae(), macroAnalyzedElement.windowsProperties);
  }

  /**
   * Returns null when the window has no space container.
   */
  public static TmObjCont getTimeObjectContainer(SpaceDp spaceDp, long idMae, WindowsProperties wdp) {
    if (spaceDp.getMapWdSpace().get(wdp) == null) {
      return null;
    }
    List<TmObjCont> listWdObjCont = spaceDp.getMapWdSpace().get(wdp).getListTmObjCont();
    // A single container is returned only when its id matches the requested id. An empty list
    // returns null, and longer lists are searched by id.
    if (listWdObjCont.size() > 1 || listWdObjCont.isEmpty()) {
      for (TmObjCont tmObjCont : listWdObjCont) {
        if (tmObjCont.getId() == idMae) {
          return tmObjCont;
        }
      }

      return null;
    }
    return listWdObjCont.get(0).getId() == idMae ? listWdObjCont.get(0) : null;
  }

  public static TmObjCont createTmObjCont(List<GoContainerV2> listGoContainer2, MAE mae) {
    // The maps below are taken from the new container and filled in place, so it is returned fully
    // indexed.
    TmObjCont timeObjectContainer = new TmObjCont(mae.getIdMae(), listGoContainer2);

    List<GoContainerV2> listGoContainer = timeObjectContainer.getListGoContainer();
    HashMap<GoV2, List<GoContainerV2>> mapGoCont = timeObjectContainer.getMapGo2ContainerList();
    HashMap<MacroTag, List<GoContainerV2>> mapMacroTagCont = timeObjectContainer.getMapMacroTag2ContainerList();
    HashMap<String, List<GsV2>> mapStringGeoString = timeObjectContainer.getMapString2GsList();
    HashMap<GraphicalObjectType, List<GrOV2>> mapGraphicalObjectTypeGo = timeObjectContainer.getMapGrOType2GrOList();

    // Each top-level container is indexed by its objects and its tags, while its basic containers
    // from GeoObjectContainerService are indexed by objects only.
    for (GoContainerV2 goContainer : listGoContainer) {
      indexContainerByObjects(goContainer, mapGoCont, mapStringGeoString, mapGraphicalObjectTypeGo);

      /* Fill mapMacroTagCont */
      List<GoContainerV2> containerList;
      GoContainerV2 tempContainer;
      HashMap<MacroTag, List<GoContainerV2>> temp2mapMacroTagCont;
      temp2mapMacroTagCont = mapMacroTagCont;
      tempContainer = goContainer;
      // A container is appended once per tag occurrence, so a repeated tag lists it twice; put
      // re-stores the same list when it already existed.
      for (MacroTag tag : goContainer.getListGeographTags()) {
        containerList = temp2mapMacroTagCont.get(tag);
        if (containerList == null) {
          containerList = new ArrayList<>(40);
        }
        containerList.add(tempContainer);
        temp2mapMacroTagCont.put(tag, containerList);
      }

      List<GoContainerV2> listBasicContainer = null;
      listBasicContainer = GeoObjectContainerService.getBasicContainers(goContainer);
      for (GoContainerV2 basicContainer : listBasicContainer) {
        indexContainerByObjects(basicContainer, mapGoCont, mapStringGeoString, mapGraphicalObjectTypeGo);
      }
    }
    return timeObjectContainer;

  }

  @SuppressWarnings("unchecked")
  private static void indexContainerByObjects(GoContainerV2 goContainer, HashMap<GoV2, List<GoContainerV2>> mapGoGoContainerList, HashMap<String, List<GsV2>> mapStringGeoStringList,
                                              HashMap<GraphicalObjectType, List<GrOV2>> mapGrOTypeGrOList) {
    GoContainerV2 goContainer2;
    List<GoContainerV2> containerList;
    // Every geo object maps to all containers it was indexed under; strings are also grouped by
    // normalised text and graphical objects by type.
    for (GoV2 geoObject : goContainer.getListGo()) {
      // Fill mapGoContainerList
      goContainer2 = goContainer;
      containerList = mapGoGoContainerList.get(geoObject);
      if (containerList == null) {
        containerList = new ArrayList<>(1);
      }
      containerList.add(goContainer2);
      mapGoGoContainerList.put(geoObject, containerList);

      // Fill mapStringGeoStringList
      GsV2 gS;
      List<GsV2> geoStringList;
      if (geoObject instanceof GsV2) {
        gS = (GsV2) geoObject;
        // The key is normalised so that strings with nearly equal characters share one list, which
        // means lookups must apply the same normalisation.
        String string = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(gS.getString());
        geoStringList = mapStringGeoStringList.get(string);
        if (geoStringList == null) {
          geoStringList = new ArrayList<>(1);
        }
        geoStringList.add(gS);
        mapStringGeoStringList.put(string, geoStringList);
      }

      // Fill mapGrOTypeGrOList
      GrOV2 grO;
      List<GrOV2> grOList;
      if (geoObject instanceof GrOV2) {
        grO = (GrOV2) geoObject;
        grOList = mapGrOTypeGrOList.get(grO.getType());
        if (grOList == null) {
          grOList = new ArrayList<>(1);
        }
        grOList.add(grO);
        mapGrOTypeGrOList.put(grO.getType(), grOList);
      }
    }

  }
}
