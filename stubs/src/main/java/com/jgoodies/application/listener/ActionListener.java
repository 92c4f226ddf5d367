// Stand-in for the commercial JGoodies Application framework (@com.jgoodies.application.listener.ActionListener).
package com.jgoodies.application.listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an on<Id>Performed(ActionEvent) method that ObjectHandler binds to a button. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionListener {
}
