package com.weltenia.framework.object;

import com.weltenia.framework.panel.handler.SimpleDetailPanelReceiverInterface;

/**
 * (ActionlPanelReceiverInterface) operations a panel handler can trigger by
 * actions: save, remove, add and refresh of data.
 * 
 * 
 */
public interface ActionlPanelReceiverInterface extends SimpleDetailPanelReceiverInterface {

	public boolean saveData(java.util.EventObject evt);

	public boolean removeAction(java.awt.event.ActionEvent evt);

	public BusinessObjectInterface addAction(java.awt.event.ActionEvent evt);

	public void refreshData();

}
