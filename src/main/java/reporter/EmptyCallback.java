/*
 * Stateless singleton DoneCallback whose code is always 0 and whose onDone does nothing.
 */
package reporter;

public final class EmptyCallback implements DoneCallback {
    public static final EmptyCallback INSTANCE = new EmptyCallback();
    private static final int code = 0;

    private EmptyCallback() {
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void onDone() {
    }
}
