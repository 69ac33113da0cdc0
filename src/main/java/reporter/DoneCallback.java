package reporter;

/**
 * Context of a finished task: its code, and what runs after it is done.
 */
public interface DoneCallback {
    int getCode();

    void onDone();
}
