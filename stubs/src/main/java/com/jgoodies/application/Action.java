// Stand-in for the commercial JGoodies Application framework (@com.jgoodies.application.Action).
package com.jgoodies.application;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an on<Id>Performed(ActionEvent) method as the handler of the action with that id. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Action {
}
