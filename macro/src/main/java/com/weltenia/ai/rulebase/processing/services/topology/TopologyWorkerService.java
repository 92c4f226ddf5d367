/*
 * Applies an action defined by a subclass to one TopologicalObjectV2 and to its stored direct
 * neighbours. doWorkForAllTopologicalObjects optionally handles the base object first, then passes
 * each of its eight neighbour lists to doWorkForNeighbour, which calls the abstract doWork for
 * every element with the same params.
 */
package com.weltenia.ai.rulebase.processing.services.topology;

import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;

import java.util.ArrayList;

public abstract class TopologyWorkerService
{
	/**
	 * Ruft die abstrakte Methode doWork für alle direkten Nachbarn des Startelements
	 * (in allen acht Richtungen) und optional für das Startelement selbst auf.
	 * 
	 * @param includeBaseGO
	 *            gibt an, ob das Startelement <code>TopologicalObjectV2</code> mit bearbeitet wird
	 * @param baseGO
	 *            startpunkt <code>TopologicalObjectV2</code>
	 * @param params
	 *            zusätzliche Parameter für doWork
	 */
	public void doWorkForAllTopologicalObjects(boolean includeBaseGO, TopologicalObjectV2 baseGO, Object... params)
	{
		if (includeBaseGO)
		{
			doWork(baseGO, params);
		}
		// Fixed order: top-left, top, top-right, left, right, bottom-left, bottom, bottom-right.
		// Only direct neighbours are visited, with no recursion, and an object held in two lists
		// is visited twice.
		ArrayList<TopologicalObjectV2> neighbours = baseGO.getTopLeftObjects();
		doWorkForNeighbour(neighbours, params);
		neighbours = baseGO.getTopObjects();
		doWorkForNeighbour(neighbours, params);
		neighbours = baseGO.getTopRightObjects();
		doWorkForNeighbour(neighbours, params);
		neighbours = baseGO.getLeftObjects();
		doWorkForNeighbour(neighbours, params);
		neighbours = baseGO.getRightObjects();
		doWorkForNeighbour(neighbours, params);
		neighbours = baseGO.getBottomLeftObjects();
		doWorkForNeighbour(neighbours, params);
		neighbours = baseGO.getBottomObjects();
		doWorkForNeighbour(neighbours, params);
		neighbours = baseGO.getBottomRightObjects();
		doWorkForNeighbour(neighbours, params);
	}


	public void doWorkForNeighbour(ArrayList<TopologicalObjectV2> neighbours, Object... params)
	{
		// A direction without a neighbour list is skipped instead of failing.
		if (neighbours == null)
			return;
		for (TopologicalObjectV2 nextGO : neighbours)
		{
			doWork(nextGO, params);
		}
	}


	/**
	 * Called once for each visited object; params are passed through unchanged.
	 */
	public abstract void doWork(TopologicalObjectV2 nextGO, Object... params);
}
