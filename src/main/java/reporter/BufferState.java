package reporter;

/**
 * A buffer that load() fills: its state, its bytes and how many of them are valid.
 */
public abstract class BufferState {
    protected int state;
    protected byte[] data;
    protected int length;

    public abstract void load() throws Exception;
}
