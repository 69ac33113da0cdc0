package reporter;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Adds to count every byte read or skipped through source, so callers can see how far the stream
 * has advanced.
 */
public class CountingInputStream extends FilterInputStream {
    long count = 0;
    InputStream source;

    public CountingInputStream(InputStream source1) {
        super(source1);
        this.source = source1;
    }

    @Override
    public int read() throws IOException {
        int tmp = this.source.read();
        this.count++;
        return tmp;
    }

    @Override
    public int read(byte[] buff, int off, int len) throws IOException {
        int count2 = this.source.read(buff, off, len);
        this.count += (long) count2;
        return count2;
    }

    @Override
    public int read(byte[] buff) throws IOException {
        int count2 = this.source.read(buff);
        this.count += (long) count2;
        return count2;
    }

    @Override
    public long skip(long n) throws IOException {
        // Adds the number actually skipped, which may be less than n.
        long count2 = this.source.skip(n);
        this.count += count2;
        return count2;
    }
}
