/*
 * Drives the on-screen overlay used during macro playback: two rectangle painters frame the click
 * target and the drop target, four click-style windows show instruction text, a button variant,
 * the drop text and a comment, plus a text field and a message banner. The constructor builds all
 * eight on the event dispatch thread. The show and hide methods queue their work on that thread
 * and return at once. The hide-all, restore and clear methods block the caller until the event
 * thread has done the work. removeAllTemporary marks what it hides, so restoreAllHiddenGUIs can
 * later make exactly those elements visible again.
 */
package Macro.Playing.Interaction;

import Macro.Playing.Interaction.Paint.GuiActivationInteractor;
import Macro.Playing.Interaction.Paint.OnTopClickWindowNew;
import Macro.Playing.Interaction.Paint.OnTopMessage;
import Macro.Playing.Interaction.Paint.OnTopTextFieldNew;
import Macro.Playing.Interaction.Paint.RectanglePainter;
import Macro.Playing.Interaction.Paint.Tools.OnTopClickWindowServices;

import SystemExt.ThreadInfo;

import PelteDor.utils.Threads.EventQueueCallerService;
import PelteDor.utils.Tools.BooleanWrapper;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;

public class MacroPlayerGUIInteractor implements GuiActivationInteractor {
	
	JFrame parentFrame = null;
	private RectanglePainter clickToPainter = null;
	private RectanglePainter clickToDropPainter = null;
	private OnTopClickWindowNew clickWindow = null;
	private OnTopClickWindowNew dropWindow = null;
	private OnTopClickWindowNew clickWindowWithButton = null;
	private OnTopClickWindowNew commentWindow = null;
	private OnTopTextFieldNew textFieldWindow = null;
	private OnTopMessage messageWindow = null;
	private boolean initialized = false;
	
	public static int I_LINE_THICKNESS = 5;
	
	/**
	 * The flag hideTemporaryGuis sets when it finishes; removeAllTemporary locks on hideLock.
	 */
	private Boolean allHidden = false;
	private final Object hideLock = new Object();
	/**
	 * Set by restoreHiddenGuis on the event thread and polled every 10 ms by restoreAllHiddenGUIs.
	 */
	private volatile boolean restoreDone = false;
	/**
	 * Set by hideGuisNow and polled every 10 ms by hideAllGUIs, which resets it to false first.
	 */
	private volatile boolean hideDone = false;
	
	/**
	 * Blocks the calling thread, polling every 50 ms, until the player view exists; an interrupt
	 * does not end the wait. The windows are then built on the event thread, and initialized turns
	 * true only when that task finishes. Every other method dereferences these fields without a
	 * null check, so callers should wait for isInitialized.
	 */
	public MacroPlayerGUIInteractor(final JFrame parentFrame) {
		this.parentFrame = parentFrame;
		final Rectangle screenBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		// wait until the player view exists before creating the overlay windows
		while(GlobalPlayerDataContainerService.getMacroPlayerView() == null)
			try{Thread.sleep(50);}catch(InterruptedException e){}
		
		EventQueueCallerService.executeInEDT(new Runnable(){public void run(){
			// I_LINE_THICKNESS is read here once, so changing it later does not affect painters
			// that already exist.
			clickToPainter = new RectanglePainter(I_LINE_THICKNESS,screenBounds,parentFrame);
			clickToDropPainter = new RectanglePainter(I_LINE_THICKNESS,screenBounds,parentFrame);
			clickWindow = new OnTopClickWindowNew(new Rectangle(100,100,240,172), parentFrame,"",true,false,null,null);
			dropWindow = new OnTopClickWindowNew(new Rectangle(100,100,240,172), parentFrame,"",true,false,null,null);
			clickWindowWithButton = new OnTopClickWindowNew(new Rectangle(100,100,240,172), parentFrame,"",true,true,null,null);
			commentWindow = new OnTopClickWindowNew(new Rectangle(100,100,240,172), parentFrame,"",false,false,new Color(185,185,255),new Color(0,0,255));
			textFieldWindow = new OnTopTextFieldNew(new Rectangle(0,0,70,100), parentFrame,"");
			messageWindow = new OnTopMessage(parentFrame);
			initialized = true;
			System.out.println("MacroPlayerGUIInteractor loaded");
		}});
	}

	/**
	 * Only visible elements count, and the first hit returns true. The text field is tested with
	 * isVisible rather than isPainterVisible.
	 */
	public boolean isPointOnOneOfTheGUIs(Point p) {
		if(clickToPainter.isPainterVisible() && clickToPainter.isPointOnPainter(p))
			return true;
		else if(clickToDropPainter.isPainterVisible() && clickToDropPainter.isPointOnPainter(p))
			return true;
		else if(clickWindow.isPainterVisible() && clickWindow.isPointOnPainter(p))
			return true;
		else if(dropWindow.isPainterVisible() && dropWindow.isPointOnPainter(p))
			return true;
		else if(clickWindowWithButton.isPainterVisible() && clickWindowWithButton.isPointOnPainter(p))
			return true;
		else if(textFieldWindow.isVisible() && textFieldWindow.isPointOnPainter(p))
			return true;
		else if(messageWindow.isPainterVisible() && messageWindow.isPointOnPainter(p))
			return true;
		else if(commentWindow.isPainterVisible() && commentWindow.isPointOnPainter(p))
			return true;
		return false;
	}
	
	public void showTextField(final Rectangle screenEntry, final String description, final boolean brokenText, final boolean colorIsOk, final OnTopWindowInteractorData  onTopIntactData){
		EventQueue.invokeLater(new Runnable(){public void run(){
			// The field is placed at screenEntry only for broken text when it is not already
			// showing; in every other case null is passed as the position.
			if(brokenText && !textFieldWindow.isVisible())
				textFieldWindow.show(screenEntry, description,colorIsOk);
			else
				textFieldWindow.show(null, description,colorIsOk);
			// The comment window appears only when data is given and it carries a comment
			// rectangle; the comment text alone is not checked.
			if(onTopIntactData != null && onTopIntactData.getRectCommentText() != null)
				commentWindow.show(null, onTopIntactData);
		}});	
	}
	
	public void hideTextField(){
		EventQueue.invokeLater(new Runnable(){public void run(){
			textFieldWindow.setVisible(false);
			commentWindow.setVisible(false);
		}});
	}	
	
	public void showOnTopMessage(final String msg, final String msgDescription, final boolean redBackground, final String debugInfos){
		EventQueue.invokeLater(new Runnable(){public void run(){
			messageWindow.showMessage(msg,msgDescription, redBackground, debugInfos);
		}});
	}
	
	public void hideOnTopMessage(){
		EventQueue.invokeLater(new Runnable(){public void run(){
			messageWindow.hidePainter();
		}});
	}	
	
	public void showRectangle(final Rectangle screenEntry, final OnTopWindowInteractorData onTopIntactData, final Color color){
		EventQueue.invokeLater(new Runnable(){public void run(){
			clickToPainter.show(screenEntry, color);
			// The button flag picks one of two click windows, so only one of them is ever shown by
			// this call.
			if(onTopIntactData.isBShowButton())
				clickWindowWithButton.show(onTopIntactData, null);
			else
				clickWindow.show(onTopIntactData, null);
			if(onTopIntactData != null && onTopIntactData.getRectCommentText() != null)
				commentWindow.show(null, onTopIntactData);
		}});
	}
	
	public void showDragDropEvent(final OnTopWindowInteractorData onTopIntactData, final Color color){
		EventQueue.invokeLater(new Runnable(){public void run(){
			clickToPainter.show(onTopIntactData.rectClickTo, color);
			clickToDropPainter.show(onTopIntactData.rectClickToDrop, color);
			// Text is set and both panels are resized before their bounds are read below, so the
			// layout helper works from sizes that fit the new text.
			dropWindow.getInteractionPanel().setText(onTopIntactData.getsTextDrop(), onTopIntactData.getiFontSize());
			dropWindow.getInteractionPanel().automaticResize();
			clickWindow.getInteractionPanel().setText(onTopIntactData.getsText(), onTopIntactData.getiFontSize());
			clickWindow.getInteractionPanel().automaticResize();
			
			OnTopWindowInteractorData dataForEntry 	= 
					OnTopClickWindowServices.getWindowDataFromInteractData(onTopIntactData,clickWindow.getInteractionPanel().getBounds() , null, null, dropWindow.getInteractionPanel().getBounds(),null,null);
			dataForEntry.forceRectangleUse = true;
			clickWindow.show(dataForEntry, null);
			
			// The same data object serves both windows; the drop flag is switched on only after
			// the click window has been shown, so the two show calls see different values.
			dataForEntry.useDropElement = true;
			dropWindow.show(dataForEntry, null);
			
			if(onTopIntactData != null && onTopIntactData.getRectCommentText() != null)
				commentWindow.show(null, onTopIntactData);
		}});
	}
	
	public void hideRectangle(){
		EventQueue.invokeLater(new Runnable(){public void run(){
			clickToPainter.hidePainter();
			if(clickToDropPainter.isPainterVisible())
				clickToDropPainter.hidePainter();
			// When the button window is showing, only it is hidden here; the plain click window
			// and drop window are hidden only in the other branch.
			if(clickWindowWithButton.isVisible())
				clickWindowWithButton.hidePainter();
			else{
				clickWindow.hidePainter();
				
				if(dropWindow.isVisible())
					dropWindow.hidePainter();
			}
			if(commentWindow.isVisible())
				commentWindow.hidePainter();
		}});
	}
	
	/**
	 * Resets the flag, runs the hide directly if already on the event thread or queues it
	 * otherwise, then polls every 10 ms. The wait ends when hideTemporaryGuis reports it is done
	 * or all eight elements already report invisible.
	 */
	@Override public void removeAllTemporary(){
		synchronized(hideLock){
			allHidden = false;
			if(ThreadInfo.isThreadAwtEvtQueue())
				hideTemporaryGuis();
			else
				EventQueue.invokeLater(new Runnable(){public void run(){
					hideTemporaryGuis();
			}});
			
			while(allHidden == false){
				try{Thread.sleep(10);}catch(InterruptedException e){}
				if(clickToPainter.isPainterVisible() == false 
						&& clickToDropPainter.isPainterVisible() == false 
						&& clickWindow.isVisible() == false 
						&& dropWindow.isVisible() == false
						&& clickWindowWithButton.isVisible() == false 
						&& getOnTopTextField().isVisible() == false
						&& getOnTopMessage().isPainterVisible() == false 
						&& commentWindow.isVisible() == false)
				break;
			}
		}
	}
	
	/**
	 * Each visible element is hidden and marked as hidden by this pass; painters are marked before
	 * they are hidden, windows after. Elements that were already hidden stay unmarked, so a later
	 * restore leaves them hidden.
	 */
	private void hideTemporaryGuis(){
		if(clickToPainter.isPainterVisible()){
			clickToPainter.setAllHiddenValue();
			clickToPainter.hidePainter();
		}
		if(clickWindow.isVisible()){
			clickWindow.hidePainter();
			clickWindow.setBHasbeenHiddenOnAllHidden(true);
		}
		if(clickToDropPainter.isPainterVisible()){
			clickToDropPainter.setAllHiddenValue();
			clickToDropPainter.hidePainter();
		}
		if(dropWindow.isVisible()){
			dropWindow.hidePainter();
			dropWindow.setBHasbeenHiddenOnAllHidden(true);
		}
		if(clickWindowWithButton.isVisible()){
			clickWindowWithButton.hidePainter();
			clickWindowWithButton.setBHasbeenHiddenOnAllHidden(true);
		}
		if(getOnTopTextField().isVisible()){
			getOnTopTextField().setVisible(false);
			getOnTopTextField().setBHasbeenHiddenOnAllHidden(true);
		}
		if(getOnTopMessage().isPainterVisible()){
			getOnTopMessage().setVisible(false);
			getOnTopMessage().setBHasbeenHiddenOnAllHidden(true);
		}
		if(commentWindow.isVisible()){
			commentWindow.hidePainter();
			commentWindow.setBHasbeenHiddenOnAllHidden(true);
		}
		allHidden = true;
	}
	//setting all back to visible
	@Override public void restoreAllHiddenGUIs(){
		restoreDone = false;
		if(ThreadInfo.isThreadAwtEvtQueue()){
			restoreHiddenGuis();
		}
		else
			EventQueue.invokeLater(new Runnable(){public void run(){
				restoreHiddenGuis();
			}});
		while(restoreDone == false){
			try{Thread.sleep(10);}catch(InterruptedException e){Thread.currentThread().interrupt(); return;}
		}
	}
	
	private void restoreHiddenGuis(){
		clickToPainter.setVisibleIfItHasBeenHiddenByAll();
		clickWindow.setVisibleIfItHasBeenHiddenByAll();
		clickToDropPainter.setVisibleIfItHasBeenHiddenByAll();
		dropWindow.setVisibleIfItHasBeenHiddenByAll();
		getOnTopTextField().setVisibleIfItHasBeenHiddenByAll();
		clickWindowWithButton.setVisibleIfItHasBeenHiddenByAll();
		getOnTopMessage().setVisibleIfItHasBeenHiddenByAll();
		commentWindow.setVisibleIfItHasBeenHiddenByAll();
		restoreDone = true;
	}
	
	/**
	 * Disposes all eight elements on the event thread and waits, polling every 30 ms, until that
	 * is done, then drops every reference. It must be the last call on this instance, because
	 * every other method uses these fields unchecked.
	 */
	public void clearViews(){
		final BooleanWrapper done = new BooleanWrapper(false);
		if(ThreadInfo.isThreadAwtEvtQueue()){
			clickWindow.dispose();
			dropWindow.dispose();
			clickWindowWithButton.dispose();
			textFieldWindow.dispose();
			messageWindow.dispose();
			clickToPainter.dispose();
			clickToDropPainter.dispose();
			commentWindow.dispose();
			done.value = true;
		}
		else
			EventQueue.invokeLater(new Runnable(){public void run(){
				clickWindow.dispose();
				dropWindow.dispose();
				clickWindowWithButton.dispose();
				textFieldWindow.dispose();
				messageWindow.dispose();
				clickToPainter.dispose();
				clickToDropPainter.dispose();
				commentWindow.dispose();
				done.value = true;
			}});
		while(done.value == false)
			try{Thread.sleep(30);}catch(InterruptedException e){}
		clickWindow = null;
		dropWindow = null;
		clickWindowWithButton = null;
		textFieldWindow = null;
		messageWindow = null;
		clickToPainter = null;
		clickToDropPainter = null;
		commentWindow = null;
	}
	
	/**
	 * Unlike removeAllTemporary, nothing is marked here, so restoreAllHiddenGUIs brings back only
	 * elements marked by an earlier temporary hide.
	 */
	@Override public void hideAllGUIs(){
		hideDone = false;
		if(ThreadInfo.isThreadAwtEvtQueue()){
			hideGuisNow();
		}
		else
			EventQueue.invokeLater(new Runnable(){public void run(){
				hideGuisNow();
		}});
		while(hideDone == false){
			try{Thread.sleep(10);}catch(InterruptedException e){Thread.currentThread().interrupt(); return;}
		}
	}
	
	private void hideGuisNow(){
		if(clickToPainter.isPainterVisible())
			clickToPainter.hidePainter();
		if(clickToDropPainter.isPainterVisible())
			clickToDropPainter.hidePainter();
		if(clickWindow.isVisible())
			clickWindow.hidePainter();
		if(dropWindow.isVisible())
			dropWindow.hidePainter();
		if(clickWindowWithButton.isVisible())
			clickWindowWithButton.hidePainter();
		if(getOnTopTextField().isVisible())
			getOnTopTextField().setVisible(false);
		if(getOnTopMessage().isPainterVisible())
			getOnTopMessage().setVisible(false);
		if(commentWindow.isPainterVisible())
			commentWindow.setVisible(false);
		hideDone = true;
	}

	/**
	 * Returns true only when none of the eight elements is visible; calling it after clearViews
	 * fails.
	 */
	@Override public boolean areAllGuisHidden(){
		if(clickToPainter.isPainterVisible() || clickToDropPainter.isPainterVisible() || clickWindow.isVisible() 
				|| dropWindow.isVisible() || clickWindowWithButton.isVisible() || textFieldWindow.isVisible() 
				|| getOnTopMessage().isPainterVisible() || commentWindow.isPainterVisible())
			return false;
		return true;
	}
	
	@Override public boolean isClickRectangleVisible(){
		return clickWindow.isVisible();
	}
	
	public OnTopTextFieldNew getOnTopTextField(){
		return textFieldWindow;
	}
	
	 public boolean isInitialized() {
		 return initialized;
	 }

	public OnTopMessage getOnTopMessage() {
		return messageWindow;
	}
	
	public OnTopClickWindowNew getOnTopClickWindowWithBtn(){
		return clickWindowWithButton;
	}

}
