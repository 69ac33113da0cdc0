package reporter;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps the last calls of the QQ result path ("method params") for diagnosis.
 */
public final class CallRecorder {
    private static final int MAX = 50;
    private static final CallRecorder INSTANCE = new CallRecorder();

    private final Deque<String> calls = new ArrayDeque<>();

    private CallRecorder() {
    }

    public static CallRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String method, String params) {
        if (calls.size() == MAX) {
            calls.removeFirst();
        }
        calls.addLast(method + " " + params);
    }
}
