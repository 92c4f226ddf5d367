/*
 * Drives the whole program in one JVM in the order given by @Order: startup through the terms
 * dialog, then the options dialog, the course overview and the Tools menu, all sharing the one
 * running main controller and frame. Each step triggers GUI actions on the event thread and then
 * polls with waitFor for the window, table state or file content that shows the result, because
 * the actions complete asynchronously. Buttons and menu items are found by exact text, mostly
 * taken from the program's own text classes.
 */
package MainProgram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static MainProgram.SwingTestTools.find;
import static MainProgram.SwingTestTools.findWindow;
import static MainProgram.SwingTestTools.waitFor;

import Macro.Properties.User.SkillLevelTutUser;
import Macro.Search.JDialogProgramTitles;
import Macro.managementsystem.dialog.TutorialManagementDialog;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialFolder;
import Macro.managementsystem.workflow.WorkflowTutorialManagement;

import MainProgram.Config.License.DlgLicenseView;
import MainProgram.Config.Options.view.OptionsDlgView;
import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.MainGUI.InformerFrame;

import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.almanach.main.dialogs.txt.MainPresenterV2TxtCrUsr;
import com.weltenia.almanach.main.panels.macro.txt.LocalMacroButtonPanelTxtCrUsr;
import com.weltenia.almanach.main.panels.macro.txt.MacroOverviewViewTxtCrUsr;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The program started as the README starts it, in a fresh home folder: the terms of use are
 * accepted with OK, the main window appears, and settings changed in the options dialog are
 * stored in the configuration file, a deleted course leaves the overview at once, and the Tools menu opens the
 * course management (to make a new course) and the program database.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WelteNiaMainAppTest {

    /**
     * The OK label from the program's bundle, which click matches exactly against button text.
     */
    static String sOk = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("OK");

    @Test
    @Order(1)
    void startupReachesMainWindowAfterTermsAccepted() throws Exception {
        // another test of this run may have started the program already
        if (WelteNiaMainApp.getMainController() == null) {
            // Set before main so that whatever the program reads from user.home points into a new,
            // empty temp folder.
            System.setProperty("user.home", Files.createTempDirectory("home").toString());
            WelteNiaMainApp.main(new String[0]);

            Window terms = waitFor(() -> findWindow(DlgLicenseView.class));
            click(terms, sOk);
        }

        // The controller and its frame may still be null while startup runs; only a showing frame
        // ends the wait.
        InformerFrame frame = waitFor(() -> {
            InformerFrame f = WelteNiaMainApp.getMainController() == null ? null : WelteNiaMainApp.getMainController().getMainFrame();
            return f != null && f.isShowing() ? f : null;
        });
        assertEquals(WelteNiaMainApp.getMainController().getMainFrame(), frame);
    }

    @Test
    @Order(2)
    void settingsAreStoredAndReadBack() throws Exception {
        waitFor(() -> WelteNiaMainApp.getMainController() == null ? null : WelteNiaMainApp.getMainController().getMainFrame());
        // invokeLater leaves the test thread free to poll for the dialog while the action runs.
        EventQueue.invokeLater(() -> WelteNiaMainApp.getMainController().getAction("OpenSettings")
                .actionPerformed(new ActionEvent(WelteNiaMainApp.getMainController().getMainFrame(), 0, "OpenSettings")));
        Window options = waitFor(() -> findWindow(OptionsDlgView.class));

        // The skill combo box is the one whose first item is NOVICE; index 3 is the item the check
        // below expects to read back as EXPERT.
        EventQueue.invokeAndWait(() -> find(options, JComboBox.class, c -> c.getItemAt(0) == SkillLevelTutUser.NOVICE).setSelectedIndex(3));
        click(options, sOk);

        // Re-reads the configuration file on each poll until it holds EXPERT, because the OK
        // handler may write the file after click returns.
        WelteNiaConfiguration stored = waitFor(() -> {
            WelteNiaConfiguration c = WelteNiaConfigurationFactory.serializeComputerHelperConfiguration(
                    WelteNiaConfiguration.sFileNameInitFile, true, null, null);
            return c != null && c.getSkillLevelUser() == SkillLevelTutUser.EXPERT ? c : null;
        });
        assertNotNull(stored);
    }

    @Test
    @Order(3)
    void deletedCourseLeavesTheOverview() throws Exception {
        InformerFrame frame = waitFor(() -> WelteNiaMainApp.getMainController() == null ? null : WelteNiaMainApp.getMainController().getMainFrame());
        // The courses are saved directly through the workflow; the overview must list them without
        // a restart.
        for (String sName : new String[] { "Course one", "Course two" }) {
            Course course = new Course(new TutorialFolder());
            course.getRootFolder().setName(sName);
            WorkflowTutorialManagement.saveCourseDataToFile(course);
        }
        click(frame, MacroOverviewViewTxtCrUsr.getTxtCourses());
        // Waits for a showing table that holds exactly the two saved courses.
        JTable table = waitFor(() -> find(frame, JTable.class, t -> t.isShowing() && t.getRowCount() == 2));
        EventQueue.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
        // Kept so the test can prove afterwards that the removed row is the selected one.
        Object deleted = table.getValueAt(1, 0);
        // invokeLater is used because the confirmation dialog would otherwise block this thread
        // inside doClick.
        EventQueue.invokeLater(() -> find(frame, AbstractButton.class, b -> LocalMacroButtonPanelTxtCrUsr.getTxtDelete().equals(b.getText()) && b.isShowing()).doClick());
        JOptionPane confirm = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                JOptionPane p = w.isShowing() ? find(w, JOptionPane.class, o -> true) : null;
                if (p != null) {
                    return p;
                }
            }
            return null;
        });
        // Setting the value closes the option pane's dialog, as a Yes click would.
        EventQueue.invokeAndWait(() -> confirm.setValue(JOptionPane.YES_OPTION));

        // One row must remain, and it must not be the deleted course.
        waitFor(() -> table.getRowCount() == 1 && !deleted.equals(table.getValueAt(0, 0)) ? table : null);
    }

    @Test
    @Order(4)
    void toolsMenuOpensCourseManagementAndProgramDatabase() throws Exception {
        InformerFrame frame = waitFor(() -> WelteNiaMainApp.getMainController() == null ? null : WelteNiaMainApp.getMainController().getMainFrame());
        clickToolsItem(frame, MainPresenterV2TxtCrUsr.getTxtOpenManagementSystem());
        Window management = waitFor(() -> findWindow(TutorialManagementDialog.class));
        // Opening the dialog from the Tools menu puts the shared state into CREATOR.
        assertEquals(ManagementState.CREATOR, ConfigManagementServiceTutMngmt.getInstance().getState());
        EventQueue.invokeAndWait(management::dispose);

        clickToolsItem(frame, MainPresenterV2TxtCrUsr.getTxtProgramDatabase());
        Window titles = waitFor(() -> findWindow(JDialogProgramTitles.class));
        EventQueue.invokeAndWait(titles::dispose);
    }

    /** opens the Tools menu and clicks its item as the menu does: the popup closes, then the item acts */
    private static void clickToolsItem(Window frame, String sItem) throws Exception {
        click(frame, "Tools");
        // Popup menu items may sit in their own window, so every showing window is searched.
        JMenuItem item = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                JMenuItem m = w.isShowing() ? find(w, JMenuItem.class, i -> sItem.equals(i.getText()) && i.isShowing()) : null;
                if (m != null) {
                    return m;
                }
            }
            return null;
        });
        EventQueue.invokeLater(() -> {
            // Closing the popup first matches what a real menu click does; the item then runs its
            // action.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            item.doClick();
        });
    }

    private static void click(Window window, String sText) throws Exception {
        // If no showing button has that exact text, find returns null and the resulting exception
        // fails the test.
        EventQueue.invokeAndWait(() -> find(window, AbstractButton.class, b -> sText.equals(b.getText()) && b.isShowing()).doClick());
    }
}
