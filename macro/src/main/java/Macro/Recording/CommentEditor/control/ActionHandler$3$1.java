/*
 * Shows the wait cursor on the main panel; it is queued on the event thread ahead of
 * ActionHandler$3$2's work.
 */
package Macro.Recording.CommentEditor.control;

import java.awt.Cursor;

class ActionHandler$3$1 implements Runnable {
    private final ActionHandler$3 this$1;

    ActionHandler$3$1(final ActionHandler$3 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
}
