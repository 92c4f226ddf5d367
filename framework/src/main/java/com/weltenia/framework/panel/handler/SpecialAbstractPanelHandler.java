package com.weltenia.framework.panel.handler;

import com.weltenia.framework.object.ActionlPanelReceiverInterface;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.PanelOwner;
import com.weltenia.framework.tools.enums.PanelEvent;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventObject;

import javax.swing.JComponent;

/******************************************************************************
 * Class Description: This is the implementation of a PanelHandler with the 
 * additional functionality to be used as a detail panel connected to an Action
 * panel. 
 * It implements the handling of the owner object.
 *****************************************************************************/
public abstract class SpecialAbstractPanelHandler extends AbstractPanelHandler implements ActionlPanelReceiverInterface, PanelOwner {
	protected PanelOwner owner;
	
	protected boolean changeDetected=false;

	protected FocusListener focusListener = null;
	protected KeyListener keyListener = null;

	public SpecialAbstractPanelHandler(String name, PanelOwner owner) {
		super("");
		this.owner = owner;
		this.name = name;
		initData();
		generateListener();
	}

	public SpecialAbstractPanelHandler() {
		super("");
	}

	protected void initData() {
		focusIndex = 0;
	}

	public void changedData(PanelHandlerInterface handler) {
		if (owner != null)
			owner.changedData(this);
	}

	public abstract void allocateObject(BusinessObjectInterface editObject);

	public abstract void refreshPropertyValues();

	public void changeDataFinished(PanelHandlerInterface handler) {
		if (owner != null)
			owner.changeDataFinished(handler);
	}


	public int getNextFocus() {
		if (owner != null)
			return owner.getNextFocus();
		return -1;
	}


	public abstract void cancelChanges();

	/**
	 * set information about the state of the panel in the state bar
	 * 
	 * @param information
	 *            String
	 */
	public void setStateBarInformation(String information) {
		if (owner != null)
			owner.setStateBarInformation(information);
	}

	/**
	 * set the owner of the panel
	 * 
	 * @param owner
	 *            PanelOwner
	 */
	public void setOwner(PanelOwner owner) {
		this.owner = owner;
	}

	/**
	 * show a warning on the state bar
	 * 
	 * @param text
	 *            String
	 */
	public void showWarning(String text) {
		if (owner != null)
			owner.showWarning(text);
	}

	/**
	 * use the owner to create all actions of a component. If no owner is
	 * defined, nothing will happen
	 * 
	 * @param panel
	 *            JComponent
	 * @param condition
	 *            int Focus der Komponente
	 */
	public void createKeyboardActions(JComponent panel, int condition) {
		if (owner != null)
			owner.createKeyboardActions(panel, condition);
	}

	/**
	 * set the current cursor.
	 * 
	 * @param cursor
	 *            Cursor to be set
	 */

	public void setCursor(Cursor cursor) {
		if (owner != null)
			owner.setCursor(cursor);
	}

	public void handlePanelEvent(PanelEvent event, AbstractPanelHandler handler) {
		if (owner != null)
			owner.handlePanelEvent(event, handler);
	}

	public PanelOwner getOwner() {
		return owner;
	}

	public abstract void clean();

	public void finalize() throws Throwable {
	}



	abstract public void stopCellEditing();


	/**
	 * Put your code in here what you want to happen when the delete button is pushed
	 * and return true of your were able to successfully delete an object from the
	 * database. Return false if you object was not deleted or canceled
	 */
	public boolean removeAction(ActionEvent evt) {
		return true;
	}
	
	public final boolean saveData(EventObject evt)
	{
		return false;
	}

	/**
	 * Put your code in here what you want to happen when the add button is pushed 
	 */
	public BusinessObjectInterface addAction(ActionEvent evt) {
		return null;
	}
	
	
	public String getName() {
		if (name.length() == 0)
			return "property";
		return name;
	}

	public abstract void loadParentData(BusinessObjectInterface bo);

	public void  makeSnapshot()
	{
		
	}
	
	/**
	 * Request stopping of the editing mode.
	 */
	public void requestEditStop(EventObject evt) {
		if (owner!=null)
			owner.requestEditStop(null);
	}
	
	protected void generateListener() {
		focusListener = new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				handleFocusLostEvent();
			}
		};
		keyListener = new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}
			public void keyReleased(KeyEvent e) {	
			}
			public void keyTyped(KeyEvent e) {
				changeDetected=true;
			}
		};
	}
	
	// reagiete auf ein FocusLostEvent 
	public void handleFocusLostEvent()
	{
		if ((changeDetected) && owner!=null)
			owner.handlePanelEvent(PanelEvent.PANEL_FOCUS_LOST, this);
	}

	public abstract BusinessObjectInterface getAllocatedObject();

	public boolean isChangeDetected() {
		return changeDetected;
	}
	

	public void allocateChangedData() {
		
	}
	
	public boolean changedDataDetected()
	{
		return true;
	}
	
	public void setDataChanged()
	{
		if (owner!=null)
			owner.changedData(this);
	}
}
