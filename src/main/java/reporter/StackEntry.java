package reporter;

/**
 * An entry of an EntryStack, disposed when the stack is cleared.
 */
public interface StackEntry {
    void dispose();
}
