/*
 * Sets the wait cursor on the main panel; it is queued on the event thread just before
 * ActionHandler$2$2's step-forward work.
 */
package Macro.Recording.CommentEditor.control;

import java.awt.Cursor;

class ActionHandler$2$1 implements Runnable {
    private final ActionHandler$2 this$1;

    ActionHandler$2$1(final ActionHandler$2 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
}
