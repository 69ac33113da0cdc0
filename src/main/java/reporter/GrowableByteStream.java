package reporter;

import java.io.OutputStream;
import java.util.Arrays;

/**
 * This class implements an output stream in which the data is
 * written into an byte array, each byte XOR-ed with a fixed key.
 * The buffer automatically grows as data is written to it.
 * The data can be retrieved using <code>toByteArray()</code> and
 * <code>toString()</code>.
 * <p>
 * Closing this stream has no effect. The methods in
 * this class can be called after the stream has been closed without
 * generating an <tt>IOException</tt>.
 */

public class GrowableByteStream extends OutputStream {

    /**
     * The buffer where data is stored.
     */
    protected byte[] buffer;

    /**
     * The key every written byte is XOR-ed with.
     */

    protected byte xorKey;

    /**
     * The number of valid bytes in the buffer.
     */
    protected int count;

    /**
     * Creates a new byte array output stream with the given initial
     * capacity, though its size increases if necessary.
     */
    public GrowableByteStream(int size, byte xor) {

        if (size < 0) {
            throw new IllegalArgumentException("Negative initial size: "
                    + size);
        }
        // Size 0 is allowed; the first write then grows the buffer to exactly the needed length.
        buffer = new byte[size];
        xorKey = xor;
    }

    /**
     * Increases the capacity of this stream,
     * if necessary, to ensure that it can hold at least the number of elements
     * specified by the minimum capacity argument.
     *
     * @param minCapacity the desired minimum capacity
     * @throws OutOfMemoryError if {@code minCapacity < 0}.
     */
    private void ensureCapacity(int minCapacity) {
        // overflow-conscious code
        if (minCapacity - buffer.length > 0)
            grow(minCapacity);
    }

    /**
     * The maximum size of array to allocate.
     */
    private static final int MAX_ARRAY_SIZE = Integer.MAX_VALUE - 8;

    /**
     * Increases the capacity to ensure that it can hold at least the
     * number of elements specified by the minimum capacity argument.
     *
     * @param minCapacity the desired minimum capacity
     */
    private void grow(int minCapacity) {
        // overflow-conscious code
        int oldCapacity = buffer.length;
        // Doubles the capacity, e.g. 16 becomes 32. A zero-length buffer stays 0 here, so
        // minCapacity decides the size.
        int newCapacity = oldCapacity << 1;
        // Comparing by difference still works if the shift overflowed into a negative value.
        if (newCapacity - minCapacity < 0)
            newCapacity = minCapacity;
        if (newCapacity - MAX_ARRAY_SIZE > 0)
            newCapacity = hugeCapacity(minCapacity);
        buffer = Arrays.copyOf(buffer, newCapacity);
    }

    private static int hugeCapacity(int minCapacity) {
        // A negative minCapacity means count plus the requested length overflowed int.
        if (minCapacity < 0) // overflow
            throw new OutOfMemoryError();
        return (minCapacity > MAX_ARRAY_SIZE) ?
                Integer.MAX_VALUE :
                MAX_ARRAY_SIZE;
    }

    /**
     * Writes the specified byte to this byte array output stream.
     *
     * @param b the byte to be written.
     */
    @Override
    public void write(int b) {
        ensureCapacity(count + 1);
        // Only the low 8 bits of b are kept. Unlike the array write, this method is not
        // synchronized.
        buffer[count] = (byte) (b ^ xorKey);
        count += 1;
    }

    /**
     * Writes <code>len</code> bytes from the specified byte array
     * starting at offset <code>off</code> to this byte array output stream.
     * The bytes are XOR-ed as they are stored; the source array is left as it is.
     *
     * @param b   the data.
     * @param off the start offset in the data.
     * @param len the number of bytes to write.
     */
    @Override
    public synchronized void write(byte b[], int off, int len) {
        // The difference form keeps the check correct even when off + len overflows int.
        if ((off < 0) || (off > b.length) || (len < 0) ||
                ((off + len) - b.length > 0)) {
            throw new IndexOutOfBoundsException();
        }
        ensureCapacity(count + len);
        System.arraycopy(b, off, buffer, count, len);
        for (int i = count; i < count + len; i++) {
            buffer[i] ^= xorKey;
        }
        count += len;

    }

    /**
     * Creates a newly allocated byte array. Its size is the current
     * size of this output stream and the valid contents of the buffer
     * have been copied into it.
     *
     * @return the current contents of this output stream, as a byte array.
     */
    public synchronized byte toByteArray()[] {
        byte ret[] = Arrays.copyOf(buffer, count);
        return ret;
    }

    /**
     * Converts the buffer's contents into a string decoding bytes using the
     * platform's default character set. The length of the new <tt>String</tt>
     * is a function of the character set, and hence may not be equal to the
     * size of the buffer.
     *
     * <p> This method always replaces malformed-input and unmappable-character
     * sequences with the default replacement string for the platform's
     * default character set. The {@linkplain java.nio.charset.CharsetDecoder}
     * class should be used when more control over the decoding process is
     * required.
     *
     * @return String decoded from the buffer's contents.
     */
    @Override
    public synchronized String toString() {
        // Decodes the stored XOR-ed bytes, not the bytes originally written; toByteArray returns
        // them XOR-ed too.
        return new String(buffer, 0, count);
    }

    /**
     * Closing this stream has no effect. The methods in
     * this class can be called after the stream has been closed without
     * generating an <tt>IOException</tt>.
     *
     */

    @Override
    public void close() {
    }
}
