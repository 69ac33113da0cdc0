package reporter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static holder for one AdController2. setController replaces any earlier controller without
 * synchronization.
 */
public class AdControllerHolder {

    private static AdController2 controller;
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static AtomicBoolean registered = new AtomicBoolean(false);


    public static void setController(AdController2 controller) {
        AdControllerHolder.controller = controller;
    }

    public static AdController2 getController() {
        return controller;
    }
}
