/*
 * Holds a success flag and a byte payload. The constructor stores the array reference it is given,
 * and the getter returns that same reference.
 */
package reporter;

public final class BinaryResult {

    public final boolean success;
    public final byte[] payload;

    public BinaryResult(boolean success, byte[] payload) {
        this.success = success;
        this.payload = payload;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public byte[] getPayload() {
        return this.payload;
    }
}
