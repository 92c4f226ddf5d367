// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.component.JGTextField).
package com.jgoodies.jsdl.component;

import javax.swing.JTextField;

public class JGTextField extends JTextField {

    public JGTextField() {
    }

    public JGTextField(String sText) {
        super(sText);
    }
}
