/*
 * Wraps the always-on-top OnTopMessage dialog owned by the given frame and runs every change to it
 * on the Swing event thread. The constructor creates the dialog there and wires the supplied
 * listener to its activate-program button; later calls show or hide the message.
 */
package Macro.Recording.Interaction;

import Macro.Playing.Interaction.Paint.OnTopMessage;

import PelteDor.utils.Threads.EventQueueCallerService;

import java.awt.EventQueue;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * class to handle recording interactions with the user and the user's OS
 * 
 */

public class RecGuiInteractor
{
	JFrame jFrame = null;
	OnTopMessage onTopMessage = null;

	/**
	 * 
	 * @param jFrame
	 *            for creating a new OnTopMessage show as dialog (only using it as owner)
	 */
	public RecGuiInteractor(final JFrame jFrame, final ActionListener actionListener)
	{
		this.jFrame = jFrame;
		EventQueueCallerService.executeInEDT(new Runnable()
		{
			@Override
			public void run()
			{
				// getOnTopMessage returns null until this runnable has run on the event thread.
				onTopMessage = new OnTopMessage(RecGuiInteractor.this.jFrame);
				getOnTopMessage().getjButtonActivateProgram().addActionListener(actionListener);
			}
		});
	}

	/**
	 * 
	 * @param sSmallMnuTxt
	 *            = e.g. Open Program
	 * @param sLabelHeader
	 *            = e.g. Gimp - Screenshot*
	 * @param bShowBoldMoreLessThan
	 *            = e.g. '>Gimp - Screenshot*<'
	 * @param sButtonActivateProgram
	 */
	public void showOnTopMessage(final String sSmallMnuTxt, final String sLabelHeader, final boolean bShowBoldMoreLessThan,
			final String sButtonActivateProgram)
	{
		EventQueueCallerService.executeInEDT(new Runnable()
		{
			@Override
			public void run()
			{
				getOnTopMessage().showMessage(sSmallMnuTxt, sLabelHeader, bShowBoldMoreLessThan,sButtonActivateProgram);
			}
		});
	}

	/**
	 * hide the OnTopMessage, that was previously shown
	 */
	public void hideOnTopMessage()
	{
		// invokeLater only queues the hide, so it runs after events already queued, such as a
		// preceding show, and this method returns before the message disappears.
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				getOnTopMessage().hidePainter();
			}
		});
	}

	public OnTopMessage getOnTopMessage() {
		return onTopMessage;
	}
}
