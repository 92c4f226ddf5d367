/*
 * A book node in the tutorial tree: it points to a TutorialFolder parent and holds a description
 * and an ordered list of TutorialChapter objects.
 */
package Macro.managementsystem.objects;

import PelteDor.utils.Tools.ObjIdGenerator;

import com.weltenia.framework.object.BusinessObject;

import java.util.ArrayList;

public class TutorialBook extends BusinessObject{

	protected TutorialFolder parent;
	protected String description = null;
	protected ArrayList<TutorialChapter> tutorialChapters = null;
	
	public TutorialFolder getParent() {
		return parent;
	}
	public void setParent(TutorialFolder parent) {
		this.parent = parent;
	}
	/**
	 * The list is created on first use, so this never returns null, even after
	 * setTutorialChapters(null).
	 */
	public ArrayList<TutorialChapter> getTutorialChapters() {
		if (this.tutorialChapters == null)
			this.tutorialChapters = new ArrayList<TutorialChapter>();
		
		return tutorialChapters;
	}
	public void setTutorialChapters(ArrayList<TutorialChapter> tutorialChapters) {
		this.tutorialChapters = tutorialChapters;
	}
	public String getBeschreibung() {
		return description;
	}
	public void setBeschreibung(String beschreibung) {
		this.description = beschreibung;
	}
	
	/**
	 * Gives the chapter the next integer id from ObjIdGenerator and appends it at the end; its
	 * parent stays unset here.
	 */
	public TutorialChapter addNewTutorialChapter() {
		TutorialChapter tutorial = new TutorialChapter();
		tutorial.setObjectId(ObjIdGenerator.getInstance().getNextIntegerObjId());
		this.getTutorialChapters().add(tutorial);
		return tutorial;
	}
}
