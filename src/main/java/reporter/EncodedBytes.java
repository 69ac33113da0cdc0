/*
 * Wraps a byte array and Base64-encodes it on demand, without padding or line wrapping.
 */
package reporter;

public class EncodedBytes {
    public final byte[] bytes;

    public final String toBase64() {
        return ByteUtil.encodeBase64(this.bytes);
    }

    public EncodedBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
