/*
 * Drives a real wizard dialog through a two-option branch from a second thread. showDialog runs on
 * a pool thread because it blocks until the dialog closes, while the test thread finds buttons by
 * their text and presses them on the event thread. The test checks that the chosen option picks
 * its branch, that Next holds while validation fails, and that Finish returns FINISH.
 */
package com.weltenia.framework.panel.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.jgoodies.jsdl.core.CommandValue;
import com.weltenia.framework.panel.DefaultWorkflowPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class WizardAblaufBuilderTest {

    @Test
    @Timeout(30)
    void chosenOptionSelectsTheBranchAndNextWaitsForValidData() throws Exception {
        // A modal dialog needs a display, so the test is skipped on headless machines.
        assumeFalse(GraphicsEnvironment.isHeadless());
        JLabel expert = new JLabel("expert");
        JLabel extended = new JLabel("extended");
        // Held in an array so the test can change the anonymous panel's validation code after the
        // dialog is open.
        int[] iValid = {2};
        List<WizardPageDefinition> pages = new ArrayList<>();
        // Steps: options 1 and 2 share predecessor 0. Page 3 follows option 1, page 4 follows
        // option 2, and page 5 follows page 4, which makes page 5 the last page of the expert
        // branch.
        WizardPageDefinition custom = WizardPageDefinitionFactory.erzeugeRadioButtonDefinition(1, 0, "Custom mode");
        custom.setRadioButtonPreselected(true);
        pages.add(custom);
        pages.add(WizardPageDefinitionFactory.erzeugeRadioButtonDefinition(2, 0, "Expert mode"));
        pages.add(WizardPageDefinitionFactory.erzeugeComponentDefinition(3, 1, new DefaultWorkflowPanel(new JLabel("basic")), "Basic"));
        pages.add(WizardPageDefinitionFactory.erzeugeComponentDefinition(4, 2, new DefaultWorkflowPanel(expert) {
            @Override
            public int mandatoryDataValid(EventObject evt) {
                return iValid[0];
            }
        }, "Expert"));
        pages.add(WizardPageDefinitionFactory.erzeugeComponentDefinition(5, 4, new DefaultWorkflowPanel(extended), "Extended"));
        CompletableFuture<CommandValue> result = CompletableFuture.supplyAsync(
                () -> WizardAblaufBuilder.showDialog(new EventObject(this), 400, "Movie Export", pages));

        click("Expert mode");
        click("Next >");
        assertTrue(showing(expert));
        // Validation returns 2 here, so Next stays on the expert page.
        click("Next >");
        assertTrue(showing(expert));
        iValid[0] = 0;
        click("Next >");
        assertTrue(showing(extended));
        click(CommandValue.FINISH.toString());
        assertEquals(CommandValue.FINISH, result.get(10, TimeUnit.SECONDS));
        // Choosing Expert mode deselected the preselected option through the button group.
        assertFalse(custom.isRadioSelectionDecision());
    }

    /**
     * Reads isShowing on the event thread so the check sees the state after the last click.
     */
    private static boolean showing(Component c) throws Exception {
        boolean[] b = new boolean[1];
        SwingUtilities.invokeAndWait(() -> b[0] = c.isShowing());
        return b[0];
    }

    /** Waits for a showing window with an enabled button of that text and presses it. */
    private static void click(String sText) throws Exception {
        // Polls every 100 ms until some showing window holds an enabled button with this text. A
        // button that never becomes enabled makes this loop run until the test's timeout.
        AbstractButton button = null;
        while (button == null) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                button = w.isShowing() && button == null ? find(w, sText) : button;
            }
        }
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private static AbstractButton find(Container c, String sText) {
        for (Component child : c.getComponents()) {
            // Depth-first: a matching enabled button is returned, otherwise any container child is
            // searched.
            AbstractButton b = child instanceof AbstractButton && child.isEnabled() && sText.equals(((AbstractButton) child).getText())
                    ? (AbstractButton) child : child instanceof Container ? find((Container) child, sText) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
