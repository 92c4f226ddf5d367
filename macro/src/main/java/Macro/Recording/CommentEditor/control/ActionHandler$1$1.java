/*
 * Switches the main panel to the wait cursor; ActionHandler$1 queues it on the event thread just
 * before the step-back work.
 */
package Macro.Recording.CommentEditor.control;

import java.awt.Cursor;

class ActionHandler$1$1 implements Runnable {
    private final ActionHandler$1 this$1;

    ActionHandler$1$1(final ActionHandler$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
}
