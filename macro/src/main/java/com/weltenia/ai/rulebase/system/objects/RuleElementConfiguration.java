/*
 * Binds a tuple of input objects to typed source slots and exposes the rule variables that are
 * evaluated against them. fitsAssignConfiguration checks the inputs and assigns them.
 * getAllRuleVariables returns the step variables together with the slot variables.
 */
package com.weltenia.ai.rulebase.system.objects;

import java.util.ArrayList;
import java.util.List;

public class RuleElementConfiguration {

	private List<SourceObject> sourceObjects;

	private final List<? extends RuleVariable> executionSteps;

	private Object resultVariable = null;

	public RuleElementConfiguration(
			List<SourceObject> sourceObjects,
			List<? extends RuleVariable> executionSteps
	) {
		this.sourceObjects = sourceObjects;
		this.executionSteps = executionSteps;
	}

	public boolean fitsAssignConfiguration(Object... objects) {
		if (objects.length <= 0)
			return false;

		// Slots match inputs by position. A subclass passes, but a slot declared as a primitive
		// class never matches, since getClass always returns a boxed type.
		if (this.getListSourceObjects().size() != objects.length)
			return false;

		for (int i = 0; i < this.getListSourceObjects().size(); ++i) {
			SourceObject currentRuleSourceObject = this.getListSourceObjects().get(i);

			Object currentObject = objects[i];

			if (currentRuleSourceObject.clazz.isAssignableFrom(currentObject.getClass()) == false)
				return false;
		}

		// Assignment happens only after every slot has matched, so a rejected tuple, e.g.
		// (Integer, String) against slots (String, Integer), changes no variable.
		for (int i = 0; i < this.getListSourceObjects().size(); ++i) {
			SourceObject currentRuleSourceObject = this.getListSourceObjects().get(i);

			currentRuleSourceObject.getRuleVariable().setVariable(objects[i]);
		}

		return true;
	}

	public List<? extends RuleVariable> getListExecutionStep() {
		return executionSteps;
	}

	public List<? extends RuleVariable> getAllRuleVariables() {
		// This is a copy of the steps with the slot variables appended after them; the stored list
		// is not altered.
		List<RuleVariable> result = new ArrayList<RuleVariable>(this.executionSteps);

		for (SourceObject sourceObject : this.getListSourceObjects()) {
			result.add(sourceObject.getRuleVariable());
		}

		return result;
	}

	public List<SourceObject> getListSourceObjects() {
		return sourceObjects;
	}

	public Object getResultVariable() {
		return resultVariable;
	}

	public void setResultVariable(Object resultVariable) {
		this.resultVariable = resultVariable;
	}
}
