/*
 * Builds one set of edit buttons (new, edit, remove, save, cancel and an optional status button)
 * and keeps their enabled and visible flags in step with a read, insert or update state. The list
 * methods only choose which of the same button instances a caller lays out, so every list shares
 * one state. performAddAction and performEditAction disable the browse buttons and show save and
 * cancel, and changeStateToRead undoes this. enableEditRemove records the selected object, which
 * decides whether edit and remove are enabled once read state returns.
 */
package com.weltenia.framework.dialog.layout;

import com.jgoodies.jsdl.component.JGComponentFactory;
import com.weltenia.framework.object.BusinessObjectInterface;
import com.weltenia.framework.panel.handler.EditPropertyPanelHandler;
import com.weltenia.framework.recourses.Text;
import com.weltenia.framework.tools.enums.ObjectEditState;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;

public class ButtonList
{
	/**
	 * Object whose presence enables edit and remove on return to read state; null means nothing is
	 * selected.
	 */
	protected BusinessObjectInterface	selectObject;
	protected ObjectEditState			objectState	= ObjectEditState.STATE_READ;
	/**
	 * Set by createDirectBtnList and never cleared here; while true, changeStateToRead leaves both
	 * the buttons and the state untouched.
	 */
	protected boolean					directMode	= false;

	protected JButton	btnEdit;
	protected JButton	btnSave;
	protected JButton	btnCancel;
	protected JButton	btnNewElement;
	protected JButton	btnRemove;
	protected JButton	btnChangeState;

	public ButtonList(boolean bStateChange)
	{
		selectObject = null;
		btnNewElement = JGComponentFactory.getCurrent().createButton(Text.getAddTxt());
		btnEdit = JGComponentFactory.getCurrent().createButton(Text.getEditTxt());
		btnSave = JGComponentFactory.getCurrent().createButton(Text.getSaveTxt());
		btnCancel = JGComponentFactory.getCurrent().createButton(Text.getCancelTxt());
		btnRemove = JGComponentFactory.getCurrent().createButton(Text.getRemoveTxt());
		// The status button exists only on request, so every method that uses it checks it for
		// null first.
		if (bStateChange) {
			btnChangeState = JGComponentFactory.getCurrent().createButton("Status");
		}
		else {
			btnChangeState = null;
		}
		// Starts in read state with nothing selected: edit and remove begin disabled, and save and
		// cancel hidden.
		changeStateToRead();
	}

	public List<AbstractButton> createBtnList()
	{
		List<AbstractButton> list = new ArrayList<AbstractButton>();
		list.add(btnNewElement);
		list.add(btnEdit);
		list.add(btnRemove);
		list.add(btnSave);
		list.add(btnCancel);
		if (btnChangeState != null)
			list.add(btnChangeState);
		return list;
	}

	public List<AbstractButton> createDeleteBtnList()
	{
		List<AbstractButton> list = new ArrayList<AbstractButton>();
		list.add(btnEdit);
		list.add(btnRemove);
		list.add(btnSave);
		list.add(btnCancel);
		if (btnChangeState != null)
			list.add(btnChangeState);
		return list;
	}

	/**
	 * btnMode: 0 = default, 1 = simple, 3 = delete, 4 = new/delete; any other value gives an empty list
	 */
	public List<AbstractButton> createBtnList(int btnMode)
	{
		List<AbstractButton> btnList;

		// Each mode picks a subset of the same button objects; a mode outside these four falls
		// through to an empty list rather than failing.
		if (btnMode == EditPropertyPanelHandler.EDIT_ONLY) {
			btnList = createSimpleBtnList();
		}
		else if (btnMode == EditPropertyPanelHandler.BTN_STANDARD) {
			btnList = createBtnList();
		}
		else if (btnMode == EditPropertyPanelHandler.EDIT_DELETE) {
			btnList = createDeleteBtnList();
		}
		else if (btnMode == EditPropertyPanelHandler.NEW_DELETE) {
			btnList = createNewDeleteBtnList();
		}
		else {
			btnList = new ArrayList<AbstractButton>();
		}

		return btnList;
	}

	public List<AbstractButton> createSimpleBtnList()
	{
		List<AbstractButton> btnList = new ArrayList<AbstractButton>();
		btnList.add(btnEdit);
		btnList.add(btnSave);
		btnList.add(btnCancel);
		if (btnChangeState != null)
			btnList.add(btnChangeState);
		return btnList;
	}

	public List<AbstractButton> createNewDeleteBtnList()
	{
		List<AbstractButton> btnList = new ArrayList<AbstractButton>();
		btnList.add(btnNewElement);
		btnList.add(btnRemove);
		return btnList;
	}

	/**
	 * switches to direct mode; NEW, REMOVE, SAVE and CANCEL are all enabled and shown
	 */
	public List<AbstractButton> createDirectBtnList()
	{
		// Setting this first stops later changeStateToRead calls from hiding save and cancel
		// again.
		directMode = true;
		List<AbstractButton> btnList = new ArrayList<AbstractButton>();
		btnList.add(btnNewElement);
		btnList.add(btnRemove);
		btnList.add(btnSave);
		btnList.add(btnCancel);
		for (AbstractButton btn : btnList) {
			btn.setEnabled(true);
			btn.setVisible(true);
		}
		return btnList;
	}

	public void performAddAction()
	{
		// Insert may start from any state, unlike edit.
		objectState = ObjectEditState.STATE_INSERT;
		setBtnSave();
	}

	public void performEditAction()
	{
		// Edit starts only from read, so a call while inserting or updating does nothing.
		if (!objectState.equals(ObjectEditState.STATE_READ))
			return;

		objectState = ObjectEditState.STATE_UPDATE;
		setBtnSave();
	}

	public boolean isStateRead()
	{
		return objectState.equals(ObjectEditState.STATE_READ);
	}

	public boolean isStateUpdate()
	{
		return objectState.equals(ObjectEditState.STATE_UPDATE);
	}

	public void changeStateToRead()
	{
		if (directMode)
			return;

		// Without a selection, e.g. right after the constructor, edit and remove stay disabled;
		// new and the status button are re-enabled in every case.
		btnEdit.setEnabled(selectObject != null);
		btnRemove.setEnabled(selectObject != null);
		btnNewElement.setEnabled(true);
		if (btnChangeState != null) {
			btnChangeState.setEnabled(true);
		}
		btnSave.setVisible(false);
		btnCancel.setVisible(false);

		objectState = ObjectEditState.STATE_READ;
	}

	/**
	 * Switches the buttons to the editing layout but leaves objectState to the caller, which sets
	 * it before calling.
	 */
	protected void setBtnSave()
	{
		btnEdit.setEnabled(false);
		btnRemove.setEnabled(false);
		btnNewElement.setEnabled(false);
		if (btnChangeState != null) {
			btnChangeState.setEnabled(false);
		}

		btnSave.setVisible(true);
		btnCancel.setVisible(true);
	}

	public void setTextChangeState(String text)
	{
		if (btnChangeState == null)
			return;

		btnChangeState.setText(text);
	}

	public void disableEditRemove()
	{
		btnEdit.setEnabled(false);
		btnRemove.setEnabled(false);
	}

	/**
	 * Also records obj, so a later changeStateToRead keeps edit and remove enabled.
	 */
	public void enableEditRemove(BusinessObjectInterface obj)
	{
		selectObject = obj;
		btnEdit.setEnabled(true);
		btnRemove.setEnabled(true);
	}

	/**
	 * @param text = null: remove tooltip
	 */
	public void setTooltipChangeState(String text)
	{
		if (btnChangeState == null)
			return;

		btnChangeState.setToolTipText(text);
	}

	public void enableBtnSave()
	{
		// Acts only in update state; while reading or inserting the call has no effect.
		if (objectState.equals(ObjectEditState.STATE_UPDATE)) {
			btnSave.setEnabled(true);
			btnSave.setToolTipText(null);
		}
	}

	/**
	 * The tooltip text explains why saving is blocked; enableBtnSave clears it again.
	 */
	public void disableBtnSave(String text)
	{
		if (objectState.equals(ObjectEditState.STATE_UPDATE)) {
			btnSave.setEnabled(false);
			btnSave.setToolTipText(text);
		}
	}

	public void disableBtnCreateNew()
	{
		btnNewElement.setEnabled(false);
	}

	public void enableBtnCreateNew()
	{
		btnNewElement.setEnabled(true);
	}

	public ObjectEditState getObjectState()
	{
		return objectState;
	}

	public void setBtnChangeStateVisible(boolean show)
	{
		if (btnChangeState != null) {
			btnChangeState.setVisible(show);
		}
	}

	public JButton getBtnEdit()
	{
		return btnEdit;
	}

	public JButton getBtnNewElement()
	{
		return btnNewElement;
	}

	public JButton getBtnRemove()
	{
		return btnRemove;
	}

	public JButton getBtnSave()
	{
		return btnSave;
	}

	public JButton getBtnCancel()
	{
		return btnCancel;
	}

	public JButton getBtnStateChange()
	{
		return btnChangeState;
	}

	public BusinessObjectInterface getSelectObject()
	{
		return selectObject;
	}

	/**
	 * Only stores the object; the buttons follow it on the next changeStateToRead.
	 */
	public void setSelectObject(BusinessObjectInterface selectObj)
	{
		selectObject = selectObj;
	}
}
