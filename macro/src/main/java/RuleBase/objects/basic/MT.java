/*
 * Supplies three shared MacroTag instances, each created on its first request.
 */
package RuleBase.objects.basic;

/**
 * Provides several very important basic tags
 *
 */
public class MT extends MacroTag {

	/**
	 * Constructs a tag
	 *
	 * @param classTag
	 * @param attribTag
	 * @param objectIndex
	 */
	public MT(int classTag, int attribTag, double objectIndex) {
		super(classTag, attribTag, objectIndex);
	}
	
	
	/**
	 * All three tags use class tag 0 and object index -1 and differ only in the attribute tag: 0
	 * for new, 1 for const and 2 for moved. Each getter returns the same instance on later calls.
	 */
	private static MT tagNew = null;
	private static MT tagMoved = null;
	private static MT tagConst = null;
	
	public static MT getNew(){
		if(tagNew == null)
			tagNew = new MT(TT_LOCATION, TV_NEW, -1);
		return tagNew;
	}		
	public static MT getMoved(){
		if(tagMoved == null)
			tagMoved = new MT(TT_LOCATION, TV_MOVED, -1);
		return tagMoved;
	}	
	public static MT getConst(){
		if(tagConst == null)
			tagConst = new MT(TT_LOCATION, TV_CONSTANT, -1);
		return tagConst;
	}
		
}
