/*
 * Callback that hands a single string result to its implementer.
 */
package reporter;

public interface StringCallback {
    void onResult(String value);
}
