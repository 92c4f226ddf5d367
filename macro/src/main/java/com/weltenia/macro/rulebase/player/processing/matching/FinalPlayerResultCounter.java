/*
 * Scores how well a record container corresponds to a play container by walking their inner
 * containers, geometric objects and topological neighbours, and credits every matched pair to one
 * origin mapping. countMappingGeoObjects stores the shared result map and special flag in fields
 * and then enters countMatchesRecursive. That method calls matchContainers and matchGeoObjects for
 * direct pairs and countInNeighbours for neighbours, which can recurse back into it.
 * matchedLeftObjects and matchedRightObjects persist across the whole walk so that consumed
 * objects are skipped, and initialize must create them before the first count.
 */
package com.weltenia.macro.rulebase.player.processing.matching;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.PatternObjectV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.DirectionExtended;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.services.GoComparisonSrvc;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;
import com.weltenia.macro.rulebase.player.processing.pattern.PatternMatchingServices;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class FinalPlayerResultCounter {

	private PlayerOcrProcessingData ocrProcessingData;

	/**
	 * Record-side and play-side objects already consumed in the current walk. They are null until
	 * initialize runs, and the counting methods use them without a null check.
	 */
	private HashSet<GoV2> matchedLeftObjects = null, matchedRightObjects = null;
	/**
	 * The score map the current walk writes into; it is replaced on every countMappingGeoObjects
	 * call.
	 */
	private HashMap<GocRec2PlayMapping, Integer> resultMappings = null;

	/**
	 * Passed to every recordMapping call, so a true value also raises the origin's special-mapping
	 * count for each match.
	 */
	private boolean specialMappingFlag = false;

	
	
	public FinalPlayerResultCounter(PlayerOcrProcessingData ocrProcessingData_1) {
		ocrProcessingData = ocrProcessingData_1;
	}

	
	public void initialize()
	{
		matchedLeftObjects = new HashSet<GoV2>();
		matchedRightObjects = new HashSet<GoV2>();
	}
	
	
	/**
	 * Passing initialize as false keeps the matched sets of the previous walk.
	 * countMatchingNeighbouringContainer and countMatchingParentContainer do this after resetting
	 * the sets themselves.
	 */
	public boolean countMappingGeoObjects(GocRec2PlayMapping origin, GocRec2PlayMapping mapping, HashMap<GocRec2PlayMapping, Integer> resultMappings_, ArrayList<GoV2> exclusionListGoRec, ArrayList<GoContainerV2> exclusionListContInsdRec, boolean specialFlag, boolean exactMapping, int neighbourDepth, boolean countNeighbours, boolean initialize) 
	{
		if(initialize)
		{
			initialize();	
		}

		resultMappings = resultMappings_;
		specialMappingFlag = specialFlag;

		return countMatchesRecursive(origin, mapping, exclusionListGoRec, exclusionListContInsdRec, exactMapping, neighbourDepth, countNeighbours, null);
	}

	


	/**
	 * Runs three phases on one pair: inner containers, then geometric objects, then neighbours.
	 * Every match is credited to origin, or to mapping when origin is null. The results of the
	 * nested calls in the container phase are ignored for hasMatch, although those calls still
	 * write scores.
	 */
	private boolean countMatchesRecursive(GocRec2PlayMapping origin, GocRec2PlayMapping mapping, ArrayList<GoV2> exclusionListGoRec, ArrayList<GoContainerV2> exclusionListContInsdRec, boolean exactMapping, int neighbourDepth, boolean countNeighbours, GoContainerV2 goCont) 
	{
		boolean hasMatch = false, hasCandidate = false;

		// the inner containers are only counted if a container outside the exclusion list has a special mapping
		if(exclusionListContInsdRec == null || exclusionListContInsdRec.isEmpty())
		{
			hasCandidate = true;
		}
		else
		{
			for(GoContainerV2 contRec : mapping.gocRec.getListGoContInsd())
			{
				if(!exclusionListContInsdRec.contains(contRec))
				{
					for(GoContainerV2 contPlay : mapping.gocPlay.getListGoContInsd())
					{
						if(PlayerMappingService.hasSpecialMapping(contRec, contPlay) != null)
						{
							hasCandidate = true;
							break;
						}
					}
				}
				
				if(hasCandidate)
				{
					break;
				}
			}
		}

		if(hasCandidate)
		{			
			for(GoContainerV2 contRec : mapping.gocRec.getListGoContInsd())
			{
				if((exclusionListContInsdRec != null && exclusionListContInsdRec.contains(contRec)) || matchedLeftObjects.contains(contRec))
				{
					continue;
				}

				// TODO: should an insignificant container possibly be removed to raise the similarity value?
				// because this could reveal a higher similarity
				if(contRec == null) 
				{
					continue;
				}

				for(GoContainerV2 contPlay : mapping.gocPlay.getListGoContInsd())
				{
					if(matchedRightObjects.contains(contPlay))
					{
						continue;
					}

					if(matchContainers(contRec, contPlay, origin, mapping))
					{
						hasMatch = true;
						break;
					}
				}

				// The record container is consumed whether or not a play partner was found, so
				// later phases and deeper calls skip it.
				matchedLeftObjects.add(contRec);
			}

			// All play inner containers are consumed after this phase, even unmatched ones, so the
			// neighbour phase and deeper calls no longer pair them.
			for(GoContainerV2 contPlay : mapping.gocPlay.getListGoContInsd())
			{
				matchedRightObjects.add(contPlay);
			}

			// Every record-by-play inner container pair becomes a child mapping one level deeper,
			// with depth reduced by one and neighbour counting off. A start depth of 4 yields
			// child depths 3, 2, 1 and 0, and the calls at 0 nest no further.
			if(neighbourDepth > 0)
			{
				for(GoContainerV2 contRec : mapping.gocRec.getListGoContInsd())
				{
					for(GoContainerV2 contPlay : mapping.gocPlay.getListGoContInsd())
					{
						countMatchesRecursive(origin, new GocRec2PlayMapping(contRec, mapping.recLevel + 1, contPlay, mapping.playLevel + 1), exclusionListGoRec, exclusionListContInsdRec, exactMapping, neighbourDepth-1, false, null);
					}
				}
			}
		}

		// the geo objects are only counted if an object outside the exclusion list has a match
		hasCandidate = false;

		if(exclusionListGoRec == null || exclusionListGoRec.isEmpty())
		{
			hasCandidate = true;
		}
		else
		{
			// The gate opens as soon as one non-excluded record object has a pattern or object
			// match with any play object.
			for(GoV2 goRec : mapping.gocRec.getListGo())
			{
				if(!exclusionListGoRec.contains(goRec))
				{
					for(GoV2 goPlay : mapping.gocPlay.getListGo())
					{
						if(goPlay instanceof PatternObjectV2)
						{
							if(PatternMatchingServices.doPatternsMatch(goRec, (PatternObjectV2)goPlay))
							{
								hasCandidate = true;
								break;
							}
						}
						else
						{
							if (GoComparisonSrvc.doObjectsMatch(goPlay, goRec, exactMapping) != null) {
								hasCandidate = true;
							}
						}
					}
				}

				if(hasCandidate)
				{
					break;
				}
			}
		}

		if(hasCandidate)
		{
			// Each non-excluded record object is paired with the first unconsumed play object that
			// matches; here record objects are not checked against matchedLeftObjects.
			for(GoV2 goRec : mapping.gocRec.getListGo())
			{
				if(exclusionListGoRec != null && exclusionListGoRec.contains(goRec))
				{
					continue;
				}

				for(GoV2 goPlay : mapping.gocPlay.getListGo())
				{
					if(matchedRightObjects.contains(goPlay))
					{
						continue;
					}

					if(matchGeoObjects(goPlay, goRec, origin, mapping, exactMapping))
					{
						hasMatch = true;
						break;
					}
				}
			}
		}

		// Neighbour counting runs only when countNeighbours is set: once per unconsumed parent pair
		// whose play inner rectangle is not nearly one already searched, when both sides have
		// parents of a virtual inner rectangle, and once otherwise. Both branches search around
		// mapping.gocRec with exactMapping true and depth reduced by one, and a negative depth
		// only stops recursion there.
		if(countNeighbours && (mapping.gocRec.getListParentOfVirtualInnerRectangle().size() > 0 && mapping.gocPlay.getListParentOfVirtualInnerRectangle().size() > 0))
		{
			ArrayList<Rectangle> xmlRects = new ArrayList<Rectangle>(4);
			Rectangle tempRect;

			for(GoContainerV2 contRec : mapping.gocRec.getListParentOfVirtualInnerRectangle())
			{
				if(matchedLeftObjects.contains(contRec))
				{
					continue;
				}

				for(GoContainerV2 contPlay : mapping.gocPlay.getListParentOfVirtualInnerRectangle())
				{
					if(matchedRightObjects.contains(contPlay))
					{
						continue;
					}

					tempRect = contPlay.getRectangleVirtualInner();

					if(RectangleServices.isNearlyContainedInList(xmlRects, tempRect, 12))
					{
						continue;
					}

					xmlRects.add(tempRect);

					if(countInNeighbours(origin, mapping, exclusionListGoRec, exclusionListContInsdRec, neighbourDepth-1, mapping.gocRec, true))
					{
						hasMatch = true;
					}
				}
			}
		}
		else if(countNeighbours)
		{
			if(countInNeighbours(origin, mapping, exclusionListGoRec, exclusionListContInsdRec, neighbourDepth-1, mapping.gocRec, true))
			{
				hasMatch = true;
			}
		}

		return hasMatch;
	}



	/**
	 * A play-side PatternObjectV2 is tried first, with PATTERN_MATCHING_EQUALITY as the type.
	 * Other pairs take the type returned by doObjectsMatch, where null means no match. Either
	 * success adds 3 to the score and consumes both objects.
	 */
	private boolean matchGeoObjects(GoV2 goPlay, GoV2 goRec, GocRec2PlayMapping origin, GocRec2PlayMapping mapping, boolean exactMapping) 
	{
		MappingType tmpMappingType = null;
		boolean hasMatch = false;

		if(goPlay instanceof PatternObjectV2 && PatternMatchingServices.doPatternsMatch(goRec, (PatternObjectV2)goPlay))
		{
			tmpMappingType = MappingType.PATTERN_MATCHING_EQUALITY;
			recordMapping(resultMappings, origin != null ? origin : mapping, 3, tmpMappingType, goRec, goPlay, specialMappingFlag);

			matchedRightObjects.add(goPlay);
			matchedLeftObjects.add(goRec);

			hasMatch = true;
		}
		else
		{
			tmpMappingType = GoComparisonSrvc.doObjectsMatch(goPlay, goRec, exactMapping);

			if (tmpMappingType != null)
			{
				recordMapping(resultMappings, origin != null ? origin : mapping, 3, tmpMappingType, goRec, goPlay, specialMappingFlag);

				matchedRightObjects.add(goPlay);
				matchedLeftObjects.add(goRec);

				hasMatch = true;
			}

		}

		return hasMatch;
	}



	/**
	 * A container pair counts only when hasSpecialMapping returns a type; it then adds 1 to the
	 * score and consumes both containers.
	 */
	private boolean matchContainers(GoContainerV2 contRec, GoContainerV2 contPlay, GocRec2PlayMapping origin, GocRec2PlayMapping mapping) 
	{
		MappingType tmpMappingType = null;
		boolean hasMatch = false;

		tmpMappingType = PlayerMappingService.hasSpecialMapping(contRec, contPlay);

		if (tmpMappingType != null)
		{
			recordMapping(resultMappings, origin != null ? origin : mapping, 1, tmpMappingType, contRec, contPlay, specialMappingFlag);

			matchedRightObjects.add(contPlay);
			matchedLeftObjects.add(contRec);

			hasMatch = true;
		}

		return hasMatch;
	}



	/**
	 * For each direction, walks contRec's neighbours as sorted by TopologyServices and compares
	 * them with the play container's neighbours in the same direction. Container neighbours must
	 * pass isContainerInWindowOrNew and must not be excluded, consumed or contRec itself. Other
	 * objects that are not OCR lines go through matchGeoObjects.
	 */
	public boolean countInNeighbours(GocRec2PlayMapping origin, GocRec2PlayMapping mapping, ArrayList<GoV2> exclusionListGoRec, ArrayList<GoContainerV2> exclusionListContInsdRec, int neighbourDepth, GoContainerV2 contRec, boolean exactMapping) 
	{
		boolean hasMatch = false;
		ArrayList<TopologicalObjectV2> topObjsDirRec, topObjsDirPlay;
		GoV2 goRec, goPlay;
		GoContainerV2 contTopRec, contTopPlay;

		// get the topologically closest partner container in each direction in the current REC
		for(DirectionExtended dir : DirectionExtended.values()) 
		{
			topObjsDirRec = TopologyServices.getDirectionTopObjsSorted(contRec, dir);

			if(topObjsDirRec != null)
			{
				for(TopologicalObjectV2 topObjRec : topObjsDirRec)
				{			
					if(topObjRec instanceof GoContainerV2 && ResultFinderCheckService.isContainerInWindowOrNew(ocrProcessingData, (GoContainerV2)topObjRec))
					{
						contTopRec = (GoContainerV2)topObjRec;

						if(exclusionListContInsdRec != null && exclusionListContInsdRec.contains(contTopRec))
						{
							continue;
						}

						if(matchedLeftObjects.contains(contTopRec))
						{
							continue;
						}

						if(contTopRec == contRec)
						{
							continue;
						}

						topObjsDirPlay = TopologyServices.getDirectionTopObjsSorted(mapping.gocPlay, dir);

						if(topObjsDirPlay != null)
						{
							for(TopologicalObjectV2 topPlay : topObjsDirPlay)
							{
								if(topPlay instanceof GoContainerV2)
								{
									contTopPlay = (GoContainerV2)topPlay;

									// When the direct match fails, or the play neighbour was
									// already consumed, and depth remains, the pair is counted as
									// a deeper child mapping instead. A direct match ends this
									// record neighbour's search.
									if(!matchedRightObjects.contains(contTopPlay) && matchContainers(contTopRec, contTopPlay, origin, mapping))
									{
										hasMatch = true;
										break;
									}
									else if(neighbourDepth > 0)
									{
										// here only additional recursions if they are needed!
										if(countMatchesRecursive(origin, new GocRec2PlayMapping(contTopRec, mapping.recLevel + 1, contTopPlay, mapping.playLevel + 1), exclusionListGoRec, exclusionListContInsdRec, exactMapping, neighbourDepth-1, false, null))
										{
											hasMatch = true;
										}
									}
								}

							}
						}

						// Consumed after its search whatever the outcome, so a later direction
						// cannot pair it again.
						matchedLeftObjects.add(contTopRec);
					}
					else if(!(topObjRec instanceof GoContainerV2) && !(topObjRec instanceof OcrLineV2))
					{
						if(topObjRec instanceof GoV2)
						{
							goRec = (GoV2)topObjRec;

							if(exclusionListGoRec != null && exclusionListGoRec.contains(goRec))
							{
								continue;
							}

							topObjsDirPlay = TopologyServices.getDirectionTopObjsSorted(mapping.gocPlay, dir);

							if(topObjsDirPlay != null)
							{
								for(TopologicalObjectV2 topPlay : topObjsDirPlay)
								{
									goPlay = (GoV2)topPlay;

									if(matchedRightObjects.contains(goPlay))
									{
										continue;
									}

									if(matchGeoObjects(goPlay, goRec, origin, mapping, exactMapping))
									{
										hasMatch = true;
										break;
									}
								}
							}
						}
					}
				}
			}
		}

		for(GoContainerV2 contPlay : mapping.gocPlay.getListGoContInsd())
		{
			matchedRightObjects.add(contPlay);
		}

		return hasMatch;
	}



	// TODO: currently this method is obsolete (please check again for sure!)
	@Deprecated public boolean countMappingsGoContainers(HashSet<GocRec2PlayMapping> listGoContMapping, GocRec2PlayMapping origin, HashMap<GocRec2PlayMapping, Integer> resultMappings_, DirectionExtended direction) 
	{
		boolean hasMatch = false;
		ArrayList<TopologicalObjectV2> topObjs;

		for(GocRec2PlayMapping previousMapping : listGoContMapping)
		{
			if(origin.playLevel != previousMapping.playLevel)
			{
				continue;
			}

			topObjs = TopologyServices.getDirectionTopObjsSorted(origin.gocPlay, direction);

			if(topObjs != null)
			{
				for(TopologicalObjectV2 prevMap : topObjs)
				{
					if(prevMap == previousMapping.gocPlay)
					{
						recordMapping(resultMappings_, origin, 2, null, null, null, specialMappingFlag);
						hasMatch = true;
					}
				}
			}
		}

		return hasMatch;
	}



	/**
	 * Adds counter to origin's total, treating a missing entry as 0; for example, an object match
	 * followed by a container match gives 3 and then 4. It also increments the count for
	 * mappingType_ and stores key to value in the container map or the object map, depending on
	 * the key's type. The special count is raised only when the flag is set.
	 */
	private static GocRec2PlayMapping recordMapping(HashMap<GocRec2PlayMapping, Integer> resultMappings, GocRec2PlayMapping origin, int counter, MappingType mappingType_, GoV2 key, GoV2 value_, boolean specialMappingFlag)
	{
		Integer tmp;

		tmp = resultMappings.get(origin);

		if(tmp == null)
		{
			resultMappings.put(origin, counter);
		}
		else
		{
			resultMappings.put(origin, tmp+counter);
		}


		tmp = origin.mappingTypeCounts.get(mappingType_);

		if(tmp == null)
		{
			origin.mappingTypeCounts.put(mappingType_, 1);
		}
		else
		{
			tmp += 1;
			origin.mappingTypeCounts.put(mappingType_, tmp);
		}

		if(key instanceof GoContainerV2)
		{
			origin.mapContainerMappings.put((GoContainerV2)key, (GoContainerV2)value_);
		}
		else
		{
			origin.mapGeoObjectMapping.put(key, value_);
		}

		if(specialMappingFlag)
			origin.incrementSpecialMapping();

		return origin;
	}



	/**
	 * Merges neighbourCont's objects and inner containers into a clone of topObj and scores that
	 * container against the same play container one record level up. The neighbour's own contents
	 * are the exclusion lists, so only the other contents are credited, and only if one of them
	 * matches. Nothing happens unless topObj is a GoContainerV2.
	 */
	public void countMatchingNeighbouringContainer(TopologicalObjectV2 topObj, GoContainerV2 neighbourCont, GocRec2PlayMapping gocRec2PlayMapping, HashMap<GocRec2PlayMapping, Integer> newResultMap) 
	{
		if(topObj instanceof GoContainerV2)
		{
			GoContainerV2 newCont = ((GoContainerV2)topObj).clone();
			newCont.getListGo().addAll(neighbourCont.getListGo());
			newCont.getListGoContInsd().addAll(neighbourCont.getListGoContInsd());

			// The sets are reset here, so the count call below is told not to reset them again.
			initialize();

			countMappingGeoObjects(gocRec2PlayMapping, new GocRec2PlayMapping(newCont, gocRec2PlayMapping.recLevel-1, gocRec2PlayMapping.gocPlay, gocRec2PlayMapping.playLevel), newResultMap, neighbourCont.getListGo(), neighbourCont.getListGoContInsd(), true, true, 1, true, false);
		}

	}


	/**
	 * Repeats the same merge for each parent of gocRec's virtual inner rectangle, excluding
	 * gocRec's own contents. Each parent gets fresh matched sets and neighbour depth 3, and all
	 * credit goes to gocRec2PlayMapping in newResultMap.
	 */
	public void countMatchingParentContainer(GoContainerV2 gocRec, GocRec2PlayMapping gocRec2PlayMapping, HashMap<GocRec2PlayMapping, Integer> newResultMap) 
	{
		for(GoContainerV2 parentCont : gocRec.getListParentOfVirtualInnerRectangle())
		{
			GoContainerV2 newCont = parentCont.clone();
			newCont.getListGo().addAll(gocRec.getListGo());
			newCont.getListGoContInsd().addAll(gocRec.getListGoContInsd());

			initialize();

			countMappingGeoObjects(gocRec2PlayMapping, new GocRec2PlayMapping(newCont, gocRec2PlayMapping.recLevel-1, gocRec2PlayMapping.gocPlay, gocRec2PlayMapping.playLevel), newResultMap, gocRec.getListGo(), gocRec.getListGoContInsd(), true, true, 3, true, false);
		}
	}

}
