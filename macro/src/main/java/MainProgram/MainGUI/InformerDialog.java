/*
 * A dialog that reports its title, bounds and visibility to the GUI configuration whenever it is
 * moved or its visibility is set. Both constructors register the inner listener. On each move, the
 * listener builds a fresh properties record from the event source and passes it to
 * updateFrameProperties. The setVisible override does the same after the superclass call.
 */
package MainProgram.MainGUI;

import MainProgram.Config.WelteNiaGUIConfiguration;

import PelteDor.GUITools.Frames.FrameWindowsProperties;

import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;

/**
 * 
 * Dialog that stores its position and visibility in the GUI configuration.
 * 
 */
public class InformerDialog extends JDialog
{
	/**
	 * Unlike the frame counterpart, every move creates a new properties record instead of updating
	 * a shared one.
	 */
	private class ComponentMoved extends ComponentAdapter
	{
		@Override
		public void componentMoved(ComponentEvent e)
		{
			int winX = e.getComponent().getX();
			int winY = e.getComponent().getY();
			int winWidth = e.getComponent().getWidth();
			int winHeight = e.getComponent().getHeight();

			/* Store the properties of the moved dialog. */
			if (e.getComponent() instanceof JDialog)
			{
				String winName = ((JDialog) e.getComponent()).getTitle();
				FrameWindowsProperties frameWindowsProperties = new FrameWindowsProperties(winName, winX, winY, winWidth,
						winHeight, -2147483648L, ((JDialog) e.getComponent()).isVisible());

				WelteNiaGUIConfiguration.updateFrameProperties(frameWindowsProperties);
			}
		}

	}

	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * Standard-Constructor
	 * 
	 * @param mainGUI
	 * @param b
	 */
	public InformerDialog(Frame mainGUI, boolean b)
	{
		// JDialog treats b as the modality flag.
		super(mainGUI, b);
		this.addComponentListener(new ComponentMoved());
	}

	/**
	 * Standard constructor
	 */
	public InformerDialog()
	{
		super();
		this.addComponentListener(new ComponentMoved());
	}

	/**
	 * Sets the visibility of the dialog and stores its properties in the GUI configuration.
	 * 
	 * @param b
	 *            if <code>true</code>, shows this dialog; otherwise hides it
	 */
	@Override
	public void setVisible(boolean b)
	{
		super.setVisible(b);

		// This is read after the superclass call, so the stored bounds match the dialog after it
		// is shown or hidden. The stored visibility is the requested b and not a fresh isVisible
		// reading.
		String winName = this.getTitle();
		FrameWindowsProperties frameWindowsProperties = new FrameWindowsProperties(winName, this.getX(), this.getY(),
				this.getWidth(), this.getHeight(), -2147483648L, b);

		WelteNiaGUIConfiguration.updateFrameProperties(frameWindowsProperties);

	}
}
