// Stand-in for the commercial JGoodies Sandbox library (com.jgoodies.sandbox.handler.ObjectHandler).
package com.jgoodies.sandbox.handler;

import com.jgoodies.application.listener.ActionListener;
import com.jgoodies.application.listener.PropertyChangeListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;

/**
 * Binds a target's annotated listener methods to components: property "name" calls
 * {@code @PropertyChangeListener onNameChanged(PropertyChangeEvent)}, action id "Id" calls
 * {@code @ActionListener onIdPerformed(ActionEvent)}.
 */
public class ObjectHandler {

    private final Object target;

    ObjectHandler(Object target) {
        this.target = target;
    }

    public PropertyChangeBinding propertyChangeListener(String sPropertyName) {
        return new PropertyChangeBinding(sPropertyName);
    }

    public ActionBinding actionListener() {
        return new ActionBinding();
    }

    public final class PropertyChangeBinding {
        private final String sPropertyName;

        PropertyChangeBinding(String sPropertyName) {
            this.sPropertyName = sPropertyName;
        }

        public void addTo(Component component) {
            Method method = method("on" + capitalized(sPropertyName) + "Changed", PropertyChangeEvent.class, PropertyChangeListener.class);
            component.addPropertyChangeListener(sPropertyName, evt -> invoke(method, evt));
        }
    }

    public final class ActionBinding {
        private String sId;

        public ActionBinding id(String sId) {
            this.sId = sId;
            return this;
        }

        public void addTo(AbstractButton button) {
            Method method = method("on" + sId + "Performed", ActionEvent.class, ActionListener.class);
            button.addActionListener(evt -> invoke(method, evt));
        }
    }

    private static String capitalized(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private Method method(String sName, Class<?> eventType, Class<? extends Annotation> annotation) {
        try {
            Method method = target.getClass().getMethod(sName, eventType);
            if (!method.isAnnotationPresent(annotation)) {
                throw new IllegalArgumentException(method + " is not annotated with @" + annotation.getSimpleName());
            }
            return method;
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No method " + sName + " in " + target.getClass().getName(), e);
        }
    }

    private void invoke(Method method, Object evt) {
        try {
            method.invoke(target, evt);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
