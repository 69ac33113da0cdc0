/*
 * Uses one AES key that lives only in memory, so text encrypted by one instance decrypts only with
 * that same instance; encrypt prepends a fresh IV, and decrypt splits it off again.
 */
package reporter;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a random key of the given size (bytes) made per instance; each message carries its
 * own random 12-byte IV in front of the cipher text.
 */
public class SymmetricCipher {
    private static final int IV_SIZE = 12;
    private static final int TAG_BITS = 128;
    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public SymmetricCipher(int keySize) {
        // AES needs keySize 16, 24 or 32; zero fails here in SecretKeySpec, and other sizes fail
        // at Cipher.init.
        byte[] raw = new byte[keySize];
        random.nextBytes(raw);
        this.key = new SecretKeySpec(raw, "AES");
    }

    public byte[] encrypt(byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[IV_SIZE];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
        byte[] body = cipher.doFinal(data);
        // The output is the IV, then the cipher text with GCM's 16-byte tag appended: a 5-byte
        // message gives 12 + 5 + 16 = 33 bytes.
        byte[] out = Arrays.copyOf(iv, IV_SIZE + body.length);
        System.arraycopy(body, 0, out, IV_SIZE, body.length);
        return out;
    }

    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        if (data.length < IV_SIZE) {
            throw new GeneralSecurityException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_SIZE));
        // A wrong key or altered bytes make the tag check in doFinal throw AEADBadTagException.
        return cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE);
    }
}
