/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the digest as 40 lowercase hex characters.
 * It returns null for input that StringUtils2 counts as empty, or on any exception.
 */
package reporter;

import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Sha1Hasher {
  public static final String sha1(@Nullable String val) {
    try {
      if (StringUtils2.isEmpty(val)) {
        return null;
      }

      MessageDigest digest = MessageDigest.getInstance("SHA-1");
      digest.update(val.getBytes("UTF-8"));
      byte[] hash = digest.digest();
      StringBuilder sb = new StringBuilder();

      for (int i = 0; i < hash.length; i++) {
        // A Byte passed to %02x formats as unsigned, so -1 becomes ff, not a negative number.
        sb.append(String.format("%02x", hash[i]));
      }

      return sb.toString();
    } catch (Exception e) {
      return null;
    }
  }
}
