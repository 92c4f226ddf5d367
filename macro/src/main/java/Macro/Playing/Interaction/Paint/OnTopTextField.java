/*
 * Always-on-top, non-focusable, undecorated frame showing HTML text in a read-only editor pane
 * with a full-width button stacked below it. The constructor builds the components, records the
 * button's packed height, places the frame and stretches the button to the content width. Drag
 * handling is attached only while the frame is visible: setVisible(true) registers the
 * MouseHandlerToMoveFrame on the scroll pane and editor pane and packs the frame, and
 * setVisible(false) unregisters it. show moves or just reveals the frame, replaces the text, and
 * shows or hides the button.
 */
package Macro.Playing.Interaction.Paint;

import Macro.Playing.Interaction.Paint.Frame.InteractionJFrame;
import Macro.Playing.Interaction.Paint.Tools.MouseHandlerToMoveFrame;
import Macro.Playing.Interaction.Paint.Txt.OnTopTextFieldTxtCrUsr;

import PelteDor.GUITools.component.RoundedBorder;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Class for text field that is a frame with button placed under the text
 */
public final class OnTopTextField extends InteractionJFrame {

    // handles interaction for frame
    private MouseHandlerToMoveFrame mouseHandler = null;
    // default button size
    private int heightBtnDefault = 0;

    /**
     * Creates instance of this class
     * 
     * @param abs
     *            bounds of the frame
     * @param strInsteadOfBtnName
     *            text to show
     * @param aInnerClass
     *            not used
     */
    public OnTopTextField(Rectangle abs, String strInsteadOfBtnName, JFrame aInnerClass) {
        super();

        // initComponents ends with pack, which gives the button the height read next. Read before
        // packing, that height would be 0.
        initComponents();

        // gets default height of next button
        this.heightBtnDefault = jButtonNext.getHeight();

        // moves and resizes window
        setBounds(abs);

        // sets new text
        this.jEditorPane.setText(strInsteadOfBtnName);

        // ensures that button size is expressed
        updateButtonSize();

        // The hand cursor set here replaces the text cursor given to the editor pane in
        // initComponents.
        jEditorPane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        jScrollPane1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        // The handler is only created here; it starts receiving events once setVisible(true)
        // registers it.
        this.mouseHandler = new MouseHandlerToMoveFrame(this);

    }

    /**
     * Checks if given point is on frame
     * 
     * @param clickPoint
     *            point on screen to test
     * @return true if the frame bounds contain the point
     */
    public final boolean isPointOnPainter(Point clickPoint) {

        return this.getBounds().contains(clickPoint);
    }

    @Override
    public final void setVisible(boolean val) {

        if (val) {

            // register for events
            if (!isVisible()) {
                this.jScrollPane1.addMouseListener(mouseHandler);
                this.jScrollPane1.addMouseMotionListener(mouseHandler);
                this.jEditorPane.addMouseListener(mouseHandler);
                this.jEditorPane.addMouseMotionListener(mouseHandler);
            }

            // Packing resizes the frame to its preferred size on every show, discarding bounds set
            // earlier.
            pack();
        } else {
            // deregister events
            this.jScrollPane1.removeMouseMotionListener(mouseHandler);
            this.jEditorPane.removeMouseMotionListener(mouseHandler);
            this.jScrollPane1.removeMouseListener(mouseHandler);
            this.jEditorPane.removeMouseListener(mouseHandler);
        }
        super.setVisible(val);
    }

    public final void show(Rectangle abs, String text, boolean showButton) {
        if (abs != null) {
            this.setVisible(true);
            // Bounds are applied after setVisible because setVisible packs the frame, and that
            // packing would otherwise override abs.
            setBounds(abs);
        } else {
            // With no rectangle the frame keeps its position, and setVisible runs only when the
            // frame is hidden.
            if (!isVisible()) {
                setVisible(true);
            }
        }

        // put content
        this.jEditorPane.setText(text);

        if (showButton) {
            getjButtonNext().setVisible(true);
            // The button is resized only when shown, to match the current content pane width.
            updateButtonSize();
        } else {
            getjButtonNext().setVisible(false);
        }

    }

    /**
     * Updates size of next button that is placed under text field so that it is
     * all the same
     */
    private void updateButtonSize() {

        // Uses the content pane width, so the frame must already have its size. With width 300 and
        // a packed height of 26, the button's minimum, preferred, maximum and actual sizes all
        // become 300x26, so BoxLayout neither narrows nor stretches it.
        int width = this.getContentPane().getWidth();

        jButtonNext.setMaximumSize(new Dimension(width, this.heightBtnDefault));
        jButtonNext.setPreferredSize(new Dimension(width, this.heightBtnDefault));
        jButtonNext.setMinimumSize(new Dimension(width, this.heightBtnDefault));

        jButtonNext.setSize(new Dimension(width, this.heightBtnDefault));

        repaint();
    }

    /**
     * @return the jButtonNext
     */
    public final JButton getjButtonNext() {
        return jButtonNext;
    }

    private JScrollPane jScrollPane1;
    private JEditorPane jEditorPane;
    private JButton jButtonNext;

    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jEditorPane = new JEditorPane();
        // The HTML content type makes setText interpret the text as markup.
        jEditorPane.setContentType("text/html");

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // set frame, since it is on top, not to return clicks
        setFocusableWindowState(false);
        setUndecorated(true);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jEditorPane.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        jEditorPane.setBackground(new Color(255, 255, 255));
        jEditorPane.setOpaque(true);
        jEditorPane.setEditable(false);
        jEditorPane.setBorder(new RoundedBorder(30, new Color(255, 204, 0), 4));
        jEditorPane.setFont(new Font("Arial", Font.PLAIN, 18));
        // This later call wins over the white background set above, so the pane matches the yellow
        // of its rounded border.
        jEditorPane.setBackground(new Color(255, 204, 0));
        jEditorPane.setDoubleBuffered(true);

        jEditorPane.setName("jTextAreaText"); // NOI18N

        jScrollPane1.setViewportView(jEditorPane);

        jButtonNext = new JButton();

        this.getjButtonNext().setFont(new Font("Tahoma", Font.PLAIN, 16));
        this.getjButtonNext().setText(OnTopTextFieldTxtCrUsr.getNxtButnTxt());

        // The Y_AXIS BoxLayout stacks components in the order they are added, putting the scroll
        // pane above the button.
        this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
        this.getContentPane().add(jScrollPane1);

        this.getContentPane().add(this.getjButtonNext());

        this.setName("Form");
        this.setResizable(false);

        // set frame on top of other applications
        setAlwaysOnTop(true);

        pack();
    }

}
