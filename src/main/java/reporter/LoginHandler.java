/*
 * Defines a login strategy: Factory picks an implementation by numeric login type after a
 * permission check, and default methods route convenience calls onto a few abstract ones. A string
 * code goes through login(String) to handle and then to login(Bundle). Both result helpers feed
 * onActivityResult, and the code-sending and code-checking calls report error -4115 unless
 * overridden.
 */
package reporter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface LoginHandler {

    /**
     * Shared Factory instance; its create methods are static, so they can also be called through
     * the class.
     */
    Factory Companion = new Factory();

    static class Factory {
        /**
         * Type 11 gets a LoginWrapper host and every other type gets an ActivityWrapper; either
         * way, the overload below picks the handler.
         */
        public static LoginHandler create(Context activity, int loginType) throws LoginException {
            return create(loginType == 11 ? new LoginWrapper(activity) : new ActivityWrapper(activity), loginType);
        }

        /**
         * Throws LoginException when CommonParams rejects the type. An allowed type other than 3,
         * 7, 8, 9, 11, 12, 14 or 15 returns null, so the result can be null.
         */
        public static LoginHandler create(PermissionHost host, int loginType) throws LoginException {
            if (CommonParams.isAllowed(loginType)) {
                switch (loginType) {
                    case 3:
                        return new PasswordLoginTask(host, loginType);
                    case 7:
                        return new LoginTypeSeven(host, loginType);
                    case 8:
                        return new LoginTypeEight(host, loginType);
                    case 9:
                        return new CodeResultHandler(host, loginType);
                    case 11:
                        return new SmsLoginTask(host, loginType);
                    case 12:
                        return new TokenLoginTask(host, loginType);
                    case 14:
                        return new CodeLoginTask(host, loginType);
                    case 15:
                        return new LoginResultFragment(host, loginType);
                    default:
                        return null;
                }
            }
            throw new LoginException(loginType, "not allow login");
        }
    }

    void login(Bundle extras, LoginCallback callback);

    /**
     * A code string is handed on as the "code" entry that handle reads.
     */
    default void login(String token, LoginCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("code", token);
        handle(bundle, callback);
    }

    void logout(LoginCallback callback);

    /**
     * Starting means logging out with no callback.
     */
    default void start() {
        logout(null);
    }

    default void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same as handleActivityResult; both go straight to onActivityResult.
     */
    default void handleResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    default void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results);

    void onAccountBind(String result, LoginCallback callback);

    /**
     * Finishes a login from a result the handler was given (an auth code and the like).
     */
    default void handle(Bundle bundle, LoginCallback callback) {
        login(bundle, callback);
    }

    /**
     * Asks the server to send a verification code; requestCode is the same call.
     */
    default void sendCode(Bundle request, LoginCallback callback) {
        // A null callback makes this a silent no-op.
        if (callback != null) {
            callback.onError(-4115, "code login not supported");
        }
    }

    default void requestCode(Bundle request, LoginCallback callback) {
        sendCode(request, callback);
    }

    /**
     * Checks a received code with the server and completes the login; submitCode is the same
     * call.
     */
    default void verifyCode(String code, LoginCallback callback) {
        if (callback != null) {
            callback.onError(-4115, "code login not supported");
        }
    }

    default void submitCode(String code, LoginCallback callback) {
        verifyCode(code, callback);
    }

    /**
     * Registration shares the code-sending path, so it fails the same way unless sendCode is
     * overridden.
     */
    default void register(Bundle request, LoginCallback callback) {
        sendCode(request, callback);
    }

    /**
     * Does nothing by default, so release tears down nothing unless this is overridden.
     */
    default void cancel() {
    }

    default void release() {
        cancel();
    }
}
