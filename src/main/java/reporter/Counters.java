package reporter;

/**
 * The dex table of contents (Tinker's TableOfContents under another name). So far only its item
 * base is written: the dex items (SortableName, SortKey, SortKey3, ByteArrayKey, CompositeSortKey)
 * extend Counters.Base.
 */
public final class Counters {

    /**
     * An item of a dex section, found at offset off. Each item orders, compares and hashes by its
     * own fields.
     */
    public abstract static class Base<T> implements Comparable<T> {
        public int off;

        public Base(int off) {
            this.off = off;
        }
    }
}
