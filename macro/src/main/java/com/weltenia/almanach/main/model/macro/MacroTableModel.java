/*
 * Adapts a list of search results to a Swing table with three columns: short description, the
 * programs used joined by commas, and the creation date. Rows may be global database macros,
 * macros backed by a file, or courses, and getValueAt picks the source by type. An empty list
 * still shows one placeholder row whose first cell says whether a search has run yet. setData
 * swaps in a new list, deleteElement removes one entry, and reads lock on whichever list is
 * current.
 */
package com.weltenia.almanach.main.model.macro;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MacroFile;
import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.managementsystem.objects.Course;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.table.AbstractTableModel;

public class MacroTableModel extends AbstractTableModel{

	/**
	 * Starts empty, so the placeholder row shows before the first setData.
	 */
	List<? extends Object> data = new ArrayList<Object>(0);
	String[] cols;
	/**
	 * True until the first setData, so column 0 of an empty table reads "no search performed yet"
	 * and afterwards "no data found for search value".
	 */
	boolean showPerformSearchText = true; 

	public MacroTableModel(String []cols)
	{
		this.cols=cols;
	}



	public String getColumnName(int column) {
		return cols[column]; 
	}

	/**
	 * Copies the rows into a new CopyOnWriteArrayList, so later changes to the caller's list do
	 * not reach the table, and turns null into an empty list. Unlike deleteElement, it fires no
	 * table event.
	 */
	public void setData(List<? extends Object> data){
		showPerformSearchText = false;
		synchronized (this.data) {
			if(data!=null){
				this.data = new CopyOnWriteArrayList<Object>(data);
			}else{
				this.data = new CopyOnWriteArrayList<Object>();
			}
		}
	}



	/**
	 * Never returns 0: an empty list counts as one row, which getValueAt fills through
	 * getEmptyReturnValue.
	 */
	public int getRowCount()
	{
		synchronized (data) {
			if(data.isEmpty()){
				return 1;
			}
			return data.size();
		}

	}

	public int getColumnCount()
	{
		return cols.length;
	}

	public Object getValueAt(int row, int column)
	{
		synchronized (data) {

			if(data.isEmpty()){
				return getEmptyReturnValue(column);
			}
			// A row at or past the end gives null instead of an exception.
			if(data.size()<=row){
				return null;
			}
			Object o = data.get(row);
			if(o instanceof MacroInformation){
				MacroInformation m = (MacroInformation) o;
				// Global macros are read from their database record; any other MacroInformation is
				// shown through its MacroFile.
				if(m.getMacroSortOf().equals(MacroSortOf.GLOBAL)){
					MacroOverviewDBGlobl macro = m.getMacroFromDatabaseGlobal();
					switch(column){
					case 0:
						return macro.getCurrentLocaleShortDescription().string;

					case 1:
						String l="";
						// Joins with ", " only between items, e.g. [Word, Excel] gives "Word,
						// Excel" and an empty list gives "".
						for(String s:macro.getAlUsedPrograms()){
							if(!l.equals("")){
								l=l+", ";
							}
							l=l+s;
						}return l;
					case 2:
						DateFormat d2 = DateFormat.getDateInstance(DateFormat.SHORT);
						return d2.format(macro.getDateCreated());
					default:
						return null;
					}
				}else{
					return formatMacroFileValue(m.getMacroFile(), column);
				}
			}else if(o instanceof MacroFile){
				return formatMacroFileValue((MacroFile) o, column);
			}else{
				// Anything that is neither MacroInformation nor MacroFile is cast to Course, so
				// other element types throw ClassCastException.
				Course course = (Course) o;
				switch(column){
				case 0:return course.getRootFolder().getName();
				case 1:return "";
				default:
					return null;
				}
			}
		}
	}


	/**
	 * Uses the same column layout as the global macro branch: 0 description, 1 programs, 2 short
	 * date in the default locale.
	 */
	private static Object formatMacroFileValue(MacroFile macro, int column) {
		switch(column){
		case 0:
			return macro.getCurrentLocaleShortDescription().string;

		case 1:
			String l="";
			for(String s:macro.getAlUsedPrograms()){
				if(!l.equals("")){
					l=l+", ";
				}
				l=l+s;
			}return l;
		case 2:
			DateFormat d2 = DateFormat.getDateInstance(DateFormat.SHORT);
			return d2.format(macro.getDateCreated());
		default:
			return null;
		}
	}


	protected Object getEmptyReturnValue(int column) {

		switch(column){
		case 0:
			if(showPerformSearchText){
				return "no search performed yet";
			}else{
				return "no data found for search value";
			}
		case 1:return "";
		default:
			return "";
		}
	}



	/**
	 * Returns null for the placeholder row of an empty list; otherwise data.get(row), which throws
	 * on an out-of-range row, unlike getValueAt.
	 */
	public Object getDataObject(int row) 
	{
		synchronized (data) {
			if(data==null){
				return null;
			}
			if(data.isEmpty()){
				return null;
			}
			return data.get(row);
		}


	}

	/**
	 * Removes by equals, does nothing if the macro is absent, and always fires a full data-changed
	 * event.
	 */
	public void deleteElement(MacroInformation macro){
		synchronized (data) {
			data.remove(macro);
			// rows filled from the file manager hold the macro file itself
			data.remove(macro.getMacroFile());
		}
		fireTableDataChanged();
	}


	public void setShowPerformSearchText(boolean showPerformSearchText) {
		this.showPerformSearchText = showPerformSearchText;
	}




}
