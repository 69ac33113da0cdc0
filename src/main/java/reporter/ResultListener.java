package reporter;

/**
 * The answer of a QQ sign-in activity: the response JSON, an error, or a cancel.
 */
public interface ResultListener {
    void onComplete(Object response);

    void onError(int code, String message);

    void onCancel();
}
