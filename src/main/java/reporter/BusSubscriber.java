package reporter;

/**
 * Hears every event posted on the EventBus, as a key and its value.
 */
public interface BusSubscriber {
    void onEvent(String key, Object value);
}
