/*
 * Turns rule variables into a chain of conditions. Each node holds a value, taken either from a
 * wrapped RuleVariable or from its own method call, and an operator that joins it to the next
 * node. eval computes this node's value, evaluates or gates on the rest of the chain, and stores a
 * Boolean in result. getResult runs eval lazily and maps an evaluation error to false. reset
 * clears the whole chain so it can be evaluated again for new inputs.
 */
package com.weltenia.ai.rulebase.system.objects;

import com.weltenia.ai.rulebase.system.objects.enums.JavaOperator;
import com.weltenia.ai.rulebase.system.objects.interfaces.RuleCondition;

import java.lang.reflect.Method;
import java.util.List;

import org.apache.commons.lang.ClassUtils;

public class RuleConditionVariable extends RuleVariable implements RuleCondition {

    JavaOperator operatorAfter;

    Boolean result = null;

    RuleConditionVariable ruleConditionVariableAfter;

    /**
     * When set, eval, getVariable and reset delegate to this variable instead of the inherited
     * state.
     */
    RuleVariable ruleVariableExisting = null;

    public RuleConditionVariable(RuleVariable ruleVariable){
        super(ruleVariable.getClazz(), ruleVariable.getName(), ruleVariable.getMethodCall(), ruleVariable.isStaticMethodCall(), ruleVariable.getMethodArguments());

        // operatorAfter stays null here, so setOperatorAfter must supply it before a successor is
        // linked.
        this.ruleVariableExisting = ruleVariable;
    }

    public RuleConditionVariable(JavaOperator operatorAfter, Class<?> clazz, String name, Method methodCall, boolean staticMethodCall, List<RuleVariable> methodArguments) {
        super(clazz, name, methodCall, staticMethodCall, methodArguments);

        this.operatorAfter = operatorAfter;
    }

    public RuleConditionVariable(boolean isNullValue) {
        super(isNullValue);
    }

    @Override
    public void eval(){
        if (ruleVariableExisting != null){
            ruleVariableExisting.eval();
        }else
            super.eval();

        if (this.ruleConditionVariableAfter != null){

            // For OR and AND this value is combined with the successor's result, which covers the
            // rest of the chain, so a || b && c is a || (b && c). An errored or false successor
            // leaves true only for OR with a true value; a successor without a Boolean result
            // gives its raw variable.
            if (getOperatorAfter().getTakesBooleanValue()){

                this.ruleConditionVariableAfter.eval();

                if (this.ruleConditionVariableAfter.isEvaluationError() == false &&
                        (this.ruleConditionVariableAfter.getResult() == null || this.ruleConditionVariableAfter.getResult().equals(true)))
                    result = getOperatorAfter().getBooleanOperationResult(this.getVariable(), this.ruleConditionVariableAfter.getResult() == null ? this.ruleConditionVariableAfter.getVariable() : true);
                else result = getOperatorAfter() == JavaOperator.OR && Boolean.TRUE.equals(this.getVariable());
            }
            else {

                // For comparisons the successor is gated only when it has its own successor. A
                // single pair such as 3 SMALLER 5 goes straight to evaluateOperatorAfter and
                // yields true.
                if (this.ruleConditionVariableAfter.ruleConditionVariableAfter != null){

                    if (this.ruleConditionVariableAfter.isEvaluationError() == false &&
                            (this.ruleConditionVariableAfter.getResult() == null || this.ruleConditionVariableAfter.getResult().equals(true)))
                        result = evaluateOperatorAfter();
                    else result = false;
                }
                else result = evaluateOperatorAfter();
            }
        }
        else {
            // At the end of the chain, result is taken only from a Boolean value; any other value
            // leaves result untouched.
            if (this.getVariable() != null && ClassUtils.isAssignable(Boolean.class, this.getVariable().getClass(), true))
                this.result = (Boolean) this.getVariable();
        }

        this.evaluationDone = true;
    }

    @Override
    public Object getVariable() {

        Object variable;

        if (this.ruleVariableExisting != null)
            variable = this.ruleVariableExisting.getVariable();
        else variable = super.getVariable();

        return variable;
    }

    @Override
    public void reset(){
        if (ruleVariableExisting != null)
            ruleVariableExisting.reset();

        if (this.ruleConditionVariableAfter != null)
            this.ruleConditionVariableAfter.reset();

        this.result = null;
        super.reset();
    }

    public void setRuleConditionVariableAfter(RuleConditionVariable ruleConditionVariableAfter) {
        this.ruleConditionVariableAfter = ruleConditionVariableAfter;
    }

    @Override
    public Boolean getResult() {
        // The returned result may still be null when the last node's value is not a Boolean.
        if (this.evaluationDone == false)
            this.eval();

        if (this.isEvaluationError() || (this.ruleVariableExisting != null && this.ruleVariableExisting.isEvaluationError()))
            return false;

        return this.result;
    }

    private Boolean evaluateOperatorAfter(){
        Object firstOperand = this.getVariable();
        Object secondOperand = ruleConditionVariableAfter.getVariable();

        return this.getOperatorAfter().getBooleanOperationResult(firstOperand, secondOperand);
    }

    public JavaOperator getOperatorAfter() {
        return operatorAfter;
    }

    public void setOperatorAfter(JavaOperator operatorAfter) {
        this.operatorAfter = operatorAfter;
    }
}
