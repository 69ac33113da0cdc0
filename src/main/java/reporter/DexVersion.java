/*
 * Maps between an 8-byte header and a small version number. parseVersion returns 13 or 14 for the
 * two accepted three-character codes and -1 for anything else. buildHeader writes the header text
 * for a version.
 */
package reporter;

public final class DexVersion {
  public static int parseVersion(byte[] header) {
    if (header.length != 8) {
      return -1;
    }

    // Bytes 0-3 must equal this fixed prefix exactly.
    byte[] magic = new byte[]{100, 101, 120, 10};
    for (int i = 0; i < magic.length; i++) {
      if (header[i] != magic[i]) {
        return -1;
      }
    }

    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("");
    stringBuilder.append((char) header[4]);
    stringBuilder.append((char) header[5]);
    stringBuilder.append((char) header[6]);
    String str = stringBuilder.toString();
    // The eighth byte must be zero.
    if (header[7] != 0) {
      return -1;
    }

    // "035" falls out of the switch and returns 13. Any other code, for example "037", returns -1.
    switch (str) {
      default:
        return -1;
      case "036":
        return 14;
      case "035":
        break;
    }

    return 13;
  }

  public static String buildHeader(int version) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("dex\n");
    // Any version of 14 or above maps to "036", and anything lower, including negatives, maps to
    // "035".
    stringBuilder.append(version >= 14 ? "036" : "035");
    stringBuilder.append("\000");
    return stringBuilder.toString();
  }
}
