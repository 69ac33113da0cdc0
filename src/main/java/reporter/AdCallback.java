/*
 * Two no-argument notifications, one for success and one for error.
 */
package reporter;

public interface AdCallback {

    void onSuccess();

    void onError();
}
