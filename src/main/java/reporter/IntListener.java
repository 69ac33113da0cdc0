/*
 * Listener told a single int status value through onStatus.
 */
package reporter;

public interface IntListener {
    void onStatus(int status);
}
