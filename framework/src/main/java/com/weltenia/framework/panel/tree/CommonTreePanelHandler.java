/*
 * Builds a tree panel over business objects and edits it through popup-menu actions. reloadData
 * puts a fresh SpecialTreeModel on the tree, rooted at a node that wraps the parent object, and
 * keeps the selection when a model with a root already existed. Adding runs from addAction through
 * addTreeObject, the getNewName dialog and the getNewObject hook, then into insertNode, which
 * appends the node, reloads the model and selects the new node. Removing runs deleteChild and
 * notifyDelete, then selects a neighbouring node. buildPanel must run before anything that uses
 * panel. Every model cast assumes the tree holds a SpecialTreeModel.
 */
package com.weltenia.framework.panel.tree;

import com.jgoodies.jsdl.basics.InputPanes;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.uif2.component.TitledPanel;
import com.weltenia.framework.dialog.layout.Style;
import com.weltenia.framework.events.DataRequest;
import com.weltenia.framework.events.EventListenerBus;
import com.weltenia.framework.factory.InputFacility;
import com.weltenia.framework.factory.PopupItem;
import com.weltenia.framework.object.BusinessObject;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.ImagePanel;
import com.weltenia.framework.tools.enums.DataType;
import com.weltenia.framework.tools.enums.PanelEvent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public abstract  class CommonTreePanelHandler extends AbstractTreePanelPresenter implements TreePanelHandlerInterface {
	/**
	 * Stays null in this class, so resetFilter does nothing unless a subclass assigns a facility.
	 */
	protected InputFacility            searchFieldFacility=null;
	/**
	 * Set only through allocateDataListenerBus. onActionNavigate sends its request through
	 * EventListenerBus.getInstance(), not through this field.
	 */
	protected EventListenerBus listenerBus;

	//Selection property for the parentTabedPane which holds two different tabs
	protected boolean bTreeSelection;
	/**Flag for the use of two different views tree/details*/
	private         boolean        bSwitchable;
	/**Needed for the tree/detail switch*/
	private         ImagePanel imagePanel;
	
	
/**
 * Passes immediateBuild=true and titled=true to the superclass. The business object class is
 * stored only after the superclass constructor has returned.
 */
public CommonTreePanelHandler(String name,TreePanelOwnerInterface owner,Class businessObjClass){
	super(name,owner,true,true);
	this.currObjClass=businessObjClass;
	searchFieldFacility = null;
	lastSelectedObject = null;
	
}
/**
    * creates a Model panel with Tree
    */
public CommonTreePanelHandler(String name,TreePanelOwnerInterface owner,Class businessObjClass, boolean immediateBuild,boolean titled){
	// Same as the short constructor, but the caller chooses the two flags, which are handed
	// unchanged to the superclass.
	super(name,owner,immediateBuild,titled);
	this.currObjClass=businessObjClass;
	searchFieldFacility = null;
	lastSelectedObject = null;
	

}	
/**
	 * @see DetailPanelHandlerInterface#allocateDataListenerBus(com.weltenia.framework.events.EventListenerBus)
	 */
  public void allocateDataListenerBus(EventListenerBus bus){
  	listenerBus=bus;
 }
 	/* (non-Javadoc)
 	 * @see com.weltenia.framework.panel.tree.AbstractTreePanelPresenter#changeSelection(javax.swing.event.TreeSelectionEvent, javax.swing.tree.TreePath)
 	 */
 	protected void changeSelection(TreeSelectionEvent evt,TreePath leadPath){
		super.changeSelection(evt, leadPath);
 	}
 protected void performFilterAction(PropertyChangeEvent evt) {
		
	}
	public void stopEdit(EventObject evt){
		return;
	}
	/**
     * The tree is a top level tree e.g. cant have a parent
     */
	public final void loadParentData(BusinessObjectInterface parent) {
		// Final, so every subclass treats the parent as the new root and rebuilds the whole model
		// through reloadData.
		reloadData(parent);
		
	}
	/**
     * cleans the tree
     */
    public void clean() {
    		
    }
	/**
	 * Always reports that nothing was saved.
	 */
	public boolean saveData(EventObject evt){
		return false;
	}
	/* (non-Javadoc)
	* @see com.weltenia.framework.panel.PanelPresenter#requestEditStop(java.util.EventObject)
	*/
	public void requestEditStop(EventObject evt){
		   if (owner != null){ 
		   	// The caller's event is not passed on; the owner always receives null.
		   	owner.requestEditStop(null); 
		   }
	}
	
	
	/**
     * Return the panel
     */
	public JComponent getPanel(){
		// Null until buildPanel has assigned panel.
		if (panel == null){
			return null;
		}
		
		return panel;
	}
	
	
	
 	
 	public void resetFilter() {
 		// Nothing to reset without a search field facility.
 		if (getSearchFieldFacility() == null) {
 			return;
 		}
 		
 		getSearchFieldFacility().replaceFieldValues();
 		// Passes a null event, so an override of performFilterAction must accept null. The version
 		// here is empty.
 		performFilterAction(null);
 	}
	
 	public void makeSeparateEditActions(boolean editmode){
   	  	this.editmode = editmode;
   	  	// The tree stays non-editable even in edit mode, so renaming goes through renameObject's
   	  	// dialog. editmode only gates addTreeObject and removeObject.
   	  	tree.setEditable(false);
   	  }
 	/**
 	 * Hook used by addTreeObject and both insertNode overloads that take an object; override it to
 	 * wrap objects in another node type.
 	 */
 	protected DefaultMutableTreeNode createNode(BusinessObjectInterface newTreeData){
 		DefaultMutableTreeNode node = new DefaultMutableTreeNode(newTreeData);
		return node;
 	}  
 	
 	public void stopCellEditing(){
 			return;
 	}
 	
 	public void setTitle(String title){
 		
 		// An untitled panel is a plain scroll pane, which has no title.
 		if (panel instanceof TitledPanel){
 			((TitledPanel)panel).setTitle(title);
 		}
 	}
 	
     	/**
     	 * constructing the panel
     	 * @return 	boolean		build OK ?
     	 */
    public boolean buildPanel(){
    	// Any exception is printed and turns into false, and panel may already be assigned when
    	// that happens.
    	try{
    	if (panel != null){
    		System.out.println("buildPanel for "+this.getClass().getSimpleName());
    	}
    	createTree();
		// Stored for onActionUpdateData, which passes it to the owner.
		focusIndex = getNextFocus();
		
		// getTitleIcon returns null here, so view switching stays off unless a subclass supplies
		// an icon.
		ImageIcon icon = getTitleIcon();
		
		if (bTitled) {
			panel = Style.getInstance().createTreePanelWithTitle(getTreePanelTitle(), tree, focusIndex, getTitleIcon()) ;
			setTitle(name);
		}else{
			panel = JGComponentFactory.getCurrent().createStrippedScrollPane(tree);
		}
		// Only the wrapper leaves the focus cycle; the tree inside can still take focus.
		panel.setFocusable(false);
		
		// When switching is enabled, the header's first child and a new image panel both listen
		// for double-clicks. The flag starts false, which getTreeSelection documents as showing
		// details.
		if(isMouseListenerForTitle()&&icon!=null){
			//create Panel
			bSwitchable=true;
			addMouseListener(panel.getComponent(0));
			imagePanel = new ImagePanel();
			imagePanel.setIcon(icon);
			addMouseListener(imagePanel);
			bTreeSelection=false;
		}else{
			// With switching off, onHeaderClicked returns at once.
			bSwitchable=false;
		}
		// Runs last, after the panel exists.
		createPopupMenu();
		return true;
    	}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
    	
    }
      
    protected BusinessObjectInterface addTreeObject(ActionEvent evt,Class aClass){
     	// Adding requires a lead selection and edit mode; otherwise the result is null.
     	if ((leadSelection != null) && (editmode == true)){
    		BusinessObjectInterface newTreeData = null;
    				      		
    		// If the lead node does not hold a BusinessObjectInterface, the result is null and no
    		// dialog appears.
    		if (leadSelection.getUserObject() instanceof BusinessObjectInterface){
    			
    				String boName = getNewName(evt);
    				// Null when the dialog is cancelled or the name is left empty.
    				if (boName == null){
    					return null;
    				}
	
    				BusinessObjectInterface parentData = (BusinessObjectInterface) leadSelection.getUserObject();
    					
    				// The selected node's object becomes the parent. Here getNewObject returns
    				// null, so adding stops at the error print unless a subclass overrides it.
    				newTreeData = getNewObject(boName,parentData,aClass);
    					
    				if (newTreeData == null){
    					System.out.println("addTreeObject: error");
    					return null;
    				}		
    				// The object is notified before its node enters the tree.
    				newTreeData.notifyNew();		
    				
    				DefaultMutableTreeNode node = createNode(newTreeData);
    				// Appends under the lead node, then selects the new node and scrolls to it.
    				insertNode (leadSelection,node);
    				
    			}
    		
    		return newTreeData;
    	}else{
    	   		return null;
    	 	}     	
    }
	/** add a mouse listener to detect an action to switch the panels
    	 * The listener is added to the inner label of the titled border
    	 * @param component (OK this is a trick)
    	 */
    	private void addMouseListener(Component component){
    		
 		MouseAdapter adapter = new MouseAdapter() {
 			public void mouseClicked(MouseEvent e) {
 		
 				// Only double-clicks switch the view.
 				if (e.getClickCount() == 2) {
 					onHeaderClicked(e);
 				}
 			}
 		
 		};
 		component.addMouseListener(adapter);
    	}
    	protected void onHeaderClicked(MouseEvent e) {
    		if (!bSwitchable){
    			return;
    		}
    		
    		System.out.println("onHeaderClicked action");
    		// The owner reads the new value through getTreeSelection after the event.
    		bTreeSelection = !bTreeSelection;
    		owner.handlePanelEvent(PanelEvent.PANEL_VIEW_SWITCHED,this);
    	
    	}
  public boolean removeAction(ActionEvent evt) {
	  return removeObject();
  }

    	/**
    	 * Expand and collapse are always registered, with ids -1 and -2. Rename and remove are
    	 * added only in edit mode, under the PopupItem ids that changePopupMenu checks.
    	 */
    	protected void addStandardPopupItems(boolean editMode) {

		// Items for collapsing
		JMenuItem menuItem = new JMenuItem("TextMessageService.getMsg(MsgConstants.EXPAND_TREE_MSG)");
		menuItem.addActionListener( new ActionListener() {
	  			public void actionPerformed(ActionEvent e) {
	  				expand();
	  			}
	  		});
	  	popupItemMenu.addItem( menuItem, -1);
	  	
	  	menuItem = new JMenuItem("Collape tree");
		menuItem.addActionListener( new ActionListener() {
	  			public void actionPerformed(ActionEvent e) {
	  				collapseSelected();
	  			}
	  		});
	  		popupItemMenu.addItem( menuItem, -2);
	  	if (!editMode){
  			return;
  		}
	  	
  		
  		menuItem = new JMenuItem("rename");
		menuItem.addActionListener( new ActionListener() {
	  			public void actionPerformed(ActionEvent e) {
	  				renameObject();
	  			}
	  		});
	  		popupItemMenu.addItem( menuItem, PopupItem.RENAME);
	  		
	  		
	  	// Items for removing
	  	menuItem = new JMenuItem("remove",-4);
	  	menuItem.addActionListener( new ActionListener() {
	  			public void actionPerformed(ActionEvent e) {
	  				removeObject();
	  			}
	  		});
	  		popupItemMenu.addItem( menuItem, PopupItem.REMOVE);
	  	
	  }
	  
  public void changePopupMenu(){
  		ArrayList<TreeMenuItem> cList;
  		TreeMenuItem	item;
  		
  		// Without a selection the existing menu is left as it is, because the clearing step is not
  		// reached.
  		if (selectedObject == null){
  			return;
  		}
  		
  		popupMenu.removeAll();
  		
  		// Items are registered per simple class name. A selected object of class Folder shows only
  		// the items stored under "Folder"; with none registered, the menu stays empty.
  		if (popupItemMenu.exists(selectedObject.getClass().getSimpleName())==false){
 			return; 
  		}
  			
  		cList = popupItemMenu.getItemList(selectedObject.getClass().getSimpleName());
  		
  		Iterator iter = cList.iterator();
  			while (iter.hasNext() == true){
  					item = (TreeMenuItem)iter.next();
	  				
  					// A remove item appears only if the selected object allows removal.
  					if (item.getVisibleNumber() == PopupItem.REMOVE.intValue()){
  						
  						if (selectedObject.removeIsAllowed()){
  							popupMenu.add(item.getMenuItem());
  						}
  					}else{
  						if (item.getMenuItem() != null){
  							popupMenu.add(item.getMenuItem());	
  						}else{
  							System.out.println("MenuItem null");
  						}
  					}
  				}
  	}
    
     public void renameObject(){
     	// Uses the tree's current selection path, not leadSelection.
     	if (tree.getSelectionPath() == null){
     		return;
     	}
     	DefaultMutableTreeNode	node = (DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent();
		
     	if (node.getUserObject() instanceof BusinessObjectInterface){
     			 		
     			// The empty list means the model finds no duplicates. The data is marked changed
     			// only when the model reports a real rename.
     			boolean changed =  ((SpecialTreeModel)tree.getModel()).renameUserObject(node,new ArrayList());
     			
     			if (changed == true){
     				this.setDataChanged();
     				
     			}
     		
     	}
     	
     }
     
    	 /**
     	 * removes an Object or cluster from the tree 
     	 * The following conditions must be fullfilled
     	 * - not root 
     	 * - editable
     	 */  
     protected boolean removeObject(){
     	// Needs a lead selection and edit mode.
     	if ((leadSelection != null) && (editmode == true)){
    		BusinessObjectInterface bo;
    		BusinessObjectInterface parent;
    		
    		DefaultMutableTreeNode parentNode  = (DefaultMutableTreeNode) leadSelection.getParent();
			// Only the root has no parent, so the root is never removed.
			if (parentNode == null){
				setInformation("action canceld");
				return false;
			}
			// The deleteChild hook and notifyDelete run only for business objects. The parent's
			// object is cast as well, so it must also be a BusinessObjectInterface. The node is
			// removed in either case.
			if (leadSelection.getUserObject() instanceof BusinessObjectInterface){
				bo = (BusinessObjectInterface)leadSelection.getUserObject();
				parent =(BusinessObjectInterface)parentNode.getUserObject();
						
				deleteChild(bo,parent);
				
				bo.notifyDelete();
	    	}
			
			parentNode.remove(leadSelection);
			this.setDataChanged();
    		((SpecialTreeModel)tree.getModel()).reload(parentNode);
    		TreePath treePath = new TreePath(((SpecialTreeModel)tree.getModel()).getPathToRoot(parentNode));
			tree.setSelectionPath(treePath);
			
			return true;
			
		}else{
			return false;
		}
     }
     
     /**
      * Empty hook; a subclass can drop obj from the parent's data here.
      */
     protected void deleteChild(BusinessObjectInterface obj,BusinessObjectInterface parent){
   		return;
   	}
     
    	/**
     * remove an object by class and id
     * @param obj
     * @return	<code>false</code> if the object is not in the tree
     */  	
    public boolean removeObject(BusinessObjectInterface obj){
    	// Unlike the no-argument version, this skips the edit-mode check, deleteChild and
    	// notifyDelete.
    	DefaultMutableTreeNode node = selectByClassAndObjectId(obj);
    	if (node == null){
    		return false;
    	}
    	
    	DefaultMutableTreeNode parentNode  = (DefaultMutableTreeNode) node.getParent();
    	
    	// Read before removal, because the node's position is lost once it leaves its parent.
    	DefaultMutableTreeNode	childBefore = (DefaultMutableTreeNode)parentNode.getChildBefore(node);
    	
    	node.removeFromParent();
		
    	BusinessObject nextBo = (BusinessObject)parentNode.getUserObject();
		// With children A, B and C, removing B selects A; removing A selects the parent.
		if (childBefore != null){
		    nextBo 		= (BusinessObject)childBefore.getUserObject();
		}
    	
		((SpecialTreeModel)tree.getModel()).reload(parentNode);
		
		selectByClassAndObjectId(nextBo);
    	
		return true;
    }
    
    public BusinessObject getObjectBefore(BusinessObjectInterface obj){
    	// Picks the neighbour by the same rule as removeObject(obj), without removing anything.
    	DefaultMutableTreeNode node = selectByClassAndObjectId(obj);
    	if (node == null){
    		return null;
    	}
    	
    	DefaultMutableTreeNode parentNode  = (DefaultMutableTreeNode) node.getParent();
    	
    	DefaultMutableTreeNode	childBefore = (DefaultMutableTreeNode)parentNode.getChildBefore(node);
    	
    	if (childBefore != null){
		    return (BusinessObject)childBefore.getUserObject();
		}
    	
    	return (BusinessObject)parentNode.getUserObject();
    	
    	
    	
    }
  
    	/** standard add Business objekt
    	 * uses getNewName and getNewObject
    	 * @param evt	: 
    	 * @return	BusinessObjectInterface
    	 */
    	public BusinessObjectInterface addAction(ActionEvent evt){
    		
    		// Uses BusinessObjectInterface.class as the child class passed to getNewObject.
    		return addTreeObject(evt, BusinessObjectInterface.class);
    	}
 	/** gives back a concrete BusinessObject
 	 * 
 	 * @param boName	: name for the new object
 	 * @return  BusinessObjectinterface
 	 */
 	protected  BusinessObjectInterface getNewObject(String boName,BusinessObjectInterface parentData,Class childClass){
 		return null;
 	}
 	
    
    protected boolean createPopupMenu(){
   		boolean ok;
   		ok = super.createPopupMenu();
   		return ok;
   	}
  
   	public void makeSnapshot() {
		super.makeSnapshot();
	}
	
	
	
   public boolean checkContents(){
   	return true;
   }
    
   /**
     * Inserts a node below the target node and selects it
     */ 
    
    protected void insertNode(DefaultMutableTreeNode targetNode,DefaultMutableTreeNode node){
   
		// add appends the node as the last child. Both nodes are reloaded before the path is
		// built, and the node is then selected and scrolled into view.
		targetNode.add(node);
		SpecialTreeModel myTreeModel = (SpecialTreeModel)tree.getModel();
	
		myTreeModel.reload(targetNode);
		myTreeModel.reload(node);
		TreePath treePath = new TreePath(myTreeModel.getPathToRoot(node));
		
		tree.setSelectionPath(treePath);
		tree.scrollPathToVisible(treePath);
    }
    public DefaultMutableTreeNode insertNode( DefaultMutableTreeNode targetNode,BusinessObjectInterface businessObject){
    	   
		DefaultMutableTreeNode node = createNode(businessObject);
		insertNode(targetNode, node);
		
		return node;
    }
    public void insertNode(BusinessObjectInterface businessObject){
    	DefaultMutableTreeNode node = createNode(businessObject);
		// Inserts next to the lead selection, under its parent, not below it. This needs a lead
		// selection that is not the root.
		DefaultMutableTreeNode parentNode  = (DefaultMutableTreeNode) leadSelection.getParent();
		insertNode(parentNode, node);
    }
    
    /**
     * removes the children of all nodes of the given class name below the root node
     */
    public void removeAllChildNodes(DefaultMutableTreeNode rootNode,String className) {
		
		// Only the children of matching nodes are removed; the matched nodes remain.
		ArrayList<DefaultMutableTreeNode> list = findAllNodes(rootNode,className);
		
		if(list==null || list.isEmpty()){
		    // With no matches, nothing is reloaded and the selection stays.
		    return;
		}
		for(DefaultMutableTreeNode parent:list){
		    parent.removeAllChildren();
		}
		// Also selects rootNode.
		reloadNode(rootNode);
	}
    /**
	 * If there is a parentpanel the data of this is given as parentdata to this panelhandler
	 * @see com.weltenia.framework.panel.handler.DetailPanelHandlerInterface#setParentData(com.weltenia.framework.panel.tree.CommonTreePanelHandler, javax.swing.tree.DefaultMutableTreeNode)
	 */
	public void setParentData(CommonTreePanelHandler treeHandler, DefaultMutableTreeNode parentNode){
		
	}
    /**
     * loads the tree data from a parent object. If the tree already has model
     * the selection will be saved and reloaded.
     */   	
    public void reloadData(BusinessObjectInterface parent) {
		SpecialTreeModel treeModel;
		

		// The model counts as loaded only if it exists and has a root.
		boolean hasData = (tree.getModel() == null || tree.getModel().getRoot() == null) ? false : true;
		
		if (hasData) {
		    // Save the selected scopes
			makeSnapshot();
		}
		rootObject = parent;
 		// A new model is built on every load, so expansion and selection survive only through the
 		// snapshot.
 		treeModel = new SpecialTreeModel(getRootNode(parent)); 	
 		
 		tree.setModel(treeModel);

 		if (hasData) {
 		    applySnapshot();
 			selectLastSelected();
 			
		}
	}
    
    public void reloadNode(DefaultMutableTreeNode targetNode){
        SpecialTreeModel treeModel =(SpecialTreeModel) tree.getModel();
        
        treeModel.reload(targetNode);
        
        // The subtree is refreshed and then the target node is selected.
        refreshChildNodes(targetNode,treeModel);
        TreePath treePath = new TreePath(treeModel.getPathToRoot(targetNode));
        tree.setSelectionPath(treePath);
        
    }
    /**
     * Should be called from the outside if the tree must be reloaded en detail
     * @param cyclic
     */
    public void refreshDataContents(boolean cyclic){
        // cyclic is ignored; the superclass's no-argument reloadData does the work.
        reloadData();
    }
    
    /**
     * build the tree root. In default it builds a new one depending on the parent object
     * Attention: the parent is hard coded as userobject in the root node and therefore childs can be added navigating directly to the parent
     * @param parent
     * @return
     */
    protected TreeNode getRootNode(BusinessObjectInterface parent){
        TreeNode rootNode = new DefaultMutableTreeNode(parent);
        
        return rootNode;
    }
	/* (non-Javadoc)
	 * @see com.weltenia.framework.panel.tree.AbstractTreePanelPresenter#getFocusIdentification()
	 */
	public int getFocusIdentification(){
		return 0;
	}
    public TreeNode getRootNode(){
		  // Placeholder root wrapping a new object named "empty", independent of any parent
		  // object.
		  BusinessObject obj = new BusinessObject();
		  obj.setName("empty");
		 
		  DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(obj);
		  return rootNode;
    }
   
    /**
     * Get the actually selected Object
     */

    public  BusinessObjectInterface getSelectedObject(){
		return selectedObject;
    }
       
   
    public  void addItemNavigate(String className ,String text){
    	
    	// The item is keyed by className, so changePopupMenu shows it only for objects of that
    	// simple class name. A click runs onActionNavigate.
    	JMenuItem item = new JMenuItem(text);
		item.addActionListener( new ActionNavigieren());
		popupItemMenu.addItem( item, className );
    }
    
 /**Furhtes die z.Z. nur als Kopie gedachte Update Methode aus
 * 
 * @param e
 */
public void onActionUpdateData(ActionEvent e) {
    	if (getSelectedObject() == null) {
    	    return;
    	}
        
        // Updates the selected object, then notifies the owner using the focus index stored by
        // buildPanel.
        getSelectedObject().updateData();
        if (owner != null){
	       owner.changeTreeSelection(e, focusIndex);
        }
   }
   // Schickt einen REquest ab die selektierten Objekte anzuzeigen
  public void onActionNavigate(ActionEvent e) {
	  if (getSelectedObject() == null) {
		  return;
	    }
	  // The request carries the selected object and names this handler as transmitter.
	  DataRequest req = new DataRequest(DataType.NAVIGATE_OBJECT, getSelectedObject());
	    req.setTransmitter(this);
	    EventListenerBus.getInstance().sendDataRequest(req);
  }
 
  
 public void setToolBar(JToolBar tbar) {
     	// Toolbars are only supported on a titled panel.
     	if (panel instanceof TitledPanel){
     		((TitledPanel)panel).setToolBar(tbar);
     	}
 	
 }
    public String getNewName(ActionEvent evt){
		
		JTextComponent field = new JTextField(30);
		
		
		// Shows a 30-column text field in an input dialog.
		boolean ok = InputPanes.getCurrent().showInputDialog(evt,"Input","&name",field);
		if (ok == false){
			return null;
		}
		// Cancel and empty text both give null, which callers treat as "no add". Text consisting
		// only of spaces is returned as entered.
		if (field.getText().equals("")){
			return null;
		}
		return field.getText();
		
	}
    
	
    /**
     * Inner class, so each instance acts on the handler that created it.
     */
    public class UpdateAction extends AbstractAction {
        
    	public void actionPerformed(ActionEvent e) {
        	
        	onActionUpdateData(e);
        	
        }
    	
    }
    public class ActionNavigieren extends AbstractAction {
    	
    	public void actionPerformed(ActionEvent e) {
    	    	
    		onActionNavigate(e);
        	
        }
    }
    
    /**
     * Returning null keeps header view switching disabled.
     */
    protected ImageIcon getTitleIcon(){
    	return null;
    }
    /**Shows the information in the state bar of the owner
     * 
     * @param info
     */
   public void setInformation(String info){
   	// Does nothing without an owner.
   	if (owner != null){
   		owner.setStateBarInformation(info);
   	}
   } 	
   /**Get the Flag for the Tree/Detail selection
 	 * 
 	 * @return <code>false</code> for show Details
 	 */
 	public boolean getTreeSelection(){
 		// onHeaderClicked toggles this value.
 		return bTreeSelection;
 	}
 	
	protected InputFacility getSearchFieldFacility() {
		return searchFieldFacility;
	}
	public JPanel getImagePanel(){
		// Null unless buildPanel enabled view switching.
		return imagePanel;
	}
	
}
