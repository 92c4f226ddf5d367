/*
 * Opens the registration dialog with a REST client whose store is a temporary folder, then fills
 * its private fields by reflection and checks whether the register button is enabled. The
 * controller is created on its own thread while the test thread polls for the dialog and types
 * into it on the Swing event thread. Each test gets a fresh temporary folder, since the @TempDir
 * field is per instance, and disposes of its dialog at the end.
 */
package Web.RESTClient.Tools.Login.UsrCreation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weltenia.client.WelteniaRESTClient;

import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UsrCreatorControllerTest {

	@TempDir
	Path store;

	@Test
	void registerButtonNeedsLongNameValidMailStrongPasswordAndMatchingRetype() throws Exception {
		System.setProperty("weltenia.server.store", store.toString());
		new Thread(() -> new UsrCreatorController(null, new WelteniaRESTClient("http://localhost"))).start();
		UsrCreatorDlg dlg = waitForDialog();
		JButton register = (JButton) field(dlg, "jButtonRegister");

		// Starting from one input that enables the button, each later call changes one field: a
		// three-letter name, a mail without an at sign, a password of letters only, and a retype
		// that differs.
		type(dlg, "alice", "alice@example.org", "secret12", "secret12");
		assertTrue(register.isEnabled());
		type(dlg, "bob", "alice@example.org", "secret12", "secret12");
		assertFalse(register.isEnabled());
		type(dlg, "alice", "alice-at-example", "secret12", "secret12");
		assertFalse(register.isEnabled());
		type(dlg, "alice", "alice@example.org", "secretab", "secretab");
		assertFalse(register.isEnabled());
		type(dlg, "alice", "alice@example.org", "secret12", "secret13");
		assertFalse(register.isEnabled());
		SwingUtilities.invokeAndWait(dlg::dispose);
	}

	@Test
	void registerButtonTurnsOffWhenASecondAtSignIsTypedIntoTheMail() throws Exception {
		System.setProperty("weltenia.server.store", store.toString());
		new Thread(() -> new UsrCreatorController(null, new WelteniaRESTClient("http://localhost"))).start();
		UsrCreatorDlg dlg = waitForDialog();
		JButton register = (JButton) field(dlg, "jButtonRegister");

		type(dlg, "alice", "alice@example.org", "secret12", "secret12");
		assertTrue(register.isEnabled());
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JTextComponent) field(dlg, "jTextFieldEmail")).getDocument().insertString(5, "@", null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertFalse(register.isEnabled());
		SwingUtilities.invokeAndWait(dlg::dispose);
	}

	private static void type(UsrCreatorDlg dlg, String name, String mail, String pw, String retype) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JTextComponent) field(dlg, "jTextFieldUserName")).setText(name);
				((JTextComponent) field(dlg, "jTextFieldEmail")).setText(mail);
				((JTextComponent) field(dlg, "jPasswordField")).setText(pw);
				((JTextComponent) field(dlg, "jPasswordFieldRetype")).setText(retype);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Polls the open windows 100 times at 100 ms, about 10 s, and returns the first registration
	 * dialog that is showing.
	 */
	private static UsrCreatorDlg waitForDialog() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof UsrCreatorDlg && window.isShowing()) {
					return (UsrCreatorDlg) window;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("registration dialog not shown");
	}
}
