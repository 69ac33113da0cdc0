package reporter;

/**
 * Result of one account request. Every step has an empty default.
 */
public abstract class LoginListener<T> {

    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    public void onError(int code, String message) {
    }

    public void onFailure(int code, String message) {
    }

    public void onFailed() {
    }

    public void onCancel() {
    }

    public void onCodeSent() {
    }

    public void onNoAccount() {
    }

    public void onComplete() {
    }

    public void onFinish() {
    }
}
