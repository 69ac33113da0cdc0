package reporter;

/**
 * Callback of the login handlers. Every step has an empty default, so a caller overrides only the
 * steps it follows.
 */
public abstract class LoginCallback implements LoginStateCallback {

    public void onStart() {
    }

    public void onStart(int loginType) {
    }

    public void onProgress(int loginType) {
    }

    public void onStateChanged(int operationType) {
    }

    public void onCodeSent(int loginType) {
    }

    public void onNoAccount(int loginType) {
    }

    public void onRetry(int loginType) {
    }

    public void onReset() {
    }

    public void onFinish() {
    }

    public void onSuccess(Account2 account) {
    }

    public void onSuccess(String msg) {
    }

    /**
     * onError, onFailed and onFailure are one step under three names: a callback that follows
     * any one of them hears of errors.
     */
    public void onError(int code, String message) {
        onFailed(code, message);
    }

    public void onError(Integer code, String reason) {
    }

    public void onFailed(int code, String message) {
        onFailure(code, message);
    }

    public void onFailure(int code, String message) {
        onError(Integer.valueOf(code), message);
    }

    public void onNextStep(int nextSubId) {
    }

    public void onCancel() {
    }

    public void onCancel(int loginType) {
    }

    public void onStop() {
    }
}
