package com.weltenia.framework.panel.handler;

import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.PanelOwner;

import java.util.EventObject;

import javax.swing.JComponent;

/**
 * Das Interface wird von allen Handlern implementiert
 */
public interface PanelHandlerInterface {

    BusinessObjectInterface getSelectedObject();

    /**
     * veranlassen, dass Felder die edititierbar sind, ohne vorherige Erlaubnis durch
     * ein BearbeitenButton, frei sind.
     *
     * @param editMode wenn gesetzt, erlaubt die Bearbeitung
     */
    void makeSeparateEditActions(boolean editMode);

    /**
     * Gibt das Panel weg
     *
     * @return JComponent, panel result
     */
    JComponent getPanel();

    void setOwner(PanelOwner owner);

    /**
     * Aufforderung zum stoppen des Editierens aller CellComponents vor dem eigentlichen Sicherungsvorgang
     *
     * @param evt EventObject
     */
    void stopEdit(EventObject evt);

    /**
     * Aufforderung zum stoppen des Editierens
     *
     * @param evt EventObject
     */
    void requestEditStop(EventObject evt);

    void clean();

    String getName();

    void stopCellEditing();

    void makeSnapshot();

    /**
     * Gibt die Identification fuer den Focus zurueck
     *
     * @return int Identification
     */
    int getFocusIdentification();

    /**
     * aktualisiert die geladenen Inhalte
     */
    void refreshLoadedContents();

    /**
     * Retourniert Owner
     *
     * @return PanelOwner, Owner
     */
    PanelOwner getOwner();

}
