/*
 * The simulator's frame around a click, drop, info or OCR rectangle: the component inside a
 * ResizableBorder of the given colour and line mode. Unlike the comment editor's Resizable it
 * registers no handlers; the simulator's MainPanel sets name, cursor and listeners itself.
 */
package JalreLio.view;

import PelteDor.GUITools.component.ResizableBorder;
import PelteDor.editor.components.view.AbstractResizable;

import java.awt.Color;
import java.awt.Component;

public class Resizable extends AbstractResizable {

    public Resizable(Component component, Color lineColor, boolean clockwise, boolean countClockwise, int thickness) {
        super(component, new ResizableBorder(ResizableBorder.defaultDist, lineColor, clockwise, countClockwise, thickness), ResizableBorder.defaultDist);
    }
}
