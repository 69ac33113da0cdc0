/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as uppercase hex text. The string methods turn text into bytes with the platform
 * default charset and fetch the key through getKey. They then call encrypt or decrypt, which build
 * a fresh Cipher on each call and take their IV from getIv each time. Any exception on the string
 * path is swallowed and becomes a null result.
 */
package reporter;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtil {

    /**
     * Returns null instead of throwing when key lookup or encryption fails. The bytes use the
     * platform default charset, so decryptString must run under the same charset for a round trip
     * to match.
     */
    public static String encryptString(String plainText) {
        byte[] encrypted;
        try {
            encrypted = encrypt(getKey(), plainText.getBytes());
        } catch (Exception exception) {
            encrypted = null;
        }
        return (encrypted != null) ? bytesToHex(encrypted) : null;
    }

    /**
     * Odd-length or non-hex input, a wrong key and bad padding all end in the catch and yield
     * null.
     */
    public static String decryptString(String hexText) {
        try {
            byte[] decrypted = decrypt(getKey(), hexToBytes(hexText));
            return new String(decrypted);
        } catch (Exception exception) {
            return null;
        }
    }

    // Masked AES key, unmasked before use
    public static byte[] getKey() throws Exception {
        return ByteMasker.demask(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    // Falls back to a zero IV when the stored one cannot be decoded
    public static byte[] getIv() {
        try {
            byte[] decoded = ByteCodec.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2);
            if (decoded != null) {
                return ByteMasker.demask(decoded);
            }
        } catch (Exception exception) {
        }
        return new byte[16];
    }

    public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE, and decrypt uses the same IV because both methods call
        // getIv.
        cipher.init(1, secretKeySpec, new IvParameterSpec(getIv()));
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] key, byte[] data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, secretKeySpec, new IvParameterSpec(getIv()));
        return cipher.doFinal(data);
    }

    public static byte[] hexToBytes(String hex) {
        // Reads two characters per byte, so a trailing odd character is dropped: "ABC" gives the
        // single byte 0xAB.
        int i = hex.length() / 2;
        byte[] bytes = new byte[i];
        for (int index = 0; index < i; index++) {
            int j = index * 2;
            // Each pair parses as 0..255 and byteValue wraps it, so "FF" becomes -1. A non-hex
            // pair throws NumberFormatException.
            bytes[index] = Integer.valueOf(hex.substring(j, j + 2), 16).byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return "";
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (int index = 0; index < bytes.length; index++)
            appendHex(stringBuffer, bytes[index]);
        return stringBuffer.toString();
    }

    public static void appendHex(StringBuffer buffer, byte value) {
        // The sign-extending shift is masked with 0xF, so byte -1 (0xFF) gives index 15 and prints
        // "F" instead of going out of range.
        buffer.append("0123456789ABCDEF".charAt(value >> 4 & 0xF));
        buffer.append("0123456789ABCDEF".charAt(value & 0xF));
    }
}
