/*
 * Holds one rule entry: the analyzed element it refers to plus three strings for the rule, the
 * problem and a user remark. All four are set once in the constructor and only read afterwards.
 * getStringOfIt flattens the three strings into one labelled text; the element is not part of that
 * text.
 */
package Macro.Recording.Analyzing.Rulez.RuleSystem;

import Macro.Recording.Analyzing.MAE;

/**
 *  Verwaltet alle eigenschaften der regel, also deren beschreibung und worauf sie sich bezieht als objekt, damit man vernünftig darauf zugreifen kann und nicht in einen String hacken muss
 *	Dann ist klar welcher Teil was ist etc
 */
public class RuleData
{
	/**
	 * MAE, auf das sich die Regel bezieht
	 */
	private MAE element = null;
	
	/**
	 * Gibt an, was die Regel durüben macht
	 */
	private String ruleToUse = null;
	
	/**
	 * Gibt an, was genau als Problem angegeben ist
	 */
	private String problem = null;
	
	/**
	 * Bemerkungen, welche der Nutzer eingetragen hat als Txt für spätere "Erinnerungen".
	 */
	private String userRemark = null;
	
	
	/**
	 * Gibt an, worauf sich die Regelbeschreibung bezieht
	 * @param element
	 * @param ruleToUse
	 * @param problem
	 * @param userRemark
	 */
	public RuleData(MAE element, String ruleToUse, String problem, String userRemark)
	{
		// References are stored as given, and null is accepted for every argument.
		this.element = element;
		this.ruleToUse = ruleToUse;
		this.problem = problem;
		this.userRemark = userRemark;
	}

	/**
	 * @return the Mae
	 */
	public MAE getMae()
	{
		return element;
	}
	

	/**
	 * @return the getsRuleToUse
	 */
	public String getsRuleToUse()
	{
		return ruleToUse;
	}

	/**
	 * @return the getsProblem
	 */
	public String getsProblem()
	{
		return problem;
	}



	/**
	 * @return the getsUserRemark
	 */
	public String getsUserRemark()
	{
		return userRemark;
	}

	/**
	 * Erstellt das Objekt mit allen eigenschaften (erkennbar) als "string"-ausgabe, also nur die Daten
	 * 
	 * Bsp: ruleToUse:BlockMacroServices;problem:ProgramOS;userremark:blabla
	 * @return
	 */
	public String getStringOfIt()
	{
		// Values are inserted as they are, and null becomes "null". Example: ruleToUse "A",
		// problem null, remark "x" gives "ruleToUse:A;problem:null;userremark:x". A value that
		// itself contains ';' or ':' is not marked off in any way.
		String s = "ruleToUse:" + ruleToUse + ";problem:" + problem + ";userremark:" + userRemark;
		return s;
	}
	
	
	
	
	
	
	
}
