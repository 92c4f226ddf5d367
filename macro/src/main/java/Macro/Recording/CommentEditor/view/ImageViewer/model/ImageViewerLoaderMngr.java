/*
 * Walks through recorded steps for the image viewer one element at a time, reading each from
 * MacroCmtEdDataReader on first visit and caching it in elements so that stepping back and forward
 * again reuses the loaded objects. elementIndex always points at currentElement inside elements.
 * getNextElement must run first, because every other method dereferences currentElement.
 */
package Macro.Recording.CommentEditor.view.ImageViewer.model;

import Macro.File.MAFE;
import Macro.Recording.CommentEditor.model.CommentEditorElement;
import Macro.Recording.CommentEditor.model.HideAreaFile;
import Macro.Recording.CommentEditor.model.dataloader.MacroCmtEdDataReader;
import Macro.Recording.CommentEditor.view.ImageViewer.control.ImageViewerActionHandler;

import java.awt.Rectangle;
import java.util.ArrayList;

public class ImageViewerLoaderMngr 
{
	 private MAFE currentElement = null;
	 private int elementIndex = 0;
	 private ArrayList<MAFE> elements = null;
	 private MacroCmtEdDataReader dataReader = null;
	 
	/*constructor*/
	public ImageViewerLoaderMngr()
	{
		this.elements = new ArrayList<MAFE>();
		dataReader = new MacroCmtEdDataReader();
	}
	
	/* methods */
	
	public MAFE getNextElement()
	{
		if (currentElement == null) 
		{
			// first element
			this.currentElement = dataReader.getNextFileElement(ImageViewerActionHandler.getHandler().getsFirstFileName(),null);
			this.elements.add(currentElement);
		}
		else
		{
			// next elements after first one
			if (elementIndex < this.elements.size()-1) 
			{
				this.currentElement = this.elements.get(elementIndex + 1);
				this.elementIndex++;
			}
			else 
			{
				// At the end of the cache, the next element is read using the current one's
				// next-file name and processed screenshots, appended, and the index moved onto it.
				this.currentElement = dataReader.getNextFileElement(this.currentElement.getCmtEdNextFileName(), this.currentElement.getImageScreenshotsProcessed());
				this.elements.add(currentElement);
				this.elementIndex++;
			}
		}
		return this.currentElement;
	}
	
	public MAFE getPrevElement()
	{
		// Needs elementIndex above 0, which isFirstElement reports; later elements stay cached so
		// getNextElement can return them without reading again.
		this.currentElement = this.elements.get(this.elementIndex - 1);
		this.elementIndex--;
		return this.currentElement;
	}
	
	public boolean isFirstElement()
	{
		if (elementIndex == 0)
			return true;
		else
			return false;
		
	}
	
	public boolean isLastElement()
	{
		// Last means the current element names no following file, not that the cache has run out.
		if(currentElement.getCmtEdNextFileName() == null)
			return true;
		else
			return false;
	}
	
	public ArrayList<HideAreaFile> getHideAreas()
	{
		return CommentEditorElement.getHideAreaList(this.currentElement.getCommentEditorElement());
	}
	
	public Rectangle getClickRectangle()
	{
		// A user-corrected rectangle wins over the one found by analysis; null when neither
		// exists.
		if(this.currentElement.rectDetctdCorrByUser != null)
			return this.currentElement.rectDetctdCorrByUser.rectangle;
		else
		{
			if(this.currentElement.rectDetctdByAnalysis != null)
				return this.currentElement.rectDetctdByAnalysis.rectangle;
		}
		return null;
	}
	
	public MAFE saveHideAreas(ArrayList<HideAreaFile> hideAreas)
	{
		// The element is saved to its own file name and then written back to its cache slot, so
		// revisiting it returns the new hide areas.
		this.currentElement.getCommentEditorElement().setNewHideAreaList(hideAreas);
		this.currentElement.saveWithoutImage(this.currentElement.getFileName());
		this.elements.set(this.elementIndex, this.currentElement);
		return this.currentElement;
	}

}
