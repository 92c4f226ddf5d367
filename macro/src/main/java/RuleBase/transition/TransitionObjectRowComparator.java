/*
 * Orders transition objects in reading order. compare first asks OcrStringService whether two
 * strings lie on the same row and uses that answer when it is non-zero; otherwise it orders by the
 * x coordinate of the rectangle centroids. A null object, a null geo object or a null rectangle
 * compares as 0, so such items are never swapped. bubbleSort uses compare to reorder the list in
 * place.
 */
package RuleBase.transition;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.processing.recording.OcrStringService;
import RuleBase.transition.objects.TransitionObject;

import java.awt.Rectangle;
import java.util.ArrayList;

public class TransitionObjectRowComparator{
	
	/**
	 * @return
		negative if the first object comes first,
		positive if the second object comes first,
		0 if equal or not comparable
	 *
	 */
	public static int compare(TransitionObject transObj1R , TransitionObject transObj2R)
	  {

		if(transObj1R == null || transObj2R == null) return 0;

		GeoObject transObj1= transObj1R.getGeoObject();
		  GeoObject transObj2= transObj2R.getGeoObject();
		  
		  if(transObj1 == null || transObj2 == null) return 0;
		  
		  Rectangle rect1 = transObj1.getRect();
		  Rectangle rect2 = transObj2.getRect();
		  
		  if(rect1 == null || rect2 == null) return 0;
			
		  int valueSameRow=0;
		  
		  if(transObj1 instanceof GeoString && transObj2 instanceof GeoString) 
		  {
			  GeoString gs1=(GeoString) transObj1;
			  GeoString gs2=(GeoString) transObj2;
			  // Stays 0 unless both objects are strings, so graphical objects always fall through
			  // to the centroid comparison.
			  valueSameRow = OcrStringService.areGeoStringsOnSameRow(gs1, gs2);
		  }
		  
		  if(valueSameRow != 0) 
		  {
			  return valueSameRow;
		  }
		  
	      // Example: centroid x values of 40 and 100 give -60, so the first object comes first.
	      return RectangleServices.getCentroidOfRect(rect1).x - RectangleServices.getCentroidOfRect(rect2).x;
	     
	  }
	  
	  //bubble sort
	public static void bubbleSort(ArrayList<TransitionObject> listLandmarks){
		
		int n= listLandmarks.size();
		  boolean verschiebung = true;
		  // Passes repeat until one makes no swap; pairs that compare as 0 are never swapped,
		  // which keeps their relative order.
		  while (verschiebung) {
			int verschiebungen=0;
		    for (int i=0;i<=n-1;i++,n--)
		        for (int j=0;j<n-1;j++)
		            if (compare(listLandmarks.get(j) , listLandmarks.get(j+1)) > 0)
		            {
		                TransitionObject x = listLandmarks.get(j);
		                listLandmarks.set(j, listLandmarks.get(j+1));
		                listLandmarks.set(j+1, x);
		                verschiebungen++;
		            }
		    if(verschiebungen == 0 )
		    {
		    	verschiebung = false;
		    }
		    else
		    {
		    	verschiebung = true;
		    }
		  }
		
	}
	
	
}
