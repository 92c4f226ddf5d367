// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.common.action.ActionGroup).
package com.jgoodies.jsdl.common.action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

/** Actions and sub groups, optionally labelled; a builder turns it into menus or tool bars. */
public class ActionGroup {

    public interface ActionGroupBuilder {
        void setLabelAction(Action labelAction);

        void add(Action action);

        void add(ActionGroup group);

        void add(SplitAction splitAction);
    }

    private final Action labelAction;
    private final List<Object> alItems = new ArrayList<>();

    public ActionGroup() {
        this(null);
    }

    public ActionGroup(Action labelAction) {
        this.labelAction = labelAction;
    }

    public Action getLabelAction() {
        return labelAction;
    }

    public ActionGroup add(Action action) {
        alItems.add(action);
        return this;
    }

    public ActionGroup add(ActionGroup... groups) {
        alItems.addAll(Arrays.asList(groups));
        return this;
    }

    /** Hands the label action (if any) and then the items, in order, to the builder. */
    public void build(ActionGroupBuilder builder) {
        if (labelAction != null) {
            builder.setLabelAction(labelAction);
        }
        for (Object item : alItems) {
            if (item instanceof ActionGroup) {
                builder.add((ActionGroup) item);
            } else if (item instanceof SplitAction) {
                builder.add((SplitAction) item);
            } else {
                builder.add((Action) item);
            }
        }
    }
}
