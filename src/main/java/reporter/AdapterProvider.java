package reporter;

/**
 * Registers the adapter classes of one ad network.
 */
public interface AdapterProvider {
    void register(NetworkRegistry registry);

    ExecutionMode.ThreadType getExecutionMode();
}
