/*
 * Holds one lazily created shared instance whose detectByRule checks OCR-processed player data
 * against rules.
 */
package com.weltenia.almanach.macro.ai.rulebase.system;

import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;

public class MacroRuleExecutorService {

    private static MacroRuleExecutorService instance = null;
    
    public boolean detectByRule(PlayerOcrProcessingData data){
        return false;
    }
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MacroRuleExecutorService getInstance() {
        if(instance == null) {
            instance = new MacroRuleExecutorService();
        }
        return instance;
    }
}
