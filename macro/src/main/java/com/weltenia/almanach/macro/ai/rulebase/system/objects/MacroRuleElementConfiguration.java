/*
 * Holds the recorder and player rule configurations of one macro rule as two lists, kept by
 * reference as passed in. The parser may pass null for a section it could not find, and the
 * evaluator reads both lists directly.
 */
package com.weltenia.almanach.macro.ai.rulebase.system.objects;

import com.weltenia.ai.rulebase.system.objects.RuleElementConfiguration;
import com.weltenia.framework.object.BusinessObject;

import java.util.ArrayList;

public class MacroRuleElementConfiguration extends BusinessObject{
	ArrayList<RuleElementConfiguration> listConfigRecorder;
	ArrayList<RuleElementConfiguration> listConfigPlayer;

	public MacroRuleElementConfiguration(ArrayList<RuleElementConfiguration> listConfigRecorder,
			ArrayList<RuleElementConfiguration> listConfigPlayer) {
		super();
		this.listConfigRecorder = listConfigRecorder;
		this.listConfigPlayer = listConfigPlayer;
	}

	public ArrayList<RuleElementConfiguration> getListConfigRecorder() {
		return listConfigRecorder;
	}

	public ArrayList<RuleElementConfiguration> getListConfigPlayer() {
		return listConfigPlayer;
	}
	
}
