package reporter;

/**
 * A source of bytes read one at a time, in order.
 */
public interface ByteSource {
    byte nextByte();
}
