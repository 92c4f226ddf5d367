/*
 * Tracks whether the text panes inside comment and information panels hold real text, and swaps a
 * gray placeholder in and out as focus moves. It finds the owning panel by taking the third
 * ancestor of the pane that fired the event, and checks whether that ancestor is a CommentArea or
 * an InteractionPanel. keyReleased keeps the panel's blank flag current. focusGained reads that
 * flag to decide whether to clear the placeholder, and focusLost reads it to decide whether to put
 * the placeholder back. Both focus handlers also keep the two panels' hasFocus flags exclusive and
 * point the MainPanel font size list at the focused pane's size.
 */
package Macro.Recording.CommentEditor.control;

import Macro.Recording.CommentEditor.control.Txt.TextHandlerTxtCrUsr;
import Macro.Recording.CommentEditor.view.CommentArea;
import Macro.Recording.CommentEditor.view.InteractionPanel;
import Macro.Recording.CommentEditor.view.MainPanel;
import Macro.Recording.CommentEditor.view.Resizable;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * One instance can serve every pane, because all state lives in the panels it finds from each
 * event source; it must be registered as both key and focus listener for the blank flag and
 * placeholder to stay consistent.
 */
public class TextHandler implements FocusListener, KeyListener{
    
    @Override
    public void keyTyped(KeyEvent e) {
    }
    
    @Override
    public void keyPressed(KeyEvent e) {        
    }
    
    @Override
    public void keyReleased(KeyEvent e){
        // The cast requires the listener to be attached only to JTextPane instances; any other
        // source throws ClassCastException.
        JTextPane jTxtPaneWhereKeyHasBeenPressed = (JTextPane)e.getSource();
        
        //Comment Area
        if(jTxtPaneWhereKeyHasBeenPressed.getParent().getParent().getParent() instanceof CommentArea){
            CommentArea jPanelWhereKeyHasBeenPressed = (CommentArea)jTxtPaneWhereKeyHasBeenPressed.getParent().getParent().getParent();
            //At least an whitespace ' ' should be typed to appear in html-<body></body>-Tags
            String bodyWithoutTags = jTxtPaneWhereKeyHasBeenPressed.getText().substring(
                    jTxtPaneWhereKeyHasBeenPressed.getText().indexOf("<body>"), jTxtPaneWhereKeyHasBeenPressed.getText().lastIndexOf("</body>"));
            
            //Inserted less than one whitespace ' ', which is the case if no sign typed or only <body><br><p style=>-HTML-Tags exists in the editor
            if(bodyWithoutTags.length() < 14 ){
                // The slice runs from "<body>" inclusive up to "</body>" exclusive, so it is 6 tag
                // characters plus the body content, and both tags must be present or substring
                // throws. Under 14 means fewer than 8 content characters, for example "<body>"
                // plus 5 whitespace characters gives length 11 and counts as blank.
                jPanelWhereKeyHasBeenPressed.setBlank(true);     
            }
            //Only a whitespace ' ' has been inserted in the editor
            else if(bodyWithoutTags.substring(6, bodyWithoutTags.length()-8).isEmpty()){
                // Reached only with length of at least 14, so the bounds 6 and length-8 are valid;
                // the result is empty only at exactly 14, meaning 8 content characters still count
                // as blank, while 9 give length 15 and a non-empty slice.
                jPanelWhereKeyHasBeenPressed.setBlank(true);
            }
            //At least a sign has been inserted in the editorPane
            else{
                // More than 8 characters between the body tags clear the flag, which focusLost
                // later uses to skip the placeholder.
                jPanelWhereKeyHasBeenPressed.setBlank(false);
            }
            
        }
        
        //Add Information
        else if(jTxtPaneWhereKeyHasBeenPressed.getParent().getParent().getParent() instanceof InteractionPanel){
            // An information panel whose parent is a Resizable gets no blank tracking at all; only
            // the other placement uses the placeholder logic below.
            InteractionPanel jPanelWhereKeyHasBeenPressed = (InteractionPanel)jTxtPaneWhereKeyHasBeenPressed.getParent().getParent().getParent();                    
            //If InformationPanel isn't inside the Header than Information isn't a textfield and don't call this method.
            if(jPanelWhereKeyHasBeenPressed.getParent() instanceof Resizable)
            ;
            else{
                //At least an whitespace ' ' should be typed to appear in html-<body></body>-Tags
                String bodyWithoutTags = jTxtPaneWhereKeyHasBeenPressed.getText().substring(
                        jTxtPaneWhereKeyHasBeenPressed.getText().indexOf("<body>"), jTxtPaneWhereKeyHasBeenPressed.getText().lastIndexOf("</body>"));

                //Inserted less than one whitespace ' ', which is the case if no sign typed or only <body><br><p style=>-HTML-Tags exists in the editor
                if(bodyWithoutTags.length() < 14){
                    // Same 14-character threshold as the comment area: fewer than 8 content
                    // characters between the body tags count as blank.
                    jPanelWhereKeyHasBeenPressed.setBlank(true);     
                }
                //Only a whitespace ' ' has been inserted in the editor
                else if(bodyWithoutTags.substring(6, bodyWithoutTags.length()-8).isEmpty()){
                    // Exactly 8 content characters give an empty inner slice and still count as
                    // blank.
                    jPanelWhereKeyHasBeenPressed.setBlank(true);
                }
                //At least a sign has been inserted in the editorPane
                else{
                    // Real content clears the flag, so focusLost keeps the user's text instead of
                    // restoring the placeholder.
                    jPanelWhereKeyHasBeenPressed.setBlank(false);
                }

            }
            
        }
        
    }
    
    @Override
    public void focusGained(FocusEvent e) {
         // The whole handler is guarded, so a missing parent, panel or list only prints a console
         // line, or logs at SEVERE for other exceptions, and never reaches the Swing dispatch
         // thread.
         try{

             JTextPane jTxtPaneClicked = (JTextPane)e.getSource();                  

             //Comment Area
             if(jTxtPaneClicked.getParent().getParent().getParent() instanceof CommentArea){
                 CommentArea commentArea = (CommentArea)jTxtPaneClicked.getParent().getParent().getParent();                         

                 //If Field is blank, remove text and change font-color to black                                        
                 if(commentArea.isBlank()){
                     // A blank panel is still showing the gray placeholder from focusLost;
                     // emptying it and merging a black foreground over every paragraph lets typed
                     // text appear in black.
                     jTxtPaneClicked.setText("");
                     StyledDocument doc = jTxtPaneClicked.getStyledDocument();
                     SimpleAttributeSet center = new SimpleAttributeSet();
                     StyleConstants.setForeground(center, Color.BLACK );
                     doc.setParagraphAttributes(0, doc.getLength(), center, false);
                     jTxtPaneClicked.setDocument(doc);                            
                 }                            
                 // The comment area becomes the focused panel, and the information panel is
                 // unflagged below so that at most one of the two is marked.
                 commentArea.setHasFocus(true);
                 MainPanel pnlMain = (MainPanel)commentArea.getPanel();
                 // The size comes from the panel's own editor pane, not the event source, so the
                 // list shows that pane's font size.
                 pnlMain.getFontSizesList().setSelectedItem(commentArea.getjEditorPane().getFont().getSize());                    
                 
                 InteractionPanel addInformationPanel = pnlMain.getInteractionPanel();

                 if(addInformationPanel!= null){
                     // Setting the selection start to the current end collapses any highlight in
                     // the other pane, so the two panes never show a selection at the same time.
                     addInformationPanel.getjEditorPane().setSelectionStart(addInformationPanel.getjEditorPane().getSelectionEnd());
                         addInformationPanel.setHasFocus(false);
                 }

             }
             //Add Information
             else if(jTxtPaneClicked.getParent().getParent().getParent() instanceof InteractionPanel){

                 // Mirrors the comment-area branch with the roles swapped: this panel gains the
                 // flag and the comment area loses it.
                 InteractionPanel addInformationPanel = (InteractionPanel)jTxtPaneClicked.getParent().getParent().getParent();
                 MainPanel pnlMain = (MainPanel)addInformationPanel.getPanel();
                 
                 CommentArea commentArea;
                 
                 //Header
                 if(addInformationPanel.getParent() instanceof Resizable){     
                    // Both placements fetch the comment area and sync the font list the same way;
                    // they differ only in that the header placement never clears a placeholder.
                    commentArea = pnlMain.getCommentArea();
                    pnlMain.getFontSizesList().setSelectedItem(addInformationPanel.getjEditorPane().getFont().getSize());

                 }
                 //Element
                 else{
                    commentArea = pnlMain.getCommentArea();
                    pnlMain.getFontSizesList().setSelectedItem(addInformationPanel.getjEditorPane().getFont().getSize());
                
                    //If Field is blank, remove text and change font-color to black                                        
                    if(addInformationPanel.isBlank()){
                        // Only the non-header information pane uses a placeholder, so only it is
                        // emptied and recolored black when blank.
                        jTxtPaneClicked.setText("");
                        StyledDocument doc = jTxtPaneClicked.getStyledDocument();
                        SimpleAttributeSet center = new SimpleAttributeSet();
                        StyleConstants.setForeground(center, Color.BLACK );
                        doc.setParagraphAttributes(0, doc.getLength(), center, false);
                        jTxtPaneClicked.setDocument(doc);                            
                    }
                 }
                 // The comment area may be absent from the main panel; when it is present, its
                 // selection is collapsed and its focus flag cleared.
                 if(commentArea != null){
                    commentArea.getjEditorPane().setSelectionStart(commentArea.getjEditorPane().getSelectionEnd());
                    commentArea.setHasFocus(false);
                 }
                 addInformationPanel.setHasFocus(true);
             }

        }catch(NullPointerException e2){
            // Prints a message only, with no stack trace, unlike the general catch below.
            System.out.println("TextHandler Null Pointer");
        }catch(Exception e2){
            System.out.println("TextHandler Exception");
            Logger.getLogger(TextHandler.class.getName()).log(Level.SEVERE, null, e2);
        }
    }
    
    @Override
    public void focusLost(FocusEvent e){  
         // Assumes the same three-level ancestor layout as the other handlers.
         JTextPane jTxtPaneReleased = (JTextPane)e.getSource();
        
        //Comment Area
        if(jTxtPaneReleased.getParent().getParent().getParent() instanceof CommentArea){
            CommentArea PnlElement = (CommentArea)jTxtPaneReleased.getParent().getParent().getParent();
            //If the font list is clicked and opened, the JEditorPane will loose focus.
            if(!PnlElement.isFontListOpened()){
                // Runs only when the font list did not cause the focus loss; otherwise the else
                // branch keeps the flag and resets the list-opened marker, so the next real focus
                // loss is handled normally.
                PnlElement.setHasFocus(false);
                //Set Text to "Insert Comment", if CommentArea is blank
                if(PnlElement.isBlank()){
                    // The placeholder comes from the "INSERT COMMENT" key, is colored gray, and
                    // keeps the panel's current font size so it matches the font list.
                    jTxtPaneReleased.setText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("INSERT COMMENT"));
                    StyledDocument doc = jTxtPaneReleased.getStyledDocument();
                    SimpleAttributeSet center = new SimpleAttributeSet();
                    StyleConstants.setForeground(center, Color.GRAY );
                    StyleConstants.setFontSize(center, PnlElement.getjEditorPane().getFont().getSize());                
                    doc.setParagraphAttributes(0, doc.getLength(), center, false);
                    jTxtPaneReleased.setDocument(doc);                                      
                }
            }
            else
                PnlElement.setFontListOpened(false);
        }
        //Add Information
        else if(jTxtPaneReleased.getParent().getParent().getParent() instanceof InteractionPanel){
            InteractionPanel PnlElement = (InteractionPanel)jTxtPaneReleased.getParent().getParent().getParent();
            //If the font list is clicked and opened, the JEditorPane will loose focus.
            if(!PnlElement.isFontListOpened()){
                // As with the comment area, an open font list keeps the focus flag; header-placed
                // panels lose the flag but never get a placeholder.
                PnlElement.setHasFocus(false);
                //If InformationPanel isn't inside the Header than Information isn't a textfield and don't call this method.
                if(PnlElement.getParent() instanceof Resizable)
                    ;
                else{
                    //Set the "Add Information" text in gray, if InteractionPanel is blank
                    if(PnlElement.isBlank()){
                        // The placeholder comes from TextHandlerTxtCrUsr rather than an inline
                        // bundle key, and is styled gray at the pane's font size just like the
                        // comment placeholder.
                        jTxtPaneReleased.setText(TextHandlerTxtCrUsr.getAddInformationTxt());
                        StyledDocument doc = jTxtPaneReleased.getStyledDocument();
                        SimpleAttributeSet center = new SimpleAttributeSet();
                        StyleConstants.setForeground(center, Color.GRAY );
                        StyleConstants.setFontSize(center, PnlElement.getjEditorPane().getFont().getSize());                
                        doc.setParagraphAttributes(0, doc.getLength(), center, false);
                        jTxtPaneReleased.setDocument(doc);                                      
                    }
                }

            }
            else
                PnlElement.setFontListOpened(false);
        }
                
    }
          
}
