/*
 * Checks that launch hands startup its arguments within five seconds, off the AWT event thread.
 */
package com.jgoodies.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.EventQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ApplicationTest {

    static final CompletableFuture<String[]> STARTUP_ARGS = new CompletableFuture<>();
    static volatile boolean bOnEventThread;

    public static class App extends Application {
        @Override
        protected void startup(String[] args) {
            bOnEventThread = EventQueue.isDispatchThread();
            STARTUP_ARGS.complete(args);
        }
    }

    @Test
    void launchCreatesTheApplicationAndRunsStartupOffTheEventThread() throws Exception {
        Application.launch(App.class, new String[] {"tutorial.xml"});
        assertArrayEquals(new String[] {"tutorial.xml"}, STARTUP_ARGS.get(5, TimeUnit.SECONDS));
        assertFalse(bOnEventThread);
    }
}
