package reporter;

/**
 * One event of the EventBus: a key and its value.
 */
public final class BusEvent {
    private final String key;
    private final Object value;

    public BusEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
