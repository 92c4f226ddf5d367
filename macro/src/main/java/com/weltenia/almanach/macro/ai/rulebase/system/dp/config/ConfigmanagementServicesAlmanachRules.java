/*
 * Extends the shared rule configuration with the keywords that mark the recorder and player
 * sections of a macro rule file.
 */
package com.weltenia.almanach.macro.ai.rulebase.system.dp.config;

import com.weltenia.ai.rulebase.system.config.ConfigManagementServicesRules;

public class ConfigmanagementServicesAlmanachRules extends ConfigManagementServicesRules {
	public static final String KEY_WORD_RULES_RECORDER = "Recorder";
	public static final String KEY_WORD_RULES_PLAYER = "Player";
}
