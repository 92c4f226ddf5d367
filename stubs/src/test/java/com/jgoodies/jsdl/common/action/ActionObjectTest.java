package com.jgoodies.jsdl.common.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

class ActionObjectTest {

    public static class Presenter extends ActionObject {
        String sPerformed;

        @com.jgoodies.application.Action
        public void onExitProgramPerformed(ActionEvent e) {
            sPerformed = e.getActionCommand();
        }
    }

    @Test
    void actionIdIsBoundToItsOnIdPerformedMethod() {
        Presenter presenter = new Presenter();
        presenter.getAction("ExitProgram").actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "exit"));
        assertEquals("exit", presenter.sPerformed);
    }
}
