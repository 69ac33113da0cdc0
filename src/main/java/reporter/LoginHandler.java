package reporter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface LoginHandler {

    static class Factory {
        public static LoginHandler create(Context activity, int loginType) throws LoginException {
            // Type 11 gets a LoginWrapper host and every other type an ActivityWrapper.
            return create(loginType == 11 ? new LoginWrapper(activity) : new ActivityWrapper(activity), loginType);
        }

        /**
         * A type that is not allowed throws LoginException. An allowed type outside the cases
         * below returns null, so callers must check for null.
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

    void login(String token, LoginCallback callback);

    void logout(LoginCallback callback);

    void start();

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
