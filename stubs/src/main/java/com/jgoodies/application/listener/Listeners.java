// Stand-in for the commercial JGoodies Application framework (com.jgoodies.application.listener.Listeners).
package com.jgoodies.application.listener;

public final class Listeners {

    private static boolean bAllowsCustomNamingConventions = true;

    private Listeners() {
    }

    /** Handlers here bind only the on<Name>Performed / on<Name>Changed names; the setting is kept. */
    public static void setAllowsCustomNamingConventions(boolean b) {
        bAllowsCustomNamingConventions = b;
    }
}
