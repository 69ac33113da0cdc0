/*
 * Writes longs as a header byte followed by 1 to 8 little-endian payload bytes, and reads such
 * payloads back into ints and longs. Each writer ORs the payload length minus one into the tag
 * from bit 5 upward and passes every byte to an IntListener. The readers pull bytes from a
 * ByteSource and take the byte count minus one as their count argument, so the value stored in the
 * header can be passed straight back.
 */
package reporter;

/**
 * 变长整数的读写工具
 */
public final class ByteCodec {

  public static void writeSignedLong(
      IntListener writer, int tag, long value) {
    // Counts the bytes needed for a two's-complement value including its sign bit. XOR with the
    // sign fill turns a negative value into its complement: -1 gives 64 leading zeros, so
    // (65-64+7)>>3 = 1 byte, and 128 gives 56 leading zeros, so (9+7)>>3 = 2 bytes.
    int bytes =
        ((65 - Long.numberOfLeadingZeros(value ^ (value >> 63))) + 7) >> 3;
    writer.onStatus(tag | ((bytes - 1) << 5));
    for (; bytes > 0; bytes -= 1) {
      // Emits the low byte first. The arithmetic shift keeps the sign, but only the bytes counted
      // above are sent.
      writer.onStatus((byte) value);
      value = value >> 8;
    }
  }

  public static void writeUnsignedLong(
      IntListener writer,
      int tag, long value) {
    int bits = 64 - Long.numberOfLeadingZeros(value);
    // 0 也至少占一个字节
    if (bits == 0) {
      bits = 1;
    }
    // For example, 300 has 9 significant bits, which gives 2 bytes and a header of tag | 0x20.
    int bytes = (bits + 7) >> 3;
    writer.onStatus(tag | ((bytes - 1) << 5));
    for (; bytes > 0; bytes -= 1) {
      writer.onStatus((byte) value);
      value = value >> 8;
    }
  }

  public static void writeTrailingZeroLong(
      IntListener writer,
      int tag, long value) {
    // Counts significant bits from the top down, so only the high-order bytes are sent. For 1L<<56
    // there are 56 trailing zeros, which gives 8 bits, one byte and a shift of 56, and the single
    // byte written is 0x01.
    int bits = 64 - Long.numberOfTrailingZeros(value);
    // 0 也至少占一个字节
    if (bits == 0) {
      bits = 1;
    }
    int bytes = (bits + 7) >> 3;
    int shift = 64 - bytes * 8;
    value = value >> shift;
    writer.onStatus(tag | ((bytes - 1) << 5));
    for (; bytes > 0; bytes -= 1) {
      writer.onStatus((byte) value);
      value = value >> 8;
    }
  }

  public static int readInt(ByteSource reader,
      int bytes) {
    int value = 0;
    // Reads bytes + 1 bytes, least significant first. Each new byte enters at the top while
    // earlier ones move down. The final arithmetic shift aligns and sign-extends the result, so
    // one byte 0xFF read with bytes = 0 gives -1.
    for (int last = bytes; last >= 0; last -= 1) {
      value = (value >>> 8) | ((reader.nextByte() & 0xFF) << 24);
    }
    return value >> ((3 - bytes) * 8);
  }

  public static int readIntWithOrder(
      ByteSource provider,
      int bytes, boolean order) {
    int value = 0;
    if (order == false) {
      for (int last = bytes; last >= 0; last -= 1) {
        value = (value >>> 8) |
            ((provider.nextByte() & 0xFF) << 24);
      }
      // The unsigned shift zero-extends instead, so one byte 0xFF read with bytes = 0 gives 255.
      value = value >>> ((3 - bytes) * 8);
    } else {
      for (; bytes >= 0; bytes -= 1) {
        value = ((provider.nextByte() & 0xFF) << 24) |
            (value >>> 8);
      }
    }
    return value;
  }

  public static long readLong(
      ByteSource reader,
      int bytes) {
    long value = 0L;
    for (int last = bytes; last >= 0; last -= 1) {
      value = (value >>> 8) | (((long) (reader.nextByte() & 0xFF)) << 56);
    }
    return value >> ((7 - bytes) * 8);
  }

  public static long readLongWithOrder(
      ByteSource provider,
      int bytes, boolean order) {
    long value = 0L;
    if (order == false) {
      for (int last = bytes; last >= 0; last -= 1) {
        value = (value >>> 8) | (((long) (provider.nextByte() & 0xFF)) << 56);
      }
      value = value >>> ((7 - bytes) * 8);
    } else {
      for (; bytes >= 0; bytes -= 1) {
        value = (value >>> 8) | (((long) (provider.nextByte() & 0xFF)) << 56);
      }
    }
    return value;
  }
}
