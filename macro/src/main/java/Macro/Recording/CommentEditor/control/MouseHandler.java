/*
 * Handles the mouse on Resizable wrapper components. Hovering shows a resize or default cursor,
 * and pressing selects the component and records the start point and the drag mode. Dragging then
 * moves or resizes it inside the image bounds, and release ends the drag and forwards a RELEASED
 * event through mouseEvtCr. mousePressed must come before mouseDragged, since the drag reads the
 * startPos and cursorType captured there; with startPos null a drag changes no bounds. Selection
 * state is shared with the MainPanel and menu bar held by ActionHandler's handler.
 */
package Macro.Recording.CommentEditor.control;

import Macro.Recording.CommentEditor.control.MouseHandlerEvts.CmtEdMouseHndEvt;
import Macro.Recording.CommentEditor.control.MouseHandlerEvts.CmtEdMouseHndEvtType;
import Macro.Recording.CommentEditor.control.MouseHandlerEvts.DefaultCmtEdMouseHndEvtCreator;
import Macro.Recording.CommentEditor.view.CommentEditorMainFrame;
import Macro.Recording.CommentEditor.view.MainPanel;
import Macro.Recording.CommentEditor.view.Resizable;
import Macro.Recording.CommentEditor.view.Txt.MainPanelTxtCrUsr;

import PelteDor.GUITools.component.ResizableBorder;
import PelteDor.editor.components.view.ClickRectangle;
import PelteDor.editor.components.view.HidingBox;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.event.MouseInputAdapter;

/**
 * handles the mouse actions
 *
 */
public class MouseHandler extends MouseInputAdapter  {

    /**
     * Public creator through which mouseReleased fires its RELEASED events.
     */
    public DefaultCmtEdMouseHndEvtCreator mouseEvtCr = new DefaultCmtEdMouseHndEvtCreator();

    public MouseHandler(){}
	
	/**
	 * if mouse move over resizable than set the cursor, which
	 * shows the area, you can use to change the size of this area
	 */
	public void mouseMoved(MouseEvent me) {
		// The source is cast to Resizable and its border to ResizableBorder, so this handler only
		// works on such components; the border picks the cursor for the point under the mouse,
		// shown when the component has keyboard focus or its compFocus flag.
		JComponent temp = (JComponent)me.getSource();
		//show the resize cursor only if the component has focus
		if (!temp.hasFocus() && !((Resizable)temp).isCompFocus())
		    temp.setCursor(Cursor.getDefaultCursor());
		else 
			temp.setCursor(Cursor.getPredefinedCursor(((ResizableBorder)temp.getBorder()).getCursor(me)));
	}

	/**
	 * if mouse exits the resizable window the cursor is set back
	 * to the default
	 */
	public void mouseExited(MouseEvent me) {
		JComponent temp = (JComponent)me.getSource();
		//restore default cursor
		temp.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * specifies the starting point, means the point the mouse is 
	 * pressed, which is necessary for the mouse-drag event
	 */
	private Point startPos = null;
	public void mousePressed(MouseEvent me) {
		JComponent temp = (JComponent)me.getSource();
        temp.requestFocus();
        ((Resizable)temp).isNew = true;

        //put focus allways to the component
        for(int i = 0; i < temp.getParent().getComponentCount(); i++){
            // Clearing every Resizable sibling first and then setting this one leaves at most one
            // sibling marked focused; each cleared sibling is repainted.
            JComponent tmp = (JComponent) temp.getParent().getComponents()[i];
            if(tmp instanceof Resizable) {
                ((Resizable) tmp).setCompFocus(false);
                tmp.repaint();
            }
        }
        ((Resizable)temp).setCompFocus(true);

        //set the current selected hiding box
        MainPanel panel = ActionHandler.getHandler().mainPanel;
        // A hiding box child enables the unhide button and menu item and becomes the selected box;
        // any other child disables both and clears the selection.
        if(temp.getComponent(0) instanceof HidingBox){
            panel.enableUnhideAreaBtn(true);
      		ActionHandler.getHandler().menuBar.enableUnhideAreaItem(true);
			panel.setSelectedBox((HidingBox)temp.getComponent(0));
        } else {
        	panel.enableUnhideAreaBtn(false);        
        	ActionHandler.getHandler().menuBar.enableUnhideAreaItem(false);        
        	panel.setSelectedBox(null);
        }
        // The border cursor at the press point fixes the mode for the whole drag: one of the
        // resize directions or MOVE_CURSOR; any other value leaves area null in mouseDragged.
        cursorType = ((ResizableBorder)temp.getBorder()).getCursor(me);
        startPos = me.getPoint();
	}

    /**
     * Written by mousePressed and read by every following mouseDragged until the next press.
     */
    private int cursorType;
    
    /**
     * drag event - this can have 2 types: resize or simple drag
     */
    public void mouseDragged(MouseEvent me) {
		// Any drag event marks the frame unsaved, even if the bounds end up unchanged.
		JComponent temp = (JComponent)me.getSource();
		((CommentEditorMainFrame)ActionHandler.getHandler().mainPanel.getRootPane().getParent()).setSaved(false);

        //do not resize if intersects with click rectangle
        MainPanel panel = ((MainPanel)temp.getParent().getParent().getParent().getParent().getParent().getParent());
        // MainPanel is six parents up from the dragged wrapper; the click rectangle's parent is
        // its Resizable wrapper, whose bounds are tested against hiding boxes below.
        ClickRectangle cr = panel.getClickRectangle();
        Resizable crComp = null;
        if(cr != null )
			crComp = (Resizable) cr.getParent();


        if (startPos != null) {
        	
			int x = temp.getX();
			int y = temp.getY();
			int width = temp.getWidth();
			int height = temp.getHeight();
			
			// Mouse coordinates are relative to the component, so startPos is advanced only on
			// axes whose origin stays put. E.g. an east drag with width 100, start x 90 and mouse
			// at 95 gives deltaX 5, width 105 and startPos x 95; the next event at 97 gives deltaX
			// 2, not 7.
			int deltaX = me.getX() - startPos.x;
			int deltaY = me.getY() - startPos.y;
			
			Rectangle area = null;

			Point newStart = null;
			
			// Minimum width and height any resize may leave.
			int border = Resizable.minSize;
			
			// dist relaxes every bound check below, so each edge may extend up to dist pixels past
			// the image bounds.
			int dist = ((Resizable)temp).getDist();

            //get image space
            MainPanel parent = ActionHandler.getHandler().mainPanel;
            // Left and top edges must stay at or after MainPanel.borderWidth; right and bottom
            // edges at or before the image width or height plus borderWidth plus 2.
            Dimension imgDim = parent.getImgDimension();
			//do resize
			switch (cursorType) {

                // Corner cases try the two-axis change first, then fall back to changing one axis
                // when the other breaks its minimum size or bound. E.g. if minSize were 30, width
                // 40 and deltaX 15 give 25, so the second branch keeps only the height change. If
                // nothing fits, area stays null.
                case Cursor.SW_RESIZE_CURSOR :
                    if (width-deltaX >= border && height+deltaY >= border && y+height+deltaY-dist <= imgDim.height+MainPanel.borderWidth+2 && x+deltaX+dist >= MainPanel.borderWidth){
                        area = new Rectangle(x+deltaX, y, width-deltaX, height+deltaY);
                        newStart = new Point(startPos.x, me.getY());
                    } else if (height+deltaY >= border && y+height+deltaY-dist <= imgDim.height+MainPanel.borderWidth+2 && x+deltaX+dist >= MainPanel.borderWidth){
                    	area = new Rectangle(x, y, width, height+deltaY);
                        newStart = new Point(startPos.x, me.getY());
                    } else if (width-deltaX >= border && y+height+deltaY-dist <= imgDim.height+MainPanel.borderWidth+2 && x+deltaX+dist >= MainPanel.borderWidth){
                    	area = new Rectangle(x+deltaX, y, width-deltaX, height);
                        newStart = new Point(startPos.x, me.getY());
                    } else if (width-deltaX >= border && height+deltaY >= border && x+deltaX+dist >= MainPanel.borderWidth){
                    	area = new Rectangle(x+deltaX, y, width-deltaX, height);
                        newStart = new Point(startPos.x, me.getY());
                    } else if (width-deltaX >= border && height+deltaY >= border && y+height+deltaY-dist <= imgDim.height+MainPanel.borderWidth+2){
                    	area = new Rectangle(x, y, width, height+deltaY);
                        newStart = new Point(startPos.x, me.getY());
                    }
                    break;
                    
                // Neither origin coordinate moves here, so startPos follows the mouse on both
                // axes.
                case Cursor.SE_RESIZE_CURSOR :
                    if (width+deltaX >= border && height+deltaY >= border && y+height+deltaY-dist <= imgDim.height+MainPanel.borderWidth+2 && x+width+deltaX-dist <= imgDim.width+MainPanel.borderWidth+2){
                        area = new Rectangle(x, y, width+deltaX, height+deltaY);
                        newStart = me.getPoint();
                    } else if (height+deltaY >= border && y+height+deltaY-dist <= imgDim.height+MainPanel.borderWidth+2 && x+width+deltaX-dist <= imgDim.width+MainPanel.borderWidth+2){
                    	area = new Rectangle(x, y, width, height+deltaY);
                        newStart = me.getPoint();
                    } else if (width+deltaX >= border && y+height+deltaY-dist <= imgDim.height+MainPanel.borderWidth+2 && x+width+deltaX-dist <= imgDim.width+MainPanel.borderWidth+2){
                    	area = new Rectangle(x, y, width+deltaX, height);
                        newStart = me.getPoint();
                    } else if (width+deltaX >= border && height+deltaY >= border && x+width+deltaX-dist <= imgDim.width+MainPanel.borderWidth+2){
                    	area = new Rectangle(x, y, width+deltaX, height);
                        newStart = me.getPoint();
                    } else if (width+deltaX >= border && height+deltaY >= border && y+height+deltaY-dist <= imgDim.height+MainPanel.borderWidth+2){
                    	area = new Rectangle(x, y, width, height+deltaY);
                        newStart = me.getPoint();
                    }
                    break;
                    
                // No newStart: the origin moves with the mouse on both axes, so the press point
                // stays under the pointer.
                case Cursor.NW_RESIZE_CURSOR :
                    if (width-deltaX >= border && height-deltaY >= border && x+deltaX+dist >= MainPanel.borderWidth && y+deltaY+dist >= MainPanel.borderWidth){
                        area = new Rectangle(x+deltaX, y+deltaY, width-deltaX, height-deltaY);
                    } else if (height-deltaY >= border && x+deltaX+dist >= MainPanel.borderWidth && y+deltaY+dist >= MainPanel.borderWidth){
                    	area = new Rectangle(x, y+deltaY, width, height-deltaY);
                    } else if (width-deltaX >= border && x+deltaX+dist >= MainPanel.borderWidth && y+deltaY+dist >= MainPanel.borderWidth){
                    	area = new Rectangle(x+deltaX, y, width-deltaX, height);
                    } else if (width-deltaX >= border && height-deltaY >= border && y+deltaY+dist >= MainPanel.borderWidth){
                    	area = new Rectangle(x, y+deltaY, width, height-deltaY);
                    } else if (width-deltaX >= border && height-deltaY >= border && x+deltaX+dist >= MainPanel.borderWidth){
                    	area = new Rectangle(x+deltaX, y, width-deltaX, height);
                    }
                    break;
                    
                // Only startPos.x advances; y keeps its press value because the top edge moves the
                // origin.
                case Cursor.NE_RESIZE_CURSOR :
                    if (width+deltaX >= border && height-deltaY >= border && y+deltaY+dist >= MainPanel.borderWidth && x+width+deltaX-dist <= imgDim.width+MainPanel.borderWidth+2){
                        area = new Rectangle(x, y+deltaY, width+deltaX, height-deltaY);
                        newStart = new Point(me.getX(), startPos.y);
                    } else if (height-deltaY >= border && y+deltaY+dist >= MainPanel.borderWidth && x+width+deltaX-dist <= imgDim.width+MainPanel.borderWidth+2){
                    	area = new Rectangle(x, y+deltaY, width, height-deltaY);
                        newStart = new Point(me.getX(), startPos.y);
                    } else if (width+deltaX >= border && y+deltaY+dist >= MainPanel.borderWidth && x+width+deltaX-dist <= imgDim.width+MainPanel.borderWidth+2){
                    	area = new Rectangle(x, y, width+deltaX, height);
                        newStart = new Point(me.getX(), startPos.y);
                    } else if (width+deltaX >= border && height-deltaY >= border && x+width+deltaX-dist <= imgDim.width+MainPanel.borderWidth+2){
                    	area = new Rectangle(x, y, width+deltaX, height);
                        newStart = new Point(me.getX(), startPos.y);
                    } else if (width+deltaX >= border && height-deltaY >= border && y+deltaY+dist >= MainPanel.borderWidth){
                    	area = new Rectangle(x, y+deltaY, width, height-deltaY);
                        newStart = new Point(me.getX(), startPos.y);
                    }
                    break;
                    
                case Cursor.N_RESIZE_CURSOR :
                    if (height-deltaY >= border && y+deltaY+dist >= MainPanel.borderWidth){
                        area = new Rectangle(x, y+deltaY, width, height-deltaY);
                    }
                    break;
                    
                case Cursor.S_RESIZE_CURSOR :
                    if (height+deltaY >= border && y+height+deltaY-dist <= imgDim.height+MainPanel.borderWidth+2){
                        area = new Rectangle(x, y, width, height+deltaY);
                        newStart = me.getPoint();
                    }
                    break;
                    
                case Cursor.W_RESIZE_CURSOR :
                    if (width-deltaX >= border && x+deltaX+dist >= MainPanel.borderWidth){
                        area = new Rectangle(x+deltaX, y, width-deltaX, height);
                    }
                    break;
                    
                case Cursor.E_RESIZE_CURSOR :
                    if (width+deltaX >= border && x+width+deltaX-dist <= imgDim.width+MainPanel.borderWidth+2){
                        area = new Rectangle(x, y, width+deltaX, height);
                        newStart = me.getPoint();
                    }
                    break;
                    
                // A move shifts the whole bounds and is accepted only if all four edges stay
                // within the bounds; startPos is kept because the origin follows the mouse.
                case Cursor.MOVE_CURSOR :
					area = temp.getBounds();
					
					area.translate(deltaX, deltaY);
					if(area.x + dist >= MainPanel.borderWidth  && area.y + dist >= MainPanel.borderWidth && 
							area.x+area.width-dist <= imgDim.width+MainPanel.borderWidth+2 && area.y+area.height-dist <= imgDim.height+MainPanel.borderWidth+2)
						area = new Rectangle(area);
					else area = null;
					break;
				}

            boolean warnedUser = false;
            // test is true exactly when a new area was computed; the checks below can only clear
            // it.
            boolean test = (area == null);
            test =! test;
            int border2 = MainPanel.borderWidth;
            // temp2 is a mouse point read from the MAFE of the data manager; temp3 scales it from
            // the original to the shown image size. E.g. original width 800, shown 400 and x 200
            // give 100. Both then get the border offset added.
            Point temp2 = new Point(ActionHandler.getHandler().getCmtEdDataManager().getMAFE().pMousePosAbs);
            Dimension orgDim = ActionHandler.getHandler().mainPanel.getOrigImgDimension();
            Point temp3 = new Point(temp2.x*imgDim.width/orgDim.width, temp2.y*imgDim.height/orgDim.height);
            temp2.x += border2;
            temp2.y += border2;
            temp3.x += border2;
            temp3.y += border2;

            // A hiding box step that would overlap the click rectangle's wrapper is dropped.
            if(area != null && crComp != null && (temp.getComponent(0) instanceof HidingBox) && crComp.getBounds().intersects(area)){
            	test = false;
            } else { 
                // When the click rectangle itself is dragged and the stored point lies in its
                // current absolute bounds but the scaled point would leave the new area, the user
                // is asked; a yes answer (OK_OPTION equals YES_OPTION) cancels the step.
                if (area != null && crComp != null && (temp.getComponent(0) instanceof ClickRectangle)){	
            		Rectangle tempArea = ActionHandler.getHandler().mainPanel.getClickRectangleAbsBounds();
            		if(tempArea.contains(temp2)){
					    if(!area.contains(temp3)){
                            warnedUser = true;
           				    int dialogResult = 0;
          				    String message = MainPanelTxtCrUsr.getClickRectangleWarningTxt();
           				    String title = MainPanelTxtCrUsr.getSelectOptionTxt();
          				    dialogResult = JOptionPane.showConfirmDialog(ActionHandler.getHandler().mainPanel, message, title, JOptionPane.YES_NO_OPTION);
          				    if(dialogResult == JOptionPane.OK_OPTION)
          				    	test = false;
          				}
              		}    		
           		}
            }
			
			if (test){
				temp.setBounds(area);

                // A click rectangle gets resize() only after the warning was shown; otherwise only
                // its bounds change.
                boolean isClickRectangle = (temp.getComponent(0) instanceof ClickRectangle);
                if(!isClickRectangle || warnedUser)
                    ((Resizable) temp).resize();

				if (newStart != null)
					startPos = newStart;
			} else if (warnedUser) {
                // A step cancelled after the warning rolls the click rectangle back.
                ActionHandler.getHandler().mainPanel.undoClickRectangle();
            }

            // After a warning the interaction panel is repositioned to the dragged component,
            // whether the step was kept or not.
            if((crComp != null) && warnedUser)
                ActionHandler.getHandler().mainPanel.getInteractionPanel().reposnToComponent(temp);

            //show the correct cursor
			temp.setCursor(Cursor.getPredefinedCursor(cursorType));
		}
	}

    public void mouseReleased(MouseEvent me) {
		// Clearing startPos ends the drag, so stray drag events change nothing until the next
		// press.
		startPos = null;
		
		JComponent temp = (JComponent)me.getSource();
		CmtEdMouseHndEvt evt = new CmtEdMouseHndEvt(CmtEdMouseHndEvtType.RELEASED, me, temp);
		this.mouseEvtCr.fireMouseEvent(evt);
	}
}
