// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.core.internal.JSDLCoreStyleChecks).
package com.jgoodies.jsdl.core.internal;

import com.jgoodies.jsdl.common.check.StyleCheck;

public enum JSDLCoreStyleChecks implements StyleCheck {
    COMMIT_BUTTONS_NOT_EMPTY
}
