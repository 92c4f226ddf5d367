/*
 * Turns each recorded user input (an MRE) captured during macro playback into a player interaction
 * event by matching it against a queue of macro player elements. Loaded elements arrive through
 * receiveFileElement and queue in analyzedElements. analyseRecordedElement takes elements from the
 * front through getNextAnalyzedElements, hands them by action type to the keyboard, shortcut,
 * window or mouse analysis, and fires the result to the registered listeners. Shared state
 * (lastPlayedElement, pendingElements, lastInteractionEvt, lastRecordedMre) is written by each
 * analysis and read again when playback resumes and when an error report is built. Data senders
 * must be registered before elements are fetched, because fetching asks them for more data, and
 * the allDataLoaded flag marks the end of the input.
 */
package Macro.Playing.PlayerAnalysis;

import Macro.Error.MacErrData;
import Macro.Playing.EventSystem.Interactor.MacInteractorEvt;
import Macro.Playing.EventSystem.Interactor.MacInteractorEvtListener;
import Macro.Playing.EventSystem.Interactor.MacInteractorEvtTypes;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerEvtManEvt.PlayerAnalysisReqEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerEvtManEvt.PlayerAnalysisReqEvtListener;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerEvtManEvt.PlayerAnalysisReqEvtType;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvtCreator;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvtListener;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.DefaultSuccessfulActionEvtCreator;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.SuccessfulActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.SuccessfulActionEvtType;
import Macro.Playing.Interaction.MacroInteractionState;
import Macro.Playing.MacroDataReceiver;
import Macro.Playing.MacroDataSender;
import Macro.Playing.MacroPlayElementLoaded;
import Macro.Playing.MacroPlayerDataElementRequest;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.InputCreation.UserInputCreator;
import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.MPModifierAnalysis;
import Macro.Playing.PlayerAnalysis.Keyboard.OtherKeyAnalysis;
import Macro.Playing.PlayerAnalysis.Keyboard.PlayerKeyboardAnalysis;
import Macro.Playing.PlayerAnalysis.Keyboard.ShortCutAnalysis;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerMouseAnalysis;
import Macro.Playing.PlayerAnalysis.Txt.MacroPlayerAnalysisTxtCrDev;
import Macro.Playing.PlayerAnalysis.Txt.MacroPlayerAnalysisTxtCrUsr;
import Macro.Playing.PlayerAnalysis.Window.PlayerWindowAnalysis;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.CommentEditorElement;
import Macro.Recording.MRE;
import Macro.Tools.utils.MaeEventChecker;
import Macro.Tools.utils.MouseTools;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;
import MainProgram.MainGUI.PriorityOfProgress.ePriority;
import MainProgram.Tools.WaitDialogViewer;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.GUITools.MiscDialogs;
import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.almanach.macro.data.ListMacroElements;
import com.weltenia.almanach.macro.playing.data.GlobalMacroPlayDataElsLastWnds;
import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 * One object fills four roles: it listens for interactor resume events and analysis requests,
 * creates player interaction events, and receives loaded elements. All four work on the queues and
 * last-state fields below, so a change in one role affects the others.
 */
public final class MacroPlayerAnalysis implements MacInteractorEvtListener,PlayerAnalysisReqEvtListener,PlayerInteractionEvtCreator,MacroDataReceiver
{
      
    /**
     * Used only for the text of the finishing event built in getLastElement.
     */
    private UserInputCreator inputCreator=null;
    
    
    /**
     * Queue of loaded elements that have not been fetched yet, with initial capacity 20.
     * addMacroPlayerElement appends to it and getNextAnalyzedElements removes from the front. The
     * methods here lock on this list object when they change or copy it.
     */
    private ListMacroElements< MacroPlayerElement> analyzedElements=new ListMacroElements< MacroPlayerElement>(20);
    /**
     * Listeners are notified in the order they were added. Adding, removing and firing all
     * synchronize on this list.
     */
    private ArrayList<PlayerInteractionEvtListener> interactionListeners=new ArrayList<PlayerInteractionEvtListener> (3);
    /**
     * Every registered sender gets one request per sendDataRequest call.
     */
    private ArrayList<MacroDataSender> macroDataSenders=new ArrayList<MacroDataSender> (2);
    /**
     * Recently played elements, passed to the keyboard analysis as context. trimNeededElements
     * runs before each add, so between analyses the list holds at most 4 elements: 3 after
     * trimming plus the newly played one.
     */
    private final ListMacroElements < MacroPlayerElement> neededFurtherElements=new ListMacroElements< MacroPlayerElement>(3);
    /**
     * Trimmed to 3 entries alongside neededFurtherElements and included as its own group in error
     * reports.
     */
    private final ListMacroElements< MacroPlayerElement> neededForWindowChanged=new ListMacroElements< MacroPlayerElement>(3);
    
    /**
     * Holds the last fired event whose action is not a default action. Resume handling uses it to
     * decide whether the window activation must be rebuilt.
     */
    private PlayerInteractionEvt lastInteractionEvt=null;
    /**
     * Set only by resume handling, to the event that lastInteractionEvt held before it was
     * replaced.
     */
    private PlayerInteractionEvt previousInteractionEvt=null;
    /**
     * Element whose event was fired last. If it carries the useNextTimeAgain flag, the next
     * analysis plays it again instead of fetching a new element.
     */
    private MacroPlayerElement lastPlayedElement=null;
    /**
     * Head of the fetch before the latest one. It is passed to the mouse analysis as the previous
     * element.
     */
    private MacroPlayerElement previousFetchedElement=null;
    /**
     * Head of the list returned by the latest getNextAnalyzedElements call.
     */
    private MacroPlayerElement lastFetchedElement=null;
    
    /**
     * Rest of the last fetched snapshot after the current element was taken off. It is a separate
     * list, not the live queue, and serves as lookahead for drag, wheel and resume decisions.
     */
    private ArrayList<MacroPlayerElement> pendingElements=null;
    /**
     * Recorded input of the last analysis. Resume handling uses it to rebuild a window event or to
     * rerun the analysis.
     */
    private MRE lastRecordedMre=null;
    
    private PlayerMouseAnalysis mouseAnalysis=null;
    
    private PlayerWindowAnalysis windowAnalysis=null;
    private PlayerKeyboardAnalysis keyboardAnalysis=null;
    
    /**
     * Becomes true once a sender reports its last element. The fetch wait loop then stops and the
     * end-of-macro test can succeed.
     */
    private Boolean allDataLoaded=false;
        
    /**
     * Set by any of the three resume event types. It is logged at the start of an analysis and
     * included in error reports.
     */
    private boolean resumeActive=false;
    
    /**
     * Fires ANALYZED_EVENT success events for recorded inputs that the analysis accepted as valid
     * input actions.
     */
    public DefaultSuccessfulActionEvtCreator defSucActEvtCr=new DefaultSuccessfulActionEvtCreator();
    
    /**
     * Change it only through setCurrentElement, which also publishes the value to the global
     * player data service.
     */
    private MacroPlayerElement currentElement=null;
    
    public MacroPlayerAnalysis()
    {
        try{
            
            new ArrayList<MacroPlayerElement>();
            
            inputCreator=new UserInputCreator();
            
            mouseAnalysis=new PlayerMouseAnalysis();
            windowAnalysis=new PlayerWindowAnalysis();
            // The modifier analysis is built around the same window analysis instance that this
            // class keeps. The modifier analysis object itself is not stored.
            new MPModifierAnalysis(windowAnalysis);            
            
            keyboardAnalysis=new PlayerKeyboardAnalysis();

            new Robot();

        }catch(AWTException e)
        {
        }
        
    }
    
    /**
     * Synchronized, so analyses from the request thread and from resume handling run one at a
     * time. It returns NOT_RUNNING when paused or stopped, LAST_ELEMENT_FINISHED after firing the
     * finishing event, and NEW_ELEMENT_SENT after firing a normal event. After any caught
     * throwable it returns null, once the error report has paused the player.
     */
    public final synchronized MacroPlayerAnalysisState analyseRecordedElement(MRE newElement)
    {
        
        // Checked before anything is fetched, so a paused or stopped player consumes no element. A
        // missing player, interactor or state counts as running.
        if(GlobalPlayerDataContainerService.getMacroPlayer()!=null&&GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor()!=null&&GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor().getState()!=null&&(GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor().getState().equals(MacroInteractionState.PAUSED)||GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor().getState().equals(MacroInteractionState.STOPPED)))
        {
            return MacroPlayerAnalysisState.NOT_RUNNING;
        }
        
        PlayerInteractionEvt newInteractionEvt=null;
        try{
            
            
            // The repeat flag is set by the drag and wheel lookahead and by the mouse analysis.
            // The counter limits how many passes one call may take.
            boolean bNotUsableMpeNeedsRepeat=false;
            int iRepeatCount=0;
            if(resumeActive)
            {
                Output.println("Resume active");
            }
            // Each pass picks a current element and tries to build an event from it. A null event,
            // for example a suppressed modifier key, makes the loop take another element.
            while(newInteractionEvt==null||bNotUsableMpeNeedsRepeat)
            {
                setCurrentElement(null);
                bNotUsableMpeNeedsRepeat=false;
                ArrayList<MacroPlayerElement> alTemp;
                // An element flagged for reuse by a pause or a resume is played again exactly
                // once, because its flag is cleared here.
                if(lastPlayedElement!=null&&lastPlayedElement.isUseNextTimeAgain())
                {
                    setCurrentElement(lastPlayedElement);
                    MacroPlayerElement.getListMpeUsed().add(currentElement);
                    currentElement.setUseNextTimeAgain(false);
                }else if(lastPlayedElement!=null&&lastPlayedElement.getsNextFile()==null)
                {
                    // A played element without a next file means there is nothing to follow. The
                    // end test below then finishes if all data is loaded, and otherwise waits for
                    // more data.
                    setCurrentElement(null);
                }else
                {
                    // The head of the fetched snapshot becomes the current element. The rest is
                    // kept as pendingElements for later lookahead.
                    alTemp=this.getNextAnalyzedElements();
                    if(alTemp!=null&&!alTemp.isEmpty())
                    {
                        setCurrentElement(alTemp.remove(0));
                        MacroPlayerElement.getListMpeUsed().add(currentElement);
                        //hier merken, weil denn weiter again gebraucht werden...
                        pendingElements=alTemp;
                    }
                        
                    // After a mouse wheel element, one more element is skipped. The just-fetched
                    // element counts as played and the next pending one becomes current.
                    if(currentElement!=null&&MouseTools.isMouseWheelEvent(lastPlayedElement)&&!pendingElements.isEmpty())
                    {
                        lastPlayedElement=currentElement;
                        setCurrentElement(pendingElements.remove(0));
                        MacroPlayerElement.getListMpeUsed().add(currentElement);
                    }
                    
                    if(this.lastInteractionEvt!=null&&lastInteractionEvt.getActionToTake()==ActionToTake.TEXT_INPUT)
                    {
                        Output.println("Fuckkk");
                    }
                }
              
                if(currentElement!=null)
                {
                    if(currentElement.getFileName()==null)
                    {
                        Output.println("Running MPE-File: ");
                    }
                }
                if(currentElement!=null)
                {
                    if(this.currentElement.getFileName()!=null&&this.currentElement.getFileName().contains("00013.xml"))
                        Output.println("Running MPE-File: "+currentElement.getFileName());
                }
                // the last element is reached when a non-inserted default element without a next file arrives after all data was loaded
                if((currentElement!=null||!allDataLoaded)&&!(currentElement!=null&&!currentElement.isInsertedOrAdditional()&&currentElement.actionToTake.isDefaultAction()&&allDataLoaded&&currentElement.getsNextFile()==null))
                {
                    // No element yet and more data is still expected: poll every 300 ms until the
                    // fetch returns something. This loop has no upper bound.
                    if(currentElement==null)
                    {
                        while(currentElement==null)
                        {
                            try{
                                Thread.sleep(300);
                            }catch(InterruptedException e)
                            {}
                            alTemp=this.getNextAnalyzedElements();
                            if(alTemp!=null&&!alTemp.isEmpty())
                            {
                                setCurrentElement(alTemp.remove(0));
                                MacroPlayerElement.getListMpeUsed().add(currentElement);
                                //hier merken, weil denn weiter again gebraucht werden...
                                pendingElements=alTemp;
                            }else if(allDataLoaded)
                            {
                                firePlayerInteractionEvent(getLastElement());
                                return MacroPlayerAnalysisState.LAST_ELEMENT_FINISHED;
                            }
                        }

                    }else if(currentElement.actionToTake.isDefaultAction())
                    {
                        // A default-action element is replaced once by the next fetched element.
                        // If that fetch is empty, the default element stays current.
                        alTemp=this.getNextAnalyzedElements();
                        if(alTemp!=null&&!alTemp.isEmpty())
                        {
                            setCurrentElement(alTemp.remove(0));
                            MacroPlayerElement.getListMpeUsed().add(currentElement);
                            //hier merken, weil denn weiter again gebraucht werden...
                            pendingElements=alTemp;
                        }
                    }
                    
                    ArrayList<MacroPlayerElement> alMPEs;
                    // Copy of the queue after the fetches above, so it holds the elements that
                    // follow the current one. The analyses below read it as lookahead without
                    // changing the live queue.
                    synchronized(analyzedElements)
                    {
                        alMPEs=(ArrayList<MacroPlayerElement>)analyzedElements.clone();
                    }
                    
                    if(currentElement.actionToTake==ActionToTake.TEXT_INPUT||currentElement.actionToTake==ActionToTake.OTHER_KEY)
                    {
                        if(currentElement.actionToTake==ActionToTake.OTHER_KEY)
                        {
                            newInteractionEvt=OtherKeyAnalysis.getKbdInteractorData(currentElement);
                        }else
                        {
                            synchronized(neededFurtherElements)
                            {
                                // The keyboard analysis may merge several consecutive elements
                                // into one text input event. It reports how many elements it used.
                                newInteractionEvt=keyboardAnalysis.getKbdInteractorData(currentElement, alMPEs, neededFurtherElements);
                                // skip the further elements the keyboard analysis has consumed
                                if(keyboardAnalysis.getiPlayerElementsUsed()>1)
                                {
                                    // Skips the elements the analysis already used. If
                                    // getiPlayerElementsUsed returns 3, two more fetches run, so
                                    // the current element and later lastPlayedElement end on the
                                    // third element used.
                                    for(int i=0;i<keyboardAnalysis.getiPlayerElementsUsed()-1;i++)
                                    {
                                        alTemp=this.getNextAnalyzedElements();
                                        if(alTemp!=null&&!alTemp.isEmpty())
                                        {
                                            setCurrentElement(alTemp.remove(0));
                                            MacroPlayerElement.getListMpeUsed().add(currentElement);
                                            pendingElements=alTemp;
                                        }
                                    }
                                }
                            }
                        }
                    }else if(currentElement.actionToTake==ActionToTake.ACTIVATE_MODIFIER||MaeEventChecker.isAltTabAction(currentElement))
                    {
                        if(MaeEventChecker.isAltTabAction(currentElement))
                        {
                            // Long.MIN_VALUE is the value getNextAnalyzedElements(long) treats as
                            // "take the head". If no later element has a valid program, the fetch
                            // below just takes the next element.
                            long time=Long.MIN_VALUE;

                            // with an unknown program, continue at the first element belonging to a valid program
                            if(this.currentElement.macroProgramUsed==null||!windowAnalysis.isValidProgramName(currentElement.macroProgramUsed.getsProgramName(), currentElement.macroProgramUsed))
                            {
                                // Finds the timestamp of the first lookahead element whose program
                                // the window analysis accepts. The timed fetch then drops every
                                // queued element before it.
                                for(int i=0;i<alMPEs.size();i++)
                                {
                                    if(alMPEs.get(i).macroProgramUsed!=null&&windowAnalysis.isValidProgramName(alMPEs.get(i).macroProgramUsed.getsProgramName(), alMPEs.get(i).macroProgramUsed))
                                    {
                                        time=(alMPEs.get(i)).lTimeStamp;
                                        break;
                                    }
                                }
                                alTemp=this.getNextAnalyzedElements(time);
                                if(alTemp!=null&&!alTemp.isEmpty())
                                {
                                    setCurrentElement(alTemp.remove(0));
                                    MacroPlayerElement.getListMpeUsed().add(currentElement);
                                    //hier merken, weil denn weiter again gebraucht werden...
                                    pendingElements=alTemp;
                                }
                            }
                            // An alt-tab is played as a window activation without waiting for a
                            // child window.
                            newInteractionEvt=windowAnalysis.analyzeWindowEvent(currentElement, false);
                        }else if((currentElement.iJAVAKey==KeyEvent.VK_SHIFT&&alMPEs.size()>0&&alMPEs.get(0).actionToTake==ActionToTake.TEXT_INPUT))
                        {
                            // SHIFT is ignored when a text input follows
                            newInteractionEvt=null;
                        }else if(MaeEventChecker.isModifierKeyActivation(currentElement))
                        {
                            // ignore modifier keys that belong to an alt-tab or a short-cut following
                            boolean bDoNothing=false;
                            // Scans forward. ALT or ALT_GRAPH is suppressed if an ALT_TAB_EVENT
                            // follows, and any modifier is suppressed if a later SHORT_CUT lists
                            // it among its modifiers. The scan stops at the next element with the
                            // same key code. So with CTRL, then CTRL again, then a CTRL shortcut,
                            // the first CTRL is still played.
                            for(int i=0;i<alMPEs.size();i++)
                            {
                                MacroPlayerElement alTempElement=alMPEs.get(i);
                                if(this.currentElement.iJAVAKey==KeyEvent.VK_ALT||this.currentElement.iJAVAKey==KeyEvent.VK_ALT_GRAPH)
                                {
                                    if(alTempElement.actionToTake==ActionToTake.ALT_TAB_EVENT)
                                    {

                                        newInteractionEvt=null;
                                        bDoNothing=true;
                                        break;
                                    }
                                }
                                if(alTempElement.actionToTake==ActionToTake.SHORT_CUT)
                                {
                                    for(int shortCut:alTempElement.shortCutModifiers)
                                    {
                                        if(shortCut==(currentElement.iJAVAKey))
                                        {
                                            newInteractionEvt=null;
                                            bDoNothing=true;
                                            break;
                                        }
                                    }
                                    if(bDoNothing) break;
                                }else if(alTempElement.iJAVAKey==currentElement.iJAVAKey)
                                {
                                    break;
                                }
                            }
                            if(!bDoNothing)
                            {
                                // A modifier that is not part of a later alt-tab or shortcut is
                                // played like any other single key.
                                newInteractionEvt=OtherKeyAnalysis.getKbdInteractorData(currentElement);
                            }
                            
                        }
                        else
                        {
                            Output.println("######################## Hier tut was net klappen! ###################");
                            System.out.println("Folgendes Element kam gerade hier an:");
                            Output.println(currentElement.toString());
                            // This exception is caught by the generic handler below, which sends
                            // the error report and returns null.
                            throw new UnsupportedOperationException(this.getClass().toString()+": Something doesn't work here!!!");
                        }
                    }else if(currentElement.actionToTake==ActionToTake.SHORT_CUT)
                    {
                        // A shortcut element is analysed on its own, without lookahead.
                        newInteractionEvt=ShortCutAnalysis.getKbdInteractorData(currentElement);
                    }else if(currentElement.actionToTake==ActionToTake.MOUSE_EVENT||currentElement.actionToTake==ActionToTake.DRAG_AND_DROP||currentElement.actionToTake==ActionToTake.INFO_ACTION)
                    {
                        // In coach mode the child window step is marked as done in advance. With
                        // both wait flags set, the element then skips the activation branch as
                        // well and goes straight to mouse analysis. With only window activation
                        // set, the activation step still runs.
                        if(GlobalPlayerDataContainerService.getInstance().getPlayingMode().isCoach())
                        {
                            if(currentElement.bWaitForWindowActive)
                            {
                                if(currentElement.bWaitForChildWindow)
                                {
                                    currentElement.bUsedForChildWindow=true;
                                }
                            }else
                                currentElement.bUsedForChildWindow=true;
                        }
                        // The used-flags on the element record which window steps have already
                        // produced an event, so a later pass over the same element moves on to the
                        // next step and finally to the mouse analysis.
                        if(currentElement.bWaitForWindowActive&&!currentElement.bUsedForActivateWindow&&!currentElement.bUsedForChildWindow)
                        {
                            currentElement.bUsedForActivateWindow=true;
                            // When both a window and a child window are awaited, a single
                            // activation event with the child-window argument covers both, and
                            // both flags are marked as used.
                            if(currentElement.bWaitForChildWindow)
                            {
                                currentElement.bUsedForChildWindow=true;
                                newInteractionEvt=windowAnalysis.analyzeWindowEvent(currentElement, true);
                            }else
                            {
                                newInteractionEvt=windowAnalysis.analyzeWindowEvent(currentElement, false);
                            }
                        }else if(currentElement.bWaitForChildWindow&&!currentElement.bUsedForChildWindow)
                        {
                            currentElement.bUsedForChildWindow=true;
                            newInteractionEvt=windowAnalysis.analyzeWindowEvent(currentElement, true);
                        }else
                        {
                            String strFileToCheck="X:\\Projekte\\WelteNia\\NB-Project/etc/data/macrodata/rawdata/00003/0011.xml";
                            if(currentElement!=null)
                            {
                                if(strFileToCheck.equals(currentElement.getFileName()))
                                    Output.println("Running MPE-File: "+currentElement.getFileName());
                            }
                            
                            MacroPlayerElement nextElement=null;
                            int index=0;
                            boolean bFoundIndex=true;
                            // Drag-and-drop and wheel elements need the element that follows them.
                            // Without a pending element the pass ends without analysis and is
                            // marked for repeat.
                            if(currentElement.actionToTake==ActionToTake.DRAG_AND_DROP||MouseTools.isMouseWheelEvent(currentElement))
                            {
                                if(!pendingElements.isEmpty())
                                {
                                    nextElement=pendingElements.get(index);
                                }
                                else
                                {
                                    bFoundIndex=false;
                                    bNotUsableMpeNeedsRepeat=true;
                                }

                            }
                            if(bFoundIndex)
                            {
                                if(pendingElements!=null&&!pendingElements.isEmpty())
                                    nextElement=pendingElements.get(index);
                                // The mouse analysis gets the current element, the recorded input,
                                // the previous fetch and the following element. For a valid input
                                // action its own adjusted MRE replaces the recorded one for the
                                // success event and bookkeeping. It can also ask for a repeat.
                                newInteractionEvt=mouseAnalysis.runMouseAnalysis(currentElement, newElement, previousFetchedElement, nextElement);
                                if(newInteractionEvt!=null&&MaeEventChecker.isValidInputAction(newInteractionEvt.getActionToTake()))
                                {
                                    newElement=mouseAnalysis.getMreNew();                
                                }
                                bNotUsableMpeNeedsRepeat=mouseAnalysis.isMpeNotUsbl();
                            }
                        }
                    }
                    
                    if(iRepeatCount>3)
                    {
                        if(newInteractionEvt==null)
                        {
                            newInteractionEvt=null;
                        }
                    }
                    // Passes are counted from 0 before the increment, so on the sixth pass the
                    // count is 5 and the loop stops with a default event carrying an error text
                    // instead of looping on.
                    if(iRepeatCount>4)
                    {
                        newInteractionEvt=new PlayerInteractionEvt();
                        newInteractionEvt.setActionToTake(ActionToTake.DEFAULT);
                        newInteractionEvt.setsUserText("<html>Fehler in Analyseschleife -> Amoklauf");
                        break;
                    }
                    iRepeatCount++;
                }else
                {
                    // Reached at the end of the macro. If playback was paused or stopped
                    // meanwhile, the current element is kept for reuse before the finishing event
                    // is fired.
                    if(isPlayerPausedOrStopped())
                    {
                        if(this.currentElement!=null)
                        {
                            this.currentElement.setUseNextTimeAgain(true);
                        }
                    }
                    
                    firePlayerInteractionEvent(getLastElement());
                    return MacroPlayerAnalysisState.LAST_ELEMENT_FINISHED;
                }
            }
            
            // Default events do not replace lastInteractionEvt, so resume handling keeps working
            // from the last real action.
            if(!newInteractionEvt.getActionToTake().isDefaultAction())
                this.lastInteractionEvt=newInteractionEvt;
            if(MaeEventChecker.isValidInputAction(newInteractionEvt.getActionToTake()))
            {
                // A clone of the recorded input, carrying the element's processed screenshots when
                // present, is sent as both values of the success event. The recorded object passed
                // in therefore stays unchanged.
                MRE mreTemp=newElement.clone();
                if(currentElement.getImageScreenshotsProcessed()!=null)
                    mreTemp.imageScreenShot=currentElement.getImageScreenshotsProcessed();
                SuccessfulActionEvt sucEvtNew=new SuccessfulActionEvt(SuccessfulActionEvtType.ANALYZED_EVENT,mreTemp,mreTemp);
                defSucActEvtCr.fireSuccesfulActionEvent(sucEvtNew);
            }
            // Bookkeeping for a played element: record the input for its window, remember the
            // element, then trim before adding it to the keyboard context.
            if(currentElement!=null)
            {
                if(newElement!=null)
                {
                    GlobalMacroPlayDataElsLastWnds.addRecPlayElsLastInWnd(newElement);
                }
                lastPlayedElement=currentElement;
                trimNeededElements();
                addMacroElementNeededFurther(this.currentElement);

            }
            
            // Updated even when no current element was set, so resume handling always sees the
            // last input given to this method.
            lastRecordedMre=newElement;
            System.out.println("Last MPE: "+lastPlayedElement.getFileName());

            // The event carries the element and input it came from. firePlayerInteractionEvent
            // relies on the element, and error reports read both later.
            newInteractionEvt.setMpeLastUsed(lastPlayedElement);
            newInteractionEvt.setMreUsed(lastRecordedMre);
            // A pause that arrives during analysis makes the next call replay this element.
            if(isPlayerPausedOrStopped())
            {
                this.currentElement.setUseNextTimeAgain(true);
            }
            firePlayerInteractionEvent(newInteractionEvt);
            // Progress is reported as the current file number out of the total number of tutorial
            // elements.
            ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_PLAYER_MACRO_PROGRESS,GlobalPlayerDataContainerService.getInstance().getCurrentFilenumber(),GlobalPlayerDataContainerService.getInstance().getNumberOfTutorialElements());
            return MacroPlayerAnalysisState.NEW_ELEMENT_SENT;
            
        }catch (UnsatisfiedLinkError maue)
        {
            maue.printStackTrace();    
            sendErrorReport(maue,newElement);
            return null;
        }catch(IllegalArgumentException iae)
        {
            iae.printStackTrace();
            sendErrorReport(iae,newElement);
            return null;
        }catch (Exception maue)
        {
            maue.printStackTrace();   
            sendErrorReport(maue,newElement);
            return null;
        }
        
    }
    
    /**
     * Same test as at the start of analyseRecordedElement. A missing player or interactor, or a
     * null state, counts as running.
     */
    private static boolean isPlayerPausedOrStopped()
    {
        if(GlobalPlayerDataContainerService.getMacroPlayer()!=null&&GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor()!=null)
        {
            if(GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor().getState()!=null&&GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor()!=null&&GlobalPlayerDataContainerService.getMacroPlayer()!=null&&(GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor().getState().equals(MacroInteractionState.PAUSED)||GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor().getState().equals(MacroInteractionState.STOPPED)))
            {
                return true;
            }
            return false;
        }else
        {
            return false;
        }
    }
    
    /**
     * Builds the finishing event, marked as the last dataset and carrying the macro-finished text.
     * Callers still have to fire it.
     */
    public final PlayerInteractionEvt getLastElement()
    {
        PlayerInteractionEvt finishEvt=new PlayerInteractionEvt();
        finishEvt.setbLastDataset(true);
        finishEvt.setsUserText(inputCreator.getMacroFinishedText());
        return finishEvt;
    }
    
    
    /**
     * Counts the getNextAnalyzedElements calls that get past the waiting loop.
     */
    private int fetchCount=0;
    /**
     * Long.MIN_VALUE asks for the queue head rather than an element with a given timestamp.
     */
    public final ArrayList<MacroPlayerElement> getNextAnalyzedElements()
    {
        return getNextAnalyzedElements(Long.MIN_VALUE);
    }
    
    /**
     * Waits until all data is loaded or at least 5 elements are queued. From the second pass on it
     * sleeps 200 ms and asks the senders for more data before checking again. From the sixth pass,
     * about one second in, it shows a wait dialog, which is always hidden once the loop ends.
     */
    public final ArrayList<MacroPlayerElement> getNextAnalyzedElements(long time)
    {
        boolean bAllDataLoaded=false;
        ArrayList<MacroPlayerElement> alMPEs=null;
        ArrayList<MacroPlayerElement> alMpesNew=null;
        int i=0;
        do
        {
            synchronized(allDataLoaded)
            {
                bAllDataLoaded=allDataLoaded;
            }
            synchronized(analyzedElements)
            {
                alMPEs=(ArrayList<MacroPlayerElement>)analyzedElements.clone();
            }   
        
            if(i>0)
            {
                try{
                    Thread.sleep(200);
                }catch(InterruptedException ie)
                {
                    
                }
            }
            i++;
            if(i>1)
                sendDataRequest();
            
            if(i>5)
            {
                String strMsg=MacroPlayerAnalysisTxtCrUsr.getLoadingDataTxt();
                WaitDialogViewer.showWaitDlg(strMsg);
            }
            
                
        }while(!bAllDataLoaded&&alMPEs.size()<5);
        
        WaitDialogViewer.hideWaitDlg();
        fetchCount++;
        // An empty snapshot can only get past the wait once all data is loaded. It yields null,
        // and nothing is removed.
        if(alMPEs.isEmpty())
            return null;
            int index=0;
            int limit=0;

            // Head mode returns the whole snapshot, bumps the head's use count and removes exactly
            // one element from the live queue. A failure here shows an error dialog and returns
            // null.
            if(time==Long.MIN_VALUE)
            {
                try{
                    alMpesNew=alMPEs;
                    alMpesNew.get(0).incrementNumberOfUses();
                    limit=1;
                }catch(Exception e)
                {
                    String strMessage=ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AN ERROR OCCURED IN THE MACRO ANALYSIS. LOG FILE WILL BE GENERATED AND SENT TO SUPPORT.");
                    String strHeader=ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR IN MACRO ANALYSIS");
                    UsefulThings.getStackTraceOfException(e);
                    MiscDialogs.showErrorMessageDialog(strMessage, strHeader);
                    return null;
                }
            }else
            {
                // Time mode: the matching element becomes the head of the returned list. With a
                // match at index 2, the returned list loses two entries while the live queue loses
                // three, the skipped ones plus the match. With no match, an empty list is returned
                // and the queue is left untouched.
                index=getElementByTime(alMPEs,time);
                boolean bFoundMpe=false;
                if(index!=Integer.MIN_VALUE)
                {   
                    for(int i2=0;i2<index;i2++)
                    {
                        alMPEs.remove(0);
                    }
                    alMpesNew=alMPEs;

                    limit=index+1;
                    bFoundMpe=true;
                    
                }
                if(!bFoundMpe)
                {
                    alMpesNew=new ArrayList<MacroPlayerElement>(1);
                    return alMpesNew;
                }
            }
        
        
        synchronized(analyzedElements)
        {
            
            // Removes from the front of the live queue the same elements that were taken or
            // skipped in the snapshot.
            for(int i2=0;i2<limit;i2++)
            {
                analyzedElements.remove(0);
            }
        }
        
        if(!alMPEs.isEmpty())
        {
            // Asks for one replacement per removed element: one request in head mode, three for a
            // match at index 2.
            for(int i2=0;i2<index+1;i2++)
            {
                sendDataRequest();
            }
        }
        // Moves the last head into previousFetchedElement before recording the new one. The mouse
        // analysis therefore sees the element fetched before the current one.
        if(lastFetchedElement!=null)
        {
            previousFetchedElement=lastFetchedElement;
        }
        lastFetchedElement=alMpesNew.get(0);
        
        return alMpesNew;
    }
    
    /**
     * Linear search for an exact timestamp match. The first match wins and has its use count
     * incremented. Integer.MIN_VALUE means no element has that timestamp.
     */
    public final int getElementByTime(ArrayList<MacroPlayerElement> alMPE,long lTime)
    {
        MacroPlayerElement mpeTemp=null;
        int index;
        for(index=0;index<alMPE.size();index++)
        {
            
            if(lTime==alMPE.get(index).lTimeStamp)
            {
                mpeTemp=alMPE.get(index);
                mpeTemp.incrementNumberOfUses();
                break;
            }
        }
        if(index==alMPE.size())
        {
            return Integer.MIN_VALUE;
            
        }   
        
        return index;
        
    }
    
    /**
     * Drops the oldest entries until each list holds at most 3. It runs just before a new element
     * is added.
     */
    private void trimNeededElements()
    {
        synchronized(neededFurtherElements)
        {
            while(neededFurtherElements.size()>3)
            {
                neededFurtherElements.remove(0);
            }
        }
        
        synchronized(neededForWindowChanged)
        {
            while(neededForWindowChanged.size()>3)
            {
                neededForWindowChanged.remove(0);
            }
        }
    }
    
    /**
     * Blocks, polling every 100 ms, until an element is queued, then returns the head without
     * removing it. If no element ever arrives, it waits forever.
     */
    public final MacroPlayerElement getFirstAnalyzedElement()
    {
        
        while(analyzedElements.isEmpty())
        {
            try{
                Thread.sleep(100);
            }catch(InterruptedException e)
            {
                
            }
        }
        synchronized(analyzedElements)
        {
            return analyzedElements.get(0);
        }
    }
    
    /**
     * Appends under the queue lock and returns the list's add result.
     */
    public final boolean addMacroPlayerElement(MacroPlayerElement mpe)
    {
        boolean bRet=false;
            synchronized(analyzedElements)
            {
                bRet=analyzedElements.add(mpe);
            }
        
        return bRet;
    }
    
    /**
     * Appends without trimming. Only analyseRecordedElement trims, just before its own add.
     */
    public final boolean addMacroElementNeededFurther(MacroPlayerElement mpe)
    {
        boolean bRet=false;
        synchronized(neededFurtherElements)
        {
            bRet=neededFurtherElements.add(mpe);
        }
        return bRet;
    }
    
    /**
     * One request flagged as needing new data goes to every registered sender. With no sender
     * registered, nothing is requested and waiting fetches depend on elements arriving by other
     * paths.
     */
    public final void sendDataRequest()
    {
        MacroPlayerDataElementRequest macDataRequest=new MacroPlayerDataElementRequest();
        macDataRequest.bNewDataNeeded=true;
        ArrayList<MacroDataSender> macroDataSenders=this.macroDataSenders;
        for(int i=0;i<macroDataSenders.size();i++)
        {
            macroDataSenders.get(i).sendFileElement(macDataRequest);
        }
    }
    
    /**
     * Merges data from every element in the global used list into the event before dispatch: audio
     * files, the comment area copied onto the last-used element when that element has none, the
     * interaction panel position, and concatenated text for text input after OTHER_KEY. These
     * steps read getMpeLastUsed, so the event must carry that element when used elements hold
     * comments or text. Every listener is called, and the result is false if any of them rejects
     * the event.
     */
    @Override
    public final boolean firePlayerInteractionEvent(PlayerInteractionEvt newEvent)
    {
        boolean bAllListenersOK=true;
        
        ArrayList<MacroPlayerElement> alMpesUsed=MacroPlayerElement.getListMpeUsed();
        for(MacroPlayerElement mpe:alMpesUsed)
        {
            if(mpe.getAudioFile()!=null)
            {
                newEvent.getAudioFilesList().add(mpe.getAudioFile());
            }
            if(mpe.getCommentEditorElement()!=null&&mpe.getCommentEditorElement().getCommentArea()!=null&&newEvent.getMpeLastUsed()!=null&&newEvent.getMpeLastUsed().getCommentEditorElement()!=null&&newEvent.getMpeLastUsed().getCommentEditorElement().getCommentArea()==null)
            {
                
                if(newEvent.getMpeLastUsed().getCommentEditorElement()!=null)
                {
                    newEvent.getMpeLastUsed().getCommentEditorElement().setCommentArea(mpe.getCommentEditorElement().getCommentArea());
                }else
                {
                    CommentEditorElement commentElement;
                    commentElement=new CommentEditorElement();
                    commentElement.setCommentArea(mpe.getCommentEditorElement().getCommentArea());
                    newEvent.getMpeLastUsed().setCommentEditorElement(commentElement);
                }
            }
            // Each element with a panel position overwrites the text view position, so the last
            // such element in the used list decides it.
            if(mpe.getCommentEditorElement()!=null&&mpe.getCommentEditorElement().getInteractionPanelPosition()!=null&&newEvent.getRectOfTextViewField()!=null)
            {
                newEvent.getRectOfTextViewField().x=mpe.getCommentEditorElement().getInteractionPanelPosition().x;
                newEvent.getRectOfTextViewField().y=mpe.getCommentEditorElement().getInteractionPanelPosition().y;
            }
            // For text input that follows an OTHER_KEY element, the last non-null text in the used
            // list wins. An OTHER_KEY element without text appends a newline to the text gathered
            // so far.
            if(newEvent.getActionToTake()==ActionToTake.TEXT_INPUT&&newEvent.getMpeLastUsed().getActionToTake()==ActionToTake.OTHER_KEY)
            {   
                if(mpe.getsInputTextConcatenated()!=null)
                {
                    newEvent.getMpeLastUsed().setsInputTextConcatenated(mpe.getsInputTextConcatenated());                   
                }else if(mpe.actionToTake==ActionToTake.OTHER_KEY&&newEvent.getMpeLastUsed().getsInputTextConcatenated()!=null)
                {
                    newEvent.getMpeLastUsed().setsInputTextConcatenated(newEvent.getMpeLastUsed().getsInputTextConcatenated()+'\n');
                }
            }
            
            
        }
        // One more newline is appended after the loop, so a final text of "abc" is sent as "abc"
        // followed by a newline.
        if(newEvent.getActionToTake()==ActionToTake.TEXT_INPUT&&newEvent.getMpeLastUsed().getActionToTake()==ActionToTake.OTHER_KEY)
        {   
            
            newEvent.getMpeLastUsed().setsInputTextConcatenated(newEvent.getMpeLastUsed().getsInputTextConcatenated()+'\n');                   
        }
        
        // The audio list is cleared after its files were copied into the event, so the next event
        // does not repeat them.
        MacroPlayerElement.clearAudioFilesList();
        // Listeners run while the listener lock is held, so adding or removing a listener waits
        // until dispatch finishes.
        synchronized(interactionListeners)
        {
            for(PlayerInteractionEvtListener listener:interactionListeners)
            {
                if(!listener.receivePlayerInteractionEvt(newEvent))
                {
                    bAllListenersOK=false;
                }   
            }
        }
        
        return bAllListenersOK;
        
    }
    
    /**
     * A message carrying an element is queued even if it also flags the end of data. Only a
     * message without an element can set allDataLoaded.
     */
    @Override
    public final void receiveFileElement(MacroPlayElementLoaded macroPlayElementLoaded)
    {
        synchronized(allDataLoaded)
        {
            if(macroPlayElementLoaded.macroPlayerElement!=null)
                addMacroPlayerElement(macroPlayElementLoaded.macroPlayerElement);
            else if(macroPlayElementLoaded.bLastElementLoaded)
            {
                allDataLoaded=true;
            }
        }
    }
    
    @Override
    public final boolean addPlayerInteractionEvtListener(PlayerInteractionEvtListener pieListener)
    {
        synchronized(interactionListeners)
        {
            return interactionListeners.add(pieListener);
        }
    }
    
    /**
     * Only the three resume event types are handled; any other type returns false. Unless the last
     * event was a window activation, a window event is rebuilt from the last recorded input and
     * played element and marked as the first after the fallback. Otherwise the last event is sent
     * again.
     */
    @Override
    public final boolean receiveMacInteractorEvt(MacInteractorEvt interactEvt)
    {   
        if(interactEvt.getInteractorEvtType()==MacInteractorEvtTypes.RESUME_BACKFALL||interactEvt.getInteractorEvtType()==MacInteractorEvtTypes.RESUME_FALSE||interactEvt.getInteractorEvtType()==MacInteractorEvtTypes.RESUME_PAUSE)
        {
            this.resumeActive=true;
        }else
        {
            return false;
        }
        boolean bSendUserEvent=true;
        PlayerInteractionEvt newEvt;
        if(this.lastInteractionEvt==null||lastInteractionEvt.getActionToTake()!=ActionToTake.ACTIVATE_WINDOW)
        {
            newEvt=windowAnalysis.getWindowEventFromLastMre(lastRecordedMre, lastPlayedElement);
            if(newEvt==null)
            {
                System.out.println("Error");
            }else
            {
                newEvt.setbFirstWindowEvtAfterBackFall(true);
            }
         
            // On RESUME_PAUSE after anything other than text input, the last played element is
            // replayed by the next analysis. A text input is dispatched again by the checker after
            // this window event; otherwise the pending lookahead decides what happens.
            if(interactEvt.getInteractorEvtType()==MacInteractorEvtTypes.RESUME_PAUSE&&(this.lastInteractionEvt==null||this.lastInteractionEvt.getActionToTake()!=ActionToTake.TEXT_INPUT)&&this.lastPlayedElement!=null)
            {
                this.lastPlayedElement.setUseNextTimeAgain(true);
            }else if((this.lastInteractionEvt==null||this.lastInteractionEvt.getActionToTake()!=ActionToTake.TEXT_INPUT)&&pendingElements!=null&&!pendingElements.isEmpty())
            {
                MacroPlayerElement mpe=pendingElements.get(0);
                
                
                
                // If the next pending element is a mouse release, the element after it is checked
                // instead. A default element after loading has finished turns the resume into the
                // finishing event.
                if(MouseTools.isMouseButtonUpEvent(mpe))
                {
                    if(pendingElements.size()>1)
                        mpe=pendingElements.get(1);
                    if(mpe.getActionToTake().equals(ActionToTake.DEFAULT)&&allDataLoaded)
                    {
                        newEvt=this.getLastElement();
                        bSendUserEvent=true;
                    }
                    //here you wait for activated window or child-window
                    if(MouseTools.isMouseButtonUpEvent(mpe))
                    {
                        if(pendingElements.size()>1)
                            mpe=pendingElements.get(1);
                    }
                    
                    // If that element still waits for a window or a child window, the analysis is
                    // run again here. It fires its own event, so this method fires none.
                    if(mpe.bWaitForWindowActive||mpe.bWaitForChildWindow)
                    {
                        bSendUserEvent=false;
                        this.analyseRecordedElement(lastRecordedMre);
                    }
                }else
                {
                    if(pendingElements.get(0).getActionToTake().equals(ActionToTake.DEFAULT)&&allDataLoaded)
                    {
                        newEvt=this.getLastElement();
                        bSendUserEvent=true;
                    }  
                }
            }
            
        }else
        {            
            newEvt=this.lastInteractionEvt;
        }
        
        // The sent event becomes lastInteractionEvt and the old one moves to
        // previousInteractionEvt, which error reports read.
        if(bSendUserEvent&&newEvt!=null)
        {
            this.firePlayerInteractionEvent(newEvt);
            previousInteractionEvt=this.lastInteractionEvt;
            this.lastInteractionEvt=newEvt;
        }
        return true;
    }
    
    /**
     * Clears the queue, the keyboard context and the lookahead. allDataLoaded,
     * neededForWindowChanged and the last-state fields are kept.
     */
    public final void deleteData()
    {
        this.analyzedElements.clear();
        this.neededFurtherElements.clear();
        if(pendingElements!=null)
        {
            pendingElements.clear();
        }
    }
    
    /**
     * Only the after-correction request type starts an analysis. It runs on a new named thread so
     * the caller is not blocked, and since the analysis method is synchronized, concurrent
     * requests run one after another. The method always returns true.
     */
    @Override
    public final boolean receivePlayerEvtManEvt(PlayerAnalysisReqEvt newEvent)
    {   
        if(newEvent.getType()==PlayerAnalysisReqEvtType.ANALYZED_REC_ELEMENT_AFTER_CORR_INPUT)
        {
            
            new Thread(new Runnable(){
                @Override
                public void run()
                {
                    analyseRecordedElement(newEvent.getRecordedElement());
                }
            },"Analysing data").start();
        }
        
        return true;
    }

    @Override
    public final boolean removePlayerInteractionEvtListener(PlayerInteractionEvtListener pieListener)
    {
        synchronized(interactionListeners)
        {
            return interactionListeners.remove(pieListener);
        }
    }
    
    /**
     * Empties the listener list; later events reach no listener until new ones are added.
     */
    public final void removeAllPlayerInteractionEvtListeners()
    {
        synchronized(interactionListeners)
        {
            this.interactionListeners.clear();
        }
    }
    
    /**
     * Empties the sender list; sendDataRequest then requests nothing until senders are added
     * again.
     */
    public final void removeAllMacroDataSenders()
    {
        macroDataSenders.clear();
    }

    /**
     * Senders added here receive every later sendDataRequest.
     */
    public final boolean addMacroDataSender(MacroDataSender macroDataSender)
    {
        return macroDataSenders.add(macroDataSender);
    }
    
    public final boolean removeMacroDataSender(MacroDataSender macroDataSender)
    {
        return macroDataSenders.remove(macroDataSender);
    }

    /**
     * Returns the live queue itself, not a copy. Code here locks on this list object when changing
     * it.
     */
    public final ArrayList<MacroPlayerElement> getAlMPEs() {
        return analyzedElements;
    }

    public final PlayerMouseAnalysis getPlayerMouseAnalysis()
    {
        return mouseAnalysis;
    }

    public final UserInputCreator getMacroUserInputCreator() {
        return inputCreator;
    }

    /**
     * @return whether all data is loaded
     */
    public final boolean isAllDataLoaded() {
        return allDataLoaded;
    }

    /**
     * @param bAllDataLoaded whether all data is loaded
     */
    public final void setAllDataLoaded(boolean bAllDataLoaded) {
        // Setting the flag back to false makes getNextAnalyzedElements wait for five queued
        // elements again.
        this.allDataLoaded = bAllDataLoaded;
    }

    

    public final PlayerKeyboardAnalysis getPlayerKeyboardAnalysis() {
        return keyboardAnalysis;
    }
    
    
    /**
     * Pauses the player first, so a macro player must be available. It then gathers the state of
     * both interaction events and all element lists into an error element with macro data for the
     * global error handler.
     */
    private void sendErrorReport(Object uidLastObj,MRE mre)
    {
        GlobalPlayerDataContainerService.getMacroPlayer().pauseMacroPlaying();

        ArrayList trailingData=new ArrayList();
        // The first entry names, in order, the values appended after it.
        trailingData.add("I_MAX_MPEs_NEEDED_FURTHER,I_MAX_MPEs_NEEDED_FURTHER_FOR_WIN_CHANGED,bAllDataLoaded,bResumingActive,uidLast&mpaeLastForResume(the same order after each other):uidLast.getsUserText(),uidLast.getsMouseOnTopWindowText1(),uidLast.getsMouseOnTopWindowText2(),uidLast.isbViewImageToUser(),uidLast.isbViewImageToUser(),uidLast.getRectToView(),uidLast.isbDropActive()),uidLast.getPointToClick(),uidLast.isbLastDataset(),uidLast.getActionToTake(),uidLast.getActionMouseToTake(),uidLast.getActionWindowToTake(),(uidLast.isbLastActionOK(),uidLast.getMacroProgramUsedToActv(),uidLast.getWindowNameToActivate(),uidLast.getWinPropsAnEl(),uidLast.getRectOfTextViewField(),uidLast.getRectScreen(),uidLast.isbRepositionTextViewField(),uidLast.getIntVal(),uidLast.isbInputOptional(),uidLast.getMacPlayIntractEvtType(),uidLast.isbInteractionFinished(),uidLast.isUsedAsFalseEvent(),uidLast.isbFirstWindowEvtAfterBackFall(),uidLast.getTrigger(),uidLast.getAudioFilesList(),MacErrData:macErrData.getAlMacroAnFileElsNext().add(mpe),macErrData.getAlMacroAnFileElsNext().add(null),macErrData.getAlMacroAnFileElsNext().addAll(alMpesNext),macErrData.getAlMacroAnFileElsNext().add(null),macErrData.getAlMacroAnFileElsNext().addAll(alMPEsNeededFurther),macErrData.getAlMacroAnFileElsNext().add(null),macErrData.getAlMacroAnFileElsNext().addAll(alMPEsNeededFurtherForWindowsChanged),macErrData.getAlMacroAnFileElsLast().addAll(alMPEs),macErrData.getAlMacroAnFileElsLast().add(null),macErrData.getAlMacroAnFileElsLast().add(mpeLastUsed),macErrData.getAlMacroAnFileElsLast().add(mpeLastInList),macErrData.getAlMacroAnFileElsLast().add(uidLast.getMpeLastUsed()),macErrData.getAlMacroAnFileElsLast().add(mpaeLastForResume.getMpeLastUsed()),macErrData.setMafeCurrent(mpeCurrent),macErrData.setMreCurrent(mreLastUsed),macErrData.getAlMacroRecElsLast().add(uidLast.getMreUsed()),macErrData.getAlMacroRecElsLast().add(mpaeLastForResume.getMreUsed())");
        // The two 3s are the caps that trimNeededElements applies to the two element lists.
        trailingData.add(Integer.valueOf(3));
        trailingData.add(Integer.valueOf(3));
        trailingData.add(allDataLoaded);
        trailingData.add(resumeActive);
        // Each event contributes 26 values in the same order. A missing event contributes none, so
        // later values move forward.
        if(lastInteractionEvt!=null)
        {
            trailingData.add(lastInteractionEvt.getsUserText());
            trailingData.add(lastInteractionEvt.getsMouseOnTopWindowText1());
            trailingData.add(lastInteractionEvt.getsMouseOnTopWindowText2());
            trailingData.add(lastInteractionEvt.isbViewImageToUser());
            trailingData.add(lastInteractionEvt.getRectToView());
            trailingData.add(lastInteractionEvt.isbDropActive());
            trailingData.add(lastInteractionEvt.getPointToClick());
            trailingData.add(lastInteractionEvt.isbLastDataset());
            trailingData.add(lastInteractionEvt.getActionToTake());
            trailingData.add(lastInteractionEvt.getActionMouseToTake());
            trailingData.add(lastInteractionEvt.getActionWindowToTake());
            trailingData.add(lastInteractionEvt.isbLastActionOK());
            trailingData.add(lastInteractionEvt.getMacroProgramUsedToActv());
            trailingData.add(lastInteractionEvt.getWindowNameToActivate());
            trailingData.add(lastInteractionEvt.getWinPropsAnEl());
            trailingData.add(lastInteractionEvt.getRectOfTextViewField());
            trailingData.add(lastInteractionEvt.getRectScreen());
            trailingData.add(lastInteractionEvt.isbRepositionTextViewField());
            trailingData.add(lastInteractionEvt.getIntVal());
            trailingData.add(lastInteractionEvt.isbInputOptional());
            trailingData.add(lastInteractionEvt.getMacPlayIntractEvtType());
            trailingData.add(lastInteractionEvt.isbInteractionFinished());
            trailingData.add(lastInteractionEvt.isUsedAsFalseEvent());
            trailingData.add(lastInteractionEvt.isbFirstWindowEvtAfterBackFall());
            trailingData.add(lastInteractionEvt.getTrigger());
            trailingData.add(lastInteractionEvt.getAudioFilesList());
        }
        if(previousInteractionEvt!=null)
        {
            trailingData.add(previousInteractionEvt.getsUserText());
            trailingData.add(previousInteractionEvt.getsMouseOnTopWindowText1());
            trailingData.add(previousInteractionEvt.getsMouseOnTopWindowText2());
            trailingData.add(previousInteractionEvt.isbViewImageToUser());
            trailingData.add(previousInteractionEvt.getRectToView());
            trailingData.add(previousInteractionEvt.isbDropActive());
            trailingData.add(previousInteractionEvt.getPointToClick());
            trailingData.add(previousInteractionEvt.isbLastDataset());
            trailingData.add(previousInteractionEvt.getActionToTake());
            trailingData.add(previousInteractionEvt.getActionMouseToTake());
            trailingData.add(previousInteractionEvt.getActionWindowToTake());
            trailingData.add(previousInteractionEvt.isbLastActionOK());
            trailingData.add(previousInteractionEvt.getMacroProgramUsedToActv());
            trailingData.add(previousInteractionEvt.getWindowNameToActivate());
            trailingData.add(previousInteractionEvt.getWinPropsAnEl());
            trailingData.add(previousInteractionEvt.getRectOfTextViewField());
            trailingData.add(previousInteractionEvt.getRectScreen());
            trailingData.add(previousInteractionEvt.isbRepositionTextViewField());
            trailingData.add(previousInteractionEvt.getIntVal());
            trailingData.add(previousInteractionEvt.isbInputOptional());
            trailingData.add(previousInteractionEvt.getMacPlayIntractEvtType());
            trailingData.add(previousInteractionEvt.isbInteractionFinished());
            trailingData.add(previousInteractionEvt.isUsedAsFalseEvent());
            trailingData.add(previousInteractionEvt.isbFirstWindowEvtAfterBackFall());
            trailingData.add(previousInteractionEvt.getTrigger());
            trailingData.add(previousInteractionEvt.getAudioFilesList());            
        }   
        
        // Combines the user text, the developer text with the throwable's string form, the
        // trailing data and the throwable's stack trace.
        ErrorElement error=new ErrorElement(MacroPlayerAnalysisTxtCrUsr.getCriticalErrorOccuredTxt(),MacroPlayerAnalysisTxtCrDev.getDevErrorTxt(this.getClass().getName())+uidLastObj,trailingData,UsefulThings.getStackTraceOfException((uidLastObj instanceof Exception) ? ((Exception)uidLastObj).getStackTrace():(uidLastObj instanceof IllegalArgumentException) ? ((IllegalArgumentException)uidLastObj).getStackTrace():((UnsatisfiedLinkError)uidLastObj).getStackTrace()),ErrorElementState.DEFAULT);
        
        MacErrData macErrData=new MacErrData();
        // The next-elements list holds the pending lookahead, the keyboard context and the
        // window-changed list in that order, with a null entry between groups.
        if(this.pendingElements!=null)
            macErrData.getAlMacroAnFileElsNext().addAll(this.pendingElements);
        macErrData.getAlMacroAnFileElsNext().add(null);
        macErrData.getAlMacroAnFileElsNext().addAll(neededFurtherElements);
        macErrData.getAlMacroAnFileElsNext().add(null);
        macErrData.getAlMacroAnFileElsNext().addAll(neededForWindowChanged);
        
        // The last-elements list holds the queue, a null separator, the last played element, the
        // previous fetch and the elements of the last two events.
        macErrData.getAlMacroAnFileElsLast().addAll(this.analyzedElements);        
        macErrData.getAlMacroAnFileElsLast().add(null);
        
        macErrData.getAlMacroAnFileElsLast().add(lastPlayedElement);
        macErrData.getAlMacroAnFileElsLast().add(this.previousFetchedElement);
        if(lastInteractionEvt!=null)
            macErrData.getAlMacroAnFileElsLast().add(lastInteractionEvt.getMpeLastUsed());
        else
            macErrData.getAlMacroAnFileElsLast().add(null);
        
        if(previousInteractionEvt!=null)
            macErrData.getAlMacroAnFileElsLast().add(previousInteractionEvt.getMpeLastUsed());
        else
            macErrData.getAlMacroAnFileElsLast().add(null);
        // The current entry is the last fetched head, paired with the recorded input that this
        // analysis was given.
        macErrData.setMafeCurrent(lastFetchedElement);
        macErrData.setMreCurrent(mre);
        // The recorded-elements list starts with the last stored input, followed by the inputs
        // carried by the last events.
        macErrData.getAlMacroRecElsLast().add(lastRecordedMre);
        if(lastInteractionEvt!=null)
            macErrData.getAlMacroRecElsLast().add(lastInteractionEvt.getMreUsed());
        else
            macErrData.getAlMacroRecElsLast().add(null);
        if(previousInteractionEvt!=null)
            macErrData.getAlMacroRecElsLast().add(previousInteractionEvt.getMreUsed());
        else
            macErrData.getAlMacroRecElsLast().add(null);
        error.object=macErrData;
        error.bContainsMacroData=true;
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(error);
        
    }

    /**
     * The element is published to the global player data service before it is stored, so every
     * change, including a reset to null, is visible there too.
     */
    private void setCurrentElement(MacroPlayerElement currentElement) 
    {
        GlobalPlayerDataContainerService.getInstance().setCurrentPlayerElementRecorder(currentElement);
        this.currentElement = currentElement;
    }

}
