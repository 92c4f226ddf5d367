/*
 * Deletes the selected object when Delete is pressed on a Resizable wrapper. Inside an
 * ImagePanelZoom it removes that panel's hiding box; otherwise it removes a hiding box or comment
 * area from the shared MainPanel and disables the matching buttons and menu items. One lazily
 * created instance is shared, and setPanel must be called before a delete outside the zoom panel,
 * because that path reads panel.
 */
package Macro.Recording.CommentEditor.control;

import Macro.Recording.CommentEditor.view.CommentArea;
import Macro.Recording.CommentEditor.view.ImageViewer.control.ImageViewerActionHandler;
import Macro.Recording.CommentEditor.view.ImageViewer.view.ImagePanelZoom;
import Macro.Recording.CommentEditor.view.MainPanel;
import Macro.Recording.CommentEditor.view.Resizable;

import PelteDor.editor.components.view.HidingBox;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyHandler implements KeyListener {
	private static KeyHandler instance;
	public MainPanel panel;
	
	private KeyHandler(){
		
	}
	
	public static KeyHandler getKeyHandler(){
		if(KeyHandler.instance == null)
			KeyHandler.instance = new KeyHandler();
		return KeyHandler.instance;
	}
	
	public void keyTyped(KeyEvent e) {}

	//react to press del key
	public void keyPressed(KeyEvent e) {
		switch(e.getKeyCode()){
		case KeyEvent.VK_DELETE:
			//remove the selected object
			if(((Resizable)e.getSource()).getParent().getParent() instanceof ImagePanelZoom){
				((ImagePanelZoom)((Resizable)e.getSource()).getParent().getParent()).removeHidingBox();
				ImageViewerActionHandler.getHandler().enableUnhideAreaBtn(false);
			} else {
				// The wrapper's child at index 0 decides what is removed; any other child type
				// makes Delete do nothing.
				if(((Resizable)e.getSource()).getComponent(0) instanceof HidingBox) {
					panel.removeHidingBox();
					panel.enableUnhideAreaBtn(false);
					panel.actionHandler.menuBar.enableUnhideAreaItem(false);
				} else if(((Resizable)e.getSource()).getComponent(0) instanceof CommentArea){
					panel.removeCommentArea();
					ActionHandler.getHandler().manageCommentAreaAddInfoButtons();
                    ActionHandler.getHandler().manageFontComponents();
                }
			}
			break;
		}
	}
	
	public void keyReleased(KeyEvent e) {}

	public void setPanel(MainPanel instance) {
		panel = instance;
	}
}
