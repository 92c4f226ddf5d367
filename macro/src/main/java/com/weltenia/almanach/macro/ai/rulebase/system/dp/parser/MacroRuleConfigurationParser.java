/*
 * Builds a macro rule configuration from the lines of a rule file. It takes the rule name, parses
 * the recorder section, then parses the player section with every recorder variable passed in as a
 * global variable. Recorder parsing must come first so that player rules can refer to recorder
 * variables. Problems are reported on standard output rather than thrown.
 */
package com.weltenia.almanach.macro.ai.rulebase.system.dp.parser;

import com.weltenia.ai.rulebase.system.dp.services.parser.RuleFileStringServices;
import com.weltenia.ai.rulebase.system.dp.services.parser.RuleObjectParserService;
import com.weltenia.ai.rulebase.system.objects.RuleElementConfiguration;
import com.weltenia.ai.rulebase.system.objects.RuleVariable;
import com.weltenia.almanach.macro.ai.rulebase.system.dp.config.ConfigmanagementServicesAlmanachRules;
import com.weltenia.almanach.macro.ai.rulebase.system.objects.MacroRuleElementConfiguration;

import java.util.ArrayList;

public class MacroRuleConfigurationParser {
	public static MacroRuleElementConfiguration createConfiguration(final ArrayList<String> stringRules) {
		String ruleName=null;
		for(final String line:stringRules){
			// Only the first line starting with "Name:" counts, and "Name:  Copy " yields "Copy".
			if(line.startsWith("Name:")){
				ruleName=line.substring(line.indexOf("Name:")+"Name:".length()).trim();
				break;
			}
		}
		// Without a name nothing else is parsed and the caller receives null.
		if(ruleName==null){
			System.out.println("Objectname missing please see following messages");
			return null;
		}
		final ArrayList<RuleElementConfiguration> recorderConfigurations = parseRuleElements(
				ConfigmanagementServicesAlmanachRules.KEY_WORD_RULES_RECORDER, stringRules, null);
		ArrayList<RuleVariable> variablesOfRecorder = new ArrayList<RuleVariable>();
		if (recorderConfigurations != null) {
			for (final RuleElementConfiguration recorderConfiguration : recorderConfigurations) {
				variablesOfRecorder.addAll(recorderConfiguration.getAllRuleVariables());
			}
		}
		final ArrayList<RuleElementConfiguration> playerConfigurations = parseRuleElements(
				ConfigmanagementServicesAlmanachRules.KEY_WORD_RULES_PLAYER, stringRules, variablesOfRecorder);
		// A section that is not found still yields a configuration object, which holds null for
		// that list.
		if (recorderConfigurations == null) {
			System.out.println("Configuration of recorder is erroneous");
		}
		if (playerConfigurations == null) {
			System.out.println("Configuration of player is erroneous");
		}
		final MacroRuleElementConfiguration m = new MacroRuleElementConfiguration(recorderConfigurations,
				playerConfigurations);
		m.setName(ruleName);
		return m;
	}

	private static ArrayList<RuleElementConfiguration> parseRuleElements(final String configType,
			final ArrayList<String> stringRules, final ArrayList<? extends RuleVariable> globalVariables) {
		// Takes the first line that contains the keyword anywhere, then passes the lines from
		// there to the end to the bracket extractor, with "{" and "}" as delimiters.
		for (int i = 0; i < stringRules.size(); i++) {
			String line = stringRules.get(i);
			if (line.contains(configType)) {
				ArrayList<String> subList = RuleFileStringServices.getStringListInBrackets(stringRules.subList(i,
						stringRules.size()), "{", "}");
				return RuleObjectParserService.createRuleElementConfigurationList(subList, globalVariables);
			}
		}
		// Null means the keyword appears on no line.
		return null;
	}
}
