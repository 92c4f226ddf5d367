// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.common.action.SplitAction).
package com.jgoodies.jsdl.common.action;

import javax.swing.Action;

/** An action with a default part and a menu part. */
public interface SplitAction extends Action {
}
