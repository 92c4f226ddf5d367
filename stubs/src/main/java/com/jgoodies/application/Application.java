// Stand-in for the commercial JGoodies Application framework (com.jgoodies.application.Application).
package com.jgoodies.application;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class Application {

    private static Application instance;

    private final ApplicationContext context = new ApplicationContext();

    /**
     * Creates the application and runs startup on its own thread (not the event thread), so startup
     * may block while it posts GUI work to the event queue; launch returns at once.
     */
    public static void launch(Class<? extends Application> applicationClass, final String[] args) {
        final Application app;
        try {
            java.lang.reflect.Constructor<? extends Application> ctor = applicationClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            app = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + applicationClass.getName(), e);
        }
        instance = app;
        new Thread(() -> app.startup(args), "ApplicationStartup").start();
    }

    public static Application getInstance() {
        return instance;
    }

    /** The bundle <package>/resources/<SimpleName>, or null if there is none. */
    public static ResourceBundle getResourceMap(Class<?> c) {
        try {
            return ResourceBundle.getBundle(c.getPackage().getName().replace('.', '/') + "/resources/" + c.getSimpleName());
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public ApplicationContext getContext() {
        return context;
    }

    protected abstract void startup(String[] args);
}
