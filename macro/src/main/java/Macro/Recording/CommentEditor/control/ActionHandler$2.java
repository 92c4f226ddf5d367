/*
 * Holds val$removeLast and val$count for a step-forward request. When run, it hands the
 * wait-cursor task and then the forward work to EventQueueCallerService.executeInEDT, in that
 * order.
 */
package Macro.Recording.CommentEditor.control;

import PelteDor.utils.Threads.EventQueueCallerService;

class ActionHandler$2 implements Runnable {
    final int val$removeLast;
    final int val$count;
    final ActionHandler this$0;

    ActionHandler$2(final ActionHandler this$0, final int val$removeLast, final int val$count) {
        this.this$0 = this$0;
        this.val$removeLast = val$removeLast;
        this.val$count = val$count;
    }

    @Override
    public void run() {
        EventQueueCallerService.executeInEDT(new ActionHandler$2$1(this));
        EventQueueCallerService.executeInEDT(new ActionHandler$2$2(this));
    }
}
