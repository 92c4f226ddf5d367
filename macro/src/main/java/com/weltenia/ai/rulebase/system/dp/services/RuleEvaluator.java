/*
 * Runs the configured execution steps of a rule in order and reports whether the rule holds.
 */
package com.weltenia.ai.rulebase.system.dp.services;

import com.weltenia.ai.rulebase.system.objects.RuleElementConfiguration;
import com.weltenia.ai.rulebase.system.objects.RuleVariable;
import com.weltenia.ai.rulebase.system.objects.interfaces.Expression;
import com.weltenia.ai.rulebase.system.objects.interfaces.RuleCondition;

/**
 * The class need to evaluate the rule
 */
public class RuleEvaluator {

    protected RuleElementConfiguration config;

    public RuleEvaluator(RuleElementConfiguration config) {
        this.config = config;
    }

    /**
     * Evaluates each step before inspecting it, and stops with false at the first condition whose
     * result is false, or at the first variable left null by an evaluation error. A variable that
     * is null without an error does not stop evaluation, and an empty step list yields true.
     */
    public Boolean eval() {

        for (Expression expr : config.getListExecutionStep()) {
            expr.eval();
            if (expr instanceof RuleCondition) {
                RuleCondition condition = (RuleCondition) expr;
                if (!condition.getResult()) {
                    return false;
                }
            } else {
                if (expr instanceof RuleVariable) {
                    RuleVariable variable = (RuleVariable) expr;
                    if (variable.getVariable() == null) {
                        if (variable.isEvaluationError()) {
                            // Variables not defined caused by evaluation error
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
}
