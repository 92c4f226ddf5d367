// Stand-in for the commercial JGoodies Sandbox library (com.jgoodies.sandbox.action.DefaultMenuBuilder).
package com.jgoodies.sandbox.action;

import com.jgoodies.jsdl.common.action.ActionGroup;
import com.jgoodies.jsdl.common.action.SplitAction;

import javax.swing.Action;
import javax.swing.JMenu;

/** Builds a menu from an action group: the label action names the menu, sub groups become sub menus. */
public class DefaultMenuBuilder implements ActionGroup.ActionGroupBuilder {

    private final JMenu menu = new JMenu();

    public void setLabelAction(Action labelAction) {
        menu.setAction(labelAction);
    }

    public void add(Action action) {
        menu.add(action);
    }

    public void add(ActionGroup group) {
        DefaultMenuBuilder subMenuBuilder = new DefaultMenuBuilder();
        group.build(subMenuBuilder);
        menu.add(subMenuBuilder.build());
    }

    public void add(SplitAction splitAction) {
        menu.add(splitAction);
    }

    public JMenu build() {
        return menu;
    }
}
