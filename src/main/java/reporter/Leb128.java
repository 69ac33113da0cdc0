/*
 * Reads and writes LEB128 integers: seven bits per byte, lowest group first, with the top bit set
 * on every byte but the last. Readers pull bytes from ByteSource.nextByte and stop after five
 * bytes; writers push each byte to IntListener.onStatus and return the byte count.
 */
package reporter;

public final class Leb128 {
    public static int readSignedLeb128(ByteSource byteSource) {
        int result = 0;
        int cur;
        int count = 0;
        int signBits = -1;
        do {
            cur = byteSource.nextByte() & 0xff;
            result |= (cur & 0x7f) << count * 7;
            signBits <<= 7;
            count++;
        } while (((cur & 0x80) == 0x80) && count < 5);
        if ((cur & 0x80) == 0x80) {
            throw new ReporterException2("invalid LEB128 sequence");
        }
        // After n bytes signBits is -1 shifted left 7n, so this tests bit 7n-1, the sign of the
        // last group: one byte 0x7f gives 127, bit 6 is set, and result becomes -1.
        if ((signBits >> 1 & result) != 0) {
            result |= signBits;
        }
        return result;
    }

    public static int readUnsignedLeb128(ByteSource byteSource) {
        int result = 0;
        int cur;
        int count = 0;
        do {
            cur = byteSource.nextByte() & 0xff;
            result |= (cur & 0x7f) << count * 7;
            count++;
        } while (((cur & 0x80) == 0x80) && count < 5);
        if ((cur & 0x80) == 0x80) {
            throw new ReporterException2("invalid LEB128 sequence");
        }
        return result;
    }

    /**
     * Pairs with writeUnsignedLeb128PlusOne, so -1 is stored as a single 0 byte.
     */
    public static int readUnsignedLeb128MinusOne(ByteSource byteSource) {
        return readUnsignedLeb128(byteSource) - 1;
    }

    /**
     * For 300 the first byte is 0x2c|0x80 = 0xac and the second 0x02, returning 2; a negative
     * value takes five bytes.
     */
    public static int writeUnsignedLeb128(IntListener callback, int value) {
        int remaining = value >>> 7;
        int count = 0;
        while (true) {
            int lastValue = value;
            value = remaining;
            if (value != 0) {
                callback.onStatus((byte) (lastValue & 0x7f | 0x80));
                count++;
                remaining = value >>> 7;
            } else {
                callback.onStatus((byte) (lastValue & 0x7f));
                return count + 1;
            }
        }
    }

    public static int writeUnsignedLeb128PlusOne(IntListener callback, int value) {
        return writeUnsignedLeb128(callback, value + 1);
    }

    public static int writeSignedLeb128(IntListener callback, int value) {
        int remaining = value >> 7;
        boolean hasSign = (value & 0x80000000) != 0;
        boolean more = true;
        int count = 0;
        while (true) {
            int lastValue = value;
            value = remaining;
            if (!more) {
                return count;
            }
            // Continues until the rest is pure sign and bit 6 of the byte just built matches it:
            // 64 emits 0xc0 then 0x00.
            more = (value != (hasSign ? -1 : 0)) || ((value & 1) != (lastValue >> 6 & 1));
            callback.onStatus((byte) (lastValue & 0x7f | (more ? 0x80 : 0)));
            count++;
            remaining = value >> 7;
        }
    }
}
