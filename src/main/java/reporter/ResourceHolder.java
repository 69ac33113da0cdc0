package reporter;

public final class ResourceHolder {

    public static final ResourceHolder INSTANCE;
    private static final TaskDispatcher primaryValue;
    private static final TaskDispatcher secondaryValue;
    private static final TaskDispatcher tertiaryValue;

    private ResourceHolder() {
    }

    static {
        ResourceHolder holder = new ResourceHolder();
        INSTANCE = holder;
        primaryValue = ContinuationFactory.createDispatcher();
        secondaryValue = (TaskDispatcher) DispatcherHolder.INSTANCE;
        tertiaryValue = ExecutorHolder.INSTANCE.getDispatcher();
    }

    public static final TaskDispatcher getPrimaryValue() {
        return primaryValue;
    }

    public static final BaseHandler getSecondaryHolder() {
        return MainDispatcherLoader2.mainDispatcher;
    }

    public static final TaskDispatcher getTertiaryValue() {
        return tertiaryValue;
    }
}
