package com.weltenia.framework.panel.tree;

import com.weltenia.framework.factory.PopupItem;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.PanelOwner;
import com.weltenia.framework.panel.handler.AbstractPanelHandler;
import com.weltenia.framework.panel.handler.PanelHandlerInterface;
import com.weltenia.framework.service.MainService;
import com.weltenia.framework.tools.Log;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/******************************************************************************
 * Class Description: This is the implementation of a PanelHandler based on a 
 * tree panel.
 *****************************************************************************/
public abstract class AbstractTreePanelPresenter extends AbstractPanelHandler implements TreeSelectionListener, PanelHandlerInterface {
	protected BusinessObjectInterface rootObject;
	protected TreePanelOwnerInterface owner;
	protected boolean bTitled=true;
	protected JTree tree;
	protected boolean bPopup=true;
	protected TreeSnapshotHelper helper;
	
	protected boolean mouseListener=false;
	protected boolean isRootVisible;
	protected BusinessObjectInterface selectedObject;
	protected BusinessObjectInterface lastSelectedObject;
	protected DefaultMutableTreeNode leadSelection;

	/**
	 * Popup menu.
	 */
	protected JPopupMenu popupMenu;
	protected PopupItem popupItemMenu;
	
	protected Class currObjClass;

	/**
	 * The constructor for a treepanel.
	 * 
	 * @param name
	 *            String name des Baums
	 * @param gui
	 *            TreePanelOwnerInterface the GUI
	 * @param buildImmediate
	 *            boolean build immediate
	 * @param titled
	 *            boolean title the tree
	 */
	public AbstractTreePanelPresenter(String name, TreePanelOwnerInterface gui, boolean buildImmediate, boolean titled) {
		super(name);
		owner = gui;
		bTitled = titled;
		isRootVisible = false;
		mouseListener = false;
		focusIndex = 0;
		rootObject = null;
		panel = null;

		if (buildImmediate)
			buildPanel();
	}
	
	public PanelOwner getOwner() {
		return owner;
	}
	
	public void setOwner(PanelOwner owner) {
		this.owner = (TreePanelOwnerInterface)owner;
	}	
	

	protected void createTree() {
		try {

			SpecialTreeModel treeModel = new SpecialTreeModel(getRootNode());
			tree = new JTree(treeModel) {
				public String getToolTipText(MouseEvent e) {
					String tip = getToolTipTree(e);
					if (tip == null)
						return super.getToolTipText(e);
					else
						return tip;
				}
			};

			tree.setRootVisible(isRootVisible);
			tree.setShowsRootHandles(true);
			tree.putClientProperty("JTree.lineStyle", "None");
			tree.setExpandsSelectedPaths(true);
			tree.setEditable(false);
			tree.setCellRenderer(getCellRenderer());

			// set focus
			focusIndex = getNextFocus();
			initializeKeyboardActions(tree, focusIndex);

			tree.addTreeSelectionListener(this);
			ToolTipManager.sharedInstance().registerComponent(tree);
		} catch (Exception e) {
			MainService.getLogger().severe("create Tree: error " + e.getMessage());
			e.printStackTrace();
		}
	}

	
	/**
	 * Refresh child nodes.
	 * 
	 * @param node
	 *            DefaultMutableTreeNode
	 * @param myTreeModel
	 *            SpecialTreeModel
	 */	
	protected void refreshChildNodes(DefaultMutableTreeNode node, SpecialTreeModel myTreeModel) {
		if (node.getChildCount() >= 0) {

			for (Enumeration e = node.children(); e.hasMoreElements();) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
				myTreeModel.reload(n);
			}
		}

	}

	/**
	 * Expand all nodes of the tree.
	 */

	public void expandAllNodes() {
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
	}

	public void initializeKeyboardActions(JComponent panel, int focus) {
		if (owner != null)
			owner.createKeyboardActions(panel, focus);
	}

	protected void expandAll(JTree tree, TreePath parent) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path);
			}
		}
		tree.expandPath(parent);
	}

	public void collapseAllNodes(JTree tree) {
		// Traverse tree from root
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.collapseRow(i);
		}
	}

	protected void collapseAll(JTree tree, TreePath parent) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				collapseAll(tree, path);
			}
		}
		tree.collapsePath(parent);
	}

	public void collapseSelected() {
		if (selectedObject == null)
			return;

		// Collapse all whole tree that i selected.
		TreePath treePath = new TreePath(((SpecialTreeModel) tree.getModel()).getPathToRoot(leadSelection));
		collapseAll(tree, treePath);
	}

	public void selectAll() {
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}

		int entradasTree = tree.getRowCount();

		for (int i = 0; i < entradasTree; i++) {
			TreePath path = tree.getPathForRow(i);
			tree.addSelectionPath(path);
		}
	}

	public DefaultMutableTreeNode findNodeByIdentity(DefaultMutableTreeNode parentNode, BusinessObjectInterface obj, BusinessObjectInterface objParent) {
		Enumeration enumTree = parentNode.depthFirstEnumeration();
		while (enumTree.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumTree.nextElement();
			if (node.getUserObject().equals(obj)) {
				if (objParent != null && node.getParent() != null) {
					DefaultMutableTreeNode nodeParent = (DefaultMutableTreeNode) node.getParent();
					if (nodeParent.getUserObject().equals(objParent))
						return node;
				} else
					return node;
			}
		}
		return null;
	}
	
	protected abstract String getTreePanelTitle();
	
	public void expand() {

		if (selectedObject == null)
			return;

		// Expand all whole tree that i selected.
		TreePath treePath = new TreePath(((SpecialTreeModel) tree.getModel()).getPathToRoot(leadSelection));

		expandAll(tree, treePath);

	}
	
	public DefaultMutableTreeNode findNodeByObjectId(DefaultMutableTreeNode parentNode, BusinessObjectInterface obj, BusinessObjectInterface objParent) {
		if (obj == null)
			return null;

		Enumeration enumTree = parentNode.depthFirstEnumeration();

		while (enumTree.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumTree.nextElement();

			if (node.getUserObject().getClass().equals(obj.getClass())) {
				BusinessObjectInterface bo2 = (BusinessObjectInterface) node.getUserObject();
				if (bo2.getObjectId() == obj.getObjectId()) 
				{
					if (objParent != null && node.getParent() != null) 
					{
						DefaultMutableTreeNode nodeParent = (DefaultMutableTreeNode) node.getParent();
						if (nodeParent.getUserObject().getClass().equals(objParent.getClass())) {
							BusinessObjectInterface bo3 = (BusinessObjectInterface) nodeParent.getUserObject();
							if (bo3.getObjectId() == objParent.getObjectId()) {
								return node;
							}
						}
					} else
						return node;
				}
			}
		}

		return null;
	}
	
	/**
	 * Reload the treemodel based on the business model starting from the root
	 * node.
	 */
	public void reloadData() {

		boolean hasData = false;

		if (tree.getModel() != null && tree.getModel().getRoot() != null) {
			hasData = true;
			makeSnapshot();
		}
		SpecialTreeModel treeModel = new SpecialTreeModel(getRootNode());
		tree.setModel(treeModel);
		if (hasData) {
			applySnapshot();
			selectLastSelected();
		}

	}
	
	public ArrayList<DefaultMutableTreeNode> findAllNodes(DefaultMutableTreeNode parentNode, String className) {
		ArrayList<DefaultMutableTreeNode> list = new ArrayList<DefaultMutableTreeNode>();
		Enumeration enumTree = parentNode.depthFirstEnumeration();
		while (enumTree.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumTree.nextElement();
			if (node.getUserObject().getClass().getSimpleName().equals(className))
				list.add(node);
		}
		return list;
	}

	/**
	 * Change the selection of the tree oand used for the right click.
	 * @param e TreeSelectionEvent
	 * @param leadPath TreePath
	 */
	protected void changeSelection(TreeSelectionEvent e, TreePath leadPath) {
		if (leadPath != null) {
			leadSelection = (DefaultMutableTreeNode) leadPath.getLastPathComponent();

			if (leadSelection.getUserObject() instanceof BusinessObjectInterface) {
				selectedObject = (BusinessObjectInterface) leadSelection.getUserObject();
				lastSelectedObject = selectedObject;
			}
		} else
			selectedObject = null;

		if (owner != null)
			owner.changeTreeSelection(e, focusIndex);
	}

	/**
	 * Implementation of TreeSelectionlistener.
	 * 
	 * @param e
	 *            TreeSelectionEvent
	 * @see TreeSelectionListener
	 */
	public void valueChanged(TreeSelectionEvent e) {

		TreePath leadPath = e.getNewLeadSelectionPath();
		changeSelection(e, leadPath);
	}

	/**
	 * Create the popup menu.
	 * 
	 * @return <code>boolean</code> true if created. Returns false if treeview is not initialized
	 */
	protected boolean createPopupMenuData() {
		if (tree == null)
			return false;

		popupItemMenu = new PopupItem();

		// Create the popup menu.
		popupMenu = new JPopupMenu();

		tree.addMouseListener(new PopupListener());
		tree.add(popupMenu);
		
		return true;
	}

	public BusinessObjectInterface getSelectedObject() {
		return selectedObject;
	}

	public void changePopupMenu() {
		// Nothing to change here for the right click.
	}	

	/**
	 * @param bPopup false: no popup menu on right click
	 */
	public void setPopup(boolean bPopup) {
		this.bPopup = bPopup;
	}
	
	

	

	protected abstract DefaultMutableTreeNode createNode(BusinessObjectInterface obj);

	public TreeSnapshotHelper getHelper() {
		if (helper == null)
			helper = new TreeSnapshotHelper();

		return helper;
	}

	/**
	 * can be overwritten in a subclass to generate the popup menu. If is
	 * overwritten. createPopupMenu should always call the super
	 * 
	 * @return <code>boolean</code> true if created. Returns false if treeview
	 *         is not initialized
	 */
	protected boolean createPopupMenu() {
		return createPopupMenuData();
	}

	

	public void makeSnapshot() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
		TreePath treePath = new TreePath(node.getPath());
		getHelper().doSnapshot(tree, treePath);
	}

	class PopupListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			// on X11 the popup trigger comes with the press
			if (e.isPopupTrigger()) {
				changePopupMenu();
				showPopup(e);
			}
		}




		private void showPopup(MouseEvent e) 
		{
			if (e.isPopupTrigger() && bPopup) {

				TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());

				// maybe no popupmenu if nothing is selected
				if (selPath == null)
					return;

				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();

				if (selectedNode != leadSelection) {
					tree.setSelectionPath(selPath);
					changePopupMenu();
				}

				// this prevents that the popupmenu is displayed if no
				// elements are allocated to the menu, but the
				// build() method was overwritten with some content to
				// initialize the menu which is then empty
				if (popupMenu.getComponentCount() == 0) {
					return;
				}

				popupMenu.show(e.getComponent(), e.getX(), e.getY());

			}
		}

		public void mouseReleased(MouseEvent e) {
			if (tree.getCellEditor() != null) {
				tree.getCellEditor().stopCellEditing();
				tree.setInvokesStopCellEditing(true);
			}

			changePopupMenu();
			showPopup(e);
		}

	}

	
	// get the javax.swing.tree.DefaultTreeCellRenderer to be used in the JTree
	protected DefaultTreeCellRenderer getCellRenderer() {
		return new DefaultTreeCellRenderer();
	}

	public void applySnapshot() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
		TreePath treePath = new TreePath(node.getPath());
		getHelper().useSnapshot(tree, treePath);
		if (lastSelectedObject != null)
			selectByClassAndObjectId(lastSelectedObject);
	}

	public JTree getTree() {
		return tree;
	}

	/**
	 * Select an object by searching for an object that is equal() to the
	 * object. If something is found, the object is selected and made visible;
	 * if not found, it will return null.
	 * 
	 * @param obj
	 *            BusinessObjectInterface
	 * @param objParent
	 *            BusinessObjectInterface
	 * @return DefaultMutableTreeNode
	 */
	public DefaultMutableTreeNode selectBySimilarity(BusinessObjectInterface obj, BusinessObjectInterface objParent) {

		SpecialTreeModel treeModel = (SpecialTreeModel) tree.getModel();

		DefaultMutableTreeNode node = findNodeByIdentity((DefaultMutableTreeNode) treeModel.getRoot(), obj, objParent);

		if (node == null)
			return null;

		TreePath treePath = new TreePath(treeModel.getPathToRoot(node));
		tree.setSelectionPath(treePath);
		tree.scrollPathToVisible(treePath);

		return node;
	}
	
	
	/**
	 * Calls alternate Method selectByClassAndObjectId without parent
	 * @param obj BusinessObjectInterface
	 * @return DefaultMutableTreeNode
	 */
	public DefaultMutableTreeNode selectByClassAndObjectId(BusinessObjectInterface obj) 
	{
		Log.getLogger().info("selectByClassAndObjectId "+obj.toString());
		return selectByClassAndObjectId(obj, null);
	}

	public String getToolTipTree(MouseEvent event) {
		return null;
	}
	
	/**
	 * Select an object by searching the tree. Compare classname and objectId
	 * 
	 * @param obj
	 *            <code>BusinessObjectInterface</code>
	 * @param objParent
	 *            <code>BusinessObjectInterface</code>
	 * @return <code>DefaultMutableTreeNode</code> the found node.
	 */
	public DefaultMutableTreeNode selectByClassAndObjectId(BusinessObjectInterface obj, BusinessObjectInterface objParent) 
	{
		SpecialTreeModel myTreeModel = (SpecialTreeModel) tree.getModel();

		DefaultMutableTreeNode node = findNodeByObjectId((DefaultMutableTreeNode) myTreeModel.getRoot(), obj, objParent);

		if (node == null)
			return null;

		TreePath treePath = new TreePath(myTreeModel.getPathToRoot(node));
		tree.setSelectionPath(treePath);
		tree.scrollPathToVisible(treePath);

		return node;
	}

	/**
	 * Select an object by searching for an object that is equal() to the
	 * object, without regard to its parent.
	 * 
	 * @param obj
	 *            BusinessObjectInterface
	 * @return DefaultMutableTreeNode
	 */
	public DefaultMutableTreeNode selectBySimilarity(BusinessObjectInterface obj) {
		return selectBySimilarity(obj, null);
	}


	
	public ArrayList<BusinessObjectInterface> getAllSelections() {
		TreePath[] paths = tree.getSelectionPaths();

		ArrayList<BusinessObjectInterface> list = new ArrayList<BusinessObjectInterface>();

		if (paths == null)
			return list;
		
		if (paths.length == 1) {
			DefaultMutableTreeNode oldNode = (DefaultMutableTreeNode) paths[0].getLastPathComponent();
			if (oldNode.getUserObject() instanceof BusinessObjectInterface)
			list.add((BusinessObjectInterface) oldNode.getUserObject());
		}
		else
		{
			for (TreePath path : paths) {
	
				DefaultMutableTreeNode oldNode = (DefaultMutableTreeNode) path.getLastPathComponent();
	
				if (oldNode.getUserObject() instanceof BusinessObjectInterface)
				list.add((BusinessObjectInterface) oldNode.getUserObject());
			}
		}
		return list;
	}
	
	
	public abstract TreeNode getRootNode();
	public String getToolTipTree() {
		return null;
	}
	
	public boolean isMouseListenerForTitle() {
		return mouseListener;
	}


	public int getNextFocus() {
		if (owner!=null)
			return owner.getNextFocus();
		
		return 4711;
	}

	public void setMouseListenerForTitle(boolean mouseListenerForTitle) {
		this.mouseListener = mouseListenerForTitle;
	}


	public void setRootVisible(boolean isRootVisible) {
		this.isRootVisible = isRootVisible;
	}
	
	public DefaultMutableTreeNode getLeadSelection()
	{
		return leadSelection;
	}
	
	public void setDataChanged()
	{
		if (owner!=null)
			owner.changedData(this);
	}

	public void refreshLoadedContents() {
		// nothing to do, could just reload complete tree
	}
	public boolean isRootVisible() {
		return isRootVisible;
	}
	public boolean selectLastSelected() {
		if (lastSelectedObject!=null)
		if	(selectByClassAndObjectId(lastSelectedObject)!=null)
			return true;
		
		return false;
	}
	

}
