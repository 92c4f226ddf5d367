package com.weltenia.framework.panel;

import com.weltenia.framework.panel.handler.AbstractPanelHandler;
import com.weltenia.framework.panel.handler.PanelHandlerInterface;
import com.weltenia.framework.tools.enums.PanelEvent;

import java.awt.Cursor;
import java.util.EventObject;

import javax.swing.JComponent;

/**
 * (PanelOwner) owner component takes over control of panel feature.
 * 
 * 
 */
public interface PanelOwner {

	
	public void changedData(PanelHandlerInterface panel);
	public void changeDataFinished(PanelHandlerInterface panel);
	public void createKeyboardActions(JComponent panel, int currentFocus);
	public int getNextFocus();
	public void handlePanelEvent(PanelEvent eventCode, AbstractPanelHandler source);

	public void setCursor(Cursor cursor);
	public void setStateBarInformation(String infoText);

	public void stopEdit(EventObject evt);
	
	/**
	 * request stop edit on current mask context.. require to show
	 *   dialog for confirmation  to user
	 * @param evt
	 */
	public void requestEditStop(EventObject evt);

	public void showWarning(String infoText);
}
