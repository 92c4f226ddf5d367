/*
 * Sets the main panel to the wait cursor when run on behalf of an ActionHandler$4 request.
 */
package Macro.Recording.CommentEditor.control;

import java.awt.Cursor;

class ActionHandler$4$1 implements Runnable {
    private final ActionHandler$4 this$1;

    ActionHandler$4$1(final ActionHandler$4 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.handler.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
}
