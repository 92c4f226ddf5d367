// Stand-in for the commercial JGoodies Sandbox library (com.jgoodies.sandbox.handler.Handlers).
package com.jgoodies.sandbox.handler;

public final class Handlers {

    private Handlers() {
    }

    public static ObjectHandler handlerFor(Object target) {
        return new ObjectHandler(target);
    }
}
