/*
 * Formats bytes as two-digit hex and uses that to render MD5 digests as hex strings.
 */
package reporter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HexUtils {

    public static String toHex(byte[] data, String delimiter, boolean isUpperCase) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xFF makes negative bytes positive: byte -1 becomes 255 and prints as
            // ff instead of a sign-extended value.
            int value = b & 0xFF;
            String hex = Integer.toHexString(value);
            if (isUpperCase) hex = hex.toUpperCase();
            if (hex.length() == 1) {
                // 不足补0
                hexString.append("0");
            }
            hexString.append(hex);
            // The delimiter follows every byte including the last, so output ends with a trailing
            // delimiter unless the delimiter is empty.
            hexString.append(delimiter);
        }
        return hexString.toString();
    }

    public static String md5Hex(byte[] input, boolean isUpperCase) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(input);
            return toHex(md5.digest(), "", isUpperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

    }
}
