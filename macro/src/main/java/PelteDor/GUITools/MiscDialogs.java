/*
 * Shows an error dialog with the given message and title, queued onto the Swing event thread so
 * any thread may call it.
 */
package PelteDor.GUITools;

import java.awt.EventQueue;

import javax.swing.JOptionPane;

public class MiscDialogs
{

	public static void showErrorMessageDialog(final String sMessage, final String sTitle)
	{
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run()
			{
				JOptionPane.showMessageDialog(null, sMessage, sTitle, JOptionPane.ERROR_MESSAGE);
			}
		});

	}

}
