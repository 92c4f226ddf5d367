/*
 * Builds a nesting hierarchy among containers by comparing their virtual inner rectangles and
 * attaches each container to the innermost containers that enclose it. A second method walks the
 * hierarchy depth first and prints a message when it meets a container twice.
 */
package com.weltenia.ai.rulebase.processing.datastructures;

import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class GoContainerComparisonService
{
	/**
	 * Get rectangle hierarchy of all given container
	 */
	public static HashSet<GoContainerV2> lookupContainments(ArrayList<GoContainerV2> listContainers,
			boolean calcVirtualInnerRect)
	{
		if (calcVirtualInnerRect)
		{
			for (GoContainerV2 container : listContainers)
			{
				GeoObjectContainerService.calculateVirtualInnerRectangle(container);
			}
		}

		// Collects the containers that no other container encloses, which become the returned
		// roots.
		HashSet<GoContainerV2> containers = new HashSet<GoContainerV2>();

		ArrayList<GoContainerV2> contains = new ArrayList<GoContainerV2>();

		ArrayList<GoContainerV2> cloned = new ArrayList<GoContainerV2>(listContainers);
		for (GoContainerV2 current : cloned)
		{
			contains.clear();

			for (GoContainerV2 candidate : listContainers)
			{
				if (current == candidate)
				{
					continue;
				}

				// Equal virtual inner rectangles do not count as containment, so same-sized
				// containers never nest into each other.
				if (candidate.getRectangleVirtualInner().equals(current.getRectangleVirtualInner()))
				{
					continue;
				}

				if (candidate.getRectangleVirtualInner().contains(current.getRectangleVirtualInner()))
				{
					contains.add(candidate);
				}
			}

			if (contains.isEmpty())
			{
				containers.add(current);
			}
			else if (contains.size() == 1)
			{
				GoContainerV2 containedContainer = contains.get(0);
				GeoObjectContainerService.addChildContainer(containedContainer, current);
			}
			else
			{
				// With several enclosing candidates, the recursion first nests the candidates
				// among themselves and returns their roots, which join the result. Current is then
				// attached only to candidates whose inner list holds no other candidate. Example:
				// A encloses B and both enclose C; once B is in A's inner list, A is skipped and C
				// goes under B.
				HashSet<GoContainerV2> containedContainers = lookupContainments(contains, false);

				// skip containers that contain one of the other candidates,
				// so the container is only added to the innermost ones
				ArrayList<GoContainerV2> containedClone = new ArrayList<GoContainerV2>(contains);
				for (GoContainerV2 one : containedClone)
				{
					boolean negate = false;
					for (GoContainerV2 other : contains)
					{
						if (one == other)
						{
							continue;
						}

						if (one.getListGoContInsd().contains(other))
						{
							negate = true;
							break;
						}
					}

					if (negate)
					{
						continue;
					}

					GeoObjectContainerService.addChildContainer(one, current);
				}

				containers.addAll(containedContainers);
			}
		}

		return containers;
	}

	/**
	 * Walks the inner container lists depth first with one shared set; a null set is replaced by a
	 * fresh one.
	 */
	public static void testcontainments(HashSet<GoContainerV2> check, Collection<GoContainerV2> containers)
	{
		for (GoContainerV2 c : containers)
		{
			if (check == null)
			{
				check = new HashSet<GoContainerV2>();
			}

			if (check.contains(c))
			{
				System.out.println("Fehler");
			}

			check.add(c);

			testcontainments(check, c.getListGoContInsd());
		}
	}
}
