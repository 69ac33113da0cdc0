package reporter;

/**
 * A client that NetworkManager registers once at start; init prepares it.
 */
public interface DbCommands {
    void init();
}
