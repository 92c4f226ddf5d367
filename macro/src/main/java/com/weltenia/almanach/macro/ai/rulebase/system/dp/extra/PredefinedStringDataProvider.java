/*
 * Loads a per-key text file of tab-separated aliases into a map from each alias to its real value.
 * A static accessor hands out providers and keeps one current instance. The file is read once, in
 * the constructor, and later lookups only query the map.
 */
package com.weltenia.almanach.macro.ai.rulebase.system.dp.extra;

import PelteDor.utils.File.ListFileLoaderService;

import com.weltenia.ai.rulebase.system.config.ConfigManagementServicesRules;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class PredefinedStringDataProvider {
	private final HashMap<String, String> predefinedValues = new HashMap<String, String>();
	private static PredefinedStringDataProvider instance=null;
	private static String currentKey=null;
	private static HashMap<String, PredefinedStringDataProvider> instances;
	
	public PredefinedStringDataProvider(String key) {
		loadPredefinedStrings(key);
	}

	public String getPredefinedValue(final String key) {
		return predefinedValues.get(key);
	}

	public boolean hasData(){
		if(!this.predefinedValues.isEmpty()){
			return true;
		}else return false;
	}
	
	/**
	 * Reuses the held instance while the key stays the same. On a key change it takes the
	 * instances entry for the new key, and it builds a fresh provider when that lookup yields
	 * null. The first call creates the instances map.
	 */
	public static PredefinedStringDataProvider getIntance(final String key){
		if(currentKey==null){
			instances=new HashMap<String, PredefinedStringDataProvider>();
		}else if(currentKey!=null && !currentKey.equals(key)){
			instance=instances.get(key);
		}
		if(instance==null){
			instance=new PredefinedStringDataProvider(key);
		}
		currentKey=key;
		return instance;
	}
	
	private void loadPredefinedStrings(final String key) {
		if(key==null){
			return;
		}
		final String folderPredefinedStrings=ConfigManagementServicesRules.getFolderPredefinedStrings();
		// The folder string is joined directly to the file name, so key "Colors" reads the folder
		// string followed by "colors.txt".
		final String keyFileName=folderPredefinedStrings+key.toLowerCase()+".txt";
		// A missing file, a failed read or a null list leaves the map empty, so hasData reports
		// false.
		if(!new File(keyFileName).exists()){
			return;
		}
		final ListFileLoaderService listFileLoaderService = new ListFileLoaderService(keyFileName);

		List<String> input;
		try {
			input = listFileLoaderService.load();
		} catch (IOException e1) {
			return;
		}
		if(input==null){
			return;
		}

		// each line: real value followed by tab separated aliases mapping to it
		for (String line : input) {
			String[] elements = line.split("\t");
			// A line "red\trot\trouge" maps red, rot and rouge to red, and a later line overwrites
			// an alias already seen.
			if(elements.length > 0){
				String RealValue = elements[0];
				this.predefinedValues.put(RealValue, RealValue);
				for(int i = 1 ; i < elements.length ; i++){
					this.predefinedValues.put(elements[i], RealValue);
				}
			}
		}
	}
}
