package reporter;

/**
 * Progress of a session change started through LoginManager.login (SettingActivity).
 */
public interface LoginStateCallback {

    void onStart();

    void onSuccess(String msg);

    void onStop();

    void onError(Integer code, String reason);
}
