// Stand-in for the commercial JGoodies UIF library (com.jgoodies.uif2.component.GradientSeparator).
package com.jgoodies.uif2.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public final class GradientSeparator {

    private GradientSeparator() {
    }

    /** A 2 pixel line: the top row runs from start to end color, the bottom row is the shadow color. */
    public static JComponent createHorizontalGradient(final Color start, final Color end, final Color shadow) {
        JComponent separator = new JComponent() {
            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setPaint(new GradientPaint(0, 0, start, getWidth(), 0, end));
                g2.fillRect(0, 0, getWidth(), 1);
                g2.setColor(shadow);
                g2.fillRect(0, 1, getWidth(), 1);
                g2.dispose();
            }
        };
        separator.setPreferredSize(new Dimension(1, 2));
        return separator;
    }
}
