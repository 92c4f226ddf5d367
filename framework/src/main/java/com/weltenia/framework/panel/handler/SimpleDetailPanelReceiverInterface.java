package com.weltenia.framework.panel.handler;

import com.weltenia.framework.events.EventListenerBus;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.tree.CommonTreePanelHandler;

import javax.swing.tree.DefaultMutableTreeNode;

public interface SimpleDetailPanelReceiverInterface extends PanelHandlerInterface {

    /**
     * -- l o a d P a r e n t D a t a --
     *
     * @param parent Object, mit Bezug auf den TThema Daten
     */
    void loadParentData(BusinessObjectInterface parent);

    /**
     * Allokation eines Listener-Busses, zur Weitergabe von erforderlichen Uebergaengen zwischen Panels
     *
     * @param evtListenerBus EventListenerBus, Listener zur Verteilung
     */
    void allocateDataListenerBus(EventListenerBus evtListenerBus);

    /**
     * macht einen DataLink von diesem  Panel auf ein Baumpanel
     *
     * @param treeHandler TreePanelHandler
     * @param parentNode  DefaultMutableTreeNode
     */
    void setParentData(CommonTreePanelHandler treeHandler, DefaultMutableTreeNode parentNode);

}
