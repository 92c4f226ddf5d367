package com.weltenia.almanach.main.model.macro;

import Macro.File.MacroFile;

import java.util.Comparator;
import java.util.Date;

public class MacroDateComparator implements Comparator<MacroFile> {

	@Override
	public int compare(MacroFile macroFile1, MacroFile macroFile2) {
		Date date1 = macroFile1.getDateCreated();
		Date date2 = macroFile2.getDateCreated();
		if (date1.getTime() > date2.getTime()) {
			return 1;
		} else if (date1.getTime() < date2.getTime()) {
			return -1;
		} else {
			return 0;
		}
	}
}
