/*
 * Adds a no-argument onDismiss callback to AdCallbackTarget.
 */
package reporter;

public interface Dismissible extends AdCallbackTarget {
    void onDismiss();
}
