// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.common.check.StyleCheck).
package com.jgoodies.jsdl.common.check;

/** A style rule the StyleChecker can be told to ignore. */
public interface StyleCheck {
}
