package com.jgoodies.jsdl.basics;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.jgoodies.jsdl.core.CommandValue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class MessagePaneBuilderTest {

    @Test
    @Timeout(30)
    void confirmationProceedsWhenOkIsPressed() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        CompletableFuture<Boolean> proceed = CompletableFuture.supplyAsync(() -> MessagePaneBuilder.create()
                .title("Recording").mainInstructionText("Record more steps?").showConfirmationReturnProceed());
        AbstractButton[] ok = new AbstractButton[1];
        while (ok[0] == null) {
            Thread.sleep(100);
            // the dialog is searched on the event thread once it has the focus, as a user sees it
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    ok[0] = w.isFocused() && ok[0] == null ? find(w, CommandValue.OK.toString()) : ok[0];
                }
            });
        }
        SwingUtilities.invokeAndWait(ok[0]::doClick);
        assertTrue(proceed.get(10, TimeUnit.SECONDS));
    }

    private static AbstractButton find(Container c, String sText) {
        for (Component child : c.getComponents()) {
            AbstractButton b = child instanceof AbstractButton && sText.equals(((AbstractButton) child).getText()) ? (AbstractButton) child
                    : child instanceof Container ? find((Container) child, sText) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
