/*
 * Small undecorated, always-on-top, non-focusable frame showing an image strip; as a MovingJFrame
 * it can be slid on and off the screen. The mouse entering the frame and the mouse moving over the
 * image label both fan out to the registered MacViewMouseEnteredListener objects. Each listener
 * gets a new MouseEnteredEvt holding the pointer's screen position. Listeners are called one after
 * another on the event thread, in registration order. An inner TimerTask class can clear the
 * listener-block flag.
 */
package PelteDor.GUITools.Frames;

import SystemExt.Output;

import PelteDor.GUITools.Events.MacViewMouseEnteredListener;
import PelteDor.GUITools.Events.MouseEnteredEvt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class NoppenFeld extends MovingJFrame
{
    //<editor-fold defaultstate="collapsed" desc="VARIABLEN"> 

    private ArrayList<MacViewMouseEnteredListener> alMacViewMouseEnteredListener = new ArrayList<MacViewMouseEnteredListener>(2);
    //Blockiert die Listener eine gewisse Zeit
    private Boolean mouseEnteredListenersBlocked = false;
    /**
     * Counts calls to fireMouseEntered for the debug line it prints; it increases by one on every
     * call.
     */
    private int callCounter = 0;
    
    private JLabel jLabel1;
    private JPanel jPanelContainer;
    //</editor-fold> 
    
    //<editor-fold defaultstate="collapsed" desc="INITIALISIERUNG"> 
    
    /**
     * 
     * @param frameTitelAppendix Anhang für den Fenstertitel
     */
    public NoppenFeld(final String frameTitelAppendix)
    {
        
        jPanelContainer = new JPanel();
        jLabel1 = new JLabel();

        // Closing this frame ends the whole application.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setAlwaysOnTop(true);
        setBackground(new java.awt.Color(255, 255, 255));
        setUndecorated(true);
        // Fires on entry to the frame itself; the label's motion listener below adds further
        // events.
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseEntered(MouseEvent me)
            {
                fireMouseEntered(me);        
            }
        });

        jPanelContainer.setBackground(new java.awt.Color(255, 255, 255));
        jPanelContainer.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanelContainer.setName("jPanelContainer"); // NOI18N
        // 12x85 is the label's 10x83 plus the one-pixel line border on each side.
        jPanelContainer.setPreferredSize(new java.awt.Dimension(12, 85));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // getResource returns null when the image is not on the classpath, and constructing the
        // ImageIcon then fails, so the frame cannot be built without it.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/PelteDor/GUITools/Frames/resources/Noppen2.png"))); // NOI18N
        jLabel1.setMaximumSize(new java.awt.Dimension(10, 83));
        jLabel1.setMinimumSize(new java.awt.Dimension(10, 83));
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(10, 83));
        // Fires on every mouse movement over the label, so listeners get a stream of events while
        // the pointer stays on the image, not just one on entry.
        jLabel1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
        {
            public void mouseMoved(java.awt.event.MouseEvent evt)
            {
                fireMouseEntered(evt);
            }
        });

        javax.swing.GroupLayout jPanelContainerLayout = new javax.swing.GroupLayout(jPanelContainer);
        jPanelContainer.setLayout(jPanelContainerLayout);
        jPanelContainerLayout.setHorizontalGroup(jPanelContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE));
        // Vertically the label is trailing-aligned and may grow without bound as the panel grows.
        jPanelContainerLayout.setVerticalGroup(jPanelContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE));

        jLabel1.getAccessibleContext().setAccessibleName("jLabelNoppenPfeil"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jPanelContainer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE));
        // The panel stretches vertically with the content pane, while its width stays at its
        // preferred size.
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jPanelContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // Sizes the frame to the preferred sizes above; having no decorations, it takes exactly
        // the panel's 12x85.
        pack();
        
        //Setzt den Titel
        setTitle("NoppenFeld" + frameTitelAppendix);
        
        // Keeps the window from taking focus, so showing it or hovering over it leaves keyboard
        // focus with other windows.
        setFocusableWindowState(false);
    }
    //</editor-fold> 
    
    //<editor-fold defaultstate="collapsed" desc="VIEW">
    
    //<editor-fold defaultstate="collapsed" desc="EVENTS HANDLER">
    //<editor-fold defaultstate="collapsed" desc="MAC BOOK EVENT">
    private void fireMouseEntered(MouseEvent me)
    {   
        // Output.println is called with the running count before any listener is notified.
        Output.println("MouseListenerCall: " + callCounter++);
        // Listener return values are ignored. The list is iterated directly, so a listener that
        // adds or removes listeners during dispatch raises ConcurrentModificationException.
        for(MacViewMouseEnteredListener oMacViewMouseEnteredListener : alMacViewMouseEnteredListener)
        {
                // A new event is built for each listener from the pointer's screen position at the
                // time of the mouse event.
                oMacViewMouseEnteredListener.receiveMacViewMouseEnteredEvt(new MouseEnteredEvt(me.getLocationOnScreen()));
        }     
    }
    
    /**
     * Registriert einen Listener für MouseEntered-Ereignisse
     */
    public final boolean addMacViewMouseEnteredListener(MacViewMouseEnteredListener macBookEvtListener)
    {
        // ArrayList.add allows duplicates, so a listener registered twice is notified twice per
        // event; the method always returns true.
        return alMacViewMouseEnteredListener.add(macBookEvtListener);
    }
    
    /**
     * Entfernt einen Listener für MouseEntered-Ereignisse
     */
    public final boolean removeMacViewMouseEnteredListener(MacViewMouseEnteredListener macBookEvtListener)
    {
        // Removes only the first occurrence and returns false when the listener was not
        // registered.
        return alMacViewMouseEnteredListener.remove(macBookEvtListener);
    }
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="TIMER">
    class MouseEnteredListenersUnblkTask extends TimerTask
    {
        private NoppenFeld ownerFeld = NoppenFeld.this;
        
        /**
         * Timer callback that sets the owning frame's mouseEnteredListenersBlocked flag back to
         * false.
         */
        public void run()
        {
            synchronized(ownerFeld.mouseEnteredListenersBlocked)
            {
                ownerFeld.mouseEnteredListenersBlocked = false;
            }
        }
        
    }
    //</editor-fold>
    //</editor-fold> 
    //</editor-fold> 
}
