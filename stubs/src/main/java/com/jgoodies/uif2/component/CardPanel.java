// Stand-in for the commercial JGoodies UIF library (com.jgoodies.uif2.component.CardPanel).
package com.jgoodies.uif2.component;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JPanel;

/** Shows one of its children at a time. */
public class CardPanel extends JPanel {

    public CardPanel() {
        super(new CardLayout());
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints == null ? name(comp) : constraints, index);
    }

    public void showCard(Component card) {
        ((CardLayout) getLayout()).show(this, name(card));
    }

    public Component getVisibleCard() {
        for (Component c : getComponents()) {
            if (c.isVisible()) {
                return c;
            }
        }
        return null;
    }

    private static String name(Component c) {
        return Integer.toHexString(System.identityHashCode(c));
    }
}
