package com.weltenia.framework.panel;

import java.util.EventObject;

import javax.swing.JSplitPane;

/**
 * (SpecialAbstractPanelOwner) panel owner that holds a JSplitPane and can
 * build and show views.
 * 
 * 
 */
public abstract class SpecialAbstractPanelOwner  extends AbstractPanelOwner {

	protected JSplitPane splitPane;

	protected boolean bPerfromBuild=false;

	public SpecialAbstractPanelOwner(PanelOwner owner) {
		super(owner);
	}

	/**
	 * show the view selected by the given mode.
	 * 
	 * @param mode
	 * @return
	 */
	public abstract boolean showView(int mode);
	
	/**
	 * create all desired views.
	 */
	public abstract void build();

	/**
	 * finish editing of attribute processing.
	 */
	public void stopEdit(EventObject evt) {
		System.out.println("(AbstractPanelViewControl) stop editing");
	}

	public void setSplitPane(JSplitPane split) {
		splitPane = split;
	}

	@Override
	public void requestEditStop(EventObject evt) {
		if (owner!=null) {
			owner.requestEditStop(null);
		}
	}


}
