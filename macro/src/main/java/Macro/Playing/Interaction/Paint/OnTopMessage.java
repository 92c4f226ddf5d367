/*
 * Always-on-top, non-focusable, undecorated message frame with rounded corners that shows
 * two-paragraph HTML text and an optional button. The one-argument constructor builds and centers
 * the frame and records whether per-pixel translucency is available; setVisible later uses that
 * flag to decide whether to change the window opacity. Callers either use the generic show from
 * OnTopPainterInterface or call showMessage directly, which rewrites the label, toggles the button
 * and makes the frame visible. A MouseHandlerToMoveFrame registered on the main panel handles
 * moving the frame.
 */
package Macro.Playing.Interaction.Paint;

import Macro.Playing.Interaction.Paint.Frame.MoveableJFrame;
import Macro.Playing.Interaction.Paint.Tools.MouseHandlerToMoveFrame;

import com.sun.awt.AWTUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.RoundRectangle2D;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Generic on top message that shows simple message
 */
public final class OnTopMessage extends MoveableJFrame implements
		OnTopPainterInterface {

	// handles mouse interaction (move and similar)
	private MouseHandlerToMoveFrame mouseHandler = null;

	/**
	 * Creates frame with text
	 * 
	 * @param outsideFrameToBeRelatedTo
	 *            not used
	 * @param str1
	 *            text to show
	 * @param str2
	 *            text of the activate program button
	 */
	public OnTopMessage(JFrame outsideFrameToBeRelatedTo, String str1,
			String str2) {
		// Delegates construction to the one-argument constructor first, so the components exist
		// before their text is replaced. The 20-point font set here overrides the 24-point one
		// from initComponents.
		this(outsideFrameToBeRelatedTo);
		jLabelMain.setText(str1);
		jButtonActivateProgram.setText(str2);
		jLabelMain.setFont(new Font("Tahoma", Font.PLAIN, 20));

		// handle mouse events to be able to move frame
		initMouseHandler();

		// Unlike the one-argument constructor, this one shows the frame immediately, through the
		// overridden setVisible.
		setVisible(true);
	}

	public OnTopMessage(JFrame frmUs) {

		// should we use per pixel (a.k.a per pixel alpha)
		isPerPixelTranslucencySupported = AWTUtilities
				.isTranslucencySupported(AWTUtilities.Translucency.PERPIXEL_TRANSLUCENT);

		// initComponents ends with pack, so getBounds below returns the laid-out size used for
		// centering.
		initComponents();

		// Centers the frame on the default screen: a 1920x1080 screen and an 842x150 frame give
		// location (539,465).
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle sizeThisFrame = getBounds();
		setLocation((dim.width - sizeThisFrame.width) / 2,
				(dim.height - sizeThisFrame.height) / 2);

		// set painted frame
		RoundRectangle2D.Float s = new RoundRectangle2D.Float(0, 0,
				getWidth(), getHeight(), 10, 10);
		// The shape is built from the packed width and height with 10-pixel arcs, so it must
		// follow packing to match the frame.
		AWTUtilities.setWindowShape(this, s);

		int r = jPanelMain.getBackground().getRed();
		int g = jPanelMain.getBackground().getGreen();
		int b = jPanelMain.getBackground().getBlue();
		// Keeps the panel's own red, green and blue values but sets alpha to 20 of 255.
		jPanelMain.setBackground(new Color(r, g, b, 20));

		// handle mouse events to be able to move frame
		initMouseHandler();
	}

	/**
	 * Creates components and lays them out
	 */
	private void initComponents() {

		jPanelMain = new JPanel();
		jLabelMain = new JLabel();
		jButtonActivateProgram = new JButton();

		// EXIT_ON_CLOSE means that closing this frame ends the whole JVM, not just this window.
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		// set frame on top of other applications
		setAlwaysOnTop(true);

		// set frame, since it is on top, not to return clicks
		setFocusableWindowState(false);

		// since it will be rewritten by my own painted frame
		setUndecorated(true);

		jPanelMain.setName("jPanelMain");
		jPanelMain.setOpaque(false);

		jLabelMain.setFont(new Font("Tahoma", Font.PLAIN, 24));
		jLabelMain.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabelMain.setText("jLabel1");
		jLabelMain.setName("jLabelMain");
		jLabelMain.setOpaque(true);

		jButtonActivateProgram.setFont(new Font("Tahoma", Font.PLAIN, 20));
		jButtonActivateProgram.setText("Click here if program is active and Tut All didn't recognize it");
		jButtonActivateProgram.setName("jButtonActivateProgram");

		GroupLayout jPanelMainLayout = new GroupLayout(jPanelMain);
		jPanelMain.setLayout(jPanelMainLayout);
		// The label's preferred width of 818 sets the frame width after pack, and the button
		// stretches to the same width. Vertically the label is fixed at 81 pixels, and the button,
		// preferring 36, takes any extra height.
		jPanelMainLayout.setHorizontalGroup(jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanelMainLayout.createSequentialGroup().addContainerGap()
						.addGroup(jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jLabelMain, GroupLayout.DEFAULT_SIZE, 818, Short.MAX_VALUE)
								.addComponent(jButtonActivateProgram, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		jPanelMainLayout.setVerticalGroup(jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanelMainLayout.createSequentialGroup().addContainerGap()
						.addComponent(jLabelMain, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButtonActivateProgram, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
						.addContainerGap()));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jPanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jPanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		pack();
	}

	/**
	 * Inits mouse handling for frame to be moved with dragging it where
	 * possible
	 */
	private void initMouseHandler() {
		// Creates a new handler and registers it for both press and drag events on jPanelMain,
		// which fills the content pane.
		mouseHandler = new MouseHandlerToMoveFrame(this);
		/**
		 * here you add all major components that need to be listened
		 */
		jPanelMain.addMouseListener(mouseHandler);
		jPanelMain.addMouseMotionListener(mouseHandler);

	}

	/*
	 * Hiding or showing window
	 * 
	 * @see java.awt.Window#setVisible(boolean)
	 */
	@Override
	public final void setVisible(boolean val) {

		// if we want to show this frame juice it in
		if (val) {

			// Each show applies opacity 0.9, making the whole window slightly see-through. Without
			// translucency support the window stays fully opaque.
			if (isPerPixelTranslucencySupported) {
				// window opacity (a.k.a per pixel alpha)
				AWTUtilities.setWindowOpacity(this, 0.9f);
			}

		} else {
			// this should be before we said false for visibility
			if (isPerPixelTranslucencySupported) {
				AWTUtilities.setWindowOpaque(this, true);
			}
		}

		// sets visibility
		super.setVisible(val);
	}

	/**
	 * param1 must be a String, and param2 a String or null. Any other type returns false without
	 * touching the frame. On success the message is shown with the link button hidden.
	 */
	@Override
	public final boolean show(Object param1, Object param2) {

		// assure proper parameters
		if (param1 instanceof String) {

			String str1 = (String) param1;
			String str2 = null;

			if ((param2 instanceof String) || (param2 == null)) {
				str2 = (String) param2;
			} else {
				return false;
			}

			showMessage(str1, str2, false, null);

			return true;

		} else {
			return false;
		}

	}

	/**
	 * Showing message on top
	 * 
	 * @param str1
	 *            string to show1 (on upper side)
	 * @param str2
	 *            string to show1 (on lower side)
	 * @param bLinkButtonToBeShown
	 *            should link button be shown
	 * @param strNewLinkButtonName
	 *            if button needs to be shown with new text
	 */
	public final void showMessage(String str1, String str2,
			boolean bLinkButtonToBeShown, String strNewLinkButtonName) {
		// html of text that shows what on top needs to be painted
		String htmlTxtToShow = "<html>"
				+ "<p>" + str1 + "</p>"
				+ "<p>";

		// handle situation where font metrics doesn't contain string
		FontMetrics fm = jLabelMain.getFontMetrics(jLabelMain.getFont());

		// if there is second parameter
		if (str2 != null) {

			// Width is measured in the label's current font against its current pixel width, so
			// the check relies on the frame having been laid out.
			if (fm.stringWidth(str2) >= jLabelMain.getWidth()) {

				// getting longest text possible
				String strNew1 = null;
				String strNew2 = null;
				// Each pass cuts 10 more characters off the end of str2 until the first part fits
				// the label. Example: a 100-character str2 tries 90 characters, then 80, and so
				// on; the cut-off tail becomes the second paragraph.
				int numOfTry = 10;
				while (true) {
					if (strNew1 == null
							|| (fm.stringWidth(strNew1) >= jLabelMain
									.getWidth())) {

						strNew1 = str2.substring(0, str2.length() - numOfTry);
						strNew2 = str2.substring(strNew1.length());
					} else {
						break;
					}
					numOfTry += 10;
				}

				htmlTxtToShow += (strNew1
						+ "</p>"
						+ "<p>"
						+ strNew2
						+ "</p>");
			} else {
				htmlTxtToShow += (str2 + "</p>");
			}
		}
		jLabelMain.setText(htmlTxtToShow);

		if (bLinkButtonToBeShown) {
			if (!jButtonActivateProgram.isVisible()) {
				jButtonActivateProgram.setVisible(true);
			}
			// The button text is replaced on every call that shows the button, even when
			// strNewLinkButtonName is null.
			jButtonActivateProgram.setText(strNewLinkButtonName);
		} else {
			if (jButtonActivateProgram.isVisible()) {
				jButtonActivateProgram.setVisible(false);
			}
		}

		// Always ends visible; calling again while shown only updates the text and the button.
		setVisible(true);
	}

	@Override
	public final void hidePainter() {

		setVisible(false);
	}

	@Override
	public final boolean isPainterVisible() {

		return this.isVisible();
	}

	@Override
	public final boolean isPointOnPainter(Point clickPoint) {

		// getBounds gives the frame's screen position and size, so clickPoint must be in screen
		// coordinates.
		return this.getBounds().contains(clickPoint);
	}

	/* Section Components */

	private JLabel jLabelMain;
	private JButton jButtonActivateProgram;
	private JPanel jPanelMain;

	/**
	 * Package-visible flag, set once in the one-argument constructor and read by setVisible.
	 */
	boolean isPerPixelTranslucencySupported = false;

	/**
	 * @return the jButtonActivateProgram
	 */
	public final JButton getjButtonActivateProgram() {
		return jButtonActivateProgram;
	}

}
