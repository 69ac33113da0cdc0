package reporter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static holder for one AdController. setController replaces any earlier controller without
 * synchronization.
 */
public class AdControllerHolder {

    private static AdController controller;
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static AtomicBoolean registered = new AtomicBoolean(false);


    public static void setController(AdController controller) {
        AdControllerHolder.controller = controller;
    }

    public static AdController getController() {
        return controller;
    }
}
