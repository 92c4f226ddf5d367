/*
 * Sorts a list of WindowProperty objects in place by ascending getSequence, using repeated swap
 * passes. Null, empty and one-element lists are left untouched. Equal sequences keep their order
 * because only strictly greater ones are swapped.
 */
package Web.RESTClient.Tools.Wrapper;

import com.almanac.model.WindowProperty;

import java.util.List;

/** Tool functionalities for macro data objects.
 */
public class MacroDataTools
{
	public static void sortListWindowPropertyBySeq(List<WindowProperty> alProps)
	{
		if(alProps==null) {return;}
		if(alProps.isEmpty()||alProps.size()==1){return;}
		
		int iRowCount = alProps.size();
		boolean bResort=true;
		
		/** sort - alProps */ 
		WindowProperty l = null;
		
		while(bResort==true)
			{
				int iFixedIndex=0, iCounter=0;
				bResort=false;
				
				while(iFixedIndex<=iRowCount-1)
					{
						for(iCounter=0;iCounter<iRowCount-1;iCounter++)
							{
								if(alProps.get(iCounter).getSequence()>alProps.get(iCounter+1).getSequence())
									{
										l=alProps.get(iCounter);
										alProps.set(iCounter,alProps.get(iCounter+1));alProps.set(iCounter+1,l);
					  
										bResort=true;
									}
							}//end for-loop
		
						// Each pass moves the largest remaining sequence to the end of the range,
						// so the next pass can stop one element earlier.
						iFixedIndex++;iRowCount--;
					}//end while-loop: passes over a shrinking range.
			}//end while-loop: resorting in as much cases, as necessary.
	}//end sortListWindowPropertyBySeq
}
