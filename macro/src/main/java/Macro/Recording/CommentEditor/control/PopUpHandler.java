/*
 * Keeps the caret of the focused text panel across a popup menu. On show it stores the editor
 * pane's caret and marks the font list open. On hide it refocuses the editor pane and restores
 * that position, then resets the stored value to 0. Checks run in fixed order (interaction panel,
 * info panel, comment area), and only the first that reports focus is handled.
 */
package Macro.Recording.CommentEditor.control;

import Macro.Recording.CommentEditor.view.CommentArea;
import Macro.Recording.CommentEditor.view.InteractionPanel;
import Macro.Recording.CommentEditor.view.MainPanel;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * listener to listen to popup menu, in order to adapt the components
 * correct if a popup is opened and closed
 */
public class PopUpHandler implements PopupMenuListener {
    private MainPanel mainPanel;

    public PopUpHandler(MainPanel mainPanel){
        this.mainPanel = mainPanel;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // get caret position
        if(mainPanel.getInteractionPanel() != null && mainPanel.getInteractionPanel().isHasFocus()){
            InteractionPanel tmp = mainPanel.getInteractionPanel();
            tmp.setFontListOpened(true);
            tmp.setCaretPosition(tmp.getjEditorPane().getCaretPosition());
        } else if (mainPanel.getInfoPanel() != null && mainPanel.getInfoPanel().isHasFocus()){
            InteractionPanel tmp = mainPanel.getInfoPanel();
            tmp.setFontListOpened(true);
            tmp.setCaretPosition(tmp.getjEditorPane().getCaretPosition());
        } else if (mainPanel.getCommentArea() != null && mainPanel.getCommentArea().isHasFocus()){
            CommentArea tmp = mainPanel.getCommentArea();
            tmp.setFontListOpened(true);
            tmp.setCaretPosition(tmp.getjEditorPane().getCaretPosition());
        }
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        //restore the stored caret position
        if(mainPanel.getInteractionPanel() != null && mainPanel.getInteractionPanel().isHasFocus()){
            InteractionPanel tmp = mainPanel.getInteractionPanel();
            //make sure caret stays in pane
            tmp.getjEditorPane().requestFocus();
            try{
                // A negative stored position falls back to 0; one past the document end makes
                // setCaretPosition throw IllegalArgumentException, which is printed so the popup
                // still closes.
                int caretPos =tmp.getCaretPosition();
                if (caretPos >= 0)
                    tmp.getjEditorPane().setCaretPosition(tmp.getCaretPosition());
                else tmp.getjEditorPane().setCaretPosition(0);
            } catch(IllegalArgumentException ex){
                ex.printStackTrace();
            }
            // The stored value is reset once used, so the next popup starts from 0.
            tmp.setCaretPosition(0);
        } else if (mainPanel.getInfoPanel() != null && mainPanel.getInfoPanel().isHasFocus()){
            InteractionPanel tmp = mainPanel.getInfoPanel();
            tmp.getjEditorPane().requestFocus();
            // This branch and the comment area branch pass the stored position straight on, with
            // no fallback for negatives.
            tmp.getjEditorPane().setCaretPosition(tmp.getCaretPosition());
            tmp.setCaretPosition(0);
       } else if (mainPanel.getCommentArea() != null && mainPanel.getCommentArea().isHasFocus()){
            CommentArea tmp = mainPanel.getCommentArea();
            tmp.getjEditorPane().requestFocus();
            tmp.getjEditorPane().setCaretPosition(tmp.getCaretPosition());
            tmp.setCaretPosition(0);
        }
    }

    /**
     * Cancelling clears the stored caret and the font-list flag; the two panels get their focus
     * flag set to true, while the comment area's is set to false.
     */
    public void popupMenuCanceled(PopupMenuEvent e) {
        // reset the stored caret position
        if(mainPanel.getInteractionPanel() != null && mainPanel.getInteractionPanel().isHasFocus()){

            InteractionPanel tmp = mainPanel.getInteractionPanel();
            tmp.setCaretPosition(0);
            tmp.setFontListOpened(false);
            tmp.setHasFocus(true);
        } else if (mainPanel.getInfoPanel() != null && mainPanel.getInfoPanel().isHasFocus()){
            InteractionPanel tmp = mainPanel.getInfoPanel();
            tmp.setCaretPosition(0);
            tmp.setFontListOpened(false);
            tmp.setHasFocus(true);
        } else if (mainPanel.getCommentArea() != null && mainPanel.getCommentArea().isHasFocus()){
            CommentArea tmp = mainPanel.getCommentArea();
            tmp.setCaretPosition(0);
            tmp.setFontListOpened(false);
            mainPanel.getCommentArea().setHasFocus(false);
        }
    }
}
