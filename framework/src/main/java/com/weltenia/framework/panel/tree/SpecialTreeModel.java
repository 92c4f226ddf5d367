/*
 * Extends the standard tree model with searches over the root's depth-first enumeration, plus a
 * rename dialog. The searches find nodes by object id, by id together with exact class, or by name
 * together with class. DefaultMutableTreeNode enumerates in postorder, so children come before
 * their parent, and when several nodes match, the first one in that order is returned. The rename
 * dialog rejects unchanged and duplicate names, sets the operation flag and reloads the node.
 */
package com.weltenia.framework.panel.tree;

import com.weltenia.framework.dialog.layout.StateBarInformation;
import com.weltenia.framework.object.BusinessObject;
import com.weltenia.framework.service.MainService;
import com.weltenia.framework.tools.enums.OperationFlag;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class SpecialTreeModel  extends DefaultTreeModel{
	
	public SpecialTreeModel(TreeNode root){
		super(root);
	}
	/**
	 * Matches any BusinessObject by id, whatever its class. Returns null if no node matches.
	 */
	public DefaultMutableTreeNode findNodeWithId(int objectId){
    	Enumeration enumTree;
    	enumTree     = ((DefaultMutableTreeNode)root).depthFirstEnumeration();
    	
    	
    	while (enumTree.hasMoreElements() == true){
    		DefaultMutableTreeNode node     = (DefaultMutableTreeNode)enumTree.nextElement();
    		
    		if (node.getUserObject() instanceof BusinessObject){	
    			if (((BusinessObject)node.getUserObject()).getObjectId() == objectId){
				
    				return node;
    			}
    		}
    	
    	}
    	return null;
	}
    		
    
//	 ******************************************************************************
	 // Funktion zum umbenennen des selektierten Models. 
	 // Parameter ist eine ModelList als Referenz.Achtung diese Liste belibt unverndert
	 // wird aber genutzt um Namen auf duplicate zu prfen.
	 //*****************************************************************************
	
  	public boolean renameUserObject(DefaultMutableTreeNode selectedNode,ArrayList list){
   	  	
  		// A null node or one without a BusinessObject gives false before any dialog appears.
  		if (selectedNode == null){
     		return false;
     	}
     	if (selectedNode.getUserObject() instanceof BusinessObject == false){
     		return false;
     	}
	  try {	
	   	  	BusinessObject userObj = (BusinessObject)selectedNode.getUserObject();
	   	 	
	   	  	String newModelName = "";
	   	  		   	  	
	   	  	//Hole Namen aus Dialog
	   		newModelName = JOptionPane.showInputDialog(null, "input", userObj.getName() );
	   	  	
	   	
	   		// showInputDialog returns null on cancel; cancel and empty input both count as no
	   		// change.
	   		if ((newModelName == null) || (newModelName.length() == 0)) {
	   	  		return false;
	   	  	}
	   		
	   		// An unchanged name returns false, so callers do not mark data as changed.
	   		if (userObj.getName().equals(newModelName)){
	   			return false;
	 	   	}
	   		
	   	
	   		//berprfe auf duplicate:
	   		//- wenn etwas in der liste steht dann netzen auf duplicates pr√ºfen
	   		//- wenn nichts in der liste steht  dann nicht
	   		if (list != null){
	   			// A null list skips the duplicate check. An empty list passes it.
	   			if (nameExists(list,newModelName)){
	   				return false;
	   			}
	   	}
   	  	
	   	
	   	//---> change name
	   		userObj.setName( newModelName );	 	   		
	   		
	   		// An object still waiting for insertion keeps INSERT_OP; any other object becomes
	   		// UPDATE_OP.
	   		if (userObj.getOperationFlag().equals(OperationFlag.INSERT_OP) == false){
	   			userObj.setOperationFlag(OperationFlag.UPDATE_OP);
	   		}
		 	// Reloads the node so the tree shows the new name.
		 	this.reload(selectedNode);
		 	
		 	return true;
		 	
		} 
	     catch( Exception e ) {  	
	         // Any exception is reported as no change.
	         return false;	
	     }
    }
  	/**
  	 * Every element is cast to BusinessObject. The comparison is exact and case-sensitive, and the
  	 * first match shows an error in the state bar.
  	 */
  	public static boolean nameExists(ArrayList<?> list,String name){
  		Iterator iter = list.iterator();
		
      	while (iter.hasNext() == true){
      		BusinessObject accRatio = (BusinessObject )iter.next();
					
			if (accRatio.getName().equals(name)){
				StateBarInformation.showError(name, "name exist");
				return true;
			}
      	}
      	
      	return false;	
  	}
	
	public DefaultMutableTreeNode findNode(int objectId,Class aClass){
    	
    	// Id 0 is rejected with a severe log entry and null.
    	if (objectId == 0){
    		MainService.getLogger().severe("objectId=0 dors not work");
    		return null;
    	}
    	
    	Enumeration enumTree     = ((DefaultMutableTreeNode)root).depthFirstEnumeration();
    	
    	
    	while (enumTree.hasMoreElements() == true){
    		DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumTree.nextElement();
    		
    		if (node.getUserObject() instanceof BusinessObject){
    			// The class must be equal exactly, so subclasses of aClass do not match.
    			if ((node.getUserObject().getClass().equals(aClass)) && (((BusinessObject)node.getUserObject()).getObjectId() == objectId)){
    				return node;
    			}
    		}
    	}
    	return null;
    }
	
	
	public DefaultMutableTreeNode findNodeOfInterestByName( DefaultMutableTreeNode parentNode, String name, Class aClass ) {
	    if(name==null) {
		MainService.getLogger().severe("name == null doese not work");
		return null;
	    }
	    
	    // Searches only parentNode's subtree, including parentNode itself.
	    Enumeration enumTree = parentNode.depthFirstEnumeration();
	    
	    while( enumTree.hasMoreElements() ) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumTree.nextElement();
		if( (node.getUserObject() instanceof BusinessObject) && (node.getUserObject().getClass().equals(aClass)) && (((BusinessObject)node.getUserObject()).getName().equals(name)) ) {
		    return node;
		}
	    }
	    return null;
	}
}
