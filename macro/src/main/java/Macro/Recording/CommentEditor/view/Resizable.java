/*
 * Wraps a component in a resizable border and keeps a second set of absolute bounds for the inner
 * area alongside its on-screen bounds. Every constructor leads into the full one, which registers
 * the shared key handler and a new mouse handler and records the border distance. resize()
 * recomputes the absolute values on the event thread after a short delay, working from the
 * current bounds, border distance and panel border. The absolute values and the focus flag are
 * plain stored state, read and written through getters and setters.
 */
package Macro.Recording.CommentEditor.view;

import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.control.KeyHandler;
import Macro.Recording.CommentEditor.control.MouseHandler;

import PelteDor.GUITools.component.ResizableBorder;
import PelteDor.editor.components.view.AbstractPanel;
import PelteDor.editor.components.view.AbstractResizable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * <b>Resizable component source.</b> 
 */


public class Resizable extends AbstractResizable 
  {
    
    /** distance to resizable inner component border*/
    private int dist=ResizableBorder.defaultDist;
    
    /** additional space to original border */
    private int additionalToNormalBorder=0;
    /** minimal size for the both directions */
    public static int minSize=20;
    /** absolute X value.
    * @see Resizable#getX()
    */
    private int absX;
    
    /** absolute Y value.
    * @see Resizable#getY()
    */
    private int absY;
    
    /** absolute width value.
    * @see Resizable#getWidth()
    */
    private int absWidth;
    
    /** absolute height value.
    * @see Resizable#getHeight()
    */
    private int absHeight;
    
    /** component has focus */
    private boolean compFocus=false;
    
    /** this component mouse handler<br>
    * initialized in constructor
    */
    private MouseHandler mouseHandler=null;
    
    
    /** constructor with default border */
    public Resizable(Component component,  int additionalToNormalBorder)
      {
       // Uses a default ResizableBorder and the default distance. additionalToNormalBorder can
       // only be set after this(...) returns, because that call must come first, so it is still 0
       // while the full constructor runs.
       this(component,new ResizableBorder(ResizableBorder.defaultDist), ResizableBorder.defaultDist);
        this.additionalToNormalBorder=additionalToNormalBorder;
      }
    
    
    /** constructor with parameter 
     * @param component source component
     * @param lineColor line color of resizable border
     * @param clockwise clockwise line mode
     * @param countClockwise counterclockwise mode
     * @param thickness thickness of  resizable border 
     */
    public Resizable(Component component, Color lineColor, boolean clockwise, boolean countClockwise, int thickness, int additionalToNormalBorder)
      {
       // Same as above but with a custom line colour, direction and thickness; the distance stays
       // at the default.
       this(component,new ResizableBorder( ResizableBorder.defaultDist,lineColor, clockwise, countClockwise, thickness), ResizableBorder.defaultDist);
        this.additionalToNormalBorder=additionalToNormalBorder;
        
      }
    
    
    
    /** full constructor */
    public Resizable(Component component, ResizableBorder border, int dt)
      {
        super(component, border, dt);
        // The key handler is the shared instance from getKeyHandler, while each Resizable gets its
        // own MouseHandler, registered for both clicks and motion.
        addKeyListener(KeyHandler.getKeyHandler());
        mouseHandler=new MouseHandler();
        
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
        // Overwrites the field's default so that getDist returns the same distance that was handed
        // to super.
        dist=dt;
      }

    /** resize component to determinated values */
    public void resize() 
      {
        // With no parent nothing is recomputed, and the absolute values keep their previous
        // contents, which are 0 at first.
        if (getParent()!=null) 
          {
          Thread t=new Thread(new Runnable() 
            {
            public void run() 
              {
                // Waits 100 ms before reading bounds; if interrupted, the exception is ignored and
                // the update still runs.
                try {Thread.sleep(100);} catch(InterruptedException exc) {}
                SwingUtilities.invokeLater(new Runnable()
                  {
                  public void run()
                    {
                Component parent=getParent();
                if (parent==null) return;
                ((JComponent)parent).revalidate();
                Dimension d = ActionHandler.getHandler().mainPanel.getOrigImgDimension();

                // Absolute X is the on-screen X plus the border distance, minus the extra border,
                // the panel border width and one more pixel. For example, getX 40 with dist 5 and
                // additional 2 gives 42 minus borderWidth; Y follows the same pattern.
                setAbsX((Resizable.this.getX()+ Resizable.this.getDist()-Resizable.this.getAdditionalToNormalBorder()-AbstractPanel.borderWidth-1) *d.width/d.width);
                setAbsY((Resizable.this.getY()+ Resizable.this.getDist()-Resizable.this.getAdditionalToNormalBorder()-AbstractPanel.borderWidth-1) *d.height/d.height);//FIXME RESCALE!!!
                // Width removes the border distance on both sides and adds back the extra border
                // on both sides: width 110, dist 5 and additional 2 give 110 - 10 + 4 = 104.
                // Height is derived the same way.
                setAbsWidth((Resizable.this.getWidth()-2*Resizable.this.getDist()+2*Resizable.this.getAdditionalToNormalBorder()) *ActionHandler.getHandler().mainPanel.getOrigImgDimension().width/ActionHandler.getHandler().mainPanel.getOrigImgDimension().width);
                setAbsHeight((Resizable.this.getHeight()-2*Resizable.this.getDist()+2*Resizable.this.getAdditionalToNormalBorder()) *ActionHandler.getHandler().mainPanel.getImgDimension().height/ActionHandler.getHandler().mainPanel.getImgDimension().height);//FIXME RESCALE!!!
                    }
                  });
              }
            }, "Updating size");
          // start returns at once, so the absolute values are not yet updated when resize()
          // returns; reading them straight afterwards yields the old values.
          t.start();
          }
      }
    
    /**get focus state
    * @return <code>true</code> -component has focus<br>
    * <code>false</code> - no focus
    */
    public boolean isCompFocus()
      {
        return compFocus;
      }
    
    /**set focus
    * @param focus focus 'on' or 'off'
    */
    public void setCompFocus(boolean focus)
      {
        // compFocus is only stored and returned in this class.
        compFocus=focus;
      }
    
    /** get absolute x coordinate of component*/
    public int getAbsX()
      {
        return absX;
      }
    
    /** set absolute x coordinate of component*/
    public void setAbsX(int x)
      {
        absX=x;
      }
    
    /** get absolute y coordinate of component*/
    public int getAbsY()
      {
        return absY;
      }
    
    /** set absolute y coordinate of component*/
    public void setAbsY(int y)
      {
        absY=y;
      }
    
    /** get absolute width of component*/
    public int getAbsWidth()
      {
        return absWidth;
      }
    
    /** set absolute width of component*/
    public void setAbsWidth(int w)
      {
        absWidth=w;
      }
    
    /** get absolute height of component*/
    public int getAbsHeight()
      {
        return absHeight;
      }
    
    /** set absolute height of component*/
    public void setAbsHeight(int h)
      {
        absHeight=h;
      }
    
    
    /**getMouseHandler
    *@return mouse handler of this component
    */
    public MouseHandler getMouseHandler()
      {
        return mouseHandler;
      }
    
    
    /** get actual border
     * @return actual border
     */
    public int getDist()
      {
        // Returns the distance given to the full constructor, or the default distance when another
        // constructor was used.
        return dist;
      }
    
    
    /**set mouse handler for this componetn
    *@param mouseHandler mouse handler
    */
    public void setMouseHandler(MouseHandler mouseHandler)
      {
        // Only replaces the stored reference; the listeners registered in the constructor stay
        // attached to the component.
        this.mouseHandler=mouseHandler;
      }

    /** get addition to original border
     * 
     * @return additional space to original border
     */
    public int getAdditionalToNormalBorder() {
      // Set only by the two shorter constructors; the full constructor leaves it at 0.
      return additionalToNormalBorder;
    }
    
  } // end class Resizable
