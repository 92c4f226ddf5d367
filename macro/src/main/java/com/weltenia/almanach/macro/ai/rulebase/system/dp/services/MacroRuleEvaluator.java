/*
 * Evaluates a macro rule made of recorder and player configurations. fitsAssignConfiguration must
 * succeed before getResult, which runs eval. eval runs the recorder execution steps first, then
 * each player's source objects and execution steps, and a player variable named "result" stores
 * its value on that player configuration. getResult then collects those stored values.
 * resetConfiguration clears the state and every variable so the rule can be matched again.
 */
package com.weltenia.almanach.macro.ai.rulebase.system.dp.services;

import com.weltenia.ai.rulebase.system.dp.services.RuleEvaluator;
import com.weltenia.ai.rulebase.system.objects.RuleConditionVariable;
import com.weltenia.ai.rulebase.system.objects.RuleElementConfiguration;
import com.weltenia.ai.rulebase.system.objects.RuleVariable;
import com.weltenia.ai.rulebase.system.objects.SourceObject;
import com.weltenia.almanach.macro.ai.rulebase.system.objects.MacroRuleElementConfiguration;

import java.util.ArrayList;

public class MacroRuleEvaluator extends RuleEvaluator {
	private MacroRuleElementConfiguration configuration;
	private MacroRuleElementConfiguration playerConfiguration=null;
	private Boolean cachedResult=null;
	private boolean initialized=false;

	public MacroRuleEvaluator(final MacroRuleElementConfiguration configuration) {
		// The base evaluator gets the first recorder configuration, so the recorder list must be
		// non-null and non-empty.
		super(configuration.getListConfigRecorder().get(0));
		this.configuration = configuration;
	}
	
	/**
	 * Keeps the recorder configurations that accept the source objects. If none do, false is
	 * returned and the evaluator state stays as it was.
	 */
	public boolean fitsAssignConfiguration(Object... sourceObjects) {
		ArrayList<RuleElementConfiguration> configurationsNew=new ArrayList<RuleElementConfiguration>(2);
		for(RuleElementConfiguration configRec:this.configuration.getListConfigRecorder()){
			if(configRec.fitsAssignConfiguration(sourceObjects)){
				configurationsNew.add(configRec);
			}
		}
		if(configurationsNew.isEmpty()){
			return false;
		}
		// The player list passed here is the same list that eval walks, so the result values set
		// by eval are the ones getResult reads.
		playerConfiguration=new MacroRuleElementConfiguration(configurationsNew, this.configuration.getListConfigPlayer());
		initialized=true;
		return true;
	}

	@Override
	public Boolean eval() {
		MacroRuleElementConfiguration recorderSource=(playerConfiguration!=null)?playerConfiguration:configuration;
		for(RuleElementConfiguration confRec:recorderSource.getListConfigRecorder()){
			for(RuleVariable ruleVariable:confRec.getListExecutionStep()){
				ruleVariable.eval();
				System.out.println("");
				if(ruleVariable instanceof RuleConditionVariable){
					RuleConditionVariable cond=(RuleConditionVariable) ruleVariable;
					// A false condition, or a plain variable left null with an evaluation error,
					// ends evaluation at once with false.
					if(!cond.getResult()){
						return failEvaluation(false);
					}
				}else if(ruleVariable instanceof RuleVariable){
					if((ruleVariable).getVariable()==null && ruleVariable.isEvaluationError()){
						return failEvaluation(false);
					}
				}
			}
		}
		for(RuleElementConfiguration confPlayer:configuration.getListConfigPlayer()){
			// Source object variables are evaluated before the player's own steps, so a failing
			// source stops that player before its steps run.
			for(SourceObject sourceObject:confPlayer.getListSourceObjects()){
				sourceObject.getRuleVariable().eval();
				if(sourceObject.getRuleVariable().getVariable()==null && sourceObject.getRuleVariable().isEvaluationError()){
					return failEvaluation(false);
				}
			}
			for(RuleVariable ruleVariable:confPlayer.getListExecutionStep()){
				ruleVariable.eval();
				if(ruleVariable instanceof RuleConditionVariable){
					RuleConditionVariable cond=(RuleConditionVariable) ruleVariable;
					if(!cond.getResult()){
						return failEvaluation(false);
					}
				}else if(ruleVariable instanceof RuleVariable){
					if((ruleVariable).getVariable()==null && ruleVariable.isEvaluationError()){
						return failEvaluation(false);
					}
					if((ruleVariable).getName().equals("result")){
						confPlayer.setResultVariable((ruleVariable).getVariable());
					}
				}
			}
		}

		return true;
	}

	public ArrayList<Object> getResult(){
		if(!this.initialized){
			throw new UnsupportedOperationException("Initialization not done yet, please load the data");
		}
		// eval runs only while no result is cached, and failEvaluation is the only place that
		// caches one.
		if(this.cachedResult==null){
			if(!eval()){
				return null;
			}
		}else if(!this.cachedResult){
			return null;
		}
		// Example: with two player configurations where only the second set a result "X", the list
		// is ["X"]. If neither set one, the method returns null.
		ArrayList<Object> l=new ArrayList<Object>(playerConfiguration.getListConfigPlayer().size());
		for(int i=0;i<playerConfiguration.getListConfigPlayer().size();i++){
			RuleElementConfiguration pc=playerConfiguration.getListConfigPlayer().get(i);
			if(pc.getResultVariable()!=null){
				l.add(pc.getResultVariable());
			}
		}
		if(l.isEmpty()){
			return null;
		}else{
			return l;
		}
	}

	/**
	 * After this call, fitsAssignConfiguration must be called again before getResult, which
	 * otherwise throws.
	 */
	public void resetConfiguration() {
		cachedResult=null;
		initialized=false;
		for(RuleElementConfiguration confRec:configuration.getListConfigRecorder()){
			for(RuleVariable ruleVariable:confRec.getAllRuleVariables()){
				ruleVariable.reset();
			}
		}
		for(RuleElementConfiguration configPlayer:configuration.getListConfigPlayer()){
			for(RuleVariable ruleVariable:configPlayer.getAllRuleVariables()){
				ruleVariable.reset();
			}
		}
		
	}
	private Boolean failEvaluation(boolean cachedResult2) {
		this.cachedResult=cachedResult2;
		return cachedResult2;
	}

	

}
