/*
 * Builds a movable text panel like its parent but with a button under the text, first labelled by
 * `InteractionPanelWithBtnTxtCrUsr.getNxtButnTxt()`. Both constructors call the bounds-only parent
 * constructor, which builds nothing. They therefore copy the placement settings into the inherited
 * fields and call `initComponents` before `setFontSize`, which needs the text pane. Callers change
 * the label with `setButtonText` and reach the button through `getjButton`, for example to add
 * listeners.
 */
package JalreLio.view;

import Macro.Playing.Interaction.Paint.Frame.Txt.InteractionPanelWithBtnTxtCrUsr;

import PelteDor.GUITools.component.RoundedBorder;
import PelteDor.Math.Geometric.Directions;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;

import javax.swing.GroupLayout;
import javax.swing.JComponent;

public final class InteractionPanelWithBtn extends InteractionPanel{
    /**
     * Created in `initComponents`; null before that runs.
     */
    private javax.swing.JButton jButton;

    /**
     * A non-null `direction` forces placement on that side; null leaves `reposnToComponent` to
     * search. At construction there is no parent yet, so `setFontSize` changes the font without
     * resizing.
     */
    public InteractionPanelWithBtn(boolean bUseDirection,int fntSiz, Rectangle bounds,JComponent componentParent,JComponent componentInteraction,Directions direction,boolean isComntTxt){
        super(bounds);
        this.bUseDirection = bUseDirection;
        this.componentParent = componentParent;
        this.componentInteraction = componentInteraction;
        if(direction!=null){
            bForceDirection = true;
            this.direction = direction;
        }
        // Must precede `initComponents`, which picks the background colour from it.
        bCommentText = isComntTxt;
        initComponents();
        setBounds(bounds);
        setFontSize(fntSiz);
        if (isComntTxt) {
            Color clr ;
                clr = new Color(0,0,255);
        this.setBorder(new RoundedBorder(30, clr, 4));
        } else {
            Color clr ;
            clr = new Color(255, 204,0);
        this.setBorder(new RoundedBorder(30, clr, 4));
        }
        this.setOpaque(false);
        // The arrow cursor replaces the text cursor, matching a pane that cannot be edited.
        this.getjEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.getjEditorPane().setFont(new java.awt.Font("Tahoma", 0, fntSiz));
        this.getjEditorPane().setEditable(false);
    }
    /**
     * Never sets `bCommentText`, so it keeps its default of false: yellow background and orange
     * border. The target is a `Resizable`, so resizing acts on the target when it is this panel's
     * parent.
     */
    InteractionPanelWithBtn(boolean bUseDirection,int fntSiz, Rectangle bounds,Directions direction,MainPanel parentComponent, Resizable intrCompo){
        super(bounds);
        this.bUseDirection = bUseDirection;
        this.componentParent =  parentComponent;
        this.componentInteraction = intrCompo;
        if(direction!=null){
            bForceDirection = true;
            this.direction = direction;
        }
        initComponents();
        this.setFontSize(fntSiz);
        Color clr ;
            clr = new Color(255, 204,0);
        this.setBounds(bounds);
        this.setBorder(new RoundedBorder(30, clr, 4));
        this.setOpaque(false);
        this.getjEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.getjEditorPane().setFont(new java.awt.Font("Tahoma", 0, fntSiz));
        this.getjEditorPane().setEditable(false);
    }
    public final void setButtonText(String text){
        jButton.setText(text);
    }
    /**
     * Repeats the parent's transparent scroll pane and text-pane setup but adds no `TextHandler`
     * listeners. The button spans the same width as the scroll pane and sits below it at a fixed
     * 29 px height. The scroll pane prefers 120x60 and takes all extra space.
     */
    protected final void initComponents() {

        jScrollPane = new javax.swing.JScrollPane();
        // Goes through the setter because the text pane field is private to the parent class.
        setjEditorPane(new javax.swing.JTextPane());
        Color clr = null;
        if (!bCommentText) {
            clr = new Color(255, 255, 51);
        } else {
            clr = new Color(185, 185, 255);
        }
        this.setBackground(clr);
        
        getjEditorPane().setContentType("text/html");
        jScrollPane.setBackground(new Color(0, 0, 0, 0));
        jScrollPane.setOpaque(false);
        jScrollPane.getViewport().setBackground(new Color(0, 0, 0, 0));
        jScrollPane.getViewport().setOpaque(false);
        jScrollPane.setViewportBorder(null);
        jScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        getjEditorPane().setBackground(new Color(0, 0, 0, 0));
        getjEditorPane().setOpaque(false);
        getjEditorPane().setName("jEditorPane");
        jScrollPane.setViewportView(getjEditorPane());

        jButton = new javax.swing.JButton();

        jButton.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        jButton.setText(InteractionPanelWithBtnTxtCrUsr.getNxtButnTxt());
        jButton.setName("jButton2");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addComponent(jButton, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                .addContainerGap()
                .addComponent(jButton, GroupLayout.DEFAULT_SIZE, 29, 29)
                .addContainerGap()));
    }

    /**
     * @return the jButton
     */
    public final javax.swing.JButton getjButton() {
        return jButton;
    }}
