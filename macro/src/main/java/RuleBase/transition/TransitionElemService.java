/*
 * Reports whether any element of a transition-element list matches a tag, returning on the first
 * hit; an empty list gives false.
 */
package RuleBase.transition;

import RuleBase.objects.basic.MacroTag;
import RuleBase.transition.objects.TransitionElem;

import java.util.ArrayList;
import java.util.Iterator;

public class TransitionElemService {

	public static boolean containsTag(ArrayList<TransitionElem> listTransitionElems, MacroTag macroTagCmp) {
		
		Iterator<TransitionElem> it= listTransitionElems.iterator();
		while(it.hasNext())
		{
			TransitionElem elem= it.next();
			if(elem.exist(macroTagCmp) == true )
			{
				return true;
			}
		}
		
		
		return false;
	}
}
