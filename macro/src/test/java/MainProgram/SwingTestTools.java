package MainProgram;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Shown windows, their components and waiting for a condition, for the tests that drive the program's windows.
 */
public final class SwingTestTools {

    private SwingTestTools() {
    }

    public static Window findWindow(Class<? extends Window> c) {
        for (Window w : Window.getWindows()) {
            if (c.isInstance(w) && w.isShowing()) {
                return w;
            }
        }
        return null;
    }

    /** the first component of the class that passes the test, searched depth first */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container parent, Class<T> c, Predicate<T> p) {
        for (Component child : parent.getComponents()) {
            if (c.isInstance(child) && p.test((T) child)) {
                return (T) child;
            }
            if (child instanceof Container) {
                T found = find((Container) child, c, p);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the condition's first non-null result, polled every 100 ms for two minutes */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 1200; i++) {
            T t = condition.call();
            if (t != null) {
                return t;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
