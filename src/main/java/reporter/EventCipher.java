package reporter;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts one event value (AES, Base64 text) with the key that the stats server shares: the
 * setting event.cipher.key (hosts.properties). Without the setting encrypt throws, and the event
 * is not sent.
 */
public final class EventCipher {
    private EventCipher() {
    }

    public static String getKey() {
        return HostSettings.get("event.cipher.key", "");
    }

    public static String encrypt(String key, String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
