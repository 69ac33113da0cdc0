package reporter;

public final class EmptyBufferState extends BufferState {
    @Override
    public void load() throws Exception {
        // empty state: state 2, no data
        this.state = 2;
        this.data = new byte[0];
        this.length = 0;
    }
}
