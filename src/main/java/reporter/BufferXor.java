package reporter;

import java.nio.ByteBuffer;

/**
 * A buffer exclusive-or utility.
 */
final class BufferXor {

  /**
   * XORs two buffers and writes the result into the result buffer.
   *
   * After the call the positions of out, a and b have advanced by length.
   */
  public static void xor(ByteBuffer out, ByteBuffer a, ByteBuffer b, int length) {
    // All lengths are checked before anything is read, so a rejected call leaves every buffer
    // position unchanged.
    if (length < 0
        || a.remaining() < length
        || b.remaining() < length
        || out.remaining() < length) {
      throw new IllegalArgumentException(
          "That combination of buffers, offsets and length to xor "
              + "result in out-of-bond accesses.");
    }
    // Relative get and put move each position forward by one byte per step.
    for (int j = 0; j < length; j++) {
      byte xor = (byte) (a.get() ^ b.get());
      out.put(xor);
    }
  }
}
