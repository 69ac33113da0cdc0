/*
 * Base for decoders that keep a bit buffer and start, end, mark and position indices; subclasses
 * implement decode over a byte array.
 */
package reporter;

abstract class BufferDecoder {
    protected long bitBuffer;
    protected int start;
    protected int end;
    protected int mark;
    protected int position;

    public int getEnd() {
        return end;
    }

    public abstract DecodeResult decode(byte[] source, int start, int pos);

    public int getStart() {
        return start;
    }

    public int getPosition() {
        return position;
    }
}
