// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.common.check.StyleChecker).
package com.jgoodies.jsdl.common.check;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class StyleChecker {

    private static final Set<StyleCheck> IGNORED = new HashSet<>();

    private StyleChecker() {
    }

    public static void ignore(StyleCheck... checks) {
        IGNORED.addAll(Arrays.asList(checks));
    }
}
