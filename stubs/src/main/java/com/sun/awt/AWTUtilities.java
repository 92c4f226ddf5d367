// Stand-in for com.sun.awt.AWTUtilities (removed in JDK 9), done with the public Java 17 window API.
package com.sun.awt;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.GraphicsDevice.WindowTranslucency;
import java.awt.Shape;
import java.awt.Window;

public final class AWTUtilities {

    public enum Translucency {
        PERPIXEL_TRANSLUCENT(WindowTranslucency.PERPIXEL_TRANSLUCENT);

        private final WindowTranslucency kind;

        Translucency(WindowTranslucency kind) {
            this.kind = kind;
        }
    }

    private AWTUtilities() {
    }

    public static boolean isTranslucencySupported(Translucency translucency) {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().isWindowTranslucencySupported(translucency.kind);
    }

    public static void setWindowShape(Window window, Shape shape) {
        window.setShape(shape);
    }

    public static void setWindowOpacity(Window window, float fOpacity) {
        window.setOpacity(fOpacity);
    }

    /** A non-opaque window gets a fully transparent background, so only what is painted shows. */
    public static void setWindowOpaque(Window window, boolean bOpaque) {
        Color c = window.getBackground() == null ? Color.WHITE : window.getBackground();
        window.setBackground(new Color(c.getRed(), c.getGreen(), c.getBlue(), bOpaque ? 255 : 0));
    }
}
