/*
 * Holds the comment editor display flags and the export image size, seeded from the shared
 * WelteNiaConfiguration when an instance is created. saveData copies the view's choices into the
 * fields, writes them back to the configuration and persists it with storeConfiguration. It then
 * refreshes the comment editor panel if ActionHandler has one showing. The getters and setters
 * only touch the fields, so nothing reaches the configuration until saveData runs.
 */
package MainProgram.Config.Options.model;

import Macro.Recording.CommentEditor.control.ActionHandler;

import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.WelteNiaMainApp;

import java.awt.Dimension;

public class OptionsModelCmtEd {

	/**
	 * The field initializers read WelteNiaMainApp.WelteNiaConfiguration directly, so it must be set
	 * before this model is built.
	 */
	private boolean	viewNotNecessaryData	= WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr();
	private boolean	viewMouseBtnUp			= WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMouseBtnUpEvts();
	private boolean	viewModifierActvEvts	= WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewModifierElementsBeforeShortCut();
	private boolean	viewSeveralInputsAsOne	= WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewCompleteTxtInput();
	private boolean	viewMousePath			= WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMousePathEvts();
	private boolean	defaultImageSize		= WelteNiaMainApp.WelteNiaConfiguration.getbDefaultImageSize();
	/**
	 * Width and height are stored separately in the configuration and are joined into one
	 * Dimension here.
	 */
	private Dimension exportImageDimension	= new Dimension(WelteNiaMainApp.WelteNiaConfiguration.getExportImageWidth(),WelteNiaMainApp.WelteNiaConfiguration.getExportImageHeight());
	
	
	/**
	 * exportImageDimension is kept by reference, and its width and height are read again below, so
	 * it must not be null.
	 */
	public void saveData(boolean viewNotNecessaryData, boolean viewMouseBtnUp, boolean viewModifierActvEvts, boolean viewMousePath, boolean defaultImageSize, Dimension exportImageDimension) {
		
		this.viewNotNecessaryData = viewNotNecessaryData;
		this.viewMouseBtnUp = viewMouseBtnUp;
		this.viewModifierActvEvts = viewModifierActvEvts;
		this.viewMousePath = viewMousePath;
		this.defaultImageSize = defaultImageSize;
		this.exportImageDimension = exportImageDimension;

		WelteNiaMainApp.WelteNiaConfiguration.setbCmtEdViewNotNecesssaryDatToUsr(this.viewNotNecessaryData);
		WelteNiaMainApp.WelteNiaConfiguration.setbCmtEdViewMouseBtnUpEvts(this.viewMouseBtnUp);
		WelteNiaMainApp.WelteNiaConfiguration.setbCmtEdViewModifierElementsBeforeShortCut(this.viewModifierActvEvts);
		// viewSeveralInputsAsOne is not a parameter; the value written is whatever the field holds
		// from construction or from setbViewSeveralInputsAsOne.
		WelteNiaMainApp.WelteNiaConfiguration.setbCmtEdViewCompleteTxtInput(viewSeveralInputsAsOne);
		WelteNiaMainApp.WelteNiaConfiguration.setbCmtEdViewMousePathEvts(this.viewMousePath);
		WelteNiaMainApp.WelteNiaConfiguration.setbDefaultImageSize(this.defaultImageSize);
		WelteNiaMainApp.WelteNiaConfiguration.setExportImageWidth(this.exportImageDimension.width);
		WelteNiaMainApp.WelteNiaConfiguration.setExportImageHeight(this.exportImageDimension.height);
		
		// Persisted after all the setters have run, so one write carries every change.
		WelteNiaConfigurationFactory.storeConfiguration(WelteNiaMainApp.WelteNiaConfiguration, WelteNiaMainApp.getMainGUI(true));				
		
		// The panel is refreshed only when it exists and is visible; otherwise the new settings
		// just wait in the configuration.
		if(ActionHandler.getHandler().mainPanel != null && ActionHandler.getHandler().mainPanel.isVisible()){
			if(!defaultImageSize){
				ActionHandler.getHandler().getExportImageRectangleInfo(ActionHandler.getHandler().mainPanel);				
			}
			else{
				// With the default size chosen, the export rectangle is cleared and the panel is
				// flagged as mode changed before resize. The flag is reset to false right after
				// resize in either branch.
				ActionHandler.getHandler().mainPanel.setModeChanged(true);
				ActionHandler.getHandler().mainPanel.setExportImageRectangle(null);
			}
			ActionHandler.getHandler().mainPanel.resize();
			ActionHandler.getHandler().mainPanel.setModeChanged(false);
		}
	}
	
	public boolean isbViewNotNecessaryData() {
		return viewNotNecessaryData;
	}

	public void setbViewNotNecessaryData(boolean viewNotNecessaryData) {
		this.viewNotNecessaryData = viewNotNecessaryData;
	}

	public boolean isbViewMouseBtnUp() {
		return viewMouseBtnUp;
	}

	public void setbViewMouseBtnUp(boolean viewMouseBtnUp) {
		this.viewMouseBtnUp = viewMouseBtnUp;
	}

	public boolean isbViewModifierActvEvts() {
		return viewModifierActvEvts;
	}

	public void setbViewModifierActvEvts(boolean viewModifierActvEvts) {
		this.viewModifierActvEvts = viewModifierActvEvts;
	}

	public boolean isbViewSeveralInputsAsOne() {
		return viewSeveralInputsAsOne;
	}

	public void setbViewSeveralInputsAsOne(boolean viewSeveralInputsAsOne) {
		this.viewSeveralInputsAsOne = viewSeveralInputsAsOne;
	}

	public void setbViewMousePathEvents(boolean viewMousePath) {
		this.viewMousePath = viewMousePath;
	}
	public boolean isbViewMousePath() {
		return viewMousePath;
	}

	
	public void setbDefaultImageSize(boolean defaultImageSize){
		this.defaultImageSize = defaultImageSize;
	}
	public boolean isbDefaultImageSize() {
		return defaultImageSize;
	}

	public Dimension getExportImageDimension() {
		return exportImageDimension;
	}

	public void setExportImageDimension(Dimension exportImageDimension) {
		this.exportImageDimension = exportImageDimension;
	}
	
}
