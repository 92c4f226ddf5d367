/*
 * Runs the image viewer's commands: stepping through all screenshots of the tutorial, adding and
 * removing hiding boxes, zooming and saving the boxes of the shown step into its step file. One
 * shared instance; the zoom panel takes it before init binds it to a viewer.
 */
package Macro.Recording.CommentEditor.view.ImageViewer.control;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.model.CommentEditorElement;
import Macro.Recording.CommentEditor.model.HideAreaFile;
import Macro.Recording.CommentEditor.view.ImageViewer.model.ImageViewerLoaderMngr;
import Macro.Recording.CommentEditor.view.ImageViewer.view.ImagePanelZoom;
import Macro.Recording.CommentEditor.view.ImageViewer.view.ImageViewer;
import Macro.Recording.CommentEditor.view.Resizable;

import PelteDor.editor.components.view.HidingBox;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

public class ImageViewerActionHandler implements ActionListener {

	private static ImageViewerActionHandler instance = null;
	private ImagePanelZoom panel;
	private ImageViewer imageViewer;
	private ImageViewerLoaderMngr loaderMngr;
	private MAFE currentMafe;
	private String sFirstFileName;

	public static ImageViewerActionHandler getHandler() {
		if (instance == null) {
			instance = new ImageViewerActionHandler();
		}
		return instance;
	}

	/**
	 * Binds the handler to a tutorial and the zoom panel and shows the first screenshot.
	 */
	public void init(MacroFile mf, String sFirstFile, ImagePanelZoom panel) {
		this.sFirstFileName = sFirstFile;
		this.panel = panel;
		loaderMngr = new ImageViewerLoaderMngr();
		showElement(loaderMngr.getNextElement());
	}

	public void setImageViewer(ImageViewer imageViewer) {
		this.imageViewer = imageViewer;
	}

	public String getsFirstFileName() {
		return sFirstFileName;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String sCmd = e.getActionCommand();
		if (sCmd.equals("Save")) {
			manageXMLFileDetails();
		} else if (sCmd.equals("Next") || sCmd.equals("Previous")) {
			// the boxes of the shown step are kept before another step is shown
			if (!imageViewer.isSaved()) {
				manageXMLFileDetails();
			}
			showElement(sCmd.equals("Next") ? loaderMngr.getNextElement() : loaderMngr.getPrevElement());
			updateNavigation();
			enableUnhideAreaBtn(false);
		} else if (sCmd.equals("HideArea")) {
			panel.addHidingBox(new Point(0, 0), 100, 30, true, null, System.currentTimeMillis());
			enableUnhideAreaBtn(true);
		} else if (sCmd.equals("UnhideArea")) {
			panel.removeHidingBox();
			enableUnhideAreaBtn(false);
		} else if (sCmd.equals("ZoomIn")) {
			panel.zoomIn();
		} else if (sCmd.equals("ZoomOut")) {
			panel.zoomOut();
		} else if (sCmd.equals("origImg")) {
			panel.setModeChanged(true);
			panel.setZoomAmount(0);
			panel.enableOrigSizeImg();
			panel.resize();
		}
	}

	private void showElement(MAFE mafe) {
		currentMafe = mafe;
		panel.setImage(mafe.getImageScreenshotsProcessed());
		Rectangle rectClick = loaderMngr.getClickRectangle();
		if (rectClick != null) {
			panel.addClickRectangle(rectClick);
		}
		ArrayList<HideAreaFile> alHideAreas = loaderMngr.getHideAreas();
		if (alHideAreas != null) {
			for (HideAreaFile hideArea : alHideAreas) {
				Rectangle r = hideArea.getRectArea();
				panel.addHidingBox(new Point(r.x, r.y), r.width, r.height, false, r, hideArea.getID());
			}
		}
		panel.resize();
	}

	private void updateNavigation() {
		imageViewer.enablePrevBtn(!loaderMngr.isFirstElement());
		imageViewer.enableNextBtn(!loaderMngr.isLastElement());
	}

	/**
	 * Writes the hiding boxes of the shown step into its step file; the editor's step gets them
	 * too when it shows the same step.
	 */
	public void manageXMLFileDetails() {
		ArrayList<HideAreaFile> alHideAreas = new ArrayList<HideAreaFile>();
		if (panel.getBoxList() != null) {
			for (HidingBox box : panel.getBoxList()) {
				if (box != null) {
					Resizable rz = (Resizable) box.getParent();
					alHideAreas.add(new HideAreaFile(new Rectangle(rz.getAbsX(), rz.getAbsY(), rz.getAbsWidth(), rz.getAbsHeight()), box.getID()));
				}
			}
		}
		if (currentMafe.getCommentEditorElement() == null) {
			currentMafe.setCommentEditorElement(new CommentEditorElement());
		}
		loaderMngr.saveHideAreas(alHideAreas);
		// the editor shows and writes back its own loaded copies of the steps
		ActionHandler cmtEdHandler = ActionHandler.getHandler();
		if (currentMafe.getFileName().equals(cmtEdHandler.getCmtEdDataManager().getMAFE().getFileName())) {
			cmtEdHandler.updateCurrentStepHideAreas(alHideAreas);
		}
		ArrayList<MAFE> alLoaded = new ArrayList<MAFE>(cmtEdHandler.getCmtEdDataManager().getMacroDataLoader().getAlAnalyzedElContainerNext());
		alLoaded.addAll(cmtEdHandler.getCmtEdDataManager().getMacroDataLoader().getAlAnalyzedElContainerLast());
		for (MAFE mafe : alLoaded) {
			if (mafe.getFileName().equals(currentMafe.getFileName())) {
				if (mafe.getCommentEditorElement() == null) {
					mafe.setCommentEditorElement(new CommentEditorElement());
				}
				mafe.getCommentEditorElement().setNewHideAreaList(alHideAreas);
			}
		}
		setSaved(true);
	}

	public void enableUnhideAreaBtn(boolean bEnable) {
		imageViewer.enableUnhideAreaBtn(bEnable);
	}

	public void selectHidingBox(HidingBox box) {
		panel.setSelectedBox(box);
	}

	public void setSaved(boolean bSaved) {
		imageViewer.setSaved(bSaved);
	}
}
