/*
 * A frame that sets four icon sizes and keeps one properties record. It updates that record in
 * place and sends it to the GUI configuration each time the frame moves or its visibility is set.
 * The constructor fills the record with the title and bounds it has at that moment, marks it not
 * visible, and registers the move listener. From then on, the listener and setVisible overwrite
 * the name, the rectangle and the visibility on that same object.
 */
package MainProgram.MainGUI;

import MainProgram.Config.WelteNiaGUIConfiguration;

import PelteDor.GUITools.Frames.FrameWindowsProperties;

import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * 
 * Extends JFrame and handle position and visibility.
 * 
 * 
 *
 */
public class InformerFrame extends JFrame
{
	/**
	 * Unlike the dialog counterpart, this listener writes into the frame's shared record, so every
	 * update hands the same object to the configuration.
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

			/* Store the properties of the moved frame. */
			if (e.getComponent() instanceof JFrame)
			{
				frameWindowsProperties.sWindowName = ((JFrame) e.getComponent()).getTitle();
				frameWindowsProperties.rectWindow.x = winX;
				frameWindowsProperties.rectWindow.y = winY;
				frameWindowsProperties.rectWindow.width = winWidth;
				frameWindowsProperties.rectWindow.height = winHeight;
				frameWindowsProperties.setVisible(((JFrame) e.getComponent()).isVisible());

				WelteNiaGUIConfiguration.updateFrameProperties(frameWindowsProperties);
			}
		}

	}

	/**
	 * This is package-private and created once in the constructor, and it is reused for every
	 * later update.
	 */
	FrameWindowsProperties	frameWindowsProperties	= null;

	// ===========================================================
	// Constructors
	// ===========================================================
	/**
	 * Constructor for InformerFrame.<br>
	 */
	public InformerFrame()
	{
		/* Set the icon. */
		ArrayList<Image> iconList = new ArrayList<Image>(4);

		// The leading slash resolves each icon path from the classpath root rather than from this
		// class's package.
		iconList.add(new ImageIcon(this.getClass().getResource("/MainProgram/MainGUI/resources/icon-16px.png"))
				.getImage());

		iconList.add(new ImageIcon(this.getClass().getResource("/MainProgram/MainGUI/resources/icon-24px.png"))
				.getImage());

		iconList.add(new ImageIcon(this.getClass().getResource("/MainProgram/MainGUI/resources/icon-32px.png"))
				.getImage());

		iconList.add(new ImageIcon(this.getClass().getResource("/MainProgram/MainGUI/resources/icon-64px.png"))
				.getImage());

		this.setIconImages(iconList);

		// No title has been set yet and the bounds are still the defaults, so the record only
		// becomes accurate on the first move or setVisible call.
		frameWindowsProperties = new FrameWindowsProperties(this.getTitle(), this.getX(), this.getY(), this.getWidth(),
				this.getHeight(), -2147483648L, false);

		this.addComponentListener(new ComponentMoved());
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Sets the visibility of the frame and stores its properties in the GUI configuration.
	 * 
	 * @param b
	 *            if <code>true</code>, shows this frame; otherwise hides it
	 */
	@Override
	public void setVisible(boolean b)
	{
		super.setVisible(b);

		// The title is copied again because it may have been set after construction.
		frameWindowsProperties.sWindowName = this.getTitle();
		frameWindowsProperties.rectWindow.x = this.getX();
		frameWindowsProperties.rectWindow.y = this.getY();
		frameWindowsProperties.rectWindow.width = this.getWidth();
		frameWindowsProperties.rectWindow.height = this.getHeight();
		frameWindowsProperties.setVisible(b);

		WelteNiaGUIConfiguration.updateFrameProperties(frameWindowsProperties);

	}

}
