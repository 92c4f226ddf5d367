/*
 * Pairs a menu item with a visibility number, which is 0 unless set. changePopupMenu compares this
 * number with PopupItem.REMOVE to decide whether the item needs removeIsAllowed.
 */
package com.weltenia.framework.panel.tree;

import javax.swing.JMenuItem;

public class TreeMenuItem {
	
	private JMenuItem menuItem;
	protected int	  iVisibleNumber;
	
	public TreeMenuItem(JMenuItem item){
		menuItem = item;
		iVisibleNumber = 0;
	}
	public TreeMenuItem(JMenuItem item,int iVisible){
		menuItem = item;
		iVisibleNumber = iVisible;
	}
	public JMenuItem getMenuItem(){
		return menuItem;
	}
	public int getVisibleNumber(){
		return iVisibleNumber;
	}
	public void setVisibeNumber(int iNumber){
		iVisibleNumber = iNumber;
	}
	public void setMenuItem(JMenuItem menuItem) {
		this.menuItem = menuItem;
	}
	
}
