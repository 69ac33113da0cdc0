/*
 * Holds process-wide client settings in one lazily created instance: string, int-array and boolean
 * extras kept in a Bundle, plus a map of custom parameters to report. Certificates, challenge,
 * profile scopes and the new-user flag are stored under fixed Bundle keys, and clear() empties
 * both stores.
 */
package reporter;

import android.os.Bundle;

import java.util.Map;

public class ClientConfig {
    /**
     *客户端扩展
     */
    private Bundle extras = new Bundle();
    /**
     * 要上报的自定义参数
     */
    private Map<String, String> customParams;

    /**
     * Holder is loaded on the first getInstance() call, so JVM class initialisation creates the
     * single instance lazily and only once.
     */
    static class Holder {
        private static ClientConfig INSTANCE = new ClientConfig();
    }

    public static ClientConfig getInstance() {
        return Holder.INSTANCE;
    }
    /***********  配置项  **********************/

    public void setExtra(String key, String value) {
        extras.putString(key, value);
    }

    public void removeExtra(String key) {
        extras.remove(key);
    }

    /**
     * Returns null when the key was never set or has been removed.
     */
    public String getExtra(String key) {
        return extras.getString(key);
    }

    public void setCustomParams(Map<String, String> customParams) {
        // Keeps the caller's map object itself, so a later clear() empties that same map.
        this.customParams = customParams;
    }

    public void setServerCert(String cert) {
        extras.putString("server_cer", cert);
    }

    public String getServerCert() {
        return extras.getString("server_cer");
    }

    public void setClientCert(String cert) {
        extras.putString("client_cer", cert);
    }

    public String getClientCert() {
        return extras.getString("client_cer");
    }

    /**
     * The nonce ("cr") of the request last built.
     */
    public void setChallenge(String challenge) {
        extras.putString("challenge", challenge);
    }

    public void setProfileScopes(int[] scopes) {
        extras.putIntArray("profile_scopes", scopes);
    }

    public int[] getProfileScopes() {
        return extras.getIntArray("profile_scopes");
    }

    public void setNewUser(boolean isNewUser) {
        extras.putBoolean("is_new_user", isNewUser);
    }

    public boolean isNewUser() {
        // Bundle.getBoolean yields false when the flag was never set or after clear().
        return extras.getBoolean("is_new_user");
    }

    public Map<String, String> getCustomParams() {
        return customParams;
    }

    /**
     * The map reference stays in place but becomes empty; a map that was never set stays null.
     */
    public void clear() {
        if (extras != null) {
            extras.clear();
        }
        if (customParams != null) {
            customParams.clear();
        }
    }

    private ClientConfig() {}
}
