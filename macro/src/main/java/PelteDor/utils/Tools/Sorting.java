/*
 * Sorts a list of Longs ascending in place with bubble sort; a null list is ignored.
 */
package PelteDor.utils.Tools;

import java.util.List;

public class Sorting {

	/**
	 * Sorts a list of Longs.
	 */
	public static void sortListOfLong(List<Long> list) {

		if ( null == list ) {
			return;
		}
		int size = list.size();
		Boolean resort = true;
		
		// Sort list with bubble sort
		Long tmp = 0L;
		// Repeats whole sorting rounds until one makes no swap.
		while (resort == true) {
			Integer switched = 0;
			for (int i = 0; i <= size-1; i++) {
				for (int u = 0; u < size - 1; u++) {
					if(list.get(u) > list.get(u+1) ) {
						tmp = list.get(u);
						list.set(u, list.get(u+1));
						list.set(u+1, tmp);
						switched++;
					}
				}
				// Each pass moves the largest remaining value to the end, so the next pass can
				// stop one index earlier; e.g. [3,1,2] becomes [1,2,3] after the first pass.
				size--;
			}
			if(switched == 0)
				resort = false;
		}
	}
}
