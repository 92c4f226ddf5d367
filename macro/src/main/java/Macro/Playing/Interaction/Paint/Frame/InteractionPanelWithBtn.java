/*
 * Help panel that puts one or two buttons under the scrolling HTML text of InteractionPanel. It
 * calls the one-argument parent constructor, which builds nothing, and then configure builds the
 * text pane, buttons and layout itself through initComponents. Both buttons start with the text
 * from InteractionPanelWithBtnTxtCrUsr.getNxtButnTxt(). Callers reach them through getjButton and
 * getjButton2 to attach actions.
 */
package Macro.Playing.Interaction.Paint.Frame;

import Macro.Playing.Interaction.Paint.Frame.Txt.InteractionPanelWithBtnTxtCrUsr;

import PelteDor.GUITools.component.RoundedBorder;

import com.jgoodies.forms.factories.Forms;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 *
 * Interaction panel with a button
 */
public final class InteractionPanelWithBtn extends InteractionPanel {

    /**
     * Read only by initComponents, so it must be set before configure runs; the default false
     * gives one button.
     */
    private boolean useSecondButton = false;
 

  
    /**
     * Creates the panel with a single button
     */
    public InteractionPanelWithBtn(boolean useDirection, int fontSize, Rectangle defaultBounds) {
        super(defaultBounds);
        this.configure(useDirection, fontSize);
    }
    
    /**
     * Creates the panel, optionally with a second button
     */
    public InteractionPanelWithBtn(boolean useDirection, int fontSize, Rectangle defaultBounds, boolean useSecondButton) {
        super(defaultBounds);
        // Assigned before configure so initComponents sees it; assigning it afterwards would not
        // add the second button.
        this.useSecondButton = useSecondButton;
        this.configure(useDirection, fontSize);

    }

    private void configure(boolean useDirection, int fontSize) {
        this.bUseDirection = useDirection;
        // Builds the scroll pane and text pane, which are still null after super(defaultBounds),
        // so the font and cursor calls below depend on it running first.
        initComponents();

        // DEFAULT
        this.setFontSize(fontSize);
        // Unlike the parent, the border colour here is fixed, as is the background set in
        // initComponents.
        Color highlightBorderColor = new Color(255, 204, 0);
        setBorder(new RoundedBorder(30, highlightBorderColor, 4));
        setOpaque(false);


        jEditorPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Tahoma replaces the family set by setFontSize just above, keeping the size.
        jEditorPane.setFont(new Font("Tahoma", 0, fontSize)); // NOI18N
        jEditorPane.setEditable(false);

    }

    /**
     * Set the button text
     * @param text 
     */
    public final void setButtonText(String text) {
        // Changes only the first button; the second keeps its initial text.
        jButton.setText(text);
    }
    

    
    private JButton jButton;
    private JButton jButton2;



    /**
     * Builds the text pane, the button(s) and the layout of the panel.
     */
    protected final void initComponents() {

        jScrollPane = new JScrollPane();
        jEditorPane = new JTextPane();

        setBackground(new Color(255, 255, 51));

        jEditorPane.setContentType("text/html");

  
        jScrollPane.setBackground(new Color(0,0,0,0));
        jScrollPane.setOpaque(false);
        jScrollPane.getViewport().setBackground(new Color(0,0,0,0));
        jScrollPane.getViewport().setOpaque(false);
        jScrollPane.setViewportBorder(null);
        jScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        jEditorPane.setBackground(new Color(0,0,0,0));
        jEditorPane.setOpaque(false);
        jEditorPane.setName("jEditorPane"); // NOI18N
        jScrollPane.setViewportView(jEditorPane);

        jButton = new JButton();
        jButton.setFont(new Font("Tahoma", 0, 15)); // NOI18N
        jButton.setText(InteractionPanelWithBtnTxtCrUsr.getNxtButnTxt());
        jButton.setName("jButton"); // NOI18N
        
        //BUTTON 2
        if (useSecondButton) {
            jButton2 = new JButton();
            jButton2.setFont(new Font("Tahoma", 0, 15)); // NOI18N
            jButton2.setText(InteractionPanelWithBtnTxtCrUsr.getNxtButnTxt());
            jButton2.setName("jButton2"); // NOI18N
        }
        
       
        
        JComponent buttonPanel = null;
        // both buttons stacked vertically, or just the single button
        if (useSecondButton) {
            // With two buttons, JGoodies Forms.vertical stacks them with a 1 dialog-unit gap, and
            // the stack takes the single button's place in the layout.
            buttonPanel = Forms.vertical("1dlu", jButton, jButton2);
        } else {
            buttonPanel = jButton;
        }
        
        

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        // The text and the button share one column aligned to the trailing edge, each preferring
        // 120 px wide and able to stretch.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addContainerGap()));
        // Vertically, the text takes the free height while a single button prefers and tops out at
        // 29 px; two stacked buttons keep their preferred height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                .addContainerGap()
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE,
                        useSecondButton ? GroupLayout.PREFERRED_SIZE : 29,
                        useSecondButton ? GroupLayout.PREFERRED_SIZE : 29)
                .addContainerGap()));

    }

    /**
     * @return the jButton
     */
    public final JButton getjButton() {
        return jButton;
    }
    
    /**
     * @return the jButton2
     */
    public final JButton getjButton2() {
        // Null unless the panel was built with useSecondButton true.
        return jButton2;
    }
  

}
