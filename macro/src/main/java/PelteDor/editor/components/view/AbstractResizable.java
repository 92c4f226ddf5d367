/*
 * Swing wrapper that puts one component in a BorderLayout and draws a ResizableBorder around it,
 * keeping the component for getComponent; isNew is a public flag that starts false.
 */
package PelteDor.editor.components.view;

import PelteDor.GUITools.component.ResizableBorder;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;

public abstract class AbstractResizable extends JComponent{

    protected Component comp;
    public boolean isNew = false;
    
    public AbstractResizable(Component comp, ResizableBorder border, int ID) {
        setLayout(new BorderLayout());
        this.add(comp);
        this.comp=comp;
        setBorder(border);
        }

    public Component getComponent() {
        return comp;
    }
}
