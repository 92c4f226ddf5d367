/*
 * Holds val$removeNext and val$count for a step-back request. When run, it queues two event-thread
 * tasks in order: first the wait cursor, then ActionHandler$1$2's work.
 */
package Macro.Recording.CommentEditor.control;

import java.awt.EventQueue;

class ActionHandler$1 implements Runnable {
    final boolean val$removeNext;
    final int val$count;
    final ActionHandler this$0;

    ActionHandler$1(final ActionHandler this$0, final boolean val$removeNext, final int val$count) {
        this.this$0 = this$0;
        this.val$removeNext = val$removeNext;
        this.val$count = val$count;
    }

    @Override
    public void run() {
        EventQueue.invokeLater(new ActionHandler$1$1(this));
        EventQueue.invokeLater(new ActionHandler$1$2(this));
    }
}
