/*
 * A folder node in the tree under a Course. Each folder can hold child folders and TutorialBook
 * objects, both kept in lists that are created on first use. The addNew methods create a child,
 * give it the next integer id from ObjIdGenerator and append it. None of them sets the child's
 * parent link, which stays null until setParent is called.
 */
package Macro.managementsystem.objects;

import PelteDor.utils.Tools.ObjIdGenerator;

import com.weltenia.framework.object.BusinessObject;

import java.util.ArrayList;

public class TutorialFolder extends BusinessObject{

	protected TutorialFolder parent;
	protected String description;
	protected ArrayList<TutorialBook> tutorialBooks = null;
	protected ArrayList<TutorialFolder> listTutorialFolder;
	
	/**
	 * Starts with no parent, no description and an empty name; the name field comes from
	 * BusinessObject.
	 */
	public TutorialFolder() {
		super();
		this.parent = null;
		this.description = null;
		this.name = "";
	}
	
	public TutorialFolder addNewTutorialFolder() {
		TutorialFolder courseFolder = new TutorialFolder();
		courseFolder.setObjectId(ObjIdGenerator.getInstance().getNextIntegerObjId());
		this.addTutorialFolder(courseFolder);
		return courseFolder;
	}
	
	/**
	 * Appends without a duplicate or null check and without assigning an id.
	 */
	public void addTutorialFolder(TutorialFolder courseFolder) {
		if (this.listTutorialFolder == null)
			this.listTutorialFolder = new ArrayList<TutorialFolder>();

		this.listTutorialFolder.add(courseFolder);
	}
	
	public TutorialBook addNewTutorialBook() {
		TutorialBook book = new TutorialBook();
		book.setObjectId(ObjIdGenerator.getInstance().getNextIntegerObjId());
		this.getTutorialBooks().add(book);
		return book;
	}
	
	public TutorialFolder getParent() {
		return parent;
	}
	public void setParent(TutorialFolder parent) {
		this.parent = parent;
	}
	public String getBeschreibung() {
		return description;
	}
	public void setBeschreibung(String beschreibung) {
		this.description = beschreibung;
	}
	public ArrayList<TutorialFolder> getListTutorialFolder() {
		if (this.listTutorialFolder == null)
			this.listTutorialFolder = new ArrayList<TutorialFolder>();
		
		return listTutorialFolder;
	}
	public void setListTutorialFolder(ArrayList<TutorialFolder> listTutorialFolder) {
		this.listTutorialFolder = listTutorialFolder;
	}

	/**
	 * Returns the live list, so adding to it changes this folder directly.
	 */
	public ArrayList<TutorialBook> getTutorialBooks() {
		if (this.tutorialBooks == null)
			this.tutorialBooks = new ArrayList<TutorialBook>();

		return tutorialBooks;
	}

	public void setTutorialBooks(ArrayList<TutorialBook> tutorialBooks) {
		this.tutorialBooks = tutorialBooks;
	}
	
	
}
