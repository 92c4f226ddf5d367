/*
 * Keeps one lazily created shared instance that holds a list of geo objects recorded in an action
 * rectangle; callers store the list with the setter and read it back later.
 */
package com.weltenia.macro.playing.analysis.dp;

import com.weltenia.ai.rulebase.objects.basic.GoV2;

import java.util.ArrayList;

public class PlayOcrDp {
	
	/**
	 * Datacontainer at play recording when new ocr to analyze is loaded
	 */
	private ArrayList<GoV2> listGoInActionRectangleRecorded=null;
	
	private static PlayOcrDp instance = null;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static PlayOcrDp getInstance(){
		if (instance == null){
			instance = new PlayOcrDp();
		}
		return instance;
	}
	
	public ArrayList<GoV2> getListGoInActionRectangleRecorded() {
		return listGoInActionRectangleRecorded;
	}

	public void setListGoInActionRectangleRecorded(
			ArrayList<GoV2> listGoInActionRectangleRecorded) {
		this.listGoInActionRectangleRecorded = listGoInActionRectangleRecorded;
	}
}
