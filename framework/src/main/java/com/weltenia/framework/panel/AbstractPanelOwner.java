package com.weltenia.framework.panel;

import com.weltenia.framework.panel.handler.AbstractPanelHandler;
import com.weltenia.framework.panel.handler.PanelHandlerInterface;
import com.weltenia.framework.tools.enums.PanelEvent;

import java.awt.Cursor;

import javax.swing.JComponent;

/**
 * (AbstractPanelOwner) panel owner that forwards its calls to the owning
 * PanelOwner.
 * 
 * 
 */
public abstract class AbstractPanelOwner implements PanelOwner {

	protected PanelOwner owner;

	public AbstractPanelOwner(PanelOwner owner) {
		this.owner = owner;
	}

	/**
	 * finish editing of attribute processing.
	 */
	public void changeDataFinished(PanelHandlerInterface panel) {
		owner.changeDataFinished(panel);
	}

	/**
	 * some details for the Businessdata have changed.
	 * 
	 * @param panel
	 */
	public void changedData(PanelHandlerInterface panel) {
		owner.changedData(panel);

	}

	public void setCursor(Cursor cursor) {
		owner.setCursor(cursor);
	}

	/**
	 * process an occured event
	 */
	public void handlePanelEvent(PanelEvent evt, AbstractPanelHandler source) {
		owner.handlePanelEvent(evt, source);
	}

	/**
	 * create function keys for the given panel
	 * 
	 * @param panel
	 */
	public void createKeyboardActions(JComponent panel, int currentFocus) {
		owner.createKeyboardActions(panel, currentFocus);
	}

	@Override
	public void setStateBarInformation(String infoText) {
		owner.setStateBarInformation(infoText);

	}

	@Override
	public void showWarning(String infoText) {
		owner.showWarning(infoText);
	}

	@Override
	public int getNextFocus() {
		return owner.getNextFocus();
	}

}
