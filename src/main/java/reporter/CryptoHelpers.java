package reporter;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The H5 page token: sign(data, key) encrypts with the shared DES key (as the weather query does)
 * and gives Base64; sign(data) appends the MD5 of the data, so the page can check it arrived whole.
 */
public final class CryptoHelpers {
    private CryptoHelpers() {
    }

    public static String sign(String data, String key) {
        try {
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String sign(String data) {
        return data + "." + FileHasher.md5(data);
    }
}
