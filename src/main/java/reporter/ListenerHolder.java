package reporter;

/**
 * Holds the one listener of WeChat pay results (set through PayLauncher.register, read by
 * WXPayEntryActivity).
 */
public final class ListenerHolder {
    public static final ListenerHolder Instance = new ListenerHolder();

    private volatile ListenerCallbacks callbacks;

    private ListenerHolder() {
    }

    public ListenerCallbacks get() {
        return callbacks;
    }

    public void set(ListenerCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
