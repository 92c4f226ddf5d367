package com.weltenia.framework.panel;

import com.jgoodies.jsdl.basics.MessagePanes;
import com.weltenia.framework.tools.enums.InputType;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * (InputVerifier) allows us to check for further rules regarding the input string of a text component:
 * the maximum length, and in case of integer input a number check.
 * 
 * 
 */
public class SpecialInputVerifier extends InputVerifier {

	private int maxLength=64;
	private InputType inputTyp=InputType.TYP_STRING;
	
	public SpecialInputVerifier(int maxLength) {
		this.maxLength=maxLength;
	}
	
	public boolean verify(JComponent input) {
		JTextComponent tf = (JTextComponent)input;
		
		if (tf.getText().length()>maxLength) {
			MessagePanes.getCurrent().showAwarenessWarning(null, null, "input is to long", null);
			tf.setText(tf.getText().substring(0, maxLength));
			return false;
		}
		
		if (inputTyp.equals(InputType.TYP_INT)) {
			try {	
				Integer.valueOf(tf.getText());
				if(tf.getText().contains(",")) {
					tf.setText(tf.getText().replaceAll(",", ""));
				}
			} catch (NumberFormatException nfex) {
				tf.setText("");
				return true;
			}
		}
		return true;
	}

}
