/*
 * Registry entry that pairs a key, handed to PanelHandlerEintrag, with a tree panel handler; it is
 * the tree counterpart of DetailPanelHandlerEintrag, which holds a detail handler and a divider
 * location instead.
 */
package PelteDor.utils.panel;

import com.weltenia.framework.panel.tree.TreePanelHandlerInterface;

/**
 * A TreePanelHandlerEintrag contains one entry of the PanelHandlerVerwaltung
 * such as a name-id for search and the tree handler for which this panelhandler
 * shall be used. This entry belongs to the PanelHandlerVerwaltung
 *
 */
public class TreePanelHandlerEintrag extends PanelHandlerEintrag {
	
	/**
	 * Panel handler that provides the tree to show.
	 **/
	private TreePanelHandlerInterface panelHandler;
	
	/**
	 * Getter for panelHandler.
	 * 
	 * @return panelHandler.
	 */
	public TreePanelHandlerInterface getPanelHandler() {
		return panelHandler;
	}
	
	/**
	 * Setter for panelHandler.
	 *
	 * @param pPanelHandler New value for panelHandler.
	 */
	public void setPanelHandler(TreePanelHandlerInterface pPanelHandler) {
		panelHandler = pPanelHandler;
	}
	
	/**********************************************************************************************
	 * CONSTRUCTORS
	 **********************************************************************************************/
	
	/**
	 * @param ns Key for this entry.
	 * @param pPanelHandler Panel handler for this entry.
	 */
	public TreePanelHandlerEintrag(String ns,
			TreePanelHandlerInterface pPanelHandler) {
		super(ns);
		// The handler is stored without a null check, so an entry can be created empty and filled
		// later through setPanelHandler.
		panelHandler = pPanelHandler;
	}

}
