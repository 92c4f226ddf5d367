/*
 * Pairs a source object with the list of objects obtained for it. Both are stored by reference and
 * can be replaced through the setters.
 */
package com.weltenia.almanach.macro.ai.rulebase.system.objects;

import com.weltenia.ai.rulebase.objects.basic.GoV2;

import java.util.ArrayList;

public class EvaluationResult {
	private GoV2 goSource;
	private ArrayList<? extends GoV2> resultObjects;
	
	public EvaluationResult(GoV2 goSource,ArrayList<? extends GoV2> resultObjects){
		this.goSource=goSource;
		this.resultObjects=resultObjects;
	}

	public GoV2 getGoSource() {
		return goSource;
	}

	public void setGoSource(GoV2 goSource) {
		this.goSource = goSource;
	}

	public ArrayList<? extends GoV2> getResultObjects() {
		return resultObjects;
	}

	public void setResultObjects(ArrayList<? extends GoV2> resultObjects) {
		this.resultObjects = resultObjects;
	}
}
