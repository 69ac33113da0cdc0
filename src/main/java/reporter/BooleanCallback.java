/*
 * Callback interface that hands one boolean result to its caller.
 */
package reporter;

public interface BooleanCallback {
    void onResult(boolean result);
}
