/*
 * Callback that receives an authentication result as a numeric code and a message.
 */
package reporter;

public interface AuthResultListener {
    void onAuthResult(int code, String message);
}
