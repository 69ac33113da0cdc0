/*
 * Reads ints and shorts from a byte array through the DeviceState interface, in the byte order
 * given at construction. Reads start at a fixed base offset plus a cursor, and the cursor advances
 * by the size of each value read. setPosition moves the cursor to an absolute point and setCode
 * moves it by a relative amount.
 */
package reporter;

import java.nio.ByteOrder;

public final class ByteBufferReader extends DeviceState {
    private final byte[] bytes;
    private final int baseOffset;
    private int cursor;
    private final int length;
    private final ByteOrder byteOrder;

    public static DeviceState wrap(byte[] array, int baseOffset, int length, ByteOrder byteOrder) {
        return new ByteBufferReader(array, baseOffset, length, byteOrder);
    }

    @Override
    public void setPosition(int offset) {
        this.cursor = offset;
    }

    @Override
    public void setCode(int delta) {
        this.cursor += delta;
    }

    @Override
    public int getInt() {
        // With base offset 10 and cursor 4, this reads bytes 14 to 17 and leaves the cursor at 8.
        int value = ByteOrderReader.readInt(this.bytes, this.baseOffset + this.cursor, this.byteOrder);
        this.cursor += 4;
        return value;
    }

    @Override
    public short getCode() {
        short value = ByteOrderReader.readShort(this.bytes, this.baseOffset + this.cursor, this.byteOrder);
        this.cursor += 2;
        return value;
    }

    ByteBufferReader(byte[] bytes, int baseOffset, int length, ByteOrder byteOrder) {
        super();
        this.bytes = bytes;
        this.baseOffset = baseOffset;
        this.length = length;
        this.byteOrder = byteOrder;
    }
}
