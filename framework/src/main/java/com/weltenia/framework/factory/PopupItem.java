/*
 * Registers tree menu items under numbers and groups them into lists by class name. Numbered adds
 * keep itemCount at the highest visibility seen, and the class-name add takes the next number
 * after it and maps the class to that number. Lookups return the live per-class lists.
 */
package com.weltenia.framework.factory;

import com.weltenia.framework.panel.tree.TreeMenuItem;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JMenuItem;

public class PopupItem {

	public static final Integer RENAME = -3;
	public static final Integer REMOVE = -4;
	
	private final HashMap<Integer, TreeMenuItem> itemHashMap;
	private final HashMap<String, ItemListHolder> holderHashMap;
	
	private int itemCount;
	
	public PopupItem(){
		itemHashMap = new HashMap<Integer, TreeMenuItem>();
		holderHashMap = new HashMap<String, ItemListHolder>();
		itemCount = 0;
	}
	
	public void addItem(JMenuItem item, int visibility){
		TreeMenuItem treeItem = new TreeMenuItem(item,visibility);
		// The map key is the number TreeMenuItem reports, while itemCount follows the visibility
		// argument.
		itemHashMap.put(treeItem.getVisibleNumber(), treeItem);
		if(itemCount < visibility){
			itemCount = visibility;
		}
	}
	
	/**
	 * Example: after addItem(a, 5), itemCount is 5, so addItem(b, "Foo") uses 6 and maps "Foo" to
	 * 6. The mapping works only if the item is keyed under 6.
	 */
	public void addItem(JMenuItem item, String className){
		itemCount++;
		addItem(item,itemCount);
		addMapping(className, itemCount);
	}
	
	/**
	 * Returns false for an unknown id and creates the holder for a class on first use. Mapping the
	 * same id twice adds the item twice.
	 */
	public boolean addMapping(String className, Integer itemId){
		if(!itemHashMap.containsKey(itemId)){
			return false;
		}else{
			TreeMenuItem item = itemHashMap.get(itemId);
			ItemListHolder holder = null;
			if(!holderHashMap.containsKey(className)){
				holder = new ItemListHolder(className);
				holderHashMap.put(className, holder);
			}
			holder = holderHashMap.get(className);
			holder.itemList.add(item);
			return true;
		}
	}
	
	/**
	 * Returns the holder's own list, so changes to it change the registry; an unknown class name
	 * returns null.
	 */
	public ArrayList<TreeMenuItem> getItemList(String className){
		if(!holderHashMap.containsKey(className)){
			return null;
		}else{
			ItemListHolder holder = holderHashMap.get(className);
			return holder.itemList;
		}
	}
	
	public boolean exists(String simpleName){
		return holderHashMap.containsKey(simpleName);
	}
	
	class ItemListHolder {
		public String name;
		public ArrayList<TreeMenuItem> itemList;
		
		public ItemListHolder(String name){
			this.name = name;
			itemList = new ArrayList<TreeMenuItem>();
		}
	}
	
}
