// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.common.action.ActionObject).
package com.jgoodies.jsdl.common.action;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Hands out one action per id; performing it calls this object's method on<Id>Performed(ActionEvent),
 * which must be annotated with @com.jgoodies.application.Action.
 */
public class ActionObject {

    private final Map<String, Action> hmActions = new HashMap<>();

    public Action getAction(String sId) {
        return hmActions.computeIfAbsent(sId, this::createAction);
    }

    private Action createAction(String sId) {
        final Method method;
        try {
            method = getClass().getMethod("on" + sId + "Performed", ActionEvent.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No method on" + sId + "Performed(ActionEvent) in " + getClass().getName(), e);
        }
        if (!method.isAnnotationPresent(com.jgoodies.application.Action.class)) {
            throw new IllegalArgumentException(method + " is not annotated with @Action");
        }
        Action action = new AbstractAction(sId) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    method.invoke(ActionObject.this, e);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause() instanceof RuntimeException ? (RuntimeException) ex.getCause() : new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        };
        action.putValue(Action.ACTION_COMMAND_KEY, sId);
        return action;
    }
}
