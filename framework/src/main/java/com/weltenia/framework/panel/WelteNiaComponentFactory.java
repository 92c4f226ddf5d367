/*
 * Component factory whose split panes have no visible border and no one-touch expand arrows.
 * install makes a new instance the current JGComponentFactory, so split panes requested from the
 * current factory afterwards get these settings.
 */
package com.weltenia.framework.panel;

import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.component.JGSplitPane;

import java.awt.Component;

import javax.swing.BorderFactory;

/**
 * (WelteNiaComponentFactory) special component factory.
 * 
 *
 */

public class WelteNiaComponentFactory extends JGComponentFactory{

    public static void install() {
        JGComponentFactory.setCurrent(new WelteNiaComponentFactory());
    }


    public JGSplitPane createSplitPane(
        int     orientation,
        Component leftComponent,
        Component rightComponent) {
           
    JGSplitPane split = super.createSplitPane(orientation, leftComponent, rightComponent);

    	// The empty border replaces whatever border the parent factory set.
    	split.setBorder(BorderFactory.createEmptyBorder());

    split.setOneTouchExpandable(false);
    return split;
}

}
