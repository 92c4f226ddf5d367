/*
 * List-backed event creator that sends each event to the registered listeners in the order they
 * were added.
 */
package Macro.Recording.CommentEditor.control.MouseHandlerEvts;

import java.util.ArrayList;

public final class DefaultCmtEdMouseHndEvtCreator implements CmtEdMouseHndEvtCreator {
    private ArrayList<CmtEdMouseHndEvtListener> listeners;
    
    public DefaultCmtEdMouseHndEvtCreator(){
        // The initial capacity of 2 only sizes the backing array; more listeners still fit.
        listeners  = new ArrayList<>(2);
    }
    
    @Override
    public final boolean fireMouseEvent(CmtEdMouseHndEvt macPlayViewEvt) {
        boolean returnValue = true;
        // Every listener is called even after one returns false, and the result is the AND of all
        // answers, so it is true with no listeners.
        for(CmtEdMouseHndEvtListener listener : listeners)
            if(!listener.receiveMacPlayViewEvt(macPlayViewEvt))
                returnValue = false;
        
        return returnValue;
    }

    @Override
    public final boolean addMouseEvtListener(CmtEdMouseHndEvtListener listener) {
        // Duplicates are allowed; a listener added twice receives each event twice.
        return listeners.add(listener);
    }

    @Override
    public final boolean removeMouseEvtListener(CmtEdMouseHndEvtListener listener) {
        // Removes only the first equal entry, so a listener added twice stays registered once.
        return listeners.remove(listener);
    }
    
    
}
