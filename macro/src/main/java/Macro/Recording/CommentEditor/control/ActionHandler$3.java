/*
 * Keeps val$removeNext and val$count for an additional-element step back. When run, it queues on
 * the event thread the wait cursor first and then ActionHandler$3$2's work.
 */
package Macro.Recording.CommentEditor.control;

import java.awt.EventQueue;

class ActionHandler$3 implements Runnable {
    final boolean val$removeNext;
    final int val$count;
    final ActionHandler this$0;

    ActionHandler$3(final ActionHandler this$0, final boolean val$removeNext, final int val$count) {
        this.this$0 = this$0;
        this.val$removeNext = val$removeNext;
        this.val$count = val$count;
    }

    @Override
    public void run() {
        EventQueue.invokeLater(new ActionHandler$3$1(this));
        EventQueue.invokeLater(new ActionHandler$3$2(this));
    }
}
