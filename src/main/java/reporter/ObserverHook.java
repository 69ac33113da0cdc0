package reporter;

/**
 * A hook kept by CallbackRegistry2 for the ad life events.
 */
public interface ObserverHook {
}
