package reporter;

/**
 * The last JPush registration token.
 */
public final class TokenStore {
    private TokenStore() {
    }

    public static void setJpushRefreshToken(String token) {
        PrefsStore.putString("_jpush_refresh_token", token);
    }
}
