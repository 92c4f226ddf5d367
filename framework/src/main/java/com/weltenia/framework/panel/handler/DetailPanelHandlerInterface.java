package com.weltenia.framework.panel.handler;

import com.weltenia.framework.object.BusinessObjectInterface;

import java.awt.event.ActionEvent;
import java.util.EventObject;

public interface DetailPanelHandlerInterface extends SimpleDetailPanelReceiverInterface {

    /**
     * speichert die Daten
     *
     * @param evt EventObject
     *
     * @return true bei Erfolg
     */
    public boolean saveData(EventObject evt);

    /**
     * -------A d d A c t i o n ----------------------
     * Eine neue Objekt wird vom Behälter eingefuegt
     * die Allocierung, ist abhaengig von der Anwendung
     *
     * @param evt ActionEvent
     */
    public BusinessObjectInterface addAction(ActionEvent evt);

    public boolean removeAction(ActionEvent evt);

    /**
     * erneute Anzeige der Daten, nach einer Aktualisierung
     */
    public void refreshData();
}
